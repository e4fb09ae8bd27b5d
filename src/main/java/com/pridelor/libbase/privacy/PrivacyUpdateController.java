/*
 * Fetches the privacy update config from a server on a background thread, keeps the parsed entity
 * in memory, and stores the last seen policy version in MMKV. checkUpdate with a callback returns
 * the cached entity when there is one; otherwise it starts a request and delivers the result
 * through a main-looper Handler. needsUpdate compares a fetched entity with the stored version,
 * and PrivacyUpdateActivity raises that stored version when it shows a notice. cachedEntity and
 * errorMessage are written on the request thread and read from callbacks on the main thread.
 */
package com.pridelor.libbase.privacy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ActivityUtil;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class PrivacyUpdateController {

    private static final String TAG = "PrivacyUpdateController";
    private static final String PRIVATE_VERSION_KEY = "private_version";

    /**
     * JVM class initialization creates the single instance once, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final PrivacyUpdateController INSTANCE = new PrivacyUpdateController();
    }

    /**
     * Bound to the main looper so that callbacks posted from the request thread run on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private PrivacyUpdateController() {}

    public static PrivacyUpdateController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void saveLocalVersion(int value) {
        MMKV.defaultMMKV().encode(PRIVATE_VERSION_KEY, value);
    }

    public int getLocalVersion() {
        // Returns 0 when nothing has been saved yet, so any remote version above 0 counts as
        // newer.
        return MMKV.defaultMMKV().decodeInt(PRIVATE_VERSION_KEY, 0);
    }


    /**
     * Set only after a response with code 600 parses fully, and never cleared, so later
     * checkUpdate calls with a callback reuse it without a new request.
     */
    private PrivacyUpdateEntity cachedEntity = null;

    /**
     * Keeps the text of the most recent failure until another failure overwrites it.
     */
    private String errorMessage = "";

    public void checkUpdate(Context context, UpdateCallback callback) {
        // With a cached entity the callback runs synchronously on the caller's thread, not through
        // mainHandler.
        if (cachedEntity != null) {
            callback.onSuccess(cachedEntity);
        } else {
            requestConfig(context, callback);
        }
    }

    /**
     * Always starts a request, even when an entity is cached; the only effect of success is a
     * refreshed cache.
     */
    public void checkUpdate(Context context){
        requestConfig(context, null);
    }

    private void requestConfig(Context context, UpdateCallback callback) {
        new Thread() {
            @Override
            public void run() {
                boolean success = false;
                InputStream is = null;
                ByteArrayOutputStream baos = null;
                try {
                    // The base can be overridden with the server.privacy system property. The path
                    // is appended without a separator, so the base must end with a slash.
                    URL url = new URL(System.getProperty("server.privacy", "http://www.privacy-config.example:27016/") + "privacy/update/getConfig");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("packageName", context.getPackageName());
                    conn.setRequestProperty("channel", ActivityUtil.getChannel(context));
                    // Both timeouts are 500 ms, so a slow connection throws and ends in onError
                    // with the exception message.
                    conn.setConnectTimeout(500);
                    conn.setReadTimeout(500);
                    conn.connect();
                    int code = conn.getResponseCode();

                    // Only HTTP 200 has its body read; any other status sets errorMessage and
                    // leaves success false.
                    if (code != 200) {
                        errorMessage = "请求失败 code:" + code;
                    } else {
                        is = conn.getInputStream();
                        baos = new ByteArrayOutputStream();
                        byte[] buff = new byte[1024];
                        int len = 0;
                        // Copies the body in 1024-byte chunks until read returns -1 at end of
                        // stream.
                        while ((len = is.read(buff)) != -1) {
                            baos.write(buff, 0, len);
                        }

                        // The no-argument toString decodes the bytes with the platform default
                        // charset.
                        String json = baos.toString();

                        JSONObject root = new JSONObject(json);
                        int responseCode = root.getInt("code");

                        // The JSON body has its own status code, and only 600 counts as success.
                        if (responseCode != 600) {
                            errorMessage = "请求失败 code:" + responseCode;
                        } else {
                            JSONObject data = root.getJSONObject("data");

                            int renewPrivacy = data.getInt("renewPrivacy");
                            String updatedTime = data.getString("updatedTime");
                            String title = data.getString("title");
                            String updateDesc = data.getString("updateDesc");
                            String privacyVersion = data.getString("privacyVersion");
                            // An empty version string becomes 0. A non-numeric one makes parseInt
                            // throw, which lands in the catch as an error.
                            if (TextUtils.isEmpty(privacyVersion)) {
                                privacyVersion = "0";
                            }
                            cachedEntity = new PrivacyUpdateEntity(renewPrivacy, updatedTime, title, updateDesc, Integer.parseInt(privacyVersion));
                            QLog.d(TAG, "PrivacyUpdateController : " + cachedEntity.toString());
                            success = true;
                        }
                    }

                } catch (Exception e) {
                    // Any failure ends here, including missing keys in data. The message may be
                    // null, and that null becomes the Throwable's message.
                    errorMessage = e.getMessage();
                    e.printStackTrace();

                } finally {
                    try {
                        // The streams are closed whether or not reading succeeded. A close failure
                        // overwrites errorMessage but does not reset success.
                        if (baos != null) {
                            baos.close();
                        }

                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        errorMessage = e.getMessage();
                        e.printStackTrace();
                    }
                }

                // 回调
                if (success) {
                    if (callback != null) {
                        // Passes the field, which is read when the runnable runs on the main
                        // thread.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(cachedEntity);
                            }
                        });
                    }
                } else {
                    if (callback != null) {
                        // errorMessage is read when the posted runnable runs, not when it is
                        // posted.
                        mainHandler.post(() -> notifyError(callback));
                    }
                }
            }
            private void notifyError(UpdateCallback callback) {
                callback.onError(new Throwable(errorMessage));
            }
        }.start();
    }

    /**
     * 判断是否需要更新隐私政策
     *
     * @param remoteEntity 云端配置的版本号
     */
    public boolean needsUpdate(final PrivacyUpdateEntity remoteEntity) {

        // Example: renewPrivacy 1, remote version 3 and stored 2 give true; stored 3, or
        // renewPrivacy 0, gives false.
        if (remoteEntity == null) {
            return false;
        }

        QLog.d(TAG, "result version : " + remoteEntity.getPrivacyVersion());
        QLog.d(TAG, "local version : " + getLocalVersion());

        // A renewPrivacy of 0 turns prompting off whatever the version.
        if (remoteEntity.getRenewPrivacy() == 0) {
            return false;
        }

        if (getLocalVersion() >= remoteEntity.getPrivacyVersion()) {
            return false;
        }

        return true;
    }

    public interface UpdateCallback {

        // 成功回调
        void onSuccess(PrivacyUpdateEntity entity);

        // 错误回调
        void onError(Throwable throwable);
    }
}

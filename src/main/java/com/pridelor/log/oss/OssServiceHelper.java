/*
 * Uploads finished log files from the app's log directory to an Alibaba OSS bucket on a background
 * polling thread, using short-lived STS credentials fetched from the backend. loadLogConfig
 * fetches the remote switch and poll period, sets the object key prefix and starts the loop. Each
 * loop pass checks connectivity, then initOssClient either reuses the cached token or fetches a
 * new one, and its callback uploads every file whose name ends in "_end". Failed files are renamed
 * with a retry-count prefix that stripRetryPrefix removes again when the object key is built.
 * Token state and the client live in one shared singleton.
 */
package com.pridelor.log.oss;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.pridelor.libbase.utils.PathResolver;
import com.pridelor.log.AppRuntime;
import com.pridelor.log.SdkSettings;
import com.pridelor.log.oss.api.model.LogConfig;
import com.pridelor.log.model.OssTokenBean;
import com.pridelor.log.oss.exception.ApiException;
import com.pridelor.log.crash.LogReporter;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import qcom.common.QApiResult;
import qcom.common.AdLog.AdLogger;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.request.GetRequest;

public class OssServiceHelper {
    public static final String TAG = "QlogOssServiceHelper";
    /**
     * Built by createOssClient whenever a new token arrives; uploadFile uses it, so a token must
     * have been obtained first.
     */
    public OSS ossClient;
    /**
     * The last token received, handed back to callers while it is still within tokenValidityMs.
     */
    private OssTokenBean ossToken;
    private String bucket = "qnet";
    /**
     * Prepended to every object key; loadLogConfig sets it to "ClientLogs/<package name>/".
     */
    private String prefix = "";
    /**
     * A value of 0 makes the next initOssClient call fetch a new token, because the elapsed time
     * then exceeds the validity window.
     */
    private long lastTokenTime = 0;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, so a fetched token is reused for 30 minutes.
     */
    private long tokenValidityMs = 30 * 60 * 1000;
    /**
     * Milliseconds to sleep before each loop pass; loadLogConfig may replace the 1000 ms default.
     */
    private long pollInterval = 1 * 1000;

    /**
     * Static, so the resolved directory is shared by every instance and computed at most once
     * while it stays non-empty.
     */
    private static String cachedLogDir;

    /**
     * Returns the one instance created when SingletonHolder is first loaded.
     */
    public static OssServiceHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public long getLastTokenTime() {
        return lastTokenTime;
    }

    public void setLastTokenTime(long lastTokenTime) {
        this.lastTokenTime = lastTokenTime;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    /**
     * Delivers a usable token to the callback, fetching a new one if the cached one has expired.
     * The request is synchronous, so the callback runs before this method returns and uploads
     * happen on the caller's thread.
     */
    private void initOssClient(Context context, UploadCallback callback) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastTokenTime >= tokenValidityMs) {
            AppRuntime.logDebug(TAG, "刷新ossToken");
            // syncRequest(true) blocks until the response arrives, which keeps the loop from
            // starting another pass while a token fetch is still in progress.
            GetRequest postRequest = EasyHttp.get("/client/logs/getOssToken")
                    .syncRequest(true);

            postRequest.execute(new CallBackProxy<QApiResult<OssTokenBean>, OssTokenBean>(new SimpleCallBack<OssTokenBean>() {
                @Override
                public void onError(qcom.zhouyou.http.exception.ApiException exception) {
                    AppRuntime.logDebug(TAG, "initOssToken onError : " + exception.getMessage());
                    if (callback != null) {
                        callback.onError(exception);
                    }
                }

                @Override
                public void onSuccess(OssTokenBean ossTokenBean) {
                    AppRuntime.logDebug(TAG, "initOssToken onSuccess");
                    if (ossTokenBean != null) {
                        try {
                            // Token, timestamp and client are all updated before the callback, so
                            // uploads made from it use the new credentials.
                            ossToken = ossTokenBean;
                            lastTokenTime = System.currentTimeMillis();
                            createOssClient(context, ossTokenBean);
                            if (callback != null) {
                                callback.onSuccess(ossTokenBean);
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(new NullPointerException("OssTokenBean = null"));
                        }
                    }
                }
            }) {
            });
        } else {
            // Reuses the cached token while it is still inside the validity window. If there is no
            // callback or no cached token, nothing is called back this pass.
            if (callback != null) {
                if (ossToken != null) {
                    callback.onSuccess(ossToken);
                    return;
                }
            }
            // Resetting forces a token fetch on the next pass, because the cached token could not
            // be handed out.
            lastTokenTime = 0;
        }
    }

    /**
     * Replaces ossClient with a client signed by the token's temporary key id, secret and security
     * token.
     */
    private void createOssClient(Context context, OssTokenBean tokenBean) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                tokenBean.getAccessKeyId(),
                tokenBean.getAccessKeySecret(),
                tokenBean.getSecurityToken()
        );

        // 15 s connect and socket timeouts, at most 5 concurrent requests and 2 retries per failed
        // request.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        // The endpoint can be overridden through the "server.oss_endpoint" system property.
        ossClient = new OSSClient(context, System.getProperty("server.oss_endpoint", "https://oss-cn-shenzhen.aliyuncs.com"), credentialProvider, conf);
    }

    /**
     * Synchronously puts one file into the bucket, then deletes the local copy. Example key: with
     * objectName "2-1700000000000" the timestamp part becomes a yyyy-MM-dd folder, giving prefix +
     * cache dir + "/" + that date + "/2-1700000000000".
     */
    public void uploadFile(String filePath, String objectName) throws ClientException, ServiceException {
        long t1 = System.currentTimeMillis();

        Log.d(
                TAG,
                "updateFile 开始上传 : " + filePath
        );
        try {

            // The retry prefix is removed only to read the timestamp. The key keeps the full
            // objectName, and if the name is not numeric the date folder is skipped silently.
            String dateTime = formatDate(
                    Long.parseLong(
                            stripRetryPrefix(
                                    objectName
                            )
                    )
            );
            if (!TextUtils.isEmpty(dateTime)) {
                objectName = dateTime + File.separator + objectName;
            }

        } catch (Throwable throwable) {

        }

        BuglyLog.d(
                TAG,
                "updateFile 开始上传 : " + filePath
        );

        // The object key combines the configured prefix, the device-specific cache path and the
        // (possibly dated) object name.
        PutObjectRequest put = new PutObjectRequest(
                bucket,
                prefix + getCacheDir() + File.separator + objectName,
                filePath

        );

        // Every upload is labelled application/zip, whatever the file contains.
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/zip");
        put.setMetadata(metadata);

        //同步调用
        PutObjectResult putResult = ossClient.putObject(put);
        BuglyLog.d("PutObject", "UploadSuccess");

        BuglyLog.d("ETag", putResult.getETag());
        BuglyLog.d("RequestId", putResult.getRequestId());
        BuglyLog.d("QlogOssServiceHelper","updateFile 上传完成 ");

        // The file is deleted only after putObject returns, so a thrown ServiceException or
        // ClientException leaves it in place for the caller's retry rename.
        File file = new File(filePath);
        boolean deleteResult = file.delete();
        if (deleteResult) {
            BuglyLog.d("QlogOssServiceHelper","updateFile 删除文件完成 ");
        } else {
            BuglyLog.d("QlogOssServiceHelper","updateFile 删除文件失败 ");
        }


        long t2 = System.currentTimeMillis();

        AppRuntime.logDebug(
                TAG,
                "上传Log文件耗时 : " + (t2 - t1) + "毫秒"
        );

        // Uploads that take longer than 1000 ms are reported, even though they succeeded.
        if ((t2 - t1) > 1000) {
            LogReporter.report(new ApiException("上传文件到OSS超过一秒"));
        }

    }

    /**
     * Lazily resolves the directory used as part of every object key through PathResolver and
     * caches it in cachedLogDir.
     */
    private String getCacheDir() {
        if (TextUtils.isEmpty(cachedLogDir)) {
            cachedLogDir = new PathResolver(AppRuntime.getContext()).resolve();
        }
        return cachedLogDir;
    }

    /**
     * Each call starts a separate thread running uploadLoop.
     */
    public void startUploading(Context context) {
        new Thread(() -> uploadLoop(context)).start();
    }

    /**
     * Polls until the log-upload flag in AppRuntime is turned off; loadLogConfig clears it on a
     * config error or when the switch is off.
     */
    private void uploadLoop(Context context) {
        while (AppRuntime.isLogUploadEnabled()) {
            try {
                // The sleep comes before the work, so the first upload happens one poll interval
                // after start. An interrupt only ends the sleep early.
                Thread.sleep(pollInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Offline passes skip token handling entirely and are reported instead.
            if (!isNetworkConnected(AppRuntime.getContext())) {
                LogReporter.report(new ApiException("网络异常不上传log"));
                continue;
            }
            AppRuntime.logDebug(TAG, "查询文件准备上传");
            initOssClient(context, new UploadCallback() {
                @Override
                public void onSuccess(OssTokenBean ossTokenBean) {
                    // Runs synchronously inside initOssClient. It scans the log directory and
                    // uploads only files whose name ends in "_end", passing the name without
                    // "_end" as the object name.
                    if (TextUtils.isEmpty(AppRuntime.getLogDir())) return;
                    File dir = new File(AppRuntime.getLogDir());
                    if (dir.exists()) {
                        File[] listFiles = dir.listFiles();
                        for (File file : listFiles) {
                            if (SdkSettings.getFileName(file.getAbsolutePath()) != null
                                    && SdkSettings.getFileName(file.getAbsolutePath()).endsWith("_end")) {
                                try {
                                    uploadFile(
                                            file.getAbsolutePath(),
                                            SdkSettings.getFileName(file.getAbsolutePath()).replace("_end", "")
                                    );
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    if (e instanceof ServiceException) {
                                        ServiceException oException = (ServiceException) e;
                                        AppRuntime.logDebug(TAG, "上传失败  code : " + oException.getErrorCode());

                                        if (ossTokenBean != null) {
                                            AppRuntime.logDebug(TAG, "OssTokenBean : " + ossTokenBean.getAccessKeyId());
                                        }

                                        // An invalid key id zeroes lastTokenTime on the shared
                                        // instance, so the next pass fetches fresh credentials
                                        // instead of waiting out the 30 minutes.
                                        if ("InvalidAccessKeyId".equals(oException.getErrorCode())) {
                                            getInstance().setLastTokenTime(0);
                                        }
                                        // A clock-skew error logs the Date header from the
                                        // configured time server next to local time, to compare
                                        // the two clocks.
                                        if ("RequestTimeTooSkewed".equals(oException.getErrorCode())) {
                                            AppRuntime.logDebug(TAG, "网络时间 : " + fetchNetworkTime(System.getProperty("server.time", "http://www.baidu.com")));
                                            AppRuntime.logDebug(TAG, "本地时间 : " + System.currentTimeMillis());
                                        }

                                    }
                                    AppRuntime.logDebug(TAG, "上传失败  msg : " + e.getMessage());
                                    AppRuntime.logDebug(TAG, "上传失败 : " + file.getAbsolutePath());
                                    LogReporter.report(new ApiException(e));

                                    //重命名文件
                                    if (!TextUtils.isEmpty(AppRuntime.getLogDir())) {

                                        // The count is read before incrementing. A file named
                                        // "3-..." has failed at least three times, so its failure
                                        // is reported once more, and the rename still goes ahead.
                                        if (
                                                parseRetryCount(
                                                        SdkSettings.getFileName(file.getAbsolutePath())
                                                ) >= 3
                                        ) {
                                            LogReporter.report(new ApiException("文件上传重试三次都失败了"));
                                        }

                                        // Example: "2-123_end" becomes "3-123_end", and "123_end"
                                        // becomes "1-123_end". The "_end" suffix stays, so the
                                        // renamed file is picked up again on a later pass.
                                        String formatFileName = incrementRetryPrefix(
                                                SdkSettings.getFileName(file.getAbsolutePath())
                                        );
                                        if (!TextUtils.isEmpty(formatFileName)) {
                                            // The new name gets a ".log" extension and stays in
                                            // the log directory.
                                            File targetFile = new File(
                                                    AppRuntime.getLogDir() + File.separator + formatFileName + ".log"
                                            );
                                            AppRuntime.logDebug(TAG, "文件上传失败修改名字 :" + file.renameTo(targetFile));
                                            AppRuntime.logDebug(TAG, "文件上传失败修改名字为 : " + targetFile.getAbsolutePath());
                                        } else {
                                            LogReporter.report(new ApiException("以重试次数更新文件名失败"));
                                        }

                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    // Token failures are only reported; the loop retries on its next pass.
                    LogReporter.report(new ApiException(e));
                }
            });
        }
    }


    /**
     * Reads the number before the first "-". Example: "3-123_end" gives 3. A name without "-", or
     * with a non-numeric first part, counts as 0.
     */
    private int parseRetryCount(String fileName) {
        try {
            if (fileName.contains("-")) {
                String countPrefix = fileName.split("-")[0];
                return Integer.parseInt(countPrefix);
            } else {
                return 0;
            }
        } catch (Throwable e) {
            return 0;
        }
    }


    // 自增前序数字（最大9）
    private String incrementRetryPrefix(String fileName) {
        // Increments the leading counter, capped at 9: "9-x" stays "9-x". The String.replace call
        // rewrites every occurrence of the old prefix text. An unparsable prefix returns "", which
        // the caller reports instead of renaming.
        try {

            if (fileName.contains("-")) {
                String countPrefix = fileName.split("-")[0];
                int retryCount = Integer.parseInt(countPrefix);

                // 自增逻辑
                retryCount = Math.min(retryCount + 1, 9);

                // 构造新文件名
                return fileName.replace(
                        countPrefix + "-",
                        retryCount + "-"
                );
            } else {
                return 1 + "-" + fileName;
            }

        } catch (Throwable e) {
            return "";
        }
    }


    // 获取网络时间
    private static long fetchNetworkTime(String url) {
        // Returns the server's HTTP Date header in epoch milliseconds, or 0 if the connection
        // fails.
        try {
            URLConnection conn = new URL(url).openConnection();
            conn.connect();
            return conn.getDate();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * Formats in the device's default time zone and locale, so the date folder depends on device
     * settings.
     */
    public static String formatDate(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }


    // 移除前序数字
    private String stripRetryPrefix(String fileName) {
        // Returns the part between the first and second "-". Example: "2-1700000000000" gives
        // "1700000000000". Without a "-" the name comes back unchanged.
        try {
            if (fileName.contains("-")) {
                String result = fileName.split("-")[1];
                return result;
            } else {
                return fileName;
            }
        } catch (Throwable e) {
            return fileName;
        }
    }

    public long getPollInterval() {
        return pollInterval;
    }

    /**
     * Read on each loop pass, so a new value applies from the next sleep.
     */
    public void setPollInterval(long pollInterval) {
        this.pollInterval = pollInterval;
    }

    /**
     * initOssClient reports either a usable token or the failure that prevented getting one.
     */
    public interface UploadCallback {
        void onSuccess(OssTokenBean ossTokenBean);

        void onError(Exception e);
    }

    /**
     * True if any network the ConnectivityManager reports is in the CONNECTED state. A missing
     * service or any exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager mConnectivityManager = (ConnectivityManager)
                    context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager == null) {
                return false;
            }

            NetworkInfo[] infoArray =
                    mConnectivityManager.getAllNetworkInfo();
            if (infoArray.length > 0) {
                for (NetworkInfo networkInfo : infoArray) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception exp) {
            AdLogger.error(exp.getMessage());

        }
        return false;
    }


    /**
     * Entry point: it does nothing until EasyHttp has a base URL. It sets the key prefix, then
     * asynchronously fetches the remote log config, which decides whether uploading runs and how
     * often.
     */
    public void loadLogConfig() {
        if (TextUtils.isEmpty(
                EasyHttp.getBaseUrl()
        )) return;
        setPrefix(
                "ClientLogs/" + AppRuntime.getContext().getPackageName() + File.separator
        );

        EasyHttp.get("/client/logs/getConfig").execute(new CallBackProxy<QApiResult<LogConfig>, LogConfig>(new SimpleCallBack<LogConfig>() {

            @Override
            public void onError(qcom.zhouyou.http.exception.ApiException exception) {
                AppRuntime.logDebug(TAG, "getLogConfig onError : " + exception.getMessage());
                // Clearing the flag also ends any running uploadLoop at its next check.
                AppRuntime.setLogUploadEnabled(false);
            }

            @Override
            public void onSuccess(LogConfig logConfig) {
                AppRuntime.logDebug(TAG, "getLogConfig onSuccess");
                if (logConfig != null) {
                    AppRuntime.logDebug(TAG, "getLogConfig : " + logConfig.toString());

                    boolean isEnable = logConfig.getLogSwitch();
                    AppRuntime.setLogUploadEnabled(isEnable);
                    if (isEnable) {
                        // logPushConfig is in seconds. Example: 60 gives a 60,000 ms poll
                        // interval, and the same value is passed to
                        // SdkSettings.setMaxFileAgeMillis. Values of 0 or below keep the current
                        // settings.
                        if (logConfig.getLogPushConfig() > 0) {
                            setPollInterval(logConfig.getLogPushConfig() * 1000L);
                            SdkSettings.setMaxFileAgeMillis(logConfig.getLogPushConfig() * 1000L);
                        }
                        // Each successful config response with the switch on starts another upload
                        // thread.
                        getInstance().startUploading(
                                AppRuntime.getContext()
                        );

                    }
                } else {
                    AppRuntime.setLogUploadEnabled(false);
                }

            }
        }) {
        });
    }

    /**
     * The JVM initializes this holder on first access under its class-initialization lock, which
     * makes creating the instance lazy and thread-safe.
     */
    private static class SingletonHolder {
        private static final OssServiceHelper INSTANCE = new OssServiceHelper();
    }
}

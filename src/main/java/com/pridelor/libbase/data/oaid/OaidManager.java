/*
 * Delivers an OAID to a single pending callback. It prefers the value cached in MMKV; otherwise it
 * asks the Umeng SDK while a 200 ms timer runs on its own thread. The cache path, the SDK listener
 * and the timer all finish through notifySuccess or notifyFailure. Those methods are synchronized
 * on the class and clear pendingCallback, so whichever finishes first answers and later results
 * are dropped. A successful SDK result is saved even when it arrives after the timeout, so the
 * next request is served from the cache.
 */
package com.pridelor.libbase.data.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class OaidManager {

    private static final String KEY_OAID = "QNET_OAID";

    private static final String DEFAULT_OAID = "111111111111";

    /**
     * Shared by the calling thread, the timer thread and the SDK listener; it is null once
     * answered.
     */
    private static OaidCallback pendingCallback;

    public static String getOaid() {
        return MMKV.defaultMMKV().decodeString(KEY_OAID, DEFAULT_OAID);
    }

    private static void saveOaid(String oaid) {
        MMKV.defaultMMKV().encode(KEY_OAID, oaid);
    }

    public static void requestOaid(Context context, OaidCallback callback) {
        pendingCallback = callback;
        String oaid = getOaid();
        if (!DEFAULT_OAID.equals(oaid)) {
            // 如果本地oaid不为默认值, oaid直接回调给业务层
            notifySuccess(oaid);
        } else {
            // 如果本地oaid为默认值, 开启倒计时, 最长等待200毫秒, 等待oaid
            // 倒计时结束时若仍未回调, 则以默认值执行成功回调并上报超时
            new Thread(OaidManager::waitForOaidTimeout).start();
            // 通过友盟SDK获取oaid
            UMConfigure.getOaid(context, new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    if (TextUtils.isEmpty(oaid)) {
                        // oaid获取失败直接回调错误给业务层
                        notifyFailure(new OaidException("获取oaid失败 : " + oaid));
                    } else {
                        // 保存到本地并回调给业务层
                        saveOaid(oaid);
                        notifySuccess(oaid);
                    }
                }
            });
        }
    }

    /**
     * If the SDK has not answered after 200 ms, the caller receives DEFAULT_OAID as a success and
     * the timeout is reported. When notifySuccess returns false, the SDK has already answered and
     * nothing is reported.
     */
    private static void waitForOaidTimeout() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (notifySuccess(DEFAULT_OAID)) {
            CrashReporter.reportException(new OaidException("获取oaid超时"));
        }
    }

    private synchronized static boolean notifySuccess(String oaid) {
        if (pendingCallback != null) {
            pendingCallback.onSuccess(oaid);
            pendingCallback = null;
            return true;
        }
        return false;
    }

    private synchronized static boolean notifyFailure(Throwable e) {
        if (pendingCallback != null) {
            pendingCallback.onFailure(e);
            pendingCallback = null;
            return true;
        }
        return false;
    }

    public interface OaidCallback {

        /**
         * Called when OAID is retrieved successfully.
         *
         * @param oaid The retrieved OAID.
         */
        void onSuccess(String oaid);

        /**
         * Called when OAID retrieval fails.
         *
         * @param throwable The error that occurred during OAID retrieval.
         */
        void onFailure(Throwable throwable);
    }
}

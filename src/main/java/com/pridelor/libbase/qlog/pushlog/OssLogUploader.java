/*
 * Uploads finished log files from the log directory to an OSS bucket on a background loop, using
 * short-lived STS credentials fetched from the app's own server. loadLogConfig reads the remote
 * config, sets the log switch, push interval and key prefix, and when logging is on starts
 * pushLoop on a new thread. Each pass sleeps, checks connectivity, then calls fetchOssToken, which
 * reuses the cached token or synchronously fetches a new one and rebuilds ossClient through
 * initOssClient before its callback scans the directory and hands each "_end" file to uploadFile.
 * Uploaded files are deleted, and failed ones are renamed with a retry-count prefix so a later
 * pass picks them up again. The singleton's fields hold the token, its fetch time and the client
 * that all passes share.
 */
package com.pridelor.libbase.qlog.pushlog;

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
import com.pridelor.log.SdkSettings;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.qlog.pushlog.exception.PushLogException;
import com.pridelor.libbase.qlog.pushlog.http.entity.LogConfig;
import com.pridelor.libbase.qlog.pushlog.http.entity.LogPushOssTokenBean;
import com.pridelor.libbase.utils.PathResolver;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import qcom.common.QApiResult;
import qcom.common.util.LogUtil;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class OssLogUploader {
    public static final String TAG = "QlogOssServiceHelper";
    /**
     * Static and filled lazily by getPathSegment, so every upload after the first reuses the same
     * resolved segment.
     */
    private static String pathSegment;
    /**
     * Null until the first successful token fetch runs initOssClient, and uploadFile dereferences
     * it without a check, so uploads must follow a token fetch.
     */
    public OSS ossClient;
    private LogPushOssTokenBean tokenBean;
    private String bucketName = "qnet";
    private String objectKeyPrefix = "";
    /**
     * Time of the last token fetch in milliseconds; zero makes the next fetchOssToken call request
     * a new token, which is how the loop forces a refresh.
     */
    private long tokenTime = 0L;
    /**
     * 1800000 ms is 30 minutes: a token fetched at time t is reused by every pass until t plus 30
     * minutes.
     */
    private long tokenValidMillis = 1800000L;
    /**
     * Sleep between passes, in milliseconds; loadLogConfig replaces it with the configured value
     * in seconds times 1000, so 60 becomes 60000.
     */
    private long pushInterval = 1000L;

    /**
     * The holder class is only initialised on the first call here, so the instance is built lazily
     * and exactly once by the JVM's class initialisation.
     */
    public static OssLogUploader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public long getTokenTime() {
        return tokenTime;
    }

    public void setTokenTime(long time) {
        tokenTime = time;
    }

    public String getObjectKeyPrefix() {
        return objectKeyPrefix;
    }

    public void setObjectKeyPrefix(String prefix) {
        objectKeyPrefix = prefix;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String name) {
        bucketName = name;
    }

    /**
     * Requests a new STS token when the cached one is older than the validity window,
     * otherwise hands the cached token to the callback.
     */
    private void fetchOssToken(Context context, OssTokenCallback callback) {
        // With tokenTime at 0 the difference is the full current time, far above 1800000, so the
        // first pass always fetches.
        if (System.currentTimeMillis() - tokenTime >= tokenValidMillis) {
            QLog.i(TAG, "\u5237\u65b0ossToken");
            // A synchronous request: the callback runs on the push loop's thread before
            // fetchOssToken returns.
            EasyHttp.get("/client/logs/getOssToken").syncRequest(true)
                    .execute(new CallBackProxy<QApiResult<LogPushOssTokenBean>, LogPushOssTokenBean>(new SimpleCallBack<LogPushOssTokenBean>() {
                @Override
                public void onError(ApiException e) {
                    QLog.i(TAG, "initOssToken onError : " + e.getMessage());
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }

                @Override
                public void onSuccess(LogPushOssTokenBean bean) {
                    QLog.i(TAG, "initOssToken onSuccess");
                    if (bean != null) {
                        try {
                            // The bean and fetch time are stored before the client is built; any
                            // exception from initOssClient reaches the callback's onFailure
                            // instead of escaping the request.
                            OssLogUploader.this.tokenBean = bean;
                            OssLogUploader.this.tokenTime = System.currentTimeMillis();
                            OssLogUploader.this.initOssClient(context, bean);
                            if (callback != null) {
                                callback.onSuccess(bean);
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFailure(e);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(new NullPointerException("OssTokenBean = null"));
                        }
                    }
                }
            }) {});
        } else {
            if (callback != null) {
                LogPushOssTokenBean bean = tokenBean;
                if (bean != null) {
                    callback.onSuccess(bean);
                    return;
                }
            }
            // Reached when there is no callback or no cached bean; resetting the time makes the
            // next pass fetch again, and nothing is uploaded on this one.
            tokenTime = 0L;
        }
    }

    private void initOssClient(Context context, LogPushOssTokenBean bean) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(bean.getAccessKeyId(),
                bean.getAccessKeySecret(), bean.getSecurityToken());
        ClientConfiguration config = new ClientConfiguration();
        // Connection and socket timeouts of 15 seconds each, at most 5 requests in parallel and 2
        // retries per failed request.
        config.setConnectionTimeout(15000);
        config.setSocketTimeout(15000);
        config.setMaxConcurrentRequest(5);
        config.setMaxErrorRetry(2);
        // The endpoint comes from the "server.oss_endpoint" system property when set, otherwise
        // from the fixed default.
        ossClient = new OSSClient(context, System.getProperty("server.oss_endpoint", "https://oss-cn-shenzhen.aliyuncs.com"), credentialProvider, config);
    }

    /**
     * Errors from putObject propagate to the caller; pushLoop catches them to rename the file for
     * a retry.
     */
    public void uploadFile(String filePath, String fileName) throws ClientException, ServiceException {
        long startTime = System.currentTimeMillis();
        Log.d(TAG, "updateFile \u5f00\u59cb\u4e0a\u4f20 : " + filePath);
        try {
            // the file name carries its creation time, used to group uploads by day
            String date = formatDate(Long.parseLong(stripRetryPrefix(fileName)));
            if (!TextUtils.isEmpty(date)) {
                fileName = date + File.separator + fileName;
            }
        } catch (Throwable ignored) {
        }
        BuglyLog.d(TAG, "updateFile \u5f00\u59cb\u4e0a\u4f20 : " + filePath);
        PutObjectRequest request = new PutObjectRequest(bucketName,
                objectKeyPrefix + getPathSegment() + File.separator + fileName, filePath);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/zip");
        request.setMetadata(metadata);
        // Blocks until the upload finishes or fails, which is why the timing below covers the
        // whole transfer.
        PutObjectResult result = ossClient.putObject(request);
        BuglyLog.d("PutObject", "UploadSuccess");
        BuglyLog.d("ETag", result.getETag());
        BuglyLog.d("RequestId", result.getRequestId());
        BuglyLog.d(TAG, "updateFile \u4e0a\u4f20\u5b8c\u6210 ");
        // A file that cannot be deleted keeps its "_end" name and is uploaded again on the next
        // pass.
        if (new File(filePath).delete()) {
            BuglyLog.d(TAG, "updateFile \u5220\u9664\u6587\u4ef6\u5b8c\u6210 ");
        } else {
            BuglyLog.d(TAG, "updateFile \u5220\u9664\u6587\u4ef6\u5931\u8d25 ");
        }
        long elapsed = System.currentTimeMillis() - startTime;
        QLog.i(TAG, "\u4e0a\u4f20Log\u6587\u4ef6\u8017\u65f6 : " + elapsed + "\u6beb\u79d2");
        // Uploads taking more than one second are reported, though the upload itself still counts
        // as done.
        if (elapsed > 1000L) {
            CrashReporter.reportException(new PushLogException("\u4e0a\u4f20\u6587\u4ef6\u5230OSS\u8d85\u8fc7\u4e00\u79d2"));
        }
    }

    private String getPathSegment() {
        // An empty resolver result is not cached, so resolution is retried on every call until it
        // yields text.
        if (TextUtils.isEmpty(pathSegment)) {
            pathSegment = new PathResolver(QLog.getContext()).resolve();
        }
        return pathSegment;
    }

    public void startPushLoop(Context context) {
        new Thread(() -> pushLoop(context)).start();
    }

    private void pushLoop(Context context) {
        // The switch is checked once per pass, so after it turns off the pass already under way
        // still completes.
        while (QLog.isLogSwitchOn()) {
            try {
                Thread.sleep(pushInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // No connected network skips the token fetch and uploads until the next pass.
            if (!isNetworkConnected(QLog.getContext())) {
                CrashReporter.reportException(new PushLogException("\u7f51\u7edc\u5f02\u5e38\u4e0d\u4e0a\u4f20log"));
                continue;
            }
            QLog.i(TAG, "\u67e5\u8be2\u6587\u4ef6\u51c6\u5907\u4e0a\u4f20");
            // The token request is synchronous, so this callback runs and all uploads finish
            // before the loop sleeps again.
            fetchOssToken(context, new OssTokenCallback() {
                @Override
                public void onSuccess(LogPushOssTokenBean bean) {
                    if (TextUtils.isEmpty(QLog.getLogDir())) {
                        return;
                    }
                    File logDir = new File(QLog.getLogDir());
                    if (logDir.exists()) {
                        // listFiles returns null when the directory cannot be read, which ends
                        // this pass quietly.
                        File[] files = logDir.listFiles();
                        if (files == null) {
                            return;
                        }
                        for (File file : files) {
                            // only finished log files (marked with "_end") are uploaded
                            if (OssLogUploader.getFileBaseName(file.getAbsolutePath()) != null
                                    && OssLogUploader.getFileBaseName(file.getAbsolutePath()).endsWith("_end")) {
                                try {
                                    // For "/logs/2-123_end.log" the base name is "2-123_end" and
                                    // the upload name "2-123".
                                    OssLogUploader.this.uploadFile(file.getAbsolutePath(),
                                            OssLogUploader.getFileBaseName(file.getAbsolutePath()).replace("_end", ""));
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    if (e instanceof ServiceException) {
                                        ServiceException serviceException = (ServiceException) e;
                                        QLog.i(TAG, "\u4e0a\u4f20\u5931\u8d25  code : " + serviceException.getErrorCode());
                                        if (bean != null) {
                                            QLog.i(TAG, "OssTokenBean accessKeyId : " + bean.getAccessKeyId());
                                        }
                                        if ("InvalidAccessKeyId".equals(serviceException.getErrorCode())) {
                                            // An invalid key zeroes the token time so the next
                                            // pass fetches new credentials.
                                            OssLogUploader.getInstance().setTokenTime(0L);
                                        }
                                        // On a clock-skew error the server time is read from a
                                        // remote Date header and logged next to local time for
                                        // comparison.
                                        if ("RequestTimeTooSkewed".equals(serviceException.getErrorCode())) {
                                            QLog.i(TAG, "\u7f51\u7edc\u65f6\u95f4 : "
                                                    + OssLogUploader.getNetworkTime(System.getProperty("server.time", "http://www.baidu.com")));
                                            QLog.i(TAG, "\u672c\u5730\u65f6\u95f4 : " + System.currentTimeMillis());
                                        }
                                    }
                                    QLog.i(TAG, "\u4e0a\u4f20\u5931\u8d25  msg : " + e.getMessage());
                                    QLog.i(TAG, "\u4e0a\u4f20\u5931\u8d25 : " + file.getAbsolutePath());
                                    CrashReporter.reportException(new PushLogException(e));
                                    if (!TextUtils.isEmpty(QLog.getLogDir())) {
                                        // From the third retry on, every failure is reported, but
                                        // the file is still renamed and retried.
                                        if (OssLogUploader.this.getRetryCount(OssLogUploader.getFileBaseName(file.getAbsolutePath())) >= 3) {
                                            CrashReporter.reportException(new PushLogException("\u6587\u4ef6\u4e0a\u4f20\u91cd\u8bd5\u4e09\u6b21\u90fd\u5931\u8d25\u4e86"));
                                        }
                                        // "123_end" becomes "1-123_end" and "1-123_end" becomes
                                        // "2-123_end"; the name keeps "_end", so the file stays
                                        // eligible.
                                        String retryName = OssLogUploader.this.nextRetryName(OssLogUploader.getFileBaseName(file.getAbsolutePath()));
                                        if (!TextUtils.isEmpty(retryName)) {
                                            // The renamed file always gets a ".log" extension,
                                            // whatever extension it had.
                                            File renamed = new File(QLog.getLogDir() + File.separator + retryName + ".log");
                                            QLog.i(TAG, "\u6587\u4ef6\u4e0a\u4f20\u5931\u8d25\u4fee\u6539\u540d\u5b57 :"
                                                    + file.renameTo(renamed));
                                            QLog.i(TAG, "\u6587\u4ef6\u4e0a\u4f20\u5931\u8d25\u4fee\u6539\u540d\u5b57\u4e3a : "
                                                    + renamed.getAbsolutePath());
                                        } else {
                                            // An empty name means the count prefix could not be
                                            // parsed, and the file keeps its old name.
                                            CrashReporter.reportException(new PushLogException("\u4ee5\u91cd\u8bd5\u6b21\u6570\u66f4\u65b0\u6587\u4ef6\u540d\u5931\u8d25"));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    CrashReporter.reportException(new PushLogException(e));
                }
            });
        }
    }

    /** Failed uploads are renamed with an "N-" prefix holding the retry count. */
    private int getRetryCount(String name) {
        // "2-123_end" gives 2, and a name without "-" gives 0; a prefix that is not a number also
        // gives 0 through the catch.
        try {
            if (name.contains("-")) {
                return Integer.parseInt(name.split("-")[0]);
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }

    private String nextRetryName(String name) {
        try {
            // Only the text before the first "-" is treated as the count.
            if (name.contains("-")) {
                String countPart = name.split("-")[0];
                int next = Integer.parseInt(countPart) + 1;
                // The count stops at 9: "9-123_end" maps to itself, so a file that keeps failing
                // is retried on every pass under the same name.
                int capped = next > 9 ? 9 : next;
                // replace swaps every occurrence of the count followed by "-", not only the
                // leading one.
                return name.replace(countPart + "-", capped + "-");
            }
            return "1-" + name;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Returns the Date header in epoch milliseconds, or 0 when the request fails or the header is
     * absent.
     */
    private static long getNetworkTime(String url) {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.connect();
            return connection.getDate();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * "/a/b/123_end.log" gives "123_end"; a dot only inside a directory name gives null.
     */
    private static String getFileBaseName(String path) {
        int slashIndex = path.lastIndexOf("/");
        int dotIndex = path.lastIndexOf(".");
        // Returns null when the path has no "/" or no "." after the last "/". The result is the text
        // between the last slash and the last dot.
        if (slashIndex != -1 && dotIndex > slashIndex) {
            slashIndex++;
            return path.substring(slashIndex, dotIndex);
        }
        return null;
    }

    public long getPushInterval() {
        return pushInterval;
    }

    public void setPushInterval(long interval) {
        pushInterval = interval;
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService("connectivity");
            if (connectivityManager == null) {
                return false;
            }
            // True as soon as any network reports CONNECTED; an empty array or no match gives
            // false.
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo.length > 0) {
                for (NetworkInfo info : allNetworkInfo) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            return false;
        }
    }

    /**
     * Does nothing without a base URL, since the config request would have no host to reach.
     */
    public void loadLogConfig() {
        if (TextUtils.isEmpty(EasyHttp.getBaseUrl())) {
            return;
        }
        // The prefix ends with a separator so uploadFile can append the path segment directly.
        setObjectKeyPrefix("ClientLogs/" + QLog.getContext().getPackageName() + File.separator);
        // Unlike the token request this one is asynchronous, so the loop starts from the callback,
        // not from this method.
        EasyHttp.get("/client/logs/getConfig")
                .execute(new CallBackProxy<QApiResult<LogConfig>, LogConfig>(new SimpleCallBack<LogConfig>() {
            @Override
            public void onError(ApiException e) {
                QLog.i(TAG, "getLogConfig onError : " + e.getMessage());
                // Turning the switch off also ends any running push loop at its next check.
                QLog.setLogSwitch(false);
            }

            @Override
            public void onSuccess(LogConfig config) {
                QLog.i(TAG, "getLogConfig onSuccess");
                if (config != null) {
                    QLog.i(TAG, "getLogConfig : " + config.toString());
                    boolean logSwitch = config.isLogSwitch();
                    QLog.setLogSwitch(logSwitch);
                    if (logSwitch) {
                        // Only a positive interval replaces the defaults; zero or less keeps the
                        // current interval and file age.
                        if (config.getLogPushConfig() > 0L) {
                            OssLogUploader.this.setPushInterval(config.getLogPushConfig() * 1000L);
                            SdkSettings.setMaxFileAgeMillis(config.getLogPushConfig() * 1000L);
                        }
                        // Each successful call with logging on starts another loop thread
                        // alongside any already running.
                        OssLogUploader.getInstance().startPushLoop(QLog.getContext());
                    }
                } else {
                    QLog.setLogSwitch(false);
                }
            }
        }) {});
    }

    public static String formatDate(long time) {
        // Uses the device's default time zone, so the same timestamp can fall on different days on
        // different devices.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private String stripRetryPrefix(String name) {
        try {
            // "2-123" gives "123"; with more dashes only the second segment is kept, and a name
            // like "123-" is returned unchanged through the catch.
            if (name.contains("-")) {
                name = name.split("-")[1];
            }
        } catch (Throwable ignored) {
        }
        return name;
    }

    /**
     * Receives the outcome of fetchOssToken: the current token on success, or the error from the
     * request or from building the client.
     */
    public interface OssTokenCallback {
        void onSuccess(LogPushOssTokenBean bean);

        void onFailure(Exception e);
    }

    private static class InstanceHolder {
        private static final OssLogUploader INSTANCE = new OssLogUploader();
    }
}

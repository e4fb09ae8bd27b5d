/*
 * Static logging facade for the app, mirroring messages both to Bugly's log buffer and to the disk
 * logger. The one-argument level methods pass a message on only when debug mode and that level's
 * flag are both set, then use TAG_PREFIX as the tag. The two-argument methods skip those checks
 * and always reach both sinks. init must run with a non-null context before anything reaches disk:
 * it turns file logging on and picks the directory that SdkSettings reads on every write.
 */
package com.pridelor.log;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.BuglyLog;

import java.io.File;

/**
 * 运行时状态及变量
 */
public class AppRuntime {

    /**
     * Reading this field loads the SdkSettings singleton, so its background writer thread starts
     * as soon as this class is first used.
     */
    public static SdkSettings diskStrategy = SdkSettings.getInstance();

    /**
     * Tag given to every message sent through the one-argument level methods.
     */
    public static final String TAG_PREFIX = "QNet---";

    /**
     * 全局上下文引用
     */
    private static Context appContext;

    /**
     * 是否处于调试状态
     */
    private static boolean debugMode = false;

    /**
     * These per-level switches are checked only by the one-argument methods (and printException
     * for errors); the tag-taking overloads ignore them.
     */
    private static boolean verboseEnabled = true;
    private static boolean debugLogEnabled = true;
    private static boolean infoEnabled = true;
    private static boolean warnEnabled = true;
    private static boolean errorEnabled = true;

    /**
     * Stays false until init gets a non-null context or the setter is called, and until then
     * writeToFile discards every line.
     */
    private static boolean fileLogEnabled = false;

    /**
     * Read by the disk writer thread on each write; while this is null or empty, queued lines are
     * dropped instead of written.
     */
    private static String logDirectory;

    /**
     * A null context leaves file logging and the directory untouched. Otherwise the directory is
     * the cache directory plus "/ClientLogs", for example "<cacheDir>/ClientLogs".
     */
    public static void init(Context context) {
        appContext = context;
        if (appContext != null) {
            // 文件中始终输出 debug & verbose log
            fileLogEnabled = true;
            logDirectory = appContext.getCacheDir() + File.separator + "ClientLogs";
        }
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * 返回是否进入调试模式
     */
    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * 设置调试模式.
     */
    public static void setDebugMode(boolean debugMode) {
        // Echoes the new value to logcat under the tag "isDebug" whether or not debug mode ends up
        // on.
        Log.d("isDebug", String.valueOf(debugMode));
        AppRuntime.debugMode = debugMode;
    }

    public static boolean isVerboseEnabled() {
        return verboseEnabled;
    }

    public static void setVerboseEnabled(boolean enabled) {
        AppRuntime.verboseEnabled = enabled;
    }

    public static boolean isInfoEnabled() {
        return infoEnabled;
    }

    public static void setInfoEnabled(boolean enabled) {
        AppRuntime.infoEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugLogEnabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        AppRuntime.debugLogEnabled = enabled;
    }

    public static boolean isWarnEnabled() {
        return warnEnabled;
    }

    public static void setWarnEnabled(boolean enabled) {
        AppRuntime.warnEnabled = enabled;
    }

    public static boolean isErrorEnabled() {
        return errorEnabled;
    }

    public static void setErrorEnabled(boolean enabled) {
        AppRuntime.errorEnabled = enabled;
    }

    /**
     * Both flags must be true. With debug mode off the message reaches neither Bugly nor the file.
     */
    public static void verbose(String message) {
        if (isDebugMode() && isVerboseEnabled()) {
            verbose(TAG_PREFIX, message);
        }
    }

    /**
     * Not gated by debug mode or level flags, so a direct call with a tag is always recorded.
     */
    public static void verbose(String tag, String message) {
        // 文件中始终输出 debug & verbose log
        writeToFile("v", tag, message);

        BuglyLog.v(tag, message);
    }

    public static void verbose(String tag, String message, Throwable th) {
    }

    public static void debug(String message) {
        if (isDebugMode() && isDebugEnabled()) {
            debug(TAG_PREFIX, message);
        }
    }

    public static void debug(String tag, String message) {
        // 文件中始终输出 debug & verbose log
        writeToFile("d", tag, message);

        BuglyLog.d(tag, message);
    }

    public static void debug(String tag, String message, Throwable th) {
    }

    public static void info(String message) {
        if (isDebugMode() && isInfoEnabled()) {
            info(TAG_PREFIX, message);
        }
    }

    public static void info(String tag, String message) {
        // 文件中始终输出 debug & verbose log
        writeToFile("i", tag, message);

        BuglyLog.i(tag, message);
    }

    public static void info(String tag, String message, Throwable th) {
    }

    public static void warn(String message) {
        if (isDebugMode() && isWarnEnabled()) {
            warn(TAG_PREFIX, message);
        }
    }

    public static void warn(String tag, String message) {
        // 文件中始终输出 debug & verbose log
        writeToFile("w", tag, message);

        BuglyLog.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable th) {
    }

    public static void error(String message) {
        if (isDebugMode() && isErrorEnabled()) {
            error(TAG_PREFIX, message);
        }
    }

    public static void error(String tag, String message) {
        // 文件中始终输出 debug & verbose log
        writeToFile("e", tag, message);

        BuglyLog.e(tag, message);
    }

    /**
     * Only this throwable overload forwards anything, and it goes to Bugly alone, never to the log
     * file.
     */
    public static void error(String tag, String message, Throwable th) {
        BuglyLog.e(tag, message, th);
    }

    public static void logThrowable(String tag, Throwable th) {
    }

    public static void logThrowable(Throwable th) {
    }

    /**
     * Prints the stack trace only under the same two conditions as error(String).
     */
    public static void printException(Exception e) {
        if (isDebugMode() && isErrorEnabled()) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without waiting for disk I/O: SdkSettings.log formats and encodes the line, then
     * hands it to its writer thread.
     */
    private static void writeToFile(String level, String tag, String message) {
        if (fileLogEnabled && diskStrategy != null) {
            diskStrategy.log(level, tag, message);
        }
    }

    public static boolean isFileLogEnabled() {
        return fileLogEnabled;
    }

    public static void setFileLogEnabled(boolean enabled) {
        AppRuntime.fileLogEnabled = enabled;
    }

    public static String getLogDirectory() {
        return logDirectory;
    }

    public static void setLogDirectory(String directory) {
        logDirectory = directory;
    }

    /**
     * Same field as getLogDirectory.
     */
    public static String getLogDir() {
        return logDirectory;
    }

    /**
     * Same as debug(tag, message), so it ignores debug mode and the level flags.
     */
    public static void logDebug(String tag, String message) {
        debug(tag, message);
    }

    /**
     * Whether the client log files are uploaded; the server's log config switches it.
     */
    private static boolean logUploadEnabled = false;

    public static boolean isLogUploadEnabled() {
        return logUploadEnabled;
    }

    public static void setLogUploadEnabled(boolean enabled) {
        logUploadEnabled = enabled;
    }

}

/*
 * Process-wide disk logger. Each line gets a timestamp, is XOR-encoded and is queued to a
 * dedicated HandlerThread. That thread appends it to a log file in AppRuntime's log directory.
 * Files are named after their creation time in milliseconds. Once a file is older than
 * maxFileAgeMillis it is renamed with an "_end" suffix and a new one is started. On the first
 * write after start-up, leftover files without that suffix are closed out the same way.
 */
package com.pridelor.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SdkSettings {

    private static final String TAG = "DiskLogStrategy";

    /**
     * SimpleDateFormat is not thread-safe, so log() formats under a class-level lock because
     * callers may be on any thread.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private final Handler handler;

    /**
     * Default rotation age is one second. A file created at 5000 and written at 6200 has age 1200
     * > 1000, so that write goes to a new file.
     */
    private static long maxFileAgeMillis = 1000L;

    /**
     * Null until the first write. It is changed only inside currentLogFile, which runs on the
     * writer thread.
     */
    private static String currentFilePath = null;

    private SdkSettings() {

        HandlerThread thread = new HandlerThread("AndroidFileLogger");
        thread.start();

        handler = new WriteHandler(thread.getLooper());
    }

    private static class LoggerHolder {
        private static final SdkSettings instance = new SdkSettings();
    }

    /**
     * 单例
     */
    public static SdkSettings getInstance() {
        return LoggerHolder.instance;
    }

    /**
     * Builds "<time> <level> <tag> <message>\n", encodes the whole line including the newline, and
     * posts it as message 1. File access happens later on the writer thread, in call order.
     */
    public void log(String level, String tag, String message) {
        String time;
        synchronized (SdkSettings.class) {
            time = dateFormat.format(new Date());
        }
        String line = time + " " + level + " " + tag + " " + message + "\n";
        handler.sendMessage(handler.obtainMessage(1, xorEncode(line)));
    }

    /**
     * 加密
     */
    public static String xorEncode(String origin) {
        // Output length equals input length, and encoding the result again with the same key
        // restores the original text.
        StringBuilder res = new StringBuilder();
        String param = "q";
        char[] oriChar = origin.toCharArray();
        int oriCharLen = oriChar.length;
        int paramLen = param.length();
        for (int i = 0; i < oriCharLen; ++i) {
            // Each char is XORed with the key char at i mod key length. With a one-char key, every
            // char uses the same key char.
            res.append((char) (oriChar[i] ^ param.charAt(i % paramLen)));
        }

        return res.toString();
    }

    static class WriteHandler extends Handler {
        WriteHandler(Looper looper) {
            super(looper);
        }


        @Override
        public void handleMessage(Message msg) {
            // Handles every message alike, whatever its what code, and opens the current file in
            // append mode for each line.
            String content = (String) msg.obj;

            File logFile = currentLogFile();
            if (logFile == null) {
                return;
            }

            FileWriter fileWriter = null;
            try {
                fileWriter = new FileWriter(logFile, true);
                writeLine(fileWriter, content);
                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                if (fileWriter != null) {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (IOException e1) { /* fail silently */ }
                }
            }
        }

        private void writeLine(FileWriter fileWriter, String line) throws IOException {
            fileWriter.append(line);
        }

        /**
         * Returns null, so the line is dropped, when no directory is set. It creates the directory
         * if needed.
         */
        private File currentLogFile() {
            String logDir = AppRuntime.getLogDirectory();
            // 为空时不写入文件
            if (TextUtils.isEmpty(logDir)) {
                return null;
            }

            File logDirFile = new File(logDir);
            if (!logDirFile.exists()) {
                logDirFile.mkdirs();
            }

            if (!TextUtils.isEmpty(currentFilePath)) {

                // The file name without extension is the creation time in milliseconds, because
                // this method only ever sets paths of the form "<millis>.log".
                long fileCreateTime = Long.parseLong(getFileName(currentFilePath));

                if (System.currentTimeMillis() - fileCreateTime > maxFileAgeMillis) {

                    // 更改文件名后缀
                    File oldFileName = new File(currentFilePath);
                    // For example "<dir>/5000.log" becomes "<dir>/5000_end.log". The next line
                    // then goes to a file named after the current time.
                    File newFileName = new File(logDir + File.separator + getFileName(currentFilePath) + "_end.log");
                    oldFileName.renameTo(newFileName);
                    Log.d(TAG, "准备生成新文件旧文件改名 : " + newFileName.getAbsolutePath());

                    currentFilePath = logDir + File.separator + System.currentTimeMillis() + ".log";
                    Log.d(TAG, "生成新文件 : " + currentFilePath);
                }
            } else {

                // First write in this process: every file whose name lacks "_end" and has a '.'
                // after its last '/' is renamed "<name>_end.log", and a fresh file is started.
                File[] files = logDirFile.listFiles();
                // listFiles returns null if the path is not a readable directory, and then nothing
                // is renamed.
                for (File f : files != null ? files : new File[0]) {
                    if (!f.getName().contains("_end") && getFileName(f.getAbsolutePath()) != null) {
                        Log.d(TAG, "存在上次未结束的文件, 可能是用户重启了手机 : " + f.getAbsolutePath());
                        File file = new File(logDir + File.separator + getFileName(f.getAbsolutePath()) + "_end.log");
                        Log.d(TAG, "修改文件名 : " + file.getAbsolutePath());
                        f.renameTo(file);
                    }
                }

                currentFilePath = logDir + File.separator + System.currentTimeMillis() + ".log";
                Log.d(TAG, "生成log文件 : " + currentFilePath);
            }

            return new File(currentFilePath);
        }
    }

    /**
     * 根据文件路径获取文件名
     */
    public static String getFileName(String filePath) {
        // Returns the text between the last '/' and the last '.', or null if either is missing or
        // the last '.' is before the last '/'.
        int start = filePath.lastIndexOf("/");
        int end = filePath.lastIndexOf(".");
        // For "/cache/ClientLogs/5000.log" the last '/' comes before the last '.', so the result
        // is "5000". For "/a.b/c" the '.' comes first, so the result is null.
        if (start != -1 && end > start) {
            return filePath.substring(start + 1, end);
        } else {
            return null;
        }
    }

    /**
     * 获取一个文件最大持续时间
     *
     * @return 毫秒
     */
    public static long getMaxFileAgeMillis() {
        return maxFileAgeMillis;
    }

    /**
     * 设置一个文件最大持续时间
     *
     * @param maxFileAgeMillis 毫秒
     */
    public static void setMaxFileAgeMillis(long maxFileAgeMillis) {
        // Checked on the next write's age test. A value of 0 rotates on any write at least 1 ms
        // after the file was created, and a negative value rotates on every write.
        SdkSettings.maxFileAgeMillis = maxFileAgeMillis;
    }

}

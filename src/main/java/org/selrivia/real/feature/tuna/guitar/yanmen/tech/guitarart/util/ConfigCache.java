/*
 * Keeps string values as one file per key in a cache directory, and deletes the least recently
 * used files when a file-count or byte limit would be passed. getInstance returns one cache per
 * directory and process id. The cache hands file naming, size and count accounting, and eviction
 * to its inner DiskLruStore. A value may start with a header made of a 13-digit millisecond
 * timestamp, a dash, a duration and a space. read checks that header through CacheHeader, deletes
 * expired entries and returns only the text after the header.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 基于文件的键值缓存，按文件数量和总大小淘汰最久未访问的文件
 */
public class ConfigCache {

    private DiskLruStore store;
    /**
     * Keyed by absolute path plus "_" and the process id, so each process gets its own instance
     * for the same directory.
     */
    private static Map<String, ConfigCache> instances = new HashMap<>();

    public static ConfigCache getInstance(Context context) {
        return getInstance(context, "CacheUtil");
    }

    public static ConfigCache getInstance(Context context, String suffix) {
        File dir = new File(context.getCacheDir(), suffix);
        // Besides the byte limit, the directory is capped at 50 files.
        return getInstance(dir, 5000000, 50); // default 5M
    }

    public static ConfigCache getInstance(File dir, long maxSize, int maxFileNum) {
        if (dir == null) {
            return null;
        }
        // Returns null instead of throwing when the directory is null or cannot be created, so
        // callers must check the result.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        ConfigCache cache = instances.get(dir.getAbsoluteFile() + getProcessSuffix());
        if (cache == null) {
            cache = new ConfigCache(dir, maxSize, maxFileNum);
            instances.put(dir.getAbsolutePath() + getProcessSuffix(), cache);
        }
        return cache;
    }

    private static String getProcessSuffix() {
        return "_" + android.os.Process.myPid();
    }

    private ConfigCache(File dir, long maxSize, int maxFileNum) {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new RuntimeException("can't make dirs in "
                    + dir.getAbsolutePath());
        }
        store = new DiskLruStore(dir, maxSize, maxFileNum);
    }

    /**
     * The old file for the key is deleted and its size and count are subtracted before the
     * rewrite, so trackFile counts the new file only once. trackFile sits in finally, so it runs
     * even after a failed write and counts whatever length the file then has.
     */
    public void write(String key, String value) {
        File file = store.fileFor(key);
        store.removeEntry(key);
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(file), 1024);
            bufferedWriter.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.flush();
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            store.trackFile(file);
        }
    }

    /**
     * Lines are joined with no separator, so line breaks in a stored value are lost. Text without
     * a valid header is never treated as expired and is returned whole.
     */
    public String read(String key) {
        File file = store.touchFile(key);
        if (!file.exists()) {
            return null;
        }
        String data = "";
        String tempString = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            while ((tempString = reader.readLine()) != null) {
                data += tempString;
            }
            if (!CacheHeader.isExpired(data)) {
                return CacheHeader.stripHeader(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 已过期，删除缓存文件
        remove(key);
        return null;
    }

    public boolean remove(String key) {
        return store.removeEntry(key);
    }

    private static class CacheHeader {

        private static boolean isExpired(String data) {
            return isExpired(data.getBytes());
        }

        /**
         * Leading zeros are stripped before parsing, and the duration is multiplied by 1000, so it
         * is read as seconds. Example: "0000000001000-60 abc" gives timestamp 1000 and expires
         * once the clock passes 1000 + 60 * 1000 = 61000 ms.
         */
        private static boolean isExpired(byte[] data) {
            String[] split = parseHeader(data);
            // Data without a valid header never expires.
            if (split == null || split.length != 2) {
                return false;
            }
            String timestampStr = split[0];
            while (timestampStr.startsWith("0")) {
                timestampStr = timestampStr.substring(1, timestampStr.length());
            }
            long timestamp = Long.valueOf(timestampStr);
            long cacheHours = Long.valueOf(split[1]);
            return System.currentTimeMillis() > timestamp + cacheHours * 1000L;
        }

        /**
         * Keeps everything after the first space, so "0000000001000-60 abc def" becomes "abc def".
         */
        private static String stripHeader(String data) {
            if (data == null || !isValidHeader(data.getBytes())) {
                return data;
            }
            return data.substring(data.indexOf(' ') + 1, data.length());
        }

        /**
         * 格式为"0000000000000-0 xxxx..timestamp:fixed length timecacheH:the max cache time "
         */
        private static boolean isValidHeader(byte[] data) {
            // Requires more than 15 bytes, a dash at index 13 and the first space after index 14,
            // so the duration field has at least one character.
            return data != null
                    && data.length > 15
                    && data[13] == '-'
                    && indexOfByte(data, ' ') > 14;
        }

        private static String[] parseHeader(byte[] data) {
            if (!isValidHeader(data)) {
                return null;
            }
            String timestamp = new String(copyRange(data, 0, 13));
            int index = indexOfByte(data, ' ');
            // Bytes 0 to 12 are the timestamp; the duration runs from byte 14 up to the first
            // space.
            String timecacheH = new String(copyRange(data, 14, index));
            return new String[]{timestamp, timecacheH};
        }

        private static int indexOfByte(byte[] data, char c) {
            for (int i = 0; i < data.length; ++i) {
                if (data[i] == c) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * A negative span throws. If to runs past the end of the array, the missing bytes are left
         * as zero.
         */
        private static byte[] copyRange(byte[] original, int from, int to) {
            int newLength = to - from;
            if (newLength < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            }
            byte[] copy = new byte[newLength];
            System.arraycopy(original, from, copy, 0,
                    Math.min(original.length - from, newLength));
            return copy;
        }

    }

    /**
     * Keeps the file count and total bytes in atomic counters and each file's last access time in
     * a synchronized map. Every size comes from File.length, which reads 0 once a file is gone, so
     * each caller measures a file before deleting it.
     */
    public class DiskLruStore {
        protected File directory;
        private final Map<File, Long> fileTimestamps = Collections.synchronizedMap(new HashMap<File, Long>());
        private final long maxSize;
        private final int maxCount;
        private final AtomicLong totalSize;
        private final AtomicInteger fileCount;

        private DiskLruStore(File directory, long maxSize, int maxCount) {
            this.directory = directory;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            totalSize = new AtomicLong();
            fileCount = new AtomicInteger();
            // The scan runs on its own thread. Until it finishes, the map and counters hold only
            // what writes since construction added, and its final set calls replace the counters.
            scanExistingFiles();
        }

        private void scanExistingFiles() {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    File[] files = directory.listFiles();
                    if (files == null) {
                        return;
                    }
                    int totalSizeInt = 0;
                    int fileCountInt = 0;
                    for (File file : files) {
                        totalSizeInt += sizeOf(file);
                        fileCountInt++;
                        fileTimestamps.put(file, file.lastModified());
                    }
                    totalSize.set(totalSizeInt);
                    fileCount.set(fileCountInt);
                }
            }).start();
        }

        /**
         * Evicts until one more file fits under maxCount, then until the new file's length fits
         * under maxSize or the map is empty. Example: with maxCount 50 and 50 files, one oldest
         * file is deleted, the count drops to 49, and it returns to 50 for the new file. The new
         * file then gets the current time both on disk and in the map.
         */
        private void trackFile(File file) {
            int currentCount = fileCount.get();
            while (currentCount + 1 > maxCount) {
                long freedSize = evictOldest();
                totalSize.addAndGet(-freedSize);
                currentCount = fileCount.addAndGet(-1);
            }
            fileCount.addAndGet(1);
            long fileSize = sizeOf(file);

            long currentSize = totalSize.get();
            while (currentSize + fileSize > maxSize) {
                if (fileTimestamps.isEmpty()) {
                    break;
                }
                long freedSize = evictOldest();
                currentSize = totalSize.addAndGet(-freedSize);
            }
            // 统计当前文件的大小
            totalSize.addAndGet(fileSize);
            // 更新文件最新访问时间
            Long now = System.currentTimeMillis();
            file.setLastModified(now);
            fileTimestamps.put(file, now);
        }

        private File touchFile(String key) {
            File file = fileFor(key);
            // Update the last modified date so LRU works
            Long now = System.currentTimeMillis();
            file.setLastModified(now);
            fileTimestamps.put(file, now);
            return file;
        }

        /**
         * Files are named by the key's hashCode, so two keys with equal hash codes use the same
         * file.
         */
        private File fileFor(String key) {
            return new File(directory, String.valueOf(key.hashCode()));
        }

        /**
         * The size is read before the delete. The counters change only if the delete succeeded,
         * but the map entry is removed either way.
         */
        private boolean removeEntry(String key) {
            File file = fileFor(key);
            long fileSize = sizeOf(file);
            boolean deleted = file.delete();
            fileTimestamps.remove(file);
            if (deleted) {
                totalSize.addAndGet(-fileSize);
                fileCount.addAndGet(-1);
            }
            return deleted;
        }

        /**
         * 利用 VM 内存中的文件访问缓存来确定最少访问的文件并删除
         */
        private long evictOldest() {
            if (fileTimestamps.isEmpty()) {
                return 0;
            }
            long oldestUsed = 0;
            File oldestFile = null;
            Set<Map.Entry<File, Long>> entries = fileTimestamps.entrySet();
            synchronized (fileTimestamps) {
                for (Map.Entry<File, Long> entry : entries) {
                    if (oldestFile == null) {
                        oldestFile = entry.getKey();
                        oldestUsed = entry.getValue();
                        continue;
                    }
                    Long lastValueUsed = entry.getValue();
                    if (lastValueUsed < oldestUsed) {
                        oldestUsed = lastValueUsed;
                        oldestFile = entry.getKey();
                    }
                }
            }
            long fileSize = sizeOf(oldestFile);
            oldestFile.delete();
            fileTimestamps.remove(oldestFile);
            return fileSize;
        }

        private long sizeOf(File file) {
            return file.length();
        }
    }
}

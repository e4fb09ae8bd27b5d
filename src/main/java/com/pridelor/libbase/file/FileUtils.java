package com.pridelor.libbase.file;

import java.io.File;

/**
 * Path and file helpers for the media files.
 */
public class FileUtils {

    public static boolean deleteLocalFile(String path) {
        File file = new File(path);
        // A missing file counts as deleted and returns true. A directory that still has entries
        // fails to delete.
        return !file.exists() || file.delete();
    }

    public static boolean isPathExists(String path) {
        return new File(path).exists();
    }

    public static boolean moveFile(String from, String to) {
        // Returns false rather than throwing, for example when the two paths are on different file
        // systems.
        return new File(from).renameTo(new File(to));
    }

    /** The name with its extension, e.g. "clip.mp4" for /a/clip.mp4. */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /** The name without its extension, e.g. "clip" for /a/clip.mp4. */
    public static String getFileNameWithoutExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading-dot name such as ".nomedia" whole. "a.tar.gz" gives "a.tar".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The extension without its dot, or "" when there is none. */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // "a.tar.gz" gives "gz", and ".nomedia" gives "".
        return dot > 0 ? name.substring(dot + 1) : "";
    }

    public static String getParentPath(String path) {
        // Null for a bare name such as "clip.mp4", which has no parent.
        return new File(path).getParent();
    }
}

package com.pridelor.libbase.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.pridelor.libbase.ui.permission.FileUpdatePermissionActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletion of media files the app does not own (Android 11 and above): such files cannot be
 * written directly, so they are removed through their MediaStore rows.
 */
public class MediaStoreHelper {
    private static final MediaStoreHelper INSTANCE = new MediaStoreHelper();
    /**
     * Holds one waiting request. A second request before the answer replaces the first callback,
     * and the first then gets no answer.
     */
    private Callback pendingCallback;

    public static MediaStoreHelper getInstance() {
        return INSTANCE;
    }

    /** The paths of existing files this app may not write. */
    public List<String> getUnauthorizedPaths(Context context, List<String> paths) {
        List<String> result = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            // Missing files are left out. Only files that exist and cannot be written are listed.
            if (file.exists() && !file.canWrite()) {
                result.add(path);
            }
        }
        return result;
    }

    /**
     * Deletes each path's MediaStore row; success when every file is gone afterwards. From Android
     * 11 on the user is asked first (FileUpdatePermissionActivity), which reports back here.
     */
    public void requestDelete(Context context, List<String> paths, Callback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Stored before the screen starts, so the answer from that screen finds the callback.
            pendingCallback = callback;
            FileUpdatePermissionActivity.start(context, paths);
            return;
        }
        boolean allGone = true;
        Uri files = MediaStore.Files.getContentUri("external");
        // An empty list reports success at once.
        for (String path : paths) {
            try {
                // A failed delete is ignored, because the existence check below decides the
                // outcome.
                context.getContentResolver().delete(files, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            } catch (RuntimeException ignored) {
            }
            // Every path is tried even after one fails. Any file still present makes the whole
            // request fail.
            allGone &= !new File(path).exists();
        }
        if (allGone) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    /** The MediaStore image row of a file, or null when MediaStore has none. */
    public static Uri getImageUri(Context context, File file) {
        return findUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file);
    }

    /** The MediaStore row of any media file, or null when MediaStore has none. */
    public static Uri getMediaUri(Context context, File file) {
        return findUri(context, MediaStore.Files.getContentUri("external"), file);
    }

    private static Uri findUri(Context context, Uri table, File file) {
        try (Cursor cursor = context.getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
            // Takes only the first matching row. A null cursor or no match gives null.
            return cursor != null && cursor.moveToFirst() ? ContentUris.withAppendedId(table, cursor.getLong(0)) : null;
        }
    }

    public void delete(Context context, Uri uri) {
        context.getContentResolver().delete(uri, null, null);
    }

    /** The user allowed the change: the waiting request succeeded. */
    public void notifyPermissionGranted() {
        // Cleared before the call, so each answer is delivered once. A callback that starts a new
        // request keeps that new request waiting.
        Callback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The user refused, or nothing could be asked: the waiting request failed. */
    public void notifyPermissionDenied() {
        // Cleared before the call, for the same reason as in notifyPermissionGranted.
        Callback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onFailure();
        }
    }

    public interface Callback {
        void onSuccess();

        void onFailure();
    }
}

package com.pridelor.libbase.utils;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletion of media files the app does not own (Android 11 and above): such files cannot be
 * written directly, so they are removed through their MediaStore rows.
 */
public class MediaStoreHelper {
    private static final MediaStoreHelper INSTANCE = new MediaStoreHelper();

    public static MediaStoreHelper getInstance() {
        return INSTANCE;
    }

    /** The paths of existing files this app may not write. */
    public List<String> getUnauthorizedPaths(Context context, List<String> paths) {
        List<String> result = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            if (file.exists() && !file.canWrite()) {
                result.add(path);
            }
        }
        return result;
    }

    /** Deletes each path's MediaStore row; success when every file is gone afterwards. */
    public void requestDelete(Context context, List<String> paths, Callback callback) {
        boolean allGone = true;
        Uri files = MediaStore.Files.getContentUri("external");
        for (String path : paths) {
            try {
                context.getContentResolver().delete(files, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            } catch (RuntimeException ignored) {
            }
            allGone &= !new File(path).exists();
        }
        if (allGone) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    public interface Callback {
        void onSuccess();

        void onFailure();
    }
}

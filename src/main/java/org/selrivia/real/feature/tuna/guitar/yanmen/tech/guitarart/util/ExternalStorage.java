package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its downloads and work files: external storage when it is mounted, else the
 * app's own files folder.
 */
public class ExternalStorage {

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getStoragePath(Context context) {
        // getExternalFilesDir can still return null, so both the unmounted and the null case fall
        // back to getFilesDir.
        File dir = isAvailable() ? context.getExternalFilesDir(null) : null;
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static boolean exists(String path) {
        // A null path counts as missing.
        return path != null && new File(path).exists();
    }
}

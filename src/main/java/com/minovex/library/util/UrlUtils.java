package com.minovex.library.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * Opens the url in the app that handles it (a store link in the store, else the browser);
     * newTask starts it as a new task (needed from a non-activity context), quiet drops the
     * error when nothing can open it. Returns whether it was opened.
     */
    public static boolean openUrl(Context context, String url, boolean newTask, boolean quiet) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // True means an activity took the intent, not that the page loaded.
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            if (!quiet) {
                // Without quiet, the caller gets the ActivityNotFoundException; other exceptions
                // always propagate.
                throw e;
            }
            return false;
        }
    }
}

package com.pridelor.libbase.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts from a string or a string resource, short unless a duration is given.
 */
public class ToastUtils2 {

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String text) {
        // The application context lets the toast outlive the calling activity without holding on
        // to it.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}

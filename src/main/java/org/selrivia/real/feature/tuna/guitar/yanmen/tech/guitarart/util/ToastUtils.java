/*
 * Shows short or long toasts using the context from ContextHolder. Every show method first checks
 * isToastSupported and silently does nothing when it returns false, which stops all three on that
 * one SDK level.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import android.os.Build;
import android.widget.Toast;

import com.minovex.library.util.ContextHolder;

public class ToastUtils {

    public static void showToast(CharSequence msg) {
        if (!isToastSupported()) {
            return;
        }
        Toast.makeText(ContextHolder.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        if (!isToastSupported()) {
            return;
        }
        Toast.makeText(ContextHolder.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(int resId) {
        if (!isToastSupported()) {
            return;
        }
        Toast.makeText(ContextHolder.getContext(), resId, Toast.LENGTH_LONG).show();
    }

    /**
     * Toasts are not shown on API level 25.
     */
    public static boolean isToastSupported() {
        return Build.VERSION.SDK_INT != 25;
    }

}

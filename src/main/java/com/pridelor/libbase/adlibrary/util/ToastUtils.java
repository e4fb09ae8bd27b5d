/*
 * Shows Android toasts through one shared Toast object that is reused across calls. Every overload
 * turns its input (plain text, a string resource, or a format string with arguments) into text and
 * ends in the three-argument showToast, which either creates the toast or updates its text and
 * duration. The post variants wrap that same call in a Runnable on a main-looper Handler, so the
 * caller's thread does not matter, while the show variants run on the caller's thread. The static
 * toast field and the cancelPrevious flag are shared by all callers, and cancelToast clears the
 * field so the next show builds a fresh toast.
 */
package com.pridelor.libbase.adlibrary.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.pridelor.libbase.adlibrary.AdManager2;

/**
 * <pre>
 *     desc  : Toast相关工具类
 * </pre>
 */

public class ToastUtils {

    private ToastUtils() {
        // Throwing here blocks instances even when the private constructor is reached through
        // reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * When true, each show cancels and drops the current toast before building a new one; it
     * defaults to false, so the existing toast is updated in place.
     */
    private static boolean cancelPrevious;
    public static void setCancelPrevious(boolean cancelPrevious) {
        ToastUtils.cancelPrevious = cancelPrevious;
    }

    /**
     * Bound to the main looper, so posted runnables run on the UI thread even when postShort or
     * postLong is called from a background thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The single shared toast: null before the first show and after cancelToast.
     */
    private static Toast toast;

    ///////////////////////////////////////////////////////////////////////////
    // post toast
    ///////////////////////////////////////////////////////////////////////////

    public static void postShort(final Context context, final CharSequence message) {
        // Posting defers the work, so this returns before the toast appears; the context and
        // message are captured for the later run.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(context, message, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void postShort(final Context context, final @StringRes int resId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(context, resId, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void postShort(final Context context, final @StringRes int resId,
                                 final Object... args) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(context, resId, Toast.LENGTH_SHORT, args);
            }
        });
    }

    public static void postShort(final Context context, final String format, final Object... args) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(context, format, Toast.LENGTH_SHORT, args);
            }
        });
    }

    public static void postLong(final Context context, final CharSequence message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(context, message, Toast.LENGTH_LONG);
            }
        });
    }

    public static void postLong(final Context context, final @StringRes int resId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(context, resId, Toast.LENGTH_LONG);
            }
        });
    }

    public static void postLong(final Context context, final @StringRes int resId,
                                final Object... args) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(context, resId, Toast.LENGTH_LONG, args);
            }
        });
    }

    public static void postLong(final Context context, final String format, final Object... args) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(context, format, Toast.LENGTH_LONG, args);
            }
        });
    }


    ///////////////////////////////////////////////////////////////////////////
    // show toast
    ///////////////////////////////////////////////////////////////////////////

    public static void showShort(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, @StringRes int resId) {
        showToast(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, @StringRes int resId, Object... args) {
        showToast(context, resId, Toast.LENGTH_SHORT, args);
    }

    public static void showShort(Context context, String format, Object... args) {
        showToast(context, format, Toast.LENGTH_SHORT, args);
    }

    public static void showLong(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    public static void showTestToast(CharSequence message) {
        // Does nothing unless the channel equals "cn_test".
        if ("cn_test".equals(AdManager2.channel)) {
            // Cancels the current toast right away on the caller's thread, then posts a long toast
            // that uses the application context.
            ToastUtils.cancelToast();
            ToastUtils.postLong(AdManager2.appContext.getApplicationContext(),message);
        }
    }


    public static void showLong(Context context, @StringRes int resId) {
        showToast(context, resId, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, @StringRes int resId, Object... args) {
        showToast(context, resId, Toast.LENGTH_LONG, args);
    }

    public static void showLong(Context context, String format, Object... args) {
        showToast(context, format, Toast.LENGTH_LONG, args);
    }

    private static void showToast(Context context, CharSequence message, int duration) {
        // Cancelling nulls the field, so the branch below always creates a new toast when
        // cancelPrevious is on.
        if (cancelPrevious) {
            cancelToast();
        }
        if (toast == null) {
            // Built with the application context, so the cached static toast keeps no reference to
            // the passed-in context.
            toast = Toast.makeText(context.getApplicationContext(), message, duration);
        } else {
            // A reused toast gets both its text and its duration overwritten; for example, a short
            // toast followed by showLong becomes LENGTH_LONG.
            toast.setText(message);
            toast.setDuration(duration);
        }
        toast.show();
    }

    private static void showToast(Context context, @StringRes int resId, int duration) {
        // getText followed by toString drops any styling spans from the resource text.
        showToast(context, context.getResources().getText(resId).toString(), duration);
    }

    private static void showToast(Context context, @StringRes int resId, int duration, Object... args) {
        String format = context.getResources().getString(resId);
        // The resource text is used as the format; for example, "%d items" with the argument 3
        // gives "3 items".
        showToast(context, String.format(format, args), duration);
    }

    private static void showToast(Context context, String format, int duration, Object... args) {
        showToast(context, String.format(format, args), duration);
    }

    /**
     * Does nothing when no toast is held; otherwise it cancels the toast and drops it, so the next
     * show creates a new Toast.
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }


}

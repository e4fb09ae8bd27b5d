package com.minovex.library.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DimensionUtils {
    private DimensionUtils() {
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, so 28 px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Rounds the same way: 28 px at density 2.75 is 10.18, so 10 dp.
     */
    public static int pxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /** Inflates the layout with the parent's layout params, not attached to it. */
    public static View inflateView(Context context, ViewGroup parent, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }
}

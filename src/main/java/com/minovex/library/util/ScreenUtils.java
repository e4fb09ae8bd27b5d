package com.minovex.library.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The current orientation's size: width and height swap when the screen rotates.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}

package com.minovex.library.utils;

import android.graphics.Typeface;

/** Typeface of the ads' action buttons. */
public final class FontUtils {
    private FontUtils() {
    }

    public static Typeface getTypeface() {
        // Always the system bold face; no custom font is loaded.
        return Typeface.DEFAULT_BOLD;
    }
}

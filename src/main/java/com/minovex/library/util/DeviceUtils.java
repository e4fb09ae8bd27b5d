package com.minovex.library.util;

/** Text checks of the library. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * Null and zero length count as empty; whitespace does not.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}

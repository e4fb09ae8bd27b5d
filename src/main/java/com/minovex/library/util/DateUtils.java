package com.minovex.library.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    private DateUtils() {
    }

    /** Today's date as yyyy-MM-dd. */
    public static String getToday() {
        // Locale.US keeps the digits Western; the date follows the device time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}

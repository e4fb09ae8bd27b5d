package com.minovex.library.util;

import android.os.Build;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** The device as maker_model, for events. */
    public static String getLabel() {
        // For example, maker M and model X1 give "M_X1".
        return Build.MANUFACTURER + "_" + Build.MODEL;
    }
}

package com.pridelor.libbase.utils;

import android.content.Context;

import java.io.File;

import qcom.common.device.DeviceIdProvider;

/**
 * Where this device's client logs go: resolve() is the device's folder name in the upload key,
 * getPath() the local folder the logs are written to.
 */
public class PathResolver {
    private final Context context;

    public PathResolver(Context context) {
        // Holding the application context keeps this resolver from pinning the activity that
        // created it.
        this.context = context.getApplicationContext();
    }

    public String resolve() {
        return new DeviceIdProvider(context).getDeviceId();
    }

    public String getPath() {
        return context.getCacheDir() + File.separator + "ClientLogs";
    }
}

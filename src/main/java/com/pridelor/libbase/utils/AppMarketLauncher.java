package com.pridelor.libbase.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

/**
 * Opens an app's page in the device's app market.
 */
public class AppMarketLauncher {
    private static final AppMarketLauncher INSTANCE = new AppMarketLauncher();

    public static AppMarketLauncher getInstance() {
        return INSTANCE;
    }

    public void openMarket(Context context, String packageName) {
        open(context, Uri.parse("market://details?id=" + packageName));
    }

    /**
     * The details link for the device's own store: the Huawei link on Huawei and Honor devices,
     * the Xiaomi link elsewhere, each falling back to the other when it is empty.
     */
    public void openMarketDetails(Context context, String miUrl, String huaweiUrl) {
        boolean huawei = "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
        // && binds before ||, so huaweiUrl wins on Huawei or Honor when it is set, or whenever
        // miUrl is empty. For example, a Xiaomi phone with miUrl "" and a Huawei URL gets the
        // Huawei link.
        String url = huawei && !TextUtils.isEmpty(huaweiUrl) || TextUtils.isEmpty(miUrl) ? huaweiUrl : miUrl;
        // When both links are empty, nothing opens and no toast is shown.
        if (!TextUtils.isEmpty(url)) {
            open(context, Uri.parse(url));
        }
    }

    private void open(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Always a new task, so any context, including a non-Activity one, can start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils2.showToast(context, "No app market found");
        }
    }
}

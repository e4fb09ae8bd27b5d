package com.minovex.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    /** The kind of the active network ("WIFI", "MOBILE"...), or "none". */
    public static String getType() {
        // Uses the held application context, so ContextHolder.init must have run first.
        NetworkInfo info = active(ContextHolder.getContext());
        return info == null ? "none" : info.getTypeName();
    }
}

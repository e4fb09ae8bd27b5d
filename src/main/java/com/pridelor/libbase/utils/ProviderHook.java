package com.pridelor.libbase.utils;

import android.content.Context;

/**
 * Privacy hook for content providers: install() runs before the application is created and holds
 * the app's own providers back, init() runs once the privacy policy is accepted and lets them
 * start. This app declares no content providers of its own, so there is nothing to hold back and
 * the hook only records its state.
 */
public class ProviderHook {
    private static boolean installed;
    private static boolean released;

    public static void install() {
        installed = true;
    }

    public static void init(Context context) {
        // released becomes true only when install ran before this call. Neither flag is read in
        // this class.
        released = installed;
    }
}

package com.pridelor.libbase.adlibrary.ad;

import android.text.TextUtils;

/**
 * Tells whether an ad link is handled without the in-app browser: links that are not web pages
 * (app schemes, market links) are left to the system.
 */
public class UrlChecker {
    public static boolean intercept(int position, String url) {
        return TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"));
    }
}

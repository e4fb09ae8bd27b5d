package com.pridelor.libbase.appbase.utils;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.appbase.R;

/**
 * The pay flow of this build: pay first and log in afterwards (pay_before_login), and whether
 * login is forced.
 */
public class PayConfigUtils {

    public static boolean isPayBeforeLogin() {
        return BaseApplication.getApp().getResources().getBoolean(R.bool.pay_before_login);
    }

    public static boolean isForceLogin() {
        // Delegates so that both utils read the same cached value.
        return DeviceUtils.isForceLogin();
    }
}

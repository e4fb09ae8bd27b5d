package com.pridelor.libbase.appbase.utils;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.BaseConstants;
import com.pridelor.libbase.BaseViewModel;
import com.pridelor.libbase.R;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.cache.IsForceLoginCache;

/**
 * The user's VIP and login state as the app screens ask for it.
 */
public class DeviceUtils {

    public static boolean isVip() {
        return VipInfoManager.getInstance().getVipInfo().isVip;
    }

    /** Login is on in this build and not hidden by the app config's hides switch. */
    public static boolean isLoginEnabled() {
        // Both switches must allow login. A null hidesSwitch leaves login on.
        return BaseApplication.getApp().getResources().getBoolean(R.bool.login_function_switch)
                && (BaseViewModel.hidesSwitch == null || !BaseViewModel.hidesSwitch.contains(BaseConstants.LOGIN_KEY));
    }

    public static boolean isForceLogin() {
        return IsForceLoginCache.getInstance().isForceLogin();
    }

    /** The welcome guide stays open while a forced login is still to be done. */
    public static boolean shouldStayOpen() {
        // All three must hold, so a logged-in user or a build with login off never keeps the guide
        // open.
        return isLoginEnabled() && isForceLogin() && !UserInfoManager.getInstance().isLogin();
    }
}

/*
 * Gives the UI the device's paid flag, read and written through AppPreferences, together with
 * login state and the user name from UserInfoManager, and builds the account label shown to the
 * user.
 */
package com.pridelor.libbase.appbase;

import androidx.lifecycle.ViewModel;

import com.pridelor.libbase.appbase.utils.DeviceUtils;
import com.pridelor.libbase.login.UserInfoManager;

/**
 * 用户登录与付费状态的 ViewModel
 */
public class ShareAppViewModel extends ViewModel {


    /**
     * 设备未标记付费时将其标记为已付费
     */
    public void ensureOrderPaid() {
        // Writes only when the flag reads false, so a device already marked paid is not written
        // again.
        boolean state = isOrderPaidState();
        if (!state) {
            AppPreferences.getInstance().markOrderPaid();
        }
    }

    /**
     * 清除设备付费状态
     */
    public void revokeOrderPaid() {
        AppPreferences.getInstance().clearOrderPaid();
    }

    /**
     * 获取设备付费状态
     */
    public boolean isOrderPaidState() {
        return AppPreferences.getInstance().isOrderPaid();
    }

    /**
     * 当前帐号是否登陆
     */
    public boolean isLoggedIn() {
        return UserInfoManager.getInstance().isLogin();
    }

    /**
     * 获取当前用户名称
     */
    public String getUserName2() {
        return UserInfoManager.getInstance().toBean().getUserName();
    }

    /**
     * 获取要展示的名称
     *
     * @return 登录/用户名
     */
    public String getDisplayName() {
        String name;
        // Logged out shows the login text; logged in shows the user name, with the not-VIP suffix
        // appended when DeviceUtils.isVip() is false.
        if (!isLoggedIn()) {
            name = "登录";
        } else {
            boolean vip = DeviceUtils.isVip();
            name = UserInfoManager.getInstance().toBean().getUserName();
            if (!vip) {
                name += "(您还不是VIP)";
            }
        }
        return name;
    }

}

package com.pridelor.libbase.login.http.entity.bean;

/**
 * A snapshot of the stored user (UserInfoManager.toBean) for the user screens.
 */
public class UserInfoBean {
    private String loginType;
    /**
     * A new bean reads as logged out and not VIP, with null strings until they are set.
     */
    private boolean login;
    private String userName;
    private String iconUrl;
    private String phone;
    private boolean vip;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}

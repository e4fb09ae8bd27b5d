package com.pridelor.libbase.login.http.entity.bean;

/**
 * Reply of /user/login/device: the account the server made for this device.
 */
public class DeviceLoginBean {
    /**
     * The numeric id, which is separate from the userId string.
     */
    private long id;
    private String userId;
    private String nickname;
    private String avatar;

    public long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The only settable field, so userId can be replaced after parsing.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}

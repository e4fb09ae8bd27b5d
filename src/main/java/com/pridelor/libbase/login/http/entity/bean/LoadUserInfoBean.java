package com.pridelor.libbase.login.http.entity.bean;

/**
 * Reply of /user/userInfo: the bound phone and whether the account is a member.
 */
public class LoadUserInfoBean {
    private String phone;
    /**
     * Reads false when the key is missing.
     */
    private boolean member;

    public String getPhone() {
        return phone;
    }

    public boolean isMember() {
        return member;
    }
}

package com.pridelor.libbase.login.http.entity;

/**
 * Reply of /user/bindUuid: the server's user id and nick name.
 */
public class LoginEntity {
    /**
     * Filled only from the reply, since there are no setters.
     */
    private String userId;
    private String nickName;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }
}

package com.pridelor.libbase.login.http.entity.bean;

/**
 * Reply of /user/checkBind: whether the stored login is still bound on the server.
 */
public class CheckLoginValidBean {
    /**
     * Reads false when the key is missing from the reply.
     */
    private boolean bind;

    public boolean isBind() {
        return bind;
    }
}

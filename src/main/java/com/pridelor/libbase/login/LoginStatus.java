/*
 * Login state codes 0 to 4; the three set in the static block are not compile-time constants, so
 * they cannot be switch case labels.
 */
package com.pridelor.libbase.login;

/**
 * 登录状态码
 */
public class LoginStatus {
    public static final int STATUS_IDLE;

    public static final int STATUS_ACTIVE = 1;

    public static final int STATUS_PENDING;

    public static final int STATUS_EXPIRED = 3;

    public static final int STATUS_BLOCKED;

    static {
        STATUS_IDLE = 0;
        STATUS_PENDING = 2;
        STATUS_BLOCKED = 4;
    }
}

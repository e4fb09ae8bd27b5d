/*
 * Shared login values: string keys for action, token, num, error message and error code entries,
 * int result codes, a boxed flag set to false, two endpoint strings and a timeout. The int codes
 * and string keys are compile-time constants, so the compiler inlines their values into the code
 * that uses them. VERIFY_URL, CONSISTENCY_URL and TIMEOUT_MS are not final, so any code can
 * reassign them at runtime and later reads see the new value.
 */
package com.pridelor.libbase.login;

public class LoginConstants {

    public static final String ACTION_KEY = "action";
    public static final String TOKEN_KEY = "token";
    public static final String NUM_KEY = "num";

    public static final int CODE_OK = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FIVE = 5;
    public static final int CODE_FOUR = 4;
    public static final int CODE_SIX = 6;
    public static final int CODE_SEVEN = 7;
    public static final int CODE_NINE = 9;
    public static final int CODE_EIGHT = 8;

    public static final int CODE_TEN = 10;

    public static final int CODE_2000 = 2000;
    public static final int CODE_9000 = 9000;
    public static final int CODE_6000 = 6000;
    public static final int CODE_6001 = 6001;
    public static final int CODE_6004 = 6004;
    public static final int CODE_6002 = 6002;
    public static final int CODE_7002 = 7002;
    public static final String ERROR_MSG_KEY = "error_msg";
    public static final int CODE_2998 = 2998;
    public static final int CODE_3001 = 3001;
    public static final int CODE_3004 = 3004;
    public static final int CODE_3003 = 3003;
    public static final String ERROR_CODE_KEY = "error_code";

    public static final int CODE_15000 = 15000;

    /**
     * A boxed Boolean, so it is unboxed when used in a condition, and == against another Boolean
     * compares references rather than values.
     */
    public static final Boolean FLAG_ENABLED = false;

    public static String VERIFY_URL = "https://demo.verification.jpush.cn/portal-validate-example/v2/info/verify/android";
    public static String CONSISTENCY_URL = "https://demo.verification.jpush.cn/portal-validate-example/v2/info/consistency/android";


    /**
     * 30 * 1000 is computed as an int, giving 30000, then widened to long.
     */
    public static long TIMEOUT_MS = 30 * 1000;

}

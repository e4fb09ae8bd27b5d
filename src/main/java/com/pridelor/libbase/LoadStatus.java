/*
 * Integer load-state codes: idle 0, loading 1, success 2, failed 3, cancelled 4.
 */
package com.pridelor.libbase;

public class LoadStatus {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_CANCELLED = 4;
}

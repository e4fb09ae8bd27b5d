/*
 * Integer codes for a load state, running from 0 for idle through 4 for empty, with success at 2
 * and failure at 3.
 */
package com.pridelor.libbase.appbase;

public class StateCodes {

    /**
     * 空闲
     */
    public final static int STATE_IDLE = 0;
    /**
     * 加载中
     */
    public final static int STATE_LOADING = 1;
    /***
     * 成功
     */
    public final static int STATE_SUCCESS = 2;
    /**
     * 失败
     */
    public final static int STATE_FAILED = 3;

    /**
     * 空
     */
    public final static int STATE_EMPTY = 4;

}

package com.pridelor.libbase.paylibrary.net.data;

/**
 * Reply of pay/getPayStatus: whether the server has the order as paid.
 */
public class PayStatusData {
    private boolean status;

    /**
     * False unless the reply set it, so a reply without the field reads as not paid.
     */
    public boolean isStatus() {
        return status;
    }
}

package com.pridelor.libbase.paylibrary.net.data;

/**
 * Reply of pay/goAliPay: the signed order string handed to the Alipay SDK.
 */
public class AliPayData {
    /**
     * Handed to the Alipay SDK as is. It is null when missing from the reply.
     */
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }
}

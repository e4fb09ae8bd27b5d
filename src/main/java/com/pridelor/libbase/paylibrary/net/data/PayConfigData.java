/*
 * Holds the payment configuration as a plain bean of getters and setters. It records whether
 * paying is open and whether payment is required, plus icon and HTML strings for the entry, buy
 * and success screens and a list of payment-type strings. PaySuccessActivity reads successHtml
 * from the copy kept in PayDataCache and loads it into its web container.
 */
package com.pridelor.libbase.paylibrary.net.data;

import java.util.List;

public class PayConfigData {
    /**
     * String tags for the two payment types, separate from the integer codes PayDialog passes to
     * its listener.
     */
    public static final String PAY_ALI = "Alipay";
    public static final String PAY_WX = "Wx";

    private boolean isOpen;
    /**
     * Starts true, so a config that never calls setMustPay reports payment as required.
     */
    private boolean isMustPay = true;
    private String entryIcon;
    private String buyIcon;
    private String successIcon;
    private String buyHtml;
    private String successHtml;
    private List<String> payTypeList;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isMustPay() {
        return isMustPay;
    }

    public void setMustPay(boolean mustPay) {
        isMustPay = mustPay;
    }

    public String getEntryIcon() {
        return entryIcon;
    }

    public void setEntryIcon(String entryIcon) {
        this.entryIcon = entryIcon;
    }

    public String getBuyIcon() {
        return buyIcon;
    }

    public void setBuyIcon(String buyIcon) {
        this.buyIcon = buyIcon;
    }

    public String getSuccessIcon() {
        return successIcon;
    }

    public void setSuccessIcon(String successIcon) {
        this.successIcon = successIcon;
    }

    public String getBuyHtml() {
        return buyHtml;
    }

    public void setBuyHtml(String buyHtml) {
        this.buyHtml = buyHtml;
    }

    public String getSuccessHtml() {
        return successHtml;
    }

    public void setSuccessHtml(String successHtml) {
        this.successHtml = successHtml;
    }

    public List<String> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(List<String> payTypeList) {
        this.payTypeList = payTypeList;
    }

    @Override
    public String toString() {
        // isMustPay is left out of this text, so logs show only the other seven fields.
        return "PayConfigData{" +
                "isOpen=" + isOpen +
                ", entryIcon='" + entryIcon + '\'' +
                ", buyIcon='" + buyIcon + '\'' +
                ", successIcon='" + successIcon + '\'' +
                ", buyHtml='" + buyHtml + '\'' +
                ", successHtml='" + successHtml + '\'' +
                ", payTypeList=" + payTypeList + '}';
    }
}

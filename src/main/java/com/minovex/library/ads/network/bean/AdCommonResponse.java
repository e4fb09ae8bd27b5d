package com.minovex.library.ads.network.bean;

/** The ad server's reply: a status and the data. */
public class AdCommonResponse {
    private AdStatus status;
    private Object data;

    public AdStatus getStatus() {
        return status;
    }

    public Object getData() {
        return data;
    }

    /**
     * Only code 0 counts as success; a missing status is a failure.
     */
    public boolean isResponseCodeOk() {
        return status != null && status.getCode() == 0;
    }
}

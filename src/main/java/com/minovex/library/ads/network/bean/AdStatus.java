package com.minovex.library.ads.network.bean;

/**
 * Status of a server reply; code 0 is read as success.
 */
public class AdStatus {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

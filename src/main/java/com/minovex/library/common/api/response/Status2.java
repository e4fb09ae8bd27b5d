/*
 * Gson model of the code and message inside a response status.
 */
package com.minovex.library.common.api.response;

import com.google.gson.annotations.SerializedName;

public class Status2 {

    /**
     * Stays 0 when the JSON has no code, so such a status counts as success in CommonResponse2.
     */
    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Status{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}

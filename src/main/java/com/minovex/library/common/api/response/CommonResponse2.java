/*
 * Gson model of the server envelope: a status object plus a typed data payload.
 */
package com.minovex.library.common.api.response;

import com.google.gson.annotations.SerializedName;

public class CommonResponse2<T> {

    @SerializedName("status")
    private Status2 status;
    @SerializedName("data")
    private T data;

    public Status2 getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    /**
     * True only when there is a status with code 0; a reply without a status counts as a failure.
     */
    public boolean isSuccess(){
        return status != null && status.getCode() == 0;
    }

    @Override
    public String toString() {
        return "CommonResponse{" +
                "status=" + status +
                ", data=" + data +
                '}';
    }
}

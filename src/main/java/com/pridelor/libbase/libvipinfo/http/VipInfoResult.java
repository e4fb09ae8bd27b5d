/*
 * Adapts the HTTP result envelope to an API that reports success with code 600 and sends its text
 * in a field named message.
 */
package com.pridelor.libbase.libvipinfo.http;

import qcom.zhouyou.http.model.ApiResult;

public class VipInfoResult<T> extends ApiResult<T> {

    private String message;

    @Override
    public boolean isOk() {
        return getCode() == 600;
    }

    @Override
    public String getMsg() {
        // getMsg and setMsg both go through message, so the two accessor pairs read and write one
        // value.
        return getMessage();
    }

    @Override
    public void setMsg(String msg) {
        this.message = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String msg) {
        this.message = msg;
    }
}

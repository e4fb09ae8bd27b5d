/*
 * Declares seven listener methods for an ad load's start, error, success, failure, show, click and
 * close.
 */
package com.pridelor.libbase.adlibrary.callback;

public interface AdLoadCallback {
    void onStart();

    void onError(int code, String msg);

    void onSuccess();

    void onFail(int code, String msg);

    void onShow();

    void onClick();

    void onClose();


}

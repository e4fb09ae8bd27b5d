/*
 * Turns each CommonResponse2 into onSuccess or onFailure: status code 0 succeeds, while a null
 * response, a missing status or a non-zero code fails with a Throwable.
 */
package com.minovex.library.common.api.reactive.subscriber;

import com.minovex.library.common.api.response.CommonResponse2;
import com.minovex.library.common.api.response.Status2;

public abstract class ApiSubscriber<T extends CommonResponse2> extends BaseSubscriber<T> {
    @Override
    public void onNext(T data) {
        if (data != null) {
            if (data.isSuccess()) {
                onSuccess(data);
            } else {
                Status2 status = data.getStatus();
                // A non-zero status without a message gives a Throwable with a null message.
                String error = status == null ? "Get data error !" : status.getMessage();
                onFailure(new Throwable(error));
            }
        } else {
            onFailure(new Throwable("Response from server is empty !"));
        }
    }
}

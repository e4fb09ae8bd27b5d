/*
 * Turns each parsed response into onSuccess or onFailure. A null response, or a body whose
 * response code is not OK, becomes a failure with a message. Stream errors reach onFailure through
 * BaseSubscriber.
 */
package com.minovex.library.ads.network.rxutil.subscriber;

import com.minovex.library.ads.network.bean.AdCommonResponse;
import com.minovex.library.ads.network.bean.AdStatus;

public abstract class AdResponseSubscriber<T extends AdCommonResponse> extends BaseSubscriber<T> {
    @Override
    public void onCompleted() {
        super.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onNext(T o) {
        handleResponse(o);
    }


    public void handleResponse(T t) {
        if (t != null) {
            if (t.isResponseCodeOk()) {
                this.onSuccess(t);
            } else {
                // The message comes from the response's status when there is one, and falls back
                // to a fixed text when the response has no status object.
                String msg;
                AdStatus status = t.getStatus();
                if (status == null) {
                    msg = "Get data error !";
                } else {
                    msg = status.getMessage();
                }
                this.onFailure(new Throwable(msg));
            }
        } else {
            this.onFailure(new Throwable("Response from server is empty !"));
        }
    }
}

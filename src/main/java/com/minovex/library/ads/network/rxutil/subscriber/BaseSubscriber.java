package com.minovex.library.ads.network.rxutil.subscriber;

import rx.l;

abstract class BaseSubscriber<T> extends l<T> {
    @Override
    public void onError(Throwable e) {
        // All stream errors are routed to onFailure.
        this.onFailure(e);
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable throwable);

    /**
     * Completion is ignored; results arrive only through onSuccess or onFailure.
     */
    @Override
    public void onCompleted() {

    }
}

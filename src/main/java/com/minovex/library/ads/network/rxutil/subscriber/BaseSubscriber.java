/*
 * Maps Rx callbacks onto an onSuccess and onFailure pair. Errors go to onFailure, completion does
 * nothing, and subclasses route onNext themselves.
 */
package com.minovex.library.ads.network.rxutil.subscriber;

import rx.Subscriber;

abstract class BaseSubscriber<T> extends Subscriber<T> {
    @Override
    public void onError(Throwable e) {
        this.onFailure(e);
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable throwable);

    @Override
    public void onCompleted() {

    }
}

/*
 * Sends stream errors to onFailure and ignores completion, so subclasses handle results through
 * onSuccess and onFailure only.
 */
package com.minovex.library.common.api.reactive.subscriber;

import rx.Subscriber;

abstract class BaseSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    public abstract void onFailure(Throwable t);

    public abstract void onSuccess(T data);

}

/*
 * Runs a callback on the Android main thread by emitting one item through RxJava and observing it
 * on the main-thread scheduler.
 */
package com.minovex.adsdk.adsdk_lib.impl.utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ThreadHandler {


    public interface IHander {
        void onHandler();
    }

    public static void executeOnMainThread(IHander handler) {
        // Delivery goes through the main-thread scheduler, so the call can return before the
        // handler has run, even when it is made from the main thread.
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        handler.onHandler();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

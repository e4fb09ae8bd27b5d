/*
 * Holds shared RxJava transformers that each choose where an Observable subscribes and deliver its
 * emissions on the Android main thread, so a caller can pass one to compose() instead of repeating
 * subscribeOn and observeOn. The instances are raw-typed static singletons.
 */
package com.minovex.library.common.api.reactive;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

public class SchedulerTransformers {
    /**
     * Runs subscription work on the computation scheduler, meant for CPU-bound work.
     */
    private final static Observable.Transformer computationTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable) observable)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    private final static Observable.Transformer ioTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable) observable)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    private final static Observable.Transformer newThreadTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable) observable)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    private final static Observable.Transformer trampolineTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable) observable)
                    .subscribeOn(Schedulers.trampoline())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    /**
     * Keeps the subscribing thread and only moves delivery to the main thread.
     */
    private final static Observable.Transformer mainThreadTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable) observable)
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    /**
     * The unchecked cast holds because the transformer returns the same Observable it receives
     * with only its schedulers changed.
     */
    public static <T> Observable.Transformer<T, T> getIoTransformer() {
        return (Observable.Transformer<T, T>) ioTransformer;
    }

}

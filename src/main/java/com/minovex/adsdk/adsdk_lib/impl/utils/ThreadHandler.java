package com.minovex.adsdk.adsdk_lib.impl.utils;

import io.b.a.b.a_2;
import io.b.b.b_2;
import io.b.c_2;
import io.b.g_2;

public class ThreadHandler {


    public interface IHander {
        void onHandler();
    }

    /**
     * Emits one item and runs the handler in onNext on the scheduler passed to the chain; errors
     * are dropped without notice.
     */
    public static void executeOnMainThread(IHander handler) {
        c_2.a("")
                .a(a_2.a())
                .a(new g_2<String>() {
                    @Override
                    public void onSubscribe(b_2 d) {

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

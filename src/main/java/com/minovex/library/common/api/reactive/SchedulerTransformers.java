package com.minovex.library.common.api.reactive;

import rx.a.b.a_2;
import rx.f_2;
import rx.schedulers.Schedulers;

public class SchedulerTransformers {
    /**
     * Each transformer subscribes on the named scheduler and delivers results on the main thread.
     */
    private final static f_2.c_2 computationTransformer = new f_2.c_2() {
        @Override
        public Object call(Object observable) {
            return ((f_2) observable)
                    .b(Schedulers.computation())
                    .a(a_2.a());
        }
    };

    private final static f_2.c_2 ioTransformer = new f_2.c_2() {
        @Override
        public Object call(Object observable) {
            return ((f_2) observable)
                    .b(Schedulers.io())
                    .a(a_2.a());
        }
    };

    private final static f_2.c_2 newThreadTransformer = new f_2.c_2() {
        @Override
        public Object call(Object observable) {
            return ((f_2) observable)
                    .b(Schedulers.newThread())
                    .a(a_2.a());
        }
    };

    private final static f_2.c_2 trampolineTransformer = new f_2.c_2() {
        @Override
        public Object call(Object observable) {
            return ((f_2) observable)
                    .b(Schedulers.trampoline())
                    .a(a_2.a());
        }
    };

    /**
     * Only switches delivery to the main thread; subscription stays on the caller's thread.
     */
    private final static f_2.c_2 mainThreadTransformer = new f_2.c_2() {
        @Override
        public Object call(Object observable) {
            return ((f_2) observable)
                    .a(a_2.a());
        }
    };

    /**
     * Only the IO transformer is exposed; the unchecked cast is sound because every transformer
     * passes items through unchanged.
     */
    public static <T> f_2.c_2<T, T> getIoTransformer() {
        return (f_2.c_2<T, T>) ioTransformer;
    }

}

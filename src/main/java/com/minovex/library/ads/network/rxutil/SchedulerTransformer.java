/*
 * Shares one raw Transformer that moves subscription work to the io scheduler and delivery of
 * results to the Android main thread. The generic getter casts that single instance to the
 * caller's element type.
 */
package com.minovex.library.ads.network.rxutil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchedulerTransformer {

  private final static Observable.Transformer schedulerTransformer = new Observable.Transformer() {
    @Override
    public Object call(Object o) {
      return applySchedulers(o);
    }
  };

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object applySchedulers(Object o) {
    // subscribeOn(io) runs the upstream work, such as the network call, off the main thread, while
    // observeOn(mainThread) delivers onNext and onError on the UI thread.
    return ((Observable)o).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  public static <T> Observable.Transformer<T, T> getSchedulerTransformer() {
    return (Observable.Transformer<T, T>)schedulerTransformer;
  }
}

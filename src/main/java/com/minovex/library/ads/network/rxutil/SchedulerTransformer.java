package com.minovex.library.ads.network.rxutil;

import rx.f_2;
import rx.schedulers.Schedulers;

public class SchedulerTransformer {

  /**
   * One shared raw transformer serves every element type, cast in getSchedulerTransformer.
   */
  private final static f_2.c_2 schedulerTransformer = new f_2.c_2() {
    @Override
    public Object call(Object o) {
      return applySchedulers(o);
    }
  };

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object applySchedulers(Object o) {
    // Subscribes on the io scheduler; results are delivered on the scheduler from rx.a.b.a_2.
    return ((f_2)o).b(Schedulers.io()).a(rx.a.b.a_2.a());
  }

  public static <T> f_2.c_2<T, T> getSchedulerTransformer() {
    return (f_2.c_2<T, T>)schedulerTransformer;
  }
}

/*
 * Extends MutableLiveData so a value reaches the observers active when it is set, and ones
 * attaching within delayMillis, but no one after it expires. Each observer is wrapped in an
 * ObserverWrapper. All wrappers share the outer consumed, dispatched and timeoutFired flags, which
 * setValue resets and the wrappers read to decide whether to forward. Each accepted value other
 * than the expiry null starts a timer that later posts null, and that null comes back through
 * setValue and the wrappers only as a marker.
 */
package com.pridelor.libbase.bridge;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Timer;
import java.util.TimerTask;

public class UnPeekLiveData<T> extends MutableLiveData<T> {

    //允许设置null值
    private boolean allowNullValue;
    //当前数据是否已被首次分发
    private boolean consumed = true;
    /**
     * Set once a wrapper forwards the current value, so other wrappers, including ones attached
     * later, forward it too until the next setValue or expiry.
     */
    private boolean dispatched;
    //是否已经触发了过期时间
    private boolean timeoutFired;
    private int delayMillis = 1000;

    //定时任务
    private Timer timer = new Timer();
    //当前要执行的定时任务
    private TimerTask clearTask;

    /**
     * Keyed by the caller's observer so removeObserver can find the wrapper that was really
     * registered with LiveData.
     */
    private SafeIterableMap<Observer<? super T>, ObserverWrapper> observerWrappers = new SafeIterableMap<>();

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        ObserverWrapper oo_ = new ObserverWrapper(observer);
        observerWrappers.putIfAbsent(observer, oo_);
        super.observe(owner, oo_);
    }

    @Override
    public void observeForever(Observer<? super T> observer) {
        ObserverWrapper oo_ = new ObserverWrapper(observer);
        observerWrappers.putIfAbsent(observer, oo_);
        super.observeForever(oo_);
    }

    @Override
    public void removeObserver(Observer<? super T> observer) {
        ObserverWrapper oo_ = observerWrappers.remove(observer);
        if (oo_ == null) {
            // LiveData itself passes the registered wrapper, for example when the owner is
            // destroyed; an unknown plain observer is ignored.
            if (!(observer instanceof UnPeekLiveData.ObserverWrapper)) return;
            oo_ = (ObserverWrapper) observer;
            observerWrappers.remove(oo_.observer);
        }
        super.removeObserver(oo_);
    }

    @Override
    public void setValue(T value) {
        boolean expiry = timeoutFired && value == null;
        if (!allowNullValue && value == null && !expiry) {
            return;
        }
        // A new value starts undelivered; the first wrapper to run claims it. The expiry null
        // counts as consumed and starts no new expiry.
        consumed = expiry;
        dispatched = false;
        super.setValue(value);
        if (expiry) {
            timeoutFired = false;
            return;
        }

        //如果存在上一个过期任务 则取消掉
        if (clearTask != null) {
            clearTask.cancel();
            timer.purge();
        }
        clearTask = new TimerTask() {
            @Override
            public void run() {
                onTimeout();
            }
        };
        // Example: with delayMillis 1000, an observer attaching 500 ms later still receives this
        // value; one attaching at 1500 ms does not, since the value is then null and dispatched is
        // false.
        timer.schedule(clearTask, delayMillis);
    }

    //发布过期消息
    private void onTimeout() {
        timeoutFired = true;
        //发布null 为了消息被消费掉
        super.postValue(null);
    }

    class ObserverWrapper<T> implements Observer<T> {

        private Observer<T> observer;

        public ObserverWrapper(Observer<T> observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged(T t) {
            // The first wrapper to see the expiry null clears timeoutFired; later wrappers find
            // consumed true and dispatched false and drop it too.
            if (timeoutFired && t == null) {
                consumed = true;
                dispatched = false;
                timeoutFired = false;
                return;
            }
            if (!consumed) {
                consumed = true;
                dispatched = true;
                observer.onChanged(t);
            } else {
                //粘性
                if (dispatched) {
                    observer.onChanged(t);
                }
            }
        }
    }

    public static class Builder<T> {

        private int delayMillis = 1000;
        private boolean allowNullValue;

        public Builder<T> setDelayMillis(int delayMillis) {
            this.delayMillis = delayMillis;
            return this;
        }

        public Builder<T> setAllowNullValue(boolean allowNullValue) {
            this.allowNullValue = allowNullValue;
            return this;
        }

        public UnPeekLiveData<T> build() {
            UnPeekLiveData<T> liveData = new UnPeekLiveData<T>();
            liveData.delayMillis = delayMillis;
            liveData.allowNullValue = allowNullValue;
            return liveData;
        }
    }

}

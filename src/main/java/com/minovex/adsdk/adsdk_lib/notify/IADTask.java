package com.minovex.adsdk.adsdk_lib.notify;

public interface IADTask {
    enum ADTask_State {
        /**
         * The views accept a load callback only while their state is Requesting.
         */
        None,
        Requesting,
        S_OK,
        E_FAIL,
        Dirty,
        Expire
    }
}

package com.minovex.adsdk.adsdk_lib.notify;

public interface IADGroup {
    /** A group's request: not started, running, filled, or every task of it failed. */
    enum ADGroup_Status {
        /**
         * A request moves from None to Requesting, then to S_OK or S_FALSE.
         */
        None,
        Requesting,
        S_OK,
        S_FALSE
    }
}

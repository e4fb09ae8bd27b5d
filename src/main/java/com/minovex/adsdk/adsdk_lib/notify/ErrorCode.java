package com.minovex.adsdk.adsdk_lib.notify;

/** Why a request failed, as the tasks tell it apart. */
public enum ErrorCode {
    /**
     * None is the no-error value; each other value names a kind of failure.
     */
    None,
    NotFill,
    Frenquent,
    ServerError,
    NetWorkError,
    TimerOutNotRetry,
    Other
}

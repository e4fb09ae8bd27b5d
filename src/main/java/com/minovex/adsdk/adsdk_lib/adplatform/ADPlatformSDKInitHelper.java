package com.minovex.adsdk.adsdk_lib.adplatform;

/** A network SDK's start-up, begun once. */
public class ADPlatformSDKInitHelper {
    private ADPlatformSDKInitState initState = ADPlatformSDKInitState.None;

    /** True when this call begins the start-up; false while it runs or after it succeeded. */
    public synchronized boolean StartInit() {
        // A Failed start-up may be begun again, and so may one in the None state.
        if (initState == ADPlatformSDKInitState.Initializing || initState == ADPlatformSDKInitState.Success) {
            return false;
        }
        initState = ADPlatformSDKInitState.Initializing;
        return true;
    }

    /**
     * Any state can be overwritten, and a call made without StartInit still records the result.
     */
    public synchronized void OnInit(boolean success) {
        initState = success ? ADPlatformSDKInitState.Success : ADPlatformSDKInitState.Failed;
    }

    public synchronized ADPlatformSDKInitState getInitState() {
        return initState;
    }
}

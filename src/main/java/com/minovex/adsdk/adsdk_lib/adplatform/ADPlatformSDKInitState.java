package com.minovex.adsdk.adsdk_lib.adplatform;

/**
 * Failed, unlike Success, lets StartInit begin the start-up again.
 */
public enum ADPlatformSDKInitState {
    None,
    Initializing,
    Success,
    Failed
}

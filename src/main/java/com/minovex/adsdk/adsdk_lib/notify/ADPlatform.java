/*
 * Ad networks known to the SDK, with None for unset and Other for unmatched names.
 */
package com.minovex.adsdk.adsdk_lib.notify;

public enum ADPlatform {
    None,       //未初始化或配置
    AdMob,
    FaceBook,
    Unity,
    AppLovin,
    Vungle,
    AdColony,
    ChartBoost,
    IronSource,
    Other
}

/*
 * Enumerates ad notification kinds: loading, showing, failures, clicks, closing, leaving the app,
 * refresh attempts and rewards.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads;

// Ad notification events.
public enum AdEventType {
    None,
    Start,
    OnAdLoad,
    OnAdGroupLoad,
    OnAdLoadFailed,
    OnAdClicked,
    OnAdClosed,
    OnAdLeavingApplication,
    OnAdShow,
    OnAdShowFailed,
    OnAdTryRefresh,
    OnADRewarded
}

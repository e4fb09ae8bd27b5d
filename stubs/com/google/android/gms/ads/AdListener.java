// Stand-in for Google AdMob (play-services-ads, not served): an ad request fills, a view ad is a
// blank view, show reports shown then closed (and rewarded for a rewarded ad) through the
// SDK's own listener; called members only.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdOpened() {}
    public void onAdClosed() {}
    public void onAdLeftApplication() {}
    public void onAdClicked() {}
    public void onAdImpression() {}
}

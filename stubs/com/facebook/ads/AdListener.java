// Stand-in for Facebook Audience Network (audience-network-sdk, not served): an ad request fills,
// a view ad is a blank view, show reports shown then closed (and the reward for a rewarded
// video) through the SDK's own listener; called members only.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);
    void onAdLoaded(Ad ad);
    void onAdClicked(Ad ad);
    void onLoggingImpression(Ad ad);
}

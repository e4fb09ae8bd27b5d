// Stand-in for Google AdMob (play-services-ads, not served): an ad request fills, a view ad is a
// blank view, show reports shown then closed (and rewarded for a rewarded ad) through the
// SDK's own listener; called members only.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener listener;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Needs no ad unit ID, unlike AdMob, which throws if it is unset.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdListener l = listener;
        if (l != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                l.onAdOpened();
                l.onAdImpression();
                l.onAdClosed();
            });
        }
    }
}

// Stand-in for Google AdMob (play-services-ads, not served): an ad request fills, a view ad is a
// blank view, show reports shown then closed (and rewarded for a rewarded ad) through the
// SDK's own listener; called members only.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A blank view that fills on loadAd and reports its impression. */
public class BaseAdView extends FrameLayout {
    private AdListener listener;
    private String adUnitId;
    private AdSize adSize;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public AdListener getAdListener() {
        return listener;
    }

    public void loadAd(AdRequest request) {
        // Needs no ad size or unit ID, unlike AdMob, which throws if either is unset.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
                listener.onAdImpression();
            }
        });
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {
        listener = null;
    }
}

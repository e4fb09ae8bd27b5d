// Stand-in for Facebook Audience Network (audience-network-sdk, not served): an ad request fills,
// a view ad is a blank view, show reports shown then closed (and the reward for a rewarded
// video) through the SDK's own listener; called members only.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A filled native ad: advertiser, texts and a call to action, shown in the app's own views. */
public abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;
    private boolean loaded;

    protected NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(MediaCacheFlag.ALL);
    }

    public void loadAd(MediaCacheFlag flag) {
        Later.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onMediaDownloaded(this);
                listener.onAdLoaded(this);
            }
        });
    }

    /** The impression, once the ad's views are registered. */
    protected void registered(View view) {
        Later.post(() -> {
            if (listener != null && loaded) {
                listener.onLoggingImpression(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Never true here; SDK ads can expire.
     */
    public boolean isAdInvalidated() {
        return false;
    }

    public void downloadMedia() {
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    /**
     * Fixed placeholder texts here; the SDK returns the filled ad's own.
     */
    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    public String getAdvertiserName() {
        return loaded ? "Advertiser" : null;
    }

    public String getAdBodyText() {
        return loaded ? "Ad" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Ad" : null;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void unregisterView() {
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }

    public enum MediaCacheFlag { NONE, ALL }
}

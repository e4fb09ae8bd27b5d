// Stand-in for Facebook Audience Network (audience-network-sdk, not served): an ad request fills,
// a view ad is a blank view, show reports shown then closed (and the reward for a rewarded
// video) through the SDK's own listener; called members only.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A blank banner that fills on loadAd and logs its impression. */
public class AdView extends FrameLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Always fills, never onError, unlike the SDK.
        Later.post(() -> {
            if (listener != null) {
                listener.onAdLoaded(this);
                listener.onLoggingImpression(this);
            }
        });
    }

    public void disableAutoRefresh() {
    }

    public void destroy() {
        listener = null;
    }
}

// Stand-in for Google AdMob (play-services-ads, not served): an ad request fills, a view ad is a
// blank view, show reports shown then closed (and rewarded for a rewarded ad) through the
// SDK's own listener; called members only.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** The process's rewarded video: loadAd fills; show plays it through, rewards and closes. */
public final class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                loaded = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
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
        RewardedVideoAdListener l = listener;
        if (l != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                l.onRewardedVideoAdOpened();
                l.onRewardedVideoStarted();
                l.onRewardedVideoCompleted();
                // The reward is fixed, unlike AdMob, which pays the amount set for the ad unit.
                l.onRewarded(new RewardItem() {
                    public String getType() { return "coins"; }
                    public int getAmount() { return 1; }
                });
                l.onRewardedVideoAdClosed();
            });
        }
    }

    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }
}

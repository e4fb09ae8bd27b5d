package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.minovex.adsdk.adsdk_lib.MinovexADManager;

import java.util.HashMap;
import java.util.Map;

/**
 * AdMob has one rewarded video per app: this is its listener, and hands each event to the
 * listener of the ad unit last requested or shown.
 */
class AdMobRewardListenerMngr implements RewardedVideoAdListener {
    private static AdMobRewardListenerMngr instance;
    private final Map<String, RewardedVideoAdListener> listeners = new HashMap<>();

    static synchronized AdMobRewardListenerMngr Instance() {
        if (instance == null) {
            instance = new AdMobRewardListenerMngr();
        }
        return instance;
    }

    /**
     * A null listener unregisters the unit. Any other listener replaces one under the same id and
     * sets this manager as AdMob's rewarded-video listener again.
     */
    void setRewardedVideoAdListener(String adUnitId, RewardedVideoAdListener listener) {
        if (listener == null) {
            listeners.remove(adUnitId);
            return;
        }
        listeners.put(adUnitId, listener);
        MobileAds.getRewardedVideoAdInstance(MinovexADManager.getApplicationContext()).setRewardedVideoAdListener(this);
    }

    /**
     * Events go only to the unit that AdMobRewardView.getRequestingId names. When no listener is
     * registered under that id, the event is dropped.
     */
    private RewardedVideoAdListener current() {
        return listeners.get(AdMobRewardView.getRequestingId());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Every callback is forwarded this same way, so a unit only hears events while it is the
        // requesting id.
        if (current() != null) current().onRewardedVideoAdLoaded();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        if (current() != null) current().onRewardedVideoAdOpened();
    }

    @Override
    public void onRewardedVideoStarted() {
        if (current() != null) current().onRewardedVideoStarted();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (current() != null) current().onRewardedVideoAdClosed();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        if (current() != null) current().onRewarded(rewardItem);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        if (current() != null) current().onRewardedVideoAdLeftApplication();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        if (current() != null) current().onRewardedVideoAdFailedToLoad(errorCode);
    }

    @Override
    public void onRewardedVideoCompleted() {
        if (current() != null) current().onRewardedVideoCompleted();
    }
}

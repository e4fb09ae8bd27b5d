package com.minovex.adsdk.adsdk_lib.adplatform;

import android.os.Handler;
import android.os.Looper;

import com.minovex.adsdk.adsdk_lib.impl.adcommon.IAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IRewardAdListener;

/**
 * Plain stand-in for a full-screen ad of a network whose SDK is not in this build (IronSource,
 * Vungle, AppLovin, Unity Ads, AdColony, Chartboost): a load fills, and show reports opened,
 * then the reward for a rewarded ad, then closed, through the ad's listener.
 */
public class PlatformAd {
    /**
     * Every listener call is posted to the main thread and runs after the caller returns, even for
     * a load.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String unitId;
    private IAdListener listener;
    private boolean loaded;

    public PlatformAd(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }

    /** A rewarded ad takes an IRewardAdListener, which is also told of the reward. */
    public void setAdListener(IAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MAIN.post(() -> {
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
        // The listener is copied here, so a destroy before the posted run still reaches it.
        IAdListener l = listener;
        if (!loaded || l == null) {
            return;
        }
        // This is cleared before posting, so a second show before the post runs does nothing. One
        // load gives one show.
        loaded = false;
        MAIN.post(() -> {
            l.onAdOpened();
            if (l instanceof IRewardAdListener) {
                ((IRewardAdListener) l).onAdReward();
            }
            l.onAdClosed();
        });
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}

/*
 * Wraps a Facebook rewarded video for the shared AbsInterAd request and show flow, in the same
 * shape as the interstitial wrapper. initPlatformInterAdIfNeed creates the SDK ad once, and
 * doRequestAd starts a load. The inner listener clears mRequesting on load or error, shows at once
 * if mShowWhenReady was set, and requests a new ad when the video closes. Completion is reported
 * as a reward only to listeners that implement RewardedAdListener. isReady destroys an invalidated
 * ad and reports false.
 */
package com.minovex.library.ads.bean.facebook;

import android.content.Context;

import com.log.util.Logger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.minovex.library.util.DeviceUtils;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.bean.AbsInterAd;
import com.minovex.library.ads.listener.RewardedAdListener;

public class FbRewarded extends AbsInterAd {
    /**
     * Null before initialization with a context and after destroy; every method checks it before
     * use.
     */
    private RewardedVideoAd mRewardedVideoAd = null;

    @Override
    public boolean show() {
        if (shouldShowAds()) {
            if (mRewardedVideoAd == null) {
                return false;
            }

            Logger.info("FbRewarded show placement:" + placementKey + " unitId:" + adUnitId);
            // Re-attaching a listener before each show keeps completion, close and click callbacks
            // routed to this instance.
            mRewardedVideoAd.setAdListener(new RewardedVideoListener());

            try {
                mRewardedVideoAd.show();
            } catch (Exception e) {
                Logger.debug("ads", "facebook bug, null point exception");
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void initPlatformInterAdIfNeed(Context context) {
        // check inited
        if (mInited) {
            return;
        }
        // init ads
        if (mRewardedVideoAd == null && context != null) {
            Logger.debug("ads", adUnitPlatform + " " + adUnitType + " init ad platform:" + adUnitPlatform + " placementKey:" + placementKey);

            if (!DeviceUtils.isEmpty(AdsManager.getAppKey())) {
                AdSettings.addTestDevice(AdsManager.getAppKey());
            }

            mRewardedVideoAd = new RewardedVideoAd(context.getApplicationContext(), adUnitId);
            mRewardedVideoAd.setAdListener(new RewardedVideoListener());
            mInited = true;
        }
    }

    @Override
    protected void doRequestAd() {
        // Returns before super.doRequestAd(), so the base request bookkeeping is skipped when no
        // ad exists.
        if(mRewardedVideoAd == null) {
            Logger.debug("ads", "admob rewarded ad is null, skip to request ad.");
            return;
        }
        try {
            Logger.info("ads", "doRequestAd " + placementKey + "  " + adUnitPlatform);
            // 请求广告
            beginLoadAdTime = System.currentTimeMillis();
            mRewardedVideoAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.doRequestAd();
    }

    @Override
    public boolean isReady() {
        boolean result = mRewardedVideoAd != null && mRewardedVideoAd.isAdLoaded();

        if (result) {
            // check if it is obsolete
            if (mRewardedVideoAd.isAdInvalidated()) {
                // Destroying here nulls mRewardedVideoAd, so later isReady calls return false
                // until a new ad is created.
                destroy();
                Logger.warn("ads", "fb rewarded ad Invalidated, destroy this ad");
                return false;
            }
        }
        return result;
    }

    @Override
    public void destroy() {
        // The listener is removed before destroy so no SDK callback reaches this instance
        // afterwards. The base cleanup runs even when no ad existed.
        if (mRewardedVideoAd != null) {
            Logger.debug("ads", "fb rewarded destroyed!" + getAdLog());
            mRewardedVideoAd.setAdListener(null);
            mRewardedVideoAd.destroy();
            mRewardedVideoAd = null;
        }

        super.destroy();
    }


    private class RewardedVideoListener implements RewardedVideoAdListener {

        @Override
        public void onRewardedVideoCompleted() {
            // Only a RewardedAdListener can receive the reward. It is passed null because this SDK
            // callback takes no arguments and so carries no reward details.
            if (mAdListener != null && mAdListener instanceof RewardedAdListener) {
                ((RewardedAdListener)mAdListener).onUserEarnedReward(null);
            }
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Logger.debug("ads", "fb rewarded onError code:" + adError.getErrorCode() + " msg:" + adError.getErrorMessage() + " unitId:" + adUnitId + " placementId:" + placementKey);
            // mark state
            mRequesting = false;

            // glistener notify failed
            if (mAdListener != null) {
                mAdListener.onAdFailed(FbRewarded.this);
            }

            // logevent ads
            AdsManager.logAdEvent(FbRewarded.this, String.valueOf(adError.getErrorMessage() + " code:" + adError.getErrorCode()));

        }

        @Override
        public void onRewardedVideoClosed() {
            Logger.debug("ads", "fb rewarded onInterstitialDismissed");

            // listener notify close
            if (mAdListener != null) {
                mAdListener.onAdClosed(FbRewarded.this);
            }

            // Passing null preloads the next rewarded video as soon as the current one is closed.
            request(null);
        }

        @Override
        public void onAdClicked(Ad ad) {
            Logger.debug("ads", "fb rewarded onAdClicked");

            // listener notify clicked event
            if (mAdListener != null) {
                mAdListener.onAdClicked(FbRewarded.this);
            }

            // logevent ads
            AdsManager.logEvent("ads_rewarded_click", "fb", placementKey);
            AdsManager.notifyAdEvent(FbRewarded.this);
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            onAdsShow();
            Logger.debug("ads", "fb rewarded onLoggingImpression");
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // mark state
            Logger.verbose("ads", "fb rewarded onAdLoaded" + " placementKey:" + placementKey + " unitId:" + adUnitId);
            mRequesting = false;

            // do show
            if (mShowWhenReady) {
                show();
                mShowWhenReady = false;
            }

            if (mAdListener != null) {
                mAdListener.onAdLoaded(FbRewarded.this);
            }
        }
    }
}

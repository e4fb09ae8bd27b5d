/*
 * Wraps the AdMob rewarded video ad behind the AbsInterAd contract, using the same request,
 * readiness and destroy flow as the interstitial wrapper. initPlatformInterAdIfNeed obtains the
 * SDK's rewarded instance once, and doRequestAd loads it for adUnitId. RewardedAdListener records
 * timing, clears mRequesting and forwards results. Video start, completion and reward events reach
 * mAdListener only when it also implements RewardedVideoListener. isReady can expire and destroy
 * an ad loaded an hour or more earlier, and closing the video requests another.
 */
package com.minovex.library.ads.bean.admob;

import android.content.Context;

import com.log.util.Logger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.minovex.library.util.DeviceUtils;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.listener.RewardedVideoListener;
import com.minovex.library.ads.bean.AbsInterAd;
import com.minovex.library.ads.config.AdsConfig;

/**
 * admob rewarded ad
 */
public class AdmobRewarded extends AbsInterAd {

    /**
     * Event name passed to AdsManager.logEvent, with platform "admob" and the placement key, when
     * the user leaves the app from this video.
     */
    public static final String ADS_KEY_REWARDED_CLICK = "ads_rewarded_click";

    /**
     * Obtained from MobileAds.getRewardedVideoAdInstance rather than constructed; destroy only
     * drops this reference.
     */
    private RewardedVideoAd mRewardedVideoAd = null;


    public AdmobRewarded() {
    }

    @Override
    public boolean show() {

        // Returns false without calling the SDK when the inherited gate blocks ads or before the
        // instance exists.
        if (!shouldShowAds()) {
            return false;
        }

        if (mRewardedVideoAd == null) {
            return false;
        }
        Logger.info("ads", "admob rewarded ad" + getAdLog());
        // A fresh listener replaces the one set at init on every show.
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedAdListener());

        mRewardedVideoAd.show();
        return true;
    }

    @Override
    protected void initPlatformInterAdIfNeed(Context context) {
        // mInited is set only once the instance is obtained, so a call with a null context leaves
        // it false and a later call can retry.
        if (mInited) {
            return;
        }
        if (mRewardedVideoAd == null && context != null) {
            // The context is passed as given here, not converted to the application context.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
            mRewardedVideoAd.setRewardedVideoAdListener(new RewardedAdListener());
            mInited = true;
        }

        Logger.info("ads", "init admob rewarded ad" + getAdLog());
    }

    @Override
    protected void doRequestAd() {
        if (mRewardedVideoAd ==  null) {
            Logger.warn("ads", "admob rewarded ad is null, skip to request ad.");
            return;
        }

        Logger.info("ads", "request admob rewarded" + getAdLog());
        try {
            // The start time is taken before loadAd so the loaded callback can compute
            // loadSuccessSpendTime.
            this.beginLoadAdTime = System.currentTimeMillis();

            if (!DeviceUtils.isEmpty(AdsManager.getAppId())){
                // The ad unit id travels with each load call instead of being set on the instance;
                // the test device is added only when getAppId is non-empty.
                mRewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().addTestDevice(AdsManager.getAppId()).build());
            } else {
                mRewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());
            }
            // Base bookkeeping runs only after loadAd returns; a thrown exception skips it and
            // goes to AdsManager.reportException instead of the caller.
            super.doRequestAd();
        } catch (Exception e) {
            AdsManager.reportException(new Throwable("Load admob rewarded error" + getAdLog() + " " + e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        if (mRewardedVideoAd == null) {
            Logger.debug("ads", "admob rewarded ad is null" + getAdLog());
            return false;
        }
        boolean isReady = mRewardedVideoAd.isLoaded();
        // The age check needs the config flag, a loaded video and a placement key; otherwise the
        // SDK's loaded flag is returned unchanged.
        if (AdsConfig.getInstance().isAdLoadSuccessOutTime && isReady && (this.placementKey != null)) {
            // Example: a load 20 minutes ago gives 1,200,000 ms and returns true; 90 minutes gives
            // 5,400,000 ms, so onAdExpired gets that age, the ad is destroyed and false is
            // returned. A difference of zero or less also expires it.
            long currentTime = System.currentTimeMillis();
            // an ad loaded more than an hour ago is dropped
            if (currentTime - loadSuccessTime > 0 && currentTime - loadSuccessTime < 3600000L) {
                Logger.warn("ads", "admob rewarded ad load in 60 mins not request again" + this);
                return true;
            } else {
                if (mAdListener != null) {
                    mAdListener.onAdExpired(this, currentTime - loadSuccessTime);
                }
                // destroy nulls the instance and mAdListener, so later isReady calls stop at the
                // first null check.
                destroy();
                Logger.warn("ads", "admob rewarded ad load out 60 mins, destroy this ad");
                return false;
            }

        }
        Logger.debug("ads", "admob rewarded  = " + isReady + " " + this.placementKey);
        return isReady;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mRewardedVideoAd != null) {
            Logger.info("ads", "admob rewarded destroyed!  " + getAdLog());
            mRewardedVideoAd = null;
        }

        // The listener is cleared even when the instance was already null.
        mAdListener = null;
    }

    /**
     * Turns SDK rewarded-video events into mAdListener calls and AdsManager logging, sharing the
     * outer object's fields.
     */
    private class RewardedAdListener implements RewardedVideoAdListener {
        public RewardedAdListener() {
        }


        @Override
        public void onRewardedVideoAdLoaded() {
            Logger.info("ads", "admob rewarded ad loaded" + getAdLog());
            mRequesting = false;
            loadSuccessTime = System.currentTimeMillis();
            // Example: a request stamped at 4,000 ms that loads at 9,000 ms gives a
            // loadSuccessSpendTime of 5,000.
            loadSuccessSpendTime = loadSuccessTime - beginLoadAdTime;
            // A pending show request is served once and cleared before mAdListener hears of the
            // load.
            if (mShowWhenReady) {
                show();
                mShowWhenReady = false;
            }
            if (mAdListener != null) {
                mAdListener.onAdLoaded(AdmobRewarded.this);
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            Logger.debug("ads", "admob rewarded onAdOpened");
            // Opening the video is reported through the inherited onAdsShow.
            onAdsShow();
        }

        @Override
        public void onRewardedVideoStarted() {
            // Only a listener that also implements RewardedVideoListener hears about the video
            // starting.
            if (mAdListener != null && mAdListener instanceof RewardedVideoListener) {
                ((RewardedVideoListener) mAdListener).onVideoStarted();
            }
        }

        @Override
        public void onRewardedVideoAdClosed() {
            Logger.info("ads", "admob rewarded ad close" + getAdLog());
            // Closing starts the next load before mAdListener is told, so a watched video is
            // replaced without a separate request.
            doRequestAd();
            if (mAdListener != null) {
                mAdListener.onAdClosed(AdmobRewarded.this);
            }
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            // The RewardItem from the SDK is passed through unchanged to a RewardedVideoListener;
            // other listeners never see the reward.
            if (mAdListener != null && mAdListener instanceof RewardedVideoListener) {
                ((RewardedVideoListener) mAdListener).onRewarded(rewardItem);
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            Logger.info("ads", "admob ad rewarded onAdLeftApplication" + getAdLog());
            // Leaving the app counts as a click for this ad: mAdListener.onAdClicked, the rewarded
            // click event and notifyAdEvent all fire here.
            if (mAdListener != null) {
                mAdListener.onAdClicked(AdmobRewarded.this);
            }
            AdsManager.logEvent(ADS_KEY_REWARDED_CLICK, "admob", placementKey);
            AdsManager.notifyAdEvent(AdmobRewarded.this);
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            Logger.error("ads", "admob rewarded ad load failed" + getAdLog() + ", error code=" + errorCode);
            // A failed load clears mRequesting so a new request can be made, and the error code is
            // logged to AdsManager as a string.
            mRequesting = false;
            if (mAdListener != null) {
                mAdListener.onAdLoadFailed(AdmobRewarded.this);
            }
            AdsManager.logAdEvent(AdmobRewarded.this, String.valueOf(errorCode));
        }

        @Override
        public void onRewardedVideoCompleted() {
            // Completion, like start and reward, is delivered only to a RewardedVideoListener.
            if (mAdListener != null && mAdListener instanceof RewardedVideoListener) {
                ((RewardedVideoListener) mAdListener).onVideoCompleted();
            }
        }
    }
}

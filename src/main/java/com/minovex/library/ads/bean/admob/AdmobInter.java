/*
 * Wraps one AdMob InterstitialAd behind the AbsInterAd contract. initPlatformInterAdIfNeed creates
 * the ad once, and doRequestAd starts a load and stamps beginLoadAdTime. InterAdListener then
 * records loadSuccessTime, clears mRequesting and forwards results to mAdListener and AdsManager.
 * isReady reports the SDK's loaded flag, but when AdsConfig enables the age check it destroys an
 * ad loaded an hour or more earlier. Closing a shown ad requests the next one, so the object keeps
 * reloading for its placement until destroy drops the SDK object and the listener.
 */
package com.minovex.library.ads.bean.admob;

import android.content.Context;

import com.log.util.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.minovex.library.util.DeviceUtils;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.bean.AbsInterAd;
import com.minovex.library.ads.config.AdsConfig;

/**
 * admob inter ad
 */
public class AdmobInter extends AbsInterAd {

    /**
     * Event name passed to AdsManager.logEvent, with platform "admob" and the placement key, when
     * the user leaves the app from this ad.
     */
    public static final String ADS_KEY_INTER_CLICK = "ads_inter_click";

    /**
     * Null until initPlatformInterAdIfNeed gets a non-null context, and null again after destroy;
     * each public path checks it before calling the SDK.
     */
    private com.google.android.gms.ads.InterstitialAd mInterAd = null;

    public AdmobInter() {
    }

    @Override
    public boolean show() {

        // Returns false without touching the SDK when the inherited gate blocks ads or before the
        // ad object exists.
        if (!shouldShowAds()) {
            return false;
        }

        if (mInterAd == null) {
            return false;
        }

        Logger.info("ads", "admob inter ad" + getAdLog());
        // A fresh listener is attached on every show, replacing the one set at init.
        mInterAd.setAdListener(new InterAdListener());

        mInterAd.show();
        return true;
    }


    @Override
    protected void initPlatformInterAdIfNeed(Context context) {
        // mInited is set only when the ad object is actually created, so a call with a null
        // context leaves it false and a later call can still build the ad.
        if (mInited) {
            return;
        }
        if (mInterAd == null && context != null) {
            mInterAd = new com.google.android.gms.ads.InterstitialAd(context.getApplicationContext());
            mInterAd.setAdUnitId(adUnitId);
            mInterAd.setAdListener(new InterAdListener());
            mInited = true;
        }

        Logger.info("ads", "init admob inter ad" + getAdLog());

    }

    @Override
    protected void doRequestAd() {
        if (mInterAd ==  null) {
            Logger.warn("ads", "admob inter ad is null, skip to request ad.");
            return;
        }

        Logger.info("ads", "request admob inter" + getAdLog());
        try {
            // The start time is taken before loadAd so onAdLoaded can derive loadSuccessSpendTime
            // from it.
            this.beginLoadAdTime = System.currentTimeMillis();
            if (!DeviceUtils.isEmpty(AdsManager.getAppId())){
                mInterAd.loadAd(new AdRequest.Builder().addTestDevice(AdsManager.getAppId()).build());
            } else {
                mInterAd.loadAd(new AdRequest.Builder().build());
            }
            // The base bookkeeping runs only after loadAd returns; if loadAd throws, it is skipped
            // and the error goes to AdsManager.reportException rather than to the caller.
            super.doRequestAd();
        } catch (Exception e) {
            AdsManager.reportException(new Throwable("Load admob inter error" + getAdLog() + " " + e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        if (mInterAd == null) {
            Logger.debug("ads", "admob inter ad is null" + getAdLog());
            return false;
        }
        boolean isReady = mInterAd.isLoaded();
        // The age check applies only when the config flag is on, the SDK reports loaded and a
        // placement key is set; otherwise the loaded flag is returned unchanged.
        if (AdsConfig.getInstance().isAdLoadSuccessOutTime && isReady && (this.placementKey != null)) {
            // Example: loaded 30 minutes ago gives 1,800,000 ms, inside the window, so true; 61
            // minutes gives 3,660,000 ms, so onAdExpired gets that age, the ad is destroyed and
            // false is returned. A difference of zero or less also takes the expiry branch.
            long currentTime = System.currentTimeMillis();
            // an ad loaded more than an hour ago is dropped
            if (currentTime - loadSuccessTime > 0 && currentTime - loadSuccessTime < 3600000L) {
                Logger.warn("ads", "admob inter ad load in 60 mins not request again" + this);
                return true;
            } else {
                if (mAdListener != null) {
                    mAdListener.onAdExpired(this, currentTime - loadSuccessTime);
                }
                // After destroy, mInterAd and mAdListener are null, so later isReady calls return
                // false at the first check.
                destroy();
                Logger.warn("ads", "admob inter ad load out 60 mins, destroy this ad");
                return false;
            }

        }
        Logger.debug("ads", "admob inter  = " + isReady + " " + this.placementKey);
        return isReady;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mInterAd != null) {
            Logger.info("ads", "admob inter destroyed!  " + getAdLog());
            mInterAd = null;
        }

        // The listener is cleared even when the ad object was already null.
        mAdListener = null;
    }

    /**
     * Turns the SDK events for mInterAd into mAdListener calls and AdsManager logging, reading and
     * writing the outer object's fields directly.
     */
    private class InterAdListener extends AdListener {
        public InterAdListener() {
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            Logger.info("ads", "admob inter ad close" + getAdLog());
            // A new load starts on close, before mAdListener is told, so a shown ad is replaced
            // without a separate request call.
            doRequestAd();
            if (mAdListener != null) {
                mAdListener.onAdClosed(AdmobInter.this);
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            Logger.error("ads", "admob inter ad load failed" + getAdLog() + ", error code=" + errorCode);
            mRequesting = false;
            if (mAdListener != null) {
                mAdListener.onAdLoadFailed(AdmobInter.this);
            }
            AdsManager.logAdEvent(AdmobInter.this, String.valueOf(errorCode));
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            Logger.info("ads", "admob ad inter onAdLeftApplication" + getAdLog());
            // Leaving the app is what this class counts as a click: mAdListener.onAdClicked and
            // the click event fire here, while onAdClicked below only logs.
            if (mAdListener != null) {
                mAdListener.onAdClicked(AdmobInter.this);
            }
            AdsManager.logEvent(ADS_KEY_INTER_CLICK, "admob", placementKey);
            AdsManager.notifyAdEvent(AdmobInter.this);
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            Logger.debug("ads", "admob inter onAdOpened");
            // Opening the ad is reported through the inherited onAdsShow.
            onAdsShow();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Logger.info("ads", "admob inter ad loaded" + getAdLog());
            mRequesting = false;
            loadSuccessTime = System.currentTimeMillis();
            // Example: a load started at 10,000 ms and finished at 12,500 ms gives a
            // loadSuccessSpendTime of 2,500.
            loadSuccessSpendTime = loadSuccessTime - beginLoadAdTime;
            // A pending show request is served once and then cleared, and mAdListener is notified
            // after that show attempt.
            if (mShowWhenReady) {
                show();
                mShowWhenReady = false;
            }
            if (mAdListener != null) {
                mAdListener.onAdLoaded(AdmobInter.this);
            }
        }

        @Override
        public void onAdImpression() {
            super.onAdImpression();
            Logger.debug("ads", "admob inter onAdImpression");
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            Logger.info("ads", "admob ad inter click" + getAdLog());
        }
    }
}

/*
 * Wraps a Facebook interstitial for the shared AbsInterAd request and show flow.
 * initPlatformInterAdIfNeed creates the SDK ad once, and doRequestAd starts a load and records its
 * start time. The inner listener clears mRequesting on load or error and shows at once when
 * mShowWhenReady was set. On dismissal it requests the next ad. isReady reports a loaded ad but
 * destroys one the SDK marks as invalidated, so callers see false.
 */
package com.minovex.library.ads.bean.facebook;

import android.content.Context;

import com.log.util.Logger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.minovex.library.util.DeviceUtils;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.bean.AbsInterAd;

public class FbInter extends AbsInterAd {
    /**
     * Null until initPlatformInterAdIfNeed runs with a context, and null again after destroy.
     */
    private InterstitialAd mInterAd = null;

    @Override
    public boolean show() {
        if (shouldShowAds()) {
            if (mInterAd == null) {
                return false;
            }

            Logger.info("FbInter show placement:" + placementKey + " unitId:" + adUnitId);
            // A fresh listener is attached before each show so display, click and dismissal
            // callbacks reach this instance.
            mInterAd.setAdListener(new InterstitialListener());

            try {
                mInterAd.show();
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
        // mInited makes this a one-time setup. With a null context nothing is created and mInited
        // stays false, so a later call can retry.
        if (mInited) {
            return;
        }
        if (mInterAd == null && context != null) {
            Logger.debug("ads", adUnitPlatform + " " + adUnitType + " init ad platform:" + adUnitPlatform + " placementKey:" + placementKey);

            if (!DeviceUtils.isEmpty(AdsManager.getAppKey())) {
                AdSettings.addTestDevice(AdsManager.getAppKey());
            }

            mInterAd = new InterstitialAd(context.getApplicationContext(), adUnitId);
            mInterAd.setAdListener(new InterstitialListener());
            mInited = true;
        }
    }

    @Override
    protected void doRequestAd() {
        // Without an ad this returns before super.doRequestAd(), so the base request bookkeeping
        // does not run for this call.
        if(mInterAd == null) {
            Logger.debug("ads", "admob inter ad is null, skip to request ad.");
            return;
        }
        try {
            Logger.info("ads", "doRequestAd " + placementKey + "  " + adUnitPlatform);
            // 请求广告
            beginLoadAdTime = System.currentTimeMillis();
            mInterAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when loadAd threw, since that exception is caught and printed above.
        super.doRequestAd();
    }

    @Override
    public boolean isReady() {
        // Both conditions must hold; an ad that exists but has not finished loading reports false.
        boolean result = mInterAd != null && mInterAd.isAdLoaded();

        if (result) {
            // check if it is obsolete
            if (mInterAd.isAdInvalidated()) {
                Logger.warn("ads", "fb rewarded ad Invalidated, destroy this ad");
                // destroy() nulls mInterAd, so every later isReady call returns false until the ad
                // is created again.
                destroy();
                return false;
            }
        }
        return result;
    }

    @Override
    public void destroy() {
        if (mInterAd != null) {
            Logger.debug("ads", "fb inter destroyed!" + getAdLog());
            mInterAd.setAdListener(null);
            mInterAd.destroy();
            mInterAd = null;
        }
        super.destroy();
    }


    private class InterstitialListener implements InterstitialAdListener {
        @Override
        public void onAdClicked(Ad ad) {
            Logger.debug("ads", "fb inter onAdClicked");

            // listener notify clicked event
            if (mAdListener != null) {
                mAdListener.onAdClicked(FbInter.this);
            }

            // logevent ads
            AdsManager.logEvent("ads_inter_click", "fb", placementKey);
            AdsManager.notifyAdEvent(FbInter.this);
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            onAdsShow();
            Logger.debug("ads", "fb inter onLoggingImpression");
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // mark state
            Logger.verbose("ads", "fb inter onAdLoaded" + " placementKey:" + placementKey + " unitId:" + adUnitId);
            // Cleared before the optional show so the request counts as finished. mShowWhenReady
            // is reset only after show() runs, so a deferred show fires once per load and before
            // mAdListener hears of the load.
            mRequesting = false;

            // do show
            if (mShowWhenReady) {
                show();
                mShowWhenReady = false;
            }

            if (mAdListener != null) {
                mAdListener.onAdLoaded(FbInter.this);
            }
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Logger.debug("ads", "fb inter onError code:" + adError.getErrorCode() + " msg:" + adError.getErrorMessage() + " unitId:" + adUnitId + " placementId:" + placementKey);
            // mark state
            mRequesting = false;

            // glistener notify failed
            if (mAdListener != null) {
                mAdListener.onAdFailed(FbInter.this);
            }

            // logevent ads
            AdsManager.logAdEvent(FbInter.this, String.valueOf(adError.getErrorMessage() + " code:" + adError.getErrorCode()));

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            Logger.debug("ads", "fb inter onInterstitialDismissed");

            // listener notify close
            if (mAdListener != null) {
                mAdListener.onAdClosed(FbInter.this);
            }

            // Passing null starts the next load right after the user closes the ad, so one can be
            // ready for the next show.
            request(null);
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            Logger.debug("ads", "fb inter onInterstitialDisplayed");
        }
    }
}

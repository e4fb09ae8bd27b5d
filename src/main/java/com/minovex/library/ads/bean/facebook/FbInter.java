package com.minovex.library.ads.bean.facebook;

import android.content.Context;

import com.util.log.Logger;
import com.facebook.ads.b_2;
import com.facebook.ads.d_2;
import com.facebook.ads.j;
import com.facebook.ads.l;
import com.minovex.library.util.DeviceUtils;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.bean.AbsInterAd;

/**
 * Interstitial whose SDK object is created once and then reused for every request until destroy.
 */
public class FbInter extends AbsInterAd {
    private j mInterAd = null;

    @Override
    public boolean show() {
        if (shouldShowAds()) {
            // Returns false when destroy has already cleared the ad, so callers do not count a
            // show that never happens.
            if (mInterAd == null) {
                return false;
            }

            Logger.info("FbInter show placement:" + placementKey + " unitId:" + adUnitId);
            // The listener is attached again before each show.
            mInterAd.a(new InterstitialListener());

            // A failure inside the SDK show call is swallowed and show still returns true.
            try {
                mInterAd.e();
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
        // mInited stays true after destroy, so a destroyed ad is not rebuilt here.
        if (mInited) {
            return;
        }
        if (mInterAd == null && context != null) {
            Logger.debug("ads", adUnitPlatform + " " + adUnitType + " init ad platform:" + adUnitPlatform + " placementKey:" + placementKey);

            if (!DeviceUtils.isEmpty(AdsManager.getAppKey())) {
                d_2.a(AdsManager.getAppKey());
            }

            mInterAd = new j(context.getApplicationContext(), adUnitId);
            mInterAd.a(new InterstitialListener());
            mInited = true;
        }
    }

    @Override
    protected void doRequestAd() {
        if(mInterAd == null) {
            Logger.debug("ads", "admob inter ad is null, skip to request ad.");
            return;
        }
        try {
            Logger.info("ads", "doRequestAd " + placementKey + "  " + adUnitPlatform);
            // 请求广告
            beginLoadAdTime = System.currentTimeMillis();
            mInterAd.a();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The base request runs even when the SDK call throws, so the shared request state is
        // always updated.
        super.doRequestAd();
    }

    @Override
    public boolean isReady() {
        // The SDK can report a loaded ad that has expired; that case is treated as not ready.
        boolean result = mInterAd != null && mInterAd.d();

        if (result) {
            // check if it is obsolete
            if (mInterAd.b()) {
                Logger.warn("ads", "fb rewarded ad Invalidated, destroy this ad");
                // Destroying clears mInterAd, so any later request skips itself until a new
                // instance is built.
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
            // The listener is removed before destroy so SDK callbacks cannot reach this object
            // afterwards.
            mInterAd.a(null);
            mInterAd.c();
            mInterAd = null;
        }
        super.destroy();
    }


    /**
     * Maps SDK callbacks to the shared ad listener and keeps mRequesting in sync.
     */
    private class InterstitialListener implements l {
        @Override
        public void onAdClicked(com.facebook.ads.a_2 ad) {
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
        public void onLoggingImpression(com.facebook.ads.a_2 ad) {
            onAdsShow();
            Logger.debug("ads", "fb inter onLoggingImpression");
        }

        @Override
        public void onAdLoaded(com.facebook.ads.a_2 ad) {
            // mark state
            Logger.verbose("ads", "fb inter onAdLoaded" + " placementKey:" + placementKey + " unitId:" + adUnitId);
            // Cleared before the show attempt so the loaded state is in place when show runs.
            mRequesting = false;

            // do show
            if (mShowWhenReady) {
                // A show asked for before loading finished happens here; the flag is reset only
                // after show returns.
                show();
                mShowWhenReady = false;
            }

            if (mAdListener != null) {
                mAdListener.onAdLoaded(FbInter.this);
            }
        }

        @Override
        public void onError(com.facebook.ads.a_2 ad, b_2 adError) {
            Logger.debug("ads", "fb inter onError code:" + adError.a() + " msg:" + adError.b() + " unitId:" + adUnitId + " placementId:" + placementKey);
            // mark state
            mRequesting = false;

            // glistener notify failed
            if (mAdListener != null) {
                mAdListener.onAdFailed(FbInter.this);
            }

            // logevent ads
            AdsManager.logAdEvent(FbInter.this, String.valueOf(adError.b() + " code:" + adError.a()));

        }

        @Override
        public void onInterstitialDismissed(com.facebook.ads.a_2 ad) {
            Logger.debug("ads", "fb inter onInterstitialDismissed");

            // listener notify close
            if (mAdListener != null) {
                mAdListener.onAdClosed(FbInter.this);
            }

            // Starts loading the next interstitial as soon as the current one closes.
            request(null);
        }

        @Override
        public void onInterstitialDisplayed(com.facebook.ads.a_2 ad) {
            Logger.debug("ads", "fb inter onInterstitialDisplayed");
        }
    }
}

/*
 * Loads and tracks one AdMob banner for a slot run by AbsBannerAd. init builds an AdView on the
 * application context and picks its size from getAdType(). It then starts the load, marks
 * mRequesting and relays SDK callbacks to mAdListener and AdsManager. A successful load passes the
 * container captured in init to the inherited onAdLoaded. destroy detaches, silences and destroys
 * the view and nulls the field, after which getAdView returns null and a late load callback stops
 * early.
 */
package com.minovex.library.ads.bean.admob;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.log.util.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.minovex.library.util.DeviceUtils;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.bean.AbsBannerAd;

public class AdmobBanner extends AbsBannerAd {

    /**
     * Created in init and set to null by destroy; getAdView returns it and the load callback
     * checks it for null before using the container.
     */
    private AdView mAdView;

    @Override
    protected void init(final Context context, final ViewGroup container) {
        Logger.info("ads", "try to load admob banner ad" + getAdLog());

        mAdView = new AdView(context.getApplicationContext());

        mAdView.setAdUnitId(adUnitId);
        AdRequest adRequest;
        // When AdsManager.getAppId() is non-empty, that value is registered as a test device on
        // the request; otherwise a plain request is built.
        if (!DeviceUtils.isEmpty(AdsManager.getAppId())) {
            adRequest =
                new AdRequest.Builder().addTestDevice(AdsManager.getAppId())
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        int adType = getAdType();
        // Example: ad type 1 gives MEDIUM_RECTANGLE, 6 gives BANNER, and any other value, such as
        // 0 or 3, falls back to SMART_BANNER.
        switch (adType) {
            case 1:
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                break;

            case 6:
                mAdView.setAdSize(AdSize.BANNER);
                break;

            default:
                mAdView.setAdSize(AdSize.SMART_BANNER);
                break;
        }

        mAdView.loadAd(adRequest);
        // mRequesting stays true until one of the two load callbacks below clears it.
        mRequesting = true;

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                mRequesting = false;
                Logger.error("ads",
                    "admob banner ad load failed, errorCode:" + errorCode + " " + getAdLog());
                if (mAdListener != null) {
                    mAdListener.onAdLoadFailed(AdmobBanner.this);
                }
                AdsManager.logAdEvent(AdmobBanner.this, String.valueOf(errorCode));
            }

            @Override
            public void onAdLoaded() {
                Logger.info("ads", "admob banner ad load" + getAdLog());
                mRequesting = false;
                // If destroy ran before the load finished, the view is gone, so neither
                // mAdListener nor the container is touched.
                if (mAdView == null) {
                    return;
                }
                if (mAdListener != null) {
                    mAdListener.onAdLoaded(AdmobBanner.this);
                }

                // The container captured from init is handed to the AbsBannerAd onAdLoaded only
                // after mAdListener has heard of the load.
                AdmobBanner.this.onAdLoaded(container);

            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                Logger.info("ads", "admob banner ad closed");
                if (mAdListener != null) {
                    mAdListener.onAdClosed(AdmobBanner.this);
                }
            }

            @Override
            public void onAdImpression() {
                Logger.info("ads", "admob ad banner show" + getAdLog());
                if (mAdListener != null) {
                    mAdListener.onAdShown(AdmobBanner.this);
                }
                // Impressions and clicks are both reported through logAdError with a tag and then
                // notifyAdEvent, so AdsManager sees each as an ad event.
                AdsManager.logAdError(AdmobBanner.this, "show");
                AdsManager.notifyAdEvent(AdmobBanner.this);
            }

            @Override
            public void onAdClicked() {
                Logger.info("ads", "admob ad banner click" + getAdLog());
                if (mAdListener != null) {
                    mAdListener.onAdClicked(AdmobBanner.this);
                }
                AdsManager.logAdError(AdmobBanner.this, "click");
                AdsManager.notifyAdEvent(AdmobBanner.this);
            }
        });

    }

    @Override
    public void destroy() {
        super.destroy();
        // detach runs before the view is destroyed, and the listener is cleared first so later SDK
        // events find no listener on this object.
        detach();
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
            mAdView.setAdListener(null);
            mAdView.destroy();
            mAdView = null;
            Logger.info("ads", "admob banner clear" + getAdLog());
        }
    }

    @Override
    public View getAdView() {
        return mAdView;
    }
}

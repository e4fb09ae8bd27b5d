/*
 * Shows a Facebook banner or 250-high rectangle inside a parent view for an AbsBannerAd placement.
 * init builds and loads the AdView. Its listener forwards load, failure, click and impression
 * events to mAdListener and AdsManager, and on load the base onAdLoaded(parent) receives the
 * parent. getAdView exposes the same AdView, and destroy tears it down so late callbacks find
 * nothing to attach.
 */
package com.minovex.library.ads.bean.facebook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.log.util.Logger;
import com.facebook.ads.AdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.minovex.library.util.DeviceUtils;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.bean.AbsBannerAd;

public class FbBanner extends AbsBannerAd {

    /**
     * Created in init and cleared in destroy; null means no ad exists yet or it has been torn
     * down.
     */
    private AdView mAdView;

    @Override
    protected void init(Context context, ViewGroup parent) {
        Logger.info("ads", "fb banner ad init" +
                placementKey + " type:" + adUnitType + " unitId:" + adUnitId);

        // Ad type 1 selects the 250-high rectangle; any other value, such as 0, falls back to the
        // 50-high banner.
        AdSize adSize = getAdType() == 1 ?
                AdSize.RECTANGLE_HEIGHT_250 : AdSize.BANNER_HEIGHT_50;

        // The key from AdsManager is registered as an SDK test device only when it is non-empty.
        if (!DeviceUtils.isEmpty(AdsManager.getAppKey())) {
            AdSettings.addTestDevice(AdsManager.getAppKey());
        }
        // The application context is passed so the ad view does not keep a reference to the
        // caller's context.
        mAdView = new AdView(context.getApplicationContext(), adUnitId, adSize);
        mAdView.loadAd();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.info("ads", placementKey + " fb banner ads code:" + adError.getErrorCode() + " msg:" + adError.getErrorMessage());
                AdsManager.logAdEvent(FbBanner.this, String.valueOf(adError.getErrorMessage() + " code:" + adError.getErrorCode()));
                if (mAdListener != null) {
                    mAdListener.onAdFailed(FbBanner.this);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A load callback can still arrive after destroy() has cleared mAdView; returning
                // here keeps a torn-down ad from being attached or reported as loaded.
                if (mAdView == null) {
                    return;
                }
                FbBanner.this.onAdLoaded(parent);
                if (mAdListener != null) {
                    mAdListener.onAdLoaded(FbBanner.this);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                Logger.info("ads", placementKey + " fb banner ad clicked");
                if (mAdListener != null) {
                    mAdListener.onAdClicked(FbBanner.this);
                }

                AdsManager.logAdError(FbBanner.this, "click");
                AdsManager.notifyAdEvent(FbBanner.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Logger.info("ads", "fb ad banner show" + getAdLog());
                if (mAdListener != null) {
                    mAdListener.onAdShown(FbBanner.this);
                }
                AdsManager.logAdError(FbBanner.this, "show");
                AdsManager.notifyAdEvent(FbBanner.this);
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        detach();
        // The listener is removed before destroying so no later SDK callback reaches this
        // instance, and nulling the field makes getAdView return null.
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
            mAdView.setAdListener(null);
            mAdView.destroy();
            mAdView = null;
        }
        Logger.info("ads", "facebook banner ad destroy");
    }

    @Override
    public View getAdView() {
        return mAdView;
    }
}

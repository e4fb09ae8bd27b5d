/*
 * Loads an AdMob native express ad sized to the screen and hands it to the AbsBannerAd container
 * flow. init derives width and height from adUnitType, the screen width and a margin resource. It
 * then builds the request, starts loading and wires callbacks that forward failure, close,
 * impression and click to mAdListener and AdsManager. On a successful load the captured container
 * goes to the inherited onAdLoaded. destroy detaches and destroys the view and nulls it, which
 * getAdView then returns.
 */
package com.minovex.library.ads.bean.admob;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.log.util.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.minovex.library.util.DeviceUtils;
import com.minovex.library.util.DimensionUtils;
import com.minovex.library.util.ScreenUtils;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.R;
import com.minovex.library.ads.bean.AbsBannerAd;

public class AdmobNative extends AbsBannerAd {

    /**
     * Set in init and nulled by destroy; the load callback returns early when it is null.
     */
    private NativeExpressAdView nativeExpressAdView;

    @Override
    protected void init(final Context context, final ViewGroup container) {
        nativeExpressAdView = new NativeExpressAdView(context.getApplicationContext());

        nativeExpressAdView.setAdUnitId(adUnitId);

        // The margin resource is converted from pixels to dp, since AdSize is given in dp, and is
        // later taken off both sides of the width.
        int range = DimensionUtils.pxToDp(context, context.getResources().getDimensionPixelOffset(R.dimen.fb_covertop_margin));
        int height;
        // adUnitType must be non-null, as equals is called on it. Height in dp is 132 for
        // "nativeMedium", 280 for "nativeLarge" and 100 for any other type.
        if (adUnitType.equals("nativeMedium")) {
            height = 132;
        } else if (adUnitType.equals("nativeLarge")) {
            height = 280;
        } else {
            height = 100;
        }

        // Only the first element of getScreenSize is read; at 480 or less the base width drops
        // from 360 to 320.
        int screenWidth = ScreenUtils.getScreenSize(context)[0];
        int width = 360;
        if (screenWidth <= 480) {
            width = 320;
        }

        // Example: a margin of 8 dp on a 1080-wide screen with type "nativeMedium" gives
        // AdSize(360 - 16, 132), that is 344 x 132; on a 480-wide screen it gives 304 x 132.
        nativeExpressAdView.setAdSize(new AdSize(width - range * 2, height));

        AdRequest adRequest;
        // When AdsManager.getAppId() is non-empty, that value is added as a test device; otherwise
        // a plain request is built.
        if (!DeviceUtils.isEmpty(AdsManager.getAppId())){
            adRequest =
                    new AdRequest.Builder().addTestDevice(AdsManager.getAppId())
                            .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        nativeExpressAdView.loadAd(adRequest);

        nativeExpressAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Logger.error("ads", "admob native load error:" + errorCode);
                if (mAdListener != null) {
                    mAdListener.onAdLoadFailed(AdmobNative.this);
                }
                AdsManager.logAdEvent(AdmobNative.this, String.valueOf(errorCode));
            }

            @Override
            public void onAdLoaded() {
                Logger.info("ads", "admob native ad loaded" + getAdLog());
                // If destroy ran before the load finished, the view is null and the container is
                // left untouched.
                if (nativeExpressAdView == null)
                    return;
                AdmobNative.this.onAdLoaded(container);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                Logger.info("ads", "admob native ad close" + getAdLog());
                if (mAdListener != null) {
                    mAdListener.onAdClosed(AdmobNative.this);
                }
            }

            @Override
            public void onAdImpression() {
                Logger.info("ads", "admob ad native show" + getAdLog());
                if (mAdListener != null) {
                    mAdListener.onAdShown(AdmobNative.this);
                }
                // Impression and click both go through logAdError with a tag and then
                // notifyAdEvent.
                AdsManager.logAdError(AdmobNative.this, "show");
                AdsManager.notifyAdEvent(AdmobNative.this);
            }

            @Override
            public void onAdClicked() {
                Logger.info("ads", "admob ad native click" + getAdLog());
                if (mAdListener != null) {
                    mAdListener.onAdClicked(AdmobNative.this);
                }
                AdsManager.logAdError(AdmobNative.this, "click");
                AdsManager.notifyAdEvent(AdmobNative.this);
            }
        });

    }

    @Override
    public void destroy() {
        Logger.info("ads", "admob inter ad destroy" + getAdLog());
        super.destroy();
        // Returns before detach when the view is already gone, so a second destroy only repeats
        // the log and super.destroy.
        if (nativeExpressAdView == null) {
            return;
        }
        detach();
        nativeExpressAdView.setAdListener(null);
        nativeExpressAdView.destroy();
        nativeExpressAdView = null;
    }

    @Override
    public View getAdView() {
        return nativeExpressAdView;
    }
}

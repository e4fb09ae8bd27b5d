/*
 * Adapts a Google Mobile Ads AdView to the shared AdBanner hooks and translates AdMob listener
 * callbacks into AdBanner events, turning numeric error codes into text through AdMobErrorHelper.
 * All hooks act on mAdView, which only CreateInstance assigns, so CreateInstance must run before
 * setListener, loading, pausing, resuming or destroying. An optional test device id is added to
 * each load request.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.admob;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.AdMobErrorHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBanner;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;

public class AdMobBanner extends AdBanner {
    AdView mAdView;

    public void DisableAutoRefresh() {
    }

    private AdMobBanner(Context ctx, AdBannerSize adSize) {
        super(ctx, adSize);


    }

    public AdMobBanner(Context context, String zondId, AdBannerSize adSize) {
        super(context, adSize);

        create(zondId);
    }

    /**
     * Empty means no test device. Set it before a load so that request marks the device as a test
     * device.
     */
    String mStrTestDeviceID = "";

    public void setTestDeviceID(String ID)
    {
        mStrTestDeviceID = ID;
    }
    @Override
    protected View CreateInstance(Context context, String placementId, AdBannerSize adSize) {
        // Every size other than SMART_BANNER falls back to the standard BANNER size.
        AdSize bannerSize = AdSize.BANNER;
        if (adSize.equals(AdBannerSize.SMART_BANNER))
        {
            bannerSize = AdSize.SMART_BANNER;
        }

        mAdView = new AdView(context);
        mAdView.setAdUnitId(placementId);
        mAdView.setAdSize(bannerSize);
        return mAdView;
    }

    @Override
    protected void setListener(View bannerView) {
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdMobBanner.this.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // The raw AdMob code is forwarded together with its text reason.
                AdMobBanner.this.onAdFailedToLoad(AdMobErrorHelper.getErrorReason(i), i);
            }

            @Override
            public void onAdOpened() {
                // AdMob's opened event is reported to AdBanner as a click; no separate opened
                // event is raised.
                AdMobBanner.this.onAdClick();
            }

            @Override
            public void onAdLeftApplication() {
                AdMobBanner.this.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                AdMobBanner.this.onAdClosed();
            }
        });
    }

    @Override
    protected void doLoadAd(View bannerView) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // The test device is applied per request, so changing it only affects later loads.
        if (!TextUtils.isEmpty(mStrTestDeviceID))
        {
            ADSDKLog.Log("[admob] addTestDevice: " + mStrTestDeviceID);
            builder.addTestDevice(mStrTestDeviceID);
        }
        AdRequest request =  builder.build();
        mAdView.loadAd(request);

    }

    @Override
    protected void doDestroy(View bannerView) {
        // The listener is cleared before destroy so no later callbacks reach this banner.
        mAdView.setAdListener(null);
        mAdView.destroy();
    }

    @Override
    protected void resumeAdView(View bannerView) {
        mAdView.resume();
    }

    @Override
    protected void pauseAdView(View bannerView) {
        mAdView.pause();
    }
}

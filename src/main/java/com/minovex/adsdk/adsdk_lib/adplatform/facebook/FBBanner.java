package com.minovex.adsdk.adsdk_lib.adplatform.facebook;

import android.content.Context;
import android.view.View;

import com.facebook.ads.AdView;
import com.facebook.ads.a_2;
import com.facebook.ads.b_2;
import com.facebook.ads.c_2;
import com.facebook.ads.e_2;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBanner;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;

public class FBBanner extends AdBanner {
    AdView mAdView;


      private FBBanner(Context ctx, AdBannerSize adSize) {
          super(ctx, adSize);

      }

      public FBBanner(Context context, String zondId, AdBannerSize adSize) {
          super(context, adSize);

          create(zondId);
      }

    @Override
    protected View CreateInstance(Context context, String placementId, AdBannerSize adSize) {
        mAdView = new AdView(context, placementId, e_2.a(adSize.getWidth(), adSize.getHeight()));
            return mAdView;
    }

    @Override
    protected void setListener(View bannerView) {
        mAdView.setAdListener(new c_2() {
            @Override
            public void onError(a_2 ad, b_2 error) {
                onAdFailedToLoad(error.b(), error.a());
            }

            @Override
            public void onAdLoaded(a_2 ad) {
                FBBanner.this.onAdLoaded();
            }

            @Override
            public void onAdClicked(a_2 ad) {
                onAdClick();
            }

            @Override
            public void onLoggingImpression(a_2 ad) {
            }
        });
    }

    @Override
    protected void resumeAdView(View bannerView) {
    }

    @Override
    protected void pauseAdView(View bannerView) {
    }

    @Override
    protected void doLoadAd(View bannerView) {
        mAdView.a();
    }

    @Override
    protected void doDestroy(View bannerView) {
        mAdView.setAdListener(null);
        mAdView.b();
    }

    public void DisableAutoRefresh() {
        if (mAdView !=null) {
            mAdView.c();
        }
    }
}

/*
 * Adapts an Audience Network AdView to the shared AdBanner hooks. The view is sized from the
 * AdBannerSize width and height, and its error, load and click events are forwarded. Pause and
 * resume do nothing for this network, and DisableAutoRefresh can stop the view's own refresh once
 * the view exists.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.facebook;

import android.content.Context;
import android.view.View;

import com.facebook.ads.AdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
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
        // The width and height from AdBannerSize are used directly rather than a fixed preset
        // size.
        mAdView = new AdView(context, placementId, AdSize.fromWidthAndHeight(adSize.getWidth(), adSize.getHeight()));
            return mAdView;
    }

    @Override
    protected void setListener(View bannerView) {
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Facebook's error message and code are forwarded unchanged.
                onAdFailedToLoad(error.getErrorMessage(), error.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                FBBanner.this.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                onAdClick();
            }

            // Impressions are not reported to AdBanner.
            @Override
            public void onLoggingImpression(Ad ad) {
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
        mAdView.loadAd();
    }

    @Override
    protected void doDestroy(View bannerView) {
        mAdView.setAdListener(null);
        mAdView.destroy();
    }

    public void DisableAutoRefresh() {
        // Does nothing until CreateInstance has created the view.
        if (mAdView !=null) {
            mAdView.disableAutoRefresh();
        }
    }
}

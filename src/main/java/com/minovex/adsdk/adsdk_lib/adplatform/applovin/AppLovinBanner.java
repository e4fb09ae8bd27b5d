/*
 * Adapts an AppLovin banner view to the shared AdBanner hooks. It builds an AppLovinAdView on the
 * SDK instance from AppLovinUtils and maps the view's load, display, click and leave-application
 * events onto AdBanner callbacks. The view is always a standard BANNER, whatever AdBannerSize is
 * passed. Every hook uses mAdView, so CreateInstance must run before setListener, loading,
 * pausing, resuming or destroying.
 */
package com.minovex.adsdk.adsdk_lib.adplatform.applovin;

import android.content.Context;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBanner;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;

public class AppLovinBanner extends AdBanner {
        
        private AppLovinAdView mAdView;
        
        private AppLovinBanner(Context ctx, AdBannerSize adSize) {
          super(ctx, adSize);

        }

        public AppLovinBanner(Context context, String zondId, AdBannerSize adSize) {
          super(context, adSize);

          create(zondId);
        }

        @Override
        protected View CreateInstance(Context context, String placementId, AdBannerSize adSize) {
          // placementId is used as the AppLovin zone id. adSize is ignored here.
          mAdView = new AppLovinAdView(AppLovinUtils.getAppLovinSdk(), AppLovinAdSize.BANNER, placementId, context);
          return mAdView;
        }

        @Override
        protected void setListener(View bannerView) {
          // AppLovin splits load, display, click and view events across four listener types, so
          // each one is registered separately.
          mAdView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
              onAdLoaded();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
              // CoverErrorCode turns the numeric code into reason text, and the raw code is kept
              // as the second argument.
              onAdFailedToLoad(AppLovinUtils.CoverErrorCode(errorCode), errorCode);
            }
          });
          mAdView.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
              // onAdOpened is raised on display, not on load. adHidden raises nothing.
              onAdOpened();
            }

            @Override
            public void adHidden(AppLovinAd ad) {
            }
          });
          mAdView.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd ad) {
              onAdClick();
            }
          });
          // Only leaving the application is forwarded. Fullscreen open and close and display
          // failures are ignored, so a display failure after a successful load raises no AdBanner
          // event.
          mAdView.setAdViewEventListener(new AppLovinAdViewEventListener() {
            @Override
            public void adLeftApplication(AppLovinAd ad, AppLovinAdView adView) {
              onAdLeftApplication();
            }

            @Override
            public void adClosedFullscreen(AppLovinAd ad, AppLovinAdView adView) {
            }

            @Override
            public void adFailedToDisplay(AppLovinAd ad, AppLovinAdView adView, AppLovinAdViewDisplayErrorCode code) {
            }

            @Override
            public void adOpenedFullscreen(AppLovinAd ad, AppLovinAdView adView) {
            }
          });
        }

        @Override
        protected void doLoadAd(View bannerView) {
          // Each doLoadAd call asks the view for a fresh ad through loadNextAd.
          mAdView.loadNextAd();
        }

        @Override
        protected void resumeAdView(View bannerView) {
          mAdView.resume();
        }

        @Override
        protected void pauseAdView(View bannerView) {
          mAdView.pause();
        }

        @Override
        protected void doDestroy(View bannerView) {
          mAdView.destroy();
        }
      }

package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.FacebookErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

/** Wraps a Facebook interstitial as an ADContainer. */
class FbInterstitialView extends ADContainer {
    private InterstitialAd mInterstitialAd;

    FbInterstitialView(String adUnitId) {
        mInterstitialAd = new InterstitialAd(MinovexADManager.getApplicationContext(), adUnitId);
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Only a request still running takes the load; a late load after the state changed
                // is ignored.
                if (mState == IADTask.ADTask_State.Requesting) {
                    HandleOnAdLoaded(adUnitId);
                }
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Facebook's message text picks the SDK's ErrorCode; the failure handler gets both
                // the message and Facebook's numeric code.
                SetLastError(FacebookErrorHelper.GetErrorCodeFromMsg(error.getErrorMessage()));
                HandleOnAdLoadFailed(error.getErrorMessage(), error.getErrorCode());
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                HandleOnAdShow();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                HandleOnAdClosed(adUnitId);
            }

            @Override
            public void onAdClicked(Ad ad) {
                HandleOnAdClicked();
            }

            // Impressions are not reported; showing is counted at onInterstitialDisplayed.
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    @Override
    public void StartRequest() {
        super.StartRequest();
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd();
        }
    }

    @Override
    public void ShowView(Activity activity) {
        super.ShowView(activity);
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void Destroy() {
        super.Destroy();
        if (mInterstitialAd != null) {
            // Frees the Facebook ad; the null field then makes later StartRequest and ShowView
            // skip the network call.
            mInterstitialAd.destroy();
        }
        mInterstitialAd = null;
    }
}

package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.AdMobErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

/** Wraps an AdMob interstitial as an ADContainer. */
class AdMobInterstitialView extends ADContainer {
    private InterstitialAd mInterstitialAd;

    AdMobInterstitialView(String adUnitId) {
        mInterstitialAd = new InterstitialAd(MinovexADManager.getApplicationContext());
        mInterstitialAd.setAdUnitId(adUnitId);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Only a request still running takes the load; a load that arrives after the task
                // has left Requesting is dropped.
                if (mState == IADTask.ADTask_State.Requesting) {
                    HandleOnAdLoaded(adUnitId);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The reason text picks the SDK's ErrorCode, while the failure handler still gets
                // AdMob's raw numeric code.
                SetLastError(AdMobErrorHelper.GetErrorCodeFromMsg(AdMobErrorHelper.getErrorReason(errorCode)));
                HandleOnAdLoadFailed(AdMobErrorHelper.getErrorReason(errorCode), errorCode);
            }

            @Override
            public void onAdOpened() {
                HandleOnAdShow();
            }

            @Override
            public void onAdClicked() {
                HandleOnAdClicked();
            }

            @Override
            public void onAdClosed() {
                HandleOnAdClosed(adUnitId);
            }

            @Override
            public void onAdLeftApplication() {
                HandleOnAdLeavingApplication(adUnitId);
            }
        });
    }

    @Override
    public void StartRequest() {
        super.StartRequest();
        // After Destroy the field is null, so requesting or showing a destroyed view runs only the
        // base-class step.
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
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
            // Detaches the listener so later AdMob callbacks no longer reach this destroyed
            // container.
            mInterstitialAd.setAdListener(null);
        }
        mInterstitialAd = null;
    }
}

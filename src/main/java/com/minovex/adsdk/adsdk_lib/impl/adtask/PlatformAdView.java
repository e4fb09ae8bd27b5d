package com.minovex.adsdk.adsdk_lib.impl.adtask;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.adplatform.PlatformAd;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IRewardAdListener;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.CommonErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

/** The container of a full-screen ad of a network that runs through PlatformAd. */
public class PlatformAdView extends ADContainer {
    private PlatformAd mAd;

    public PlatformAdView(PlatformAd ad, boolean rewarded) {
        mAd = ad;
        // A rewarded ad needs a listener of the IRewardAdListener type, since PlatformAd reports
        // the reward only to that type.
        IAdListener listener = rewarded ? new Listener() : new IAdListener() {
            @Override public void onAdLoaded() { loaded(); }
            @Override public void onAdFailedToLoad(String msg, int code) { failed(msg, code); }
            // Opening is not reported here; ShowView reports the show instead.
            @Override public void onAdOpened() { }
            @Override public void onAdClick() { HandleOnAdClicked(); }
            @Override public void onAdClosed() { HandleOnAdClosed(""); }
            @Override public void onAdLeftApplication() { HandleOnAdLeavingApplication(""); }
        };
        ad.setAdListener(listener);
    }

    private class Listener implements IRewardAdListener {
        @Override public void onAdLoaded() { loaded(); }
        @Override public void onAdFailedToLoad(String msg, int code) { failed(msg, code); }
        @Override public void onAdOpened() { }
        @Override public void onAdClick() { HandleOnAdClicked(); }
        @Override public void onAdClosed() { HandleOnAdClosed(""); }
        @Override public void onAdLeftApplication() { HandleOnAdLeavingApplication(""); }
        /**
         * The reward item is null. The unit id serves as the reward text, or an empty string after
         * Destroy.
         */
        @Override public void onAdReward() { HandleOnRewarded(null, mAd != null ? mAd.getUnitId() : ""); }
    }

    private void loaded() {
        // Loads that arrive outside a request are ignored.
        if (mState == IADTask.ADTask_State.Requesting) {
            HandleOnAdLoaded("");
        }
    }

    private void failed(String msg, int code) {
        // A failure is reported only once, until the state leaves E_FAIL.
        if (mState != IADTask.ADTask_State.E_FAIL) {
            SetLastError(CommonErrorHelper.GetErrorCodeFromMsg(msg));
            HandleOnAdLoadFailed(msg, code);
        }
    }

    @Override
    public void StartRequest() {
        super.StartRequest();
        if (mAd != null) {
            mAd.loadAd();
        }
    }

    @Override
    public void ShowView(Activity activity) {
        super.ShowView(activity);
        if (mAd != null) {
            // HandleOnAdShow runs before show, whether or not the ad is loaded.
            HandleOnAdShow();
            mAd.show();
        }
    }

    @Override
    public void Destroy() {
        super.Destroy();
        if (mAd != null) {
            mAd.destroy();
        }
        // The ad is nulled after destroy, so later requests, shows and rewards skip it.
        mAd = null;
    }
}

/*
 * Connects an IronSource interstitial wrapper to the shared ADContainer task lifecycle. The
 * constructor creates the wrapper and attaches a listener. That listener sends load, failure,
 * click and close events to the methods below, and those methods pass them to the base class
 * handlers. StartRequest and ShowView run the base class step first and then call the wrapper.
 * Destroy detaches the listener and drops the wrapper, so later request or show calls find a null
 * field and do nothing.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.adplatform.ironsource.IronSourceInterstitial;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

class IronSourceInterstitialView extends ADContainer {

    IronSourceInterstitial mInterstitialAd = null;

    long mThreadID = 0;

    public IronSourceInterstitialView(String adUnitId) {

        mInterstitialAd = new IronSourceInterstitial(adUnitId);

        mThreadID = Thread.currentThread().getId();

        // This call must follow the wrapper's creation, because registEvent returns without doing
        // anything while mInterstitialAd is null.
        registEvent(true);
    }

    private void registEvent(boolean bReg) {

        if (mInterstitialAd == null) {
            return;
        }
        if (bReg) {

            // Opened and left-application callbacks are ignored; only load, failure, click and
            // close reach the task.
            mInterstitialAd.setAdListener(new IAdListener() {

                @Override
                public void onAdLoaded() {

                    OnAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(String msg, int code) {

                    OnAdFailedToLoad(msg, code);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClick() {

                    OnAdClicked();
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {

                    OnAdClosed();
                }
            });

        } else {

            mInterstitialAd.setAdListener(null);
        }
    }

    public void StartRequest() {

        super.StartRequest();

        if (mInterstitialAd != null) {

            mInterstitialAd.LoadAd();
        }
    }

    public void ShowView(Activity act) {

        super.ShowView(act);

        if (mInterstitialAd != null) {

            mInterstitialAd.ShowAd();

            // The show is reported to the base class as soon as ShowAd is called, without waiting
            // for the wrapper's opened callback.
            super.HandleOnAdShow();

        }
    }

    public void HideView() {

        super.HideView();

    }

    public void Destroy() {

        super.Destroy();

        // The listener is cleared before the wrapper is destroyed and the field nulled, because
        // registEvent does nothing once the field is null.
        registEvent(false);

        if (mInterstitialAd != null) {
            mInterstitialAd.Destroy();
        }

        mInterstitialAd = null;
    }

    private void OnAdLoaded() {

        // A load callback that arrives after the task has left Requesting is logged and dropped,
        // so a late load cannot change another state. The tag must be an Integer, or the cast in
        // the log line throws.
        if (mState != IADTask.ADTask_State.Requesting) {

            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] HandleOnAdLoaded while state != ADTask_State.Requesting");

            return;
        }

        Thread.currentThread().getId();

        super.HandleOnAdLoaded("");
    }

    public void OnAdFailedToLoad(String msg, int errorCode) {

        // A failure that arrives while the task is already E_FAIL is only logged, so the base
        // failure handler is not called again for the same failed state.
        if (mState == IADTask.ADTask_State.E_FAIL) {

            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] 回调OnAdFailedToLoad while state == ADTask_State.E_FAIL");

            return;
        }

        Thread.currentThread().getId();

        super.HandleOnAdLoadFailed(msg, errorCode);
    }

    public void OnAdClicked() {

        Thread.currentThread().getId();

        super.HandleOnAdClicked();
    }

    public void OnAdClosed() {

        Thread.currentThread().getId();

        super.HandleOnAdClosed("");
    }

    public void OnAdLeavingApplication() {

        super.HandleOnAdLeavingApplication("");
    }
};

/*
 * Connects a Vungle interstitial wrapper to the shared ADContainer task lifecycle. The wrapper is
 * built in the constructor and gets a listener that forwards load, failure and close events. Those
 * events go to methods that check the inherited mState before calling the base class handlers.
 * StartRequest and ShowView run the base step first and then call loadAd or show on the wrapper.
 * Destroy detaches the listener and drops the wrapper reference.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.interstitial;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.adplatform.vungle.VungleInterstitial;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.CommonErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

class VungleInterstitalView extends ADContainer {

    VungleInterstitial mInterstitialAd = null;

    long mThreadID = 0;

    public VungleInterstitalView(String adUnitId) {

        mInterstitialAd = new VungleInterstitial(adUnitId);

        mThreadID = Thread.currentThread().getId();

        // This call must come after the wrapper exists, because registEvent returns early on a
        // null field.
        registEvent(true);
    }

    private void registEvent(boolean bReg) {

        if (mInterstitialAd == null) {
            return;
        }
        if (bReg) {

            // Click and left-application callbacks are not forwarded; only load, failure and close
            // reach the task.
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

            mInterstitialAd.loadAd();
        }
    }

    public void ShowView(Activity act) {

        super.ShowView(act);

        if (mInterstitialAd != null) {

            mInterstitialAd.show();

            // The show is reported as soon as show() returns, and the SDK's opened callback is
            // ignored.
            super.HandleOnAdShow();

        }
    }

    public void HideView() {

        super.HideView();

    }

    public void Destroy() {

        super.Destroy();

        // Only the listener is cleared and the reference dropped; after this, the null checks make
        // StartRequest and ShowView do nothing.
        registEvent(false);


        mInterstitialAd = null;
    }

    private void OnAdLoaded() {

        // A load that arrives outside Requesting is logged and ignored, so it cannot override a
        // state the task has already moved to. The tag is cast to Integer for the log line.
        if (mState != IADTask.ADTask_State.Requesting) {

            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] HandleOnAdLoaded while state != ADTask_State.Requesting");

            return;
        }

        Thread.currentThread().getId();

        super.HandleOnAdLoaded("");
    }

    public void OnAdFailedToLoad(String msg, int errorCode) {

        // A repeat failure while the task is already E_FAIL is logged and skipped, so the base
        // failure handler does not run twice.
        if (mState == IADTask.ADTask_State.E_FAIL) {

            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] 回调OnAdFailedToLoad while state == ADTask_State.E_FAIL");

            return;
        }

        Thread.currentThread().getId();

        // The error code is derived from the message text and stored first; then the base handler
        // receives the raw message and the numeric code.
        SetLastError(CommonErrorHelper.GetErrorCodeFromMsg(msg));
        super.HandleOnAdLoadFailed(msg, errorCode);
    }

    public void OnAdClosed() {

        Thread.currentThread().getId();

        super.HandleOnAdClosed("");
    }


    public void onAdLeftApplication() {

        Thread.currentThread().getId();

        super.HandleOnAdLeavingApplication("");

    }
};

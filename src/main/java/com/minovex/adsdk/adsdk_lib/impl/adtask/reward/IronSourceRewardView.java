/*
 * Connects an IronSource rewarded ad wrapper to the ADContainer task lifecycle. The constructor
 * builds the wrapper and attaches a listener. The listener routes load, failure, click, close and
 * reward events to the methods below, and those methods call the base class handlers. StartRequest
 * and ShowView run the base step and then call LoadAd or ShowAd. Destroy detaches the listener,
 * destroys the wrapper and nulls the field, after which the null checks skip request and show.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.adplatform.ironsource.IronSourceRewardAd;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IRewardAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

class IronSourceRewardView extends ADContainer {

    IronSourceRewardAd mRewardAd = null;

    long mThreadID = 0;

    public IronSourceRewardView(String adUnitId) {

        mRewardAd = new IronSourceRewardAd(adUnitId);

        mThreadID = Thread.currentThread().getId();

        // This call relies on mRewardAd already being set, because registEvent returns on null.
        registEvent(true);
    }

    private void registEvent(boolean bReg) {

        if (mRewardAd == null) {
            return;
        }
        if (bReg) {

            // Opened and left-application callbacks are dropped; the other five events reach the
            // task.
            mRewardAd.setAdListener(new IRewardAdListener() {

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

                @Override
                public void onAdReward() {

                    OnReward();

                }
            });

        } else {

            mRewardAd.setAdListener(null);
        }
    }

    public void StartRequest() {

        super.StartRequest();

        if (mRewardAd != null) {

            mRewardAd.LoadAd();
        }
    }

    public void ShowView(Activity act) {

        super.ShowView(act);

        if (mRewardAd != null) {

            mRewardAd.ShowAd();

            // The show is reported to the base class as soon as ShowAd is called.
            super.HandleOnAdShow();

        }
    }

    public void HideView() {

        super.HideView();

    }

    public void Destroy() {

        super.Destroy();

        // The listener is cleared before the wrapper is destroyed, because registEvent does
        // nothing once the field is nulled.
        registEvent(false);

        if (mRewardAd != null) {
            mRewardAd.Destroy();
        }

        mRewardAd = null;
    }

    private void OnAdLoaded() {

        // A load that arrives after the task has left Requesting is logged and dropped. The tag is
        // cast to Integer for the log line and must be one.
        if (mState != IADTask.ADTask_State.Requesting) {

            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] HandleOnAdLoaded while state != ADTask_State.Requesting");

            return;
        }

        Thread.currentThread().getId();

        super.HandleOnAdLoaded("");
    }

    public void OnAdFailedToLoad(String msg, int errorCode) {

        // A failure while the task is already E_FAIL is logged and skipped, so the base failure
        // handler does not run twice.
        if (mState == IADTask.ADTask_State.E_FAIL) {

            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] 回调OnAdFailedToLoad while state == ADTask_State.E_FAIL");

            return;
        }

        Thread.currentThread().getId();

        // Unlike the other failure paths, no last error is set here; the message and code go
        // straight to the base handler.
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


    private void OnReward() {

        // The wrapper's reward callback carries no item, so null and an empty type name are
        // passed.
        super.HandleOnRewarded( null, "");
    }

    public void OnAdLeavingApplication() {

        super.HandleOnAdLeavingApplication("");
    }
}
;

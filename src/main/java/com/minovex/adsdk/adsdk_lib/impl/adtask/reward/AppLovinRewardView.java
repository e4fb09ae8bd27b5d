/*
 * Connects an AppLovin rewarded video wrapper to the ADContainer task lifecycle. The constructor
 * creates the wrapper with the application context and sets a listener. The listener forwards
 * load, failure, click, close and reward events to public methods here, and those methods call the
 * base class handlers. StartRequest and ShowView run the base step before calling loadAd or show.
 * Destroy clears the listener and drops the wrapper, which turns later calls into no-ops.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.adplatform.applovin.AppLovinRewardVideo;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IRewardAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.AppLovinErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

class AppLovinRewardView extends ADContainer {

    AppLovinRewardVideo mRewardViedoAd = null;

    long mThreadID = 0;

    public AppLovinRewardView(String adUnitId) {

        // The wrapper is created with the application context from MinovexADManager, not with the
        // Activity that ShowView receives.
        mRewardViedoAd = new AppLovinRewardVideo(MinovexADManager.getApplicationContext(), adUnitId);

        mThreadID = Thread.currentThread().getId();

        // This call has to come after the wrapper is assigned, because registEvent returns on a
        // null field.
        registEvent(true);
    }

    private void registEvent(boolean bReg) {

        if (mRewardViedoAd == null) {
            return;
        }
        if (bReg) {

            // Opened and left-application callbacks are ignored.
            mRewardViedoAd.setAdListener(new IRewardAdListener() {

                @Override
                public void onAdLoaded() {

                    onAdLoad();
                }

                @Override
                public void onAdFailedToLoad(String msg, int code) {

                    onAdLoadFailed(msg, code);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClick() {
                    onAdClicked();
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {

                    // The call is qualified with AppLovinRewardView.this because the anonymous
                    // listener declares its own onAdClosed; an unqualified call would recurse into
                    // the listener method.
                    AppLovinRewardView.this.onAdClosed();

                }

                @Override
                public void onAdReward() {

                    onAdRewarded();

                }
            });

        } else {

            mRewardViedoAd.setAdListener(null);
        }


    }

    public void StartRequest() {

        super.StartRequest();

        if (mRewardViedoAd != null) {

            mRewardViedoAd.loadAd();
        }
    }

    public void ShowView(Activity act) {

        super.ShowView(act);

        if (mRewardViedoAd != null) {

            mRewardViedoAd.show();

            // The show is reported as soon as show() is called.
            super.HandleOnAdShow();

        }
    }

    public void HideView() {

        super.HideView();

    }

    public void Destroy() {

        super.Destroy();

        registEvent(false);


        mRewardViedoAd = null;
    }

    public void onAdLoad() {

        // A load callback outside Requesting is logged and dropped, so a late load cannot move the
        // task out of another state.
        if (mState != IADTask.ADTask_State.Requesting) {

            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] HandleRewardBasedVideoLoaded while state != ADTask_State.Requesting");

            return;
        }

        super.HandleOnAdLoaded("");
    }

    public void onAdLoadFailed(String strErrMsg, int errCode) {

        // When the task is already E_FAIL, a further failure is only logged.
        if (mState == IADTask.ADTask_State.E_FAIL) {

            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] HandleRewardBasedVideoFailedToLoad while state == ADTask_State.E_FAIL");

            return;
        }

        // The stored error comes from the message text only; the numeric code is passed to the
        // base handler unchanged.
        SetLastError(AppLovinErrorHelper.GetErrorCodeFromMsg(strErrMsg));


        super.HandleOnAdLoadFailed(strErrMsg, errCode);
    }


    public void onAdClosed() {

        super.HandleOnAdClosed("");
    }

    public void onAdRewarded() {

        // This listener carries no reward item, so null and an empty type name are passed.
        super.HandleOnRewarded(null, "");
    }

    public void onAdOpened() {


    }

    public void onAdClicked() {

        super.HandleOnAdClicked();
    }

};

/*
 * Connects the Facebook Audience Network RewardedVideoAd to the ADContainer task lifecycle. The
 * SDK ad is created in the constructor with an extended listener that sends load, click, error,
 * completion and close events to the methods here. Those methods check the inherited mState or the
 * mIsShowing flag before calling the base class handlers. ShowView sets mIsShowing, and a later
 * close clears it. Destroy clears the listener, destroys the SDK ad and drops the reference.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdExtendedListener;
import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.FacebookErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

class FbRewardView extends ADContainer {

    RewardedVideoAd mRewardViedoAd = null;

    long mThreadID = 0;

    // set while the ad is on screen, so a close callback is only reported once
    boolean mIsShowing = false;

    public FbRewardView(String adUnitId) {

        // The ad is built with the application context from MinovexADManager and the given
        // placement id.
        mRewardViedoAd = new RewardedVideoAd(MinovexADManager.getApplicationContext(), adUnitId);

        mThreadID = Thread.currentThread().getId();

        registEvent(true);
    }

    private void registEvent(boolean bReg) {

        if (mRewardViedoAd == null) {
            return;
        }
        if (bReg) {

            // Impression and activity-destroyed callbacks are ignored, completion counts as the
            // reward, and close passes through the mIsShowing check.
            mRewardViedoAd.setAdListener(new RewardedVideoAdExtendedListener() {

                public void onAdLoaded(Ad ad) {

                    RewardedVideoAdDidLoad();
                }

                public void onAdClicked(Ad ad) {

                    RewardedVideoAdDidClick();
                }

                public void onLoggingImpression(Ad ad) {
                }

                public void onRewardedVideoActivityDestroyed() {
                }

                public void onRewardedVideoCompleted() {

                    RewardedVideoAdComplete();
                }

                public void onRewardedVideoClosed() {

                    RewardedVideoAdDidClose();
                }

                public void onError(Ad ad, AdError error) {

                    // Every SDK error, whenever it occurs, is reported as a load failure with the
                    // SDK's message and code.
                    RewardedVideoAdDidFailWithError(error.getErrorMessage(), error.getErrorCode());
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
            // The flag is set right after show(), so RewardedVideoAdDidClose accepts one close for
            // this show.
            mIsShowing = true;

            super.HandleOnAdShow();

        }
    }

    public void HideView() {

        super.HideView();

    }

    public void Destroy() {

        super.Destroy();

        // The listener is cleared first, then the SDK ad is destroyed, then the field is nulled;
        // after that, the null checks make requests and shows do nothing.
        registEvent(false);

        if (mRewardViedoAd != null) {
            mRewardViedoAd.destroy();
        }

        mRewardViedoAd = null;
    }

    public void RewardedVideoAdDidLoad() {

        // A load that arrives while the task is not Requesting is logged and ignored. The tag must
        // be an Integer for the log line's cast.
        if (mState != IADTask.ADTask_State.Requesting) {

            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] RewardedVideoAdDidLoad while state != ADTask_State.Requesting");

            return;
        }

        super.HandleOnAdLoaded("");
    }

    public void RewardedVideoAdDidFailWithError(String msg, int errorCode) {

        // A second error while the task is already E_FAIL is logged and does not reach the base
        // handler.
        if (mState == IADTask.ADTask_State.E_FAIL) {

            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] 回调RewardedVideoAdDidFailWithError while state == ADTask_State.E_FAIL");

            return;
        }

        // The stored error is derived from the message text alone.
        SetLastError(FacebookErrorHelper.GetErrorCodeFromMsg(msg));

        super.HandleOnAdLoadFailed(msg, errorCode);
    }


    public void RewardedVideoAdDidClose() {

        // For example, ShowView sets the flag, the first close clears it and reports; a repeated
        // close, or a close with no show, returns here.
        if (mIsShowing == false) {
            return;
        }

        mIsShowing = false;

        super.HandleOnAdClosed("");
    }

    public void RewardedVideoAdDidClick() {

        super.HandleOnAdClicked();
    }


    public void RewardedVideoAdComplete() {

        Thread.currentThread().getId();

        // Video completion is reported as the reward, with no reward item and an empty type name.
        super.HandleOnRewarded(null, "");
    }

};

/*
 * Connects the Google Mobile Ads rewarded video API to the ADContainer task lifecycle. Every
 * instance uses the single RewardedVideoAd returned by MobileAds. For that reason, each view
 * registers its listener with AdMobRewardListenerMngr under its own ad unit id instead of on the
 * ad object, and writes its unit into the static g_requestingId before loading or showing.
 * Listener callbacks go to the Handle methods, which check the inherited mState and then pass
 * load, failure, close, reward and leave events to the base class.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.AdMobErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

class AdMobRewardView extends ADContainer {

    /**
     * This is the shared rewarded instance obtained from MobileAds with the application context,
     * not an object owned by this view.
     */
    RewardedVideoAd mRewardViedoAd = null;

    /**
     * Static, so it holds the ad unit of the most recent request or show across all instances; the
     * shared rewarded instance's events go to that unit.
     */
    static String g_requestingId = "";

    /**
     * The ad unit id serves as the target of loadAd and as the key under which this view's
     * listener is stored.
     */
    String mAdUnitId = "";
    /**
     * The test device id is added to each request only when it is non-empty.
     */
    String mStrTestDeviceID = "";

    long mThreadID = 0;

    public AdMobRewardView(String adUnitId, String strTestDevice) {

        mAdUnitId = adUnitId;
        mStrTestDeviceID = strTestDevice;

        mRewardViedoAd = MobileAds.getRewardedVideoAdInstance(MinovexADManager.getApplicationContext());

        mThreadID = Thread.currentThread().getId();

        registEvent(true);
    }

    /**
     * Lets other code read the unit that StartRequest or ShowView wrote last.
     */
    public static String getRequestingId() {
        return g_requestingId;
    }

    private void registEvent(boolean bReg) {

        if (mRewardViedoAd == null) {
            return;
        }
        if (bReg) {

            // The listener is stored in AdMobRewardListenerMngr under mAdUnitId rather than set on
            // the shared ad; Destroy later stores null under the same key.
            AdMobRewardListenerMngr.Instance().setRewardedVideoAdListener(mAdUnitId, new RewardedVideoAdListener() {

                @Override
                public void onRewardedVideoAdLoaded() {

                    HandleRewardBasedVideoLoaded();
                }

                @Override
                public void onRewardedVideoAdOpened() {

                    HandleRewardBasedVideoOpened();
                }

                @Override
                public void onRewardedVideoStarted() {

                    HandleRewardBasedVideoStarted();
                }

                @Override
                public void onRewardedVideoAdClosed() {

                    HandleRewardBasedVideoClosed();
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {

                    HandleRewardBasedVideoRewarded(rewardItem);
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {

                    HandleRewardBasedVideoLeftApplication();
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {

                    // The SDK supplies only an int code, so AdMobErrorHelper turns it into a
                    // reason string, and both are passed on together.
                    HandleRewardBasedVideoFailedToLoad(AdMobErrorHelper.getErrorReason(i), i);
                }

                // Completion is not reported here; the reward is reported through onRewarded
                // instead.
                @Override
                public void onRewardedVideoCompleted() {
                }
            });

        } else {

            AdMobRewardListenerMngr.Instance().setRewardedVideoAdListener(mAdUnitId, null);
        }


    }

    public void StartRequest() {

        super.StartRequest();

        // The unit is written before loadAd is called, so it is set by the time this load starts.
        g_requestingId = mAdUnitId;

        if (mRewardViedoAd != null) {

            AdRequest.Builder rb = new AdRequest.Builder();

            // TextUtils.isEmpty is true for both null and "", so either value leaves the request
            // without a test device.
            if (!TextUtils.isEmpty(mStrTestDeviceID)) {
                ADSDKLog.Log("[admob] addTestDevice: " + mStrTestDeviceID);
                rb.addTestDevice(mStrTestDeviceID);
            }

            mRewardViedoAd.loadAd(mAdUnitId, rb.build());
        }
    }

    public void ShowView(Activity act) {

        super.ShowView(act);

        if (mRewardViedoAd != null) {

            // The unit is written again before show, because another view may have changed the
            // static value with its own request since this one loaded.
            g_requestingId = mAdUnitId;

            mRewardViedoAd.show();

            super.HandleOnAdShow();

        }
    }

    public void HideView() {

        super.HideView();

    }

    public void Destroy() {

        super.Destroy();

        registEvent(false);


        // Only this view's reference is dropped; the shared instance itself is not destroyed,
        // since other views also obtain it from MobileAds.
        mRewardViedoAd = null;
    }


    public void HandleRewardBasedVideoLoaded() {

        // A load event that arrives while the task is not Requesting is logged and dropped. The
        // tag must be an Integer, or the cast throws.
        if (mState != IADTask.ADTask_State.Requesting) {

            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] HandleRewardBasedVideoLoaded while state != ADTask_State.Requesting");

            return;
        }

        Thread.currentThread().getId();

        super.HandleOnAdLoaded("");
    }

    public void HandleRewardBasedVideoFailedToLoad(String strErrMsg, int errCode) {

        // A failure that arrives while the task is already E_FAIL is logged and skipped, so the
        // failure path does not run twice.
        if (mState == IADTask.ADTask_State.E_FAIL) {

            ADSDKLog.Log("warning...." + GetName() + "[" + ((Integer) GetTag()).intValue() + "] HandleRewardBasedVideoFailedToLoad while state == ADTask_State.E_FAIL");

            return;
        }

        Thread.currentThread().getId();

        // The stored error is derived from both the reason text and the code before the base
        // failure handler runs.
        SetLastError(AdMobErrorHelper.GetErrorCodeFromMsg(strErrMsg, errCode));

        super.HandleOnAdLoadFailed(strErrMsg, errCode);
    }


    public void HandleRewardBasedVideoStarted() {

    }

    public void HandleRewardBasedVideoOpened() {

        Thread.currentThread().getId();

    }

    public void HandleRewardBasedVideoClosed() {

        Thread.currentThread().getId();

        super.HandleOnAdClosed("");
    }

    public void HandleRewardBasedVideoRewarded(RewardItem rewardItem) {

        Thread.currentThread().getId();

        // The reward item is passed on together with its runtime class name, or with an empty
        // string when the SDK supplies null.
        super.HandleOnRewarded(rewardItem, rewardItem == null ? "" : rewardItem.getClass().getName());
    }


    public void HandleRewardBasedVideoLeftApplication() {

        super.HandleOnAdLeavingApplication("");

    }
};

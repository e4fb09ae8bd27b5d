/*
 * Wraps an AdMob banner in the SDK's container so its load, click, close and leave callbacks
 * become the container's Handle* notifications. The constructor builds the banner and wires
 * callbacks. StartRequest loads the ad, ShowView and HideView attach and detach it, and Destroy
 * unhooks everything. A show status field records whether the banner is on screen, and application
 * pause events reach the platform banner only while it is. The parent task is kept so this view
 * can register with the group set for those pause events.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.banner;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.adplatform.admob.AdMobBanner;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.IApplicationEvent;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADTask;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.AdMobErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

class AdMobBannerView extends ADContainer implements IApplicationEvent {
    /**
     * Set once, to the ID of the thread that built this view.
     */
    long mThreadID = 0;
    AdMobBanner mBannerView;
    /**
     * Latched after the first click notification and never reset, so each view reports at most one
     * click.
     */
    boolean mHasSendClickNotify = false;

    /**
     * -1 means never shown or closed, 1 means shown, 0 means hidden after being shown. Only 1 lets
     * pause events reach the banner.
     */
    int mShowingStatus = -1;

    ADTask mParentTask = null;

    public AdMobBannerView(ADTask parent, String placeID, AdBannerSize szBanner, String testDeviceID) {
        mParentTask = parent;

        // The application context is used here, not an activity, and the activity is supplied
        // later in ShowView.
        mBannerView = new AdMobBanner(MinovexADManager.getApplicationContext(), placeID, szBanner);
        mBannerView.setTestDeviceID(testDeviceID);
        mThreadID = Thread.currentThread().getId();

        // mParentTask must already be set, because registering reaches the group set through it.
        registEvent(true);
    }

    /**
     * Passing true hooks platform callbacks and pause events, and passing false undoes both. With
     * no banner it does nothing, so a second call after Destroy is harmless.
     */
    private void registEvent(boolean bRegist) {
        if(mBannerView == null)
            return;

        if (bRegist) {
            mParentTask.GetADGroup().GetADGroupSet().registerApplicationEvent(this);

            mBannerView.setAdListener(new IAdListener() {
                @Override
                public void onAdLoaded() {
                    AdMobBannerView.this.OnAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(String errorMsg, int errorCode) {
                    AdMobBannerView.this.OnAdFailedToLoad(errorMsg, errorCode);
                }

                // Open callbacks are ignored, and showing is reported from ShowView instead.
                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClick() {
                    AdMobBannerView.this.onAdClick();
                }

                @Override
                public void onAdClosed() {
                    AdMobBannerView.this.OnAdClosed();
                }

                @Override
                public void onAdLeftApplication() {
                    AdMobBannerView.this.OnAdLeavingApplication();
                }
            });
        } else {
            mBannerView.setAdListener(null);

            mParentTask.GetADGroup().GetADGroupSet().removeApplicationEvent(this);
        }
    }

    @Override
    public void StartRequest() {
        // The base call runs before loadAd so whatever state it sets is in place before a platform
        // callback can arrive. OnAdLoaded drops loads unless mState is Requesting.
        super.StartRequest();
        if(mBannerView != null)
            mBannerView.loadAd();
    }

    @Override
    public void ShowView(Activity act) {
        // A null activity returns before the base call, so nothing about the view changes.
        if(act == null)
            return;

        super.ShowView(act);

        if (mBannerView != null){
            // The status is set before show, so a pause event arriving during show is already
            // forwarded.
            mShowingStatus = 1;

            mBannerView.show(act);

            super.HandleOnAdShow();
        }
    }

    @Override
    public void HideView() {
        super.HideView();

        if(mBannerView != null) {
            // Only a shown banner moves to 0, and a closed one stays at -1.
            if(mShowingStatus == 1)
                mShowingStatus = 0;
            
            mBannerView.hide();
        }
    }

    @Override
    public void Destroy() {
        super.Destroy();

        // Unregistering happens before the banner is nulled, because registEvent returns early
        // when the banner is null.
        registEvent(false);

        if(mBannerView != null)
            mBannerView.destroy();

        // After this, StartRequest, ShowView and HideView skip the platform calls through their
        // null checks.
        mBannerView = null;
    }

    public void OnAdLoaded() {
        // Load callbacks outside a request are logged and dropped, for example a second load
        // arriving after the first was already handled.
        if(mState != IADTask.ADTask_State.Requesting) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] "+ "回调OnAdLoaded while state != ADTask_State.Requesting" );
            return;
        }

        long threadID = Thread.currentThread().getId();

        super.HandleOnAdLoaded("");
    }

    public void OnAdFailedToLoad(String errorMsg, int errorCode) {
        // A repeated failure after the state is already E_FAIL is logged and dropped, so a failure
        // is reported once.
        if(mState == IADTask.ADTask_State.E_FAIL) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] "+ "回调OnAdFailedToLoad while state == ADTask_State.E_FAIL" );
            return;
        }

        // The mapped error code is stored before the base failure handler runs, so anything it
        // triggers can read it.
        SetLastError(AdMobErrorHelper.GetErrorCodeFromMsg(errorMsg, errorCode));
        super.HandleOnAdLoadFailed(errorMsg, errorCode);
    }

    public void onAdClick() {
        _OnClicked();
    }

    private void _OnClicked() {
        if(!mHasSendClickNotify) {
            mHasSendClickNotify = true;

            super.HandleOnAdClicked();
        }
    }

    public void OnAdClosed() {
        // Resetting to -1 stops pause forwarding for a closed banner.
        mShowingStatus = -1;
        super.HandleOnAdClosed("");
    }

    public void OnAdLeavingApplication() {
        // Leaving the app counts as a click. With the one-time latch, a click followed by a leave
        // still reports exactly one click.
        _OnClicked();
        super.HandleOnAdLeavingApplication("");
    }

    @Override
    public void OnApplicationPause(Activity activity, boolean isPause) {
        // Both branches make the same call and differ only in the log text. Nothing is forwarded
        // unless the banner is currently shown.
        if (mBannerView != null && mShowingStatus == 1){
            if(!isPause){
                ADSDKLog.Log("OnApplicationPause resume banner : " + GetName() + "[" + (int) GetTag() + "]" );
                mBannerView.OnApplicationPause(activity, isPause);
            }else{
                ADSDKLog.Log("OnApplicationPause pause banner : " + GetName() + "[" + (int) GetTag() + "]" );
                mBannerView.OnApplicationPause(activity, isPause);
            }
        }
    }

    @Override
    public boolean IsAutoShowByPlatform() {
        return true;
    }
}

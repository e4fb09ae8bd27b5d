/*
 * Wraps an AppLovin banner in the SDK's container so its load, click, close and leave callbacks
 * become the container's Handle* notifications. The constructor builds a standard-size banner and
 * wires the callbacks. StartRequest loads the ad, ShowView and HideView attach and detach it, and
 * Destroy unhooks and releases it. Unlike the AdMob and Facebook views, it keeps no parent task
 * and does not register for application pause events, so its show status is tracked but never read
 * for pausing.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.banner;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.adplatform.applovin.AppLovinBanner;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.AppLovinErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

class AppLovinBannerView extends ADContainer {
    long mThreadID = 0;
    AppLovinBanner mBannerView;
    /**
     * Latched on the first click and never reset, so at most one click is reported per view.
     */
    boolean mHasSendClickNotify = false;

    /**
     * -1 means never shown or closed, 1 means shown, 0 means hidden after showing.
     */
    int mShowingStatus = -1;

    public AppLovinBannerView(String placeID) {
        mBannerView = new AppLovinBanner(MinovexADManager.getApplicationContext(), placeID, AdBannerSize.BANNER);
        mThreadID = Thread.currentThread().getId();

        registEvent(true);
    }

    /**
     * true routes platform callbacks to this view's handlers and false detaches them. With no
     * banner it does nothing, which keeps repeated Destroy calls harmless.
     */
    private void registEvent(boolean bRegist) {
        if(mBannerView == null)
            return;
        if (bRegist) {

            mBannerView.setAdListener(new IAdListener() {
                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLoaded() {
                    AppLovinBannerView.this.OnAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(String errorMsg, int errorCode) {
                    AppLovinBannerView.this.OnAdFailedToLoad(errorMsg, errorCode);
                }

                @Override
                public void onAdClick() {
                    AppLovinBannerView.this.OnAdClicked();
                }

                @Override
                public void onAdClosed() {
                    AppLovinBannerView.this.OnAdClosed();
                }

                @Override
                public void onAdLeftApplication() {
                    AppLovinBannerView.this.OnAdLeavingApplication();
                }
            });
        } else {
            mBannerView.setAdListener(null);
        }
    }

    @Override
    public void StartRequest() {
        // The base call comes first so its state is set before loadAd can trigger OnAdLoaded,
        // which only accepts loads while mState is Requesting.
        super.StartRequest();
        if(mBannerView != null)
            mBannerView.loadAd();
    }

    @Override
    public void ShowView(Activity act) {
        // A null activity exits before the base call, leaving the view unchanged.
        if(act == null)
            return;

        super.ShowView(act);

        if (mBannerView != null){
            mShowingStatus = 1;

            mBannerView.show(act);

            // Show is reported only when a banner exists, so a destroyed view reports nothing.
            super.HandleOnAdShow();
        }
    }

    @Override
    public void HideView() {
        super.HideView();

        if(mBannerView != null) {
            // Only 1 moves to 0, and a closed banner keeps -1.
            if(mShowingStatus == 1)
                mShowingStatus = 0;
            
            mBannerView.hide();
        }
    }

    @Override
    public void Destroy() {
        super.Destroy();

        // Listeners are detached before the banner reference is cleared, since registEvent needs
        // it.
        registEvent(false);

        if(mBannerView != null)
            mBannerView.destroy();

        mBannerView = null;
    }

    public void OnAdLoaded() {
        // Load callbacks that arrive when no request is pending are logged and ignored.
        if(mState != IADTask.ADTask_State.Requesting) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] "+ "回调OnAdLoaded while state != ADTask_State.Requesting" );
            return;
        }

        super.HandleOnAdLoaded("");
    }

    public void OnAdFailedToLoad(String errorMsg, int errorCode) {
        // A second failure after E_FAIL is logged and ignored, so a failure is reported once.
        if(mState == IADTask.ADTask_State.E_FAIL) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] "+ "回调OnAdFailedToLoad while state == ADTask_State.E_FAIL" );
            return;
        }

        // Only the message is used to derive the error code here, not the platform error code.
        SetLastError(AppLovinErrorHelper.GetErrorCodeFromMsg(errorMsg));

        super.HandleOnAdLoadFailed(errorMsg, errorCode);
    }

    public void OnAdClicked() {
        _OnClicked();
    }

    private void _OnClicked() {
        if(!mHasSendClickNotify) {
            mHasSendClickNotify = true;

            super.HandleOnAdClicked();
        }
    }

    public void OnAdClosed() {
        // Going back to -1 marks the banner as closed rather than merely hidden.
        mShowingStatus = -1;
        super.HandleOnAdClosed("");
    }

    public void OnAdLeavingApplication() {
        // Leaving the app is reported as a click too, and the latch keeps a click followed by a
        // leave to one click notification.
        _OnClicked();
        super.HandleOnAdLeavingApplication("");
    }

    @Override
    public boolean IsAutoShowByPlatform() {
        return true;
    }
}

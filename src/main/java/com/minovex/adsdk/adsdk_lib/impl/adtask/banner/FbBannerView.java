/*
 * Wraps a Facebook banner in the SDK's container, turning its load, failure and click callbacks
 * into the container's Handle* notifications. The constructor builds a standard-size banner and
 * hooks callbacks and application pause events through the parent task's group set. Each request
 * turns off auto refresh before loading. ShowView and HideView go through private helpers that
 * keep the show status, and pause events reach the banner only while that status is 1. Destroy
 * unhooks and releases the banner.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.banner;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.adplatform.facebook.FBBanner;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.IApplicationEvent;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.AdBannerSize;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADTask;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.FacebookErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

class FbBannerView extends ADContainer implements IApplicationEvent{
    FBBanner mAdView = null;

    /**
     * -1 means never shown, 1 means shown, 0 means hidden after showing. Close is not handled, so
     * nothing here sets it back to -1.
     */
    int mShowStatus = -1;
    ADTask mParentTask = null;

    public FbBannerView(ADTask parent, String placeID) {
        mParentTask = parent;

        mAdView = new FBBanner(MinovexADManager.getApplicationContext(), placeID, AdBannerSize.BANNER);
        // mParentTask is assigned first because registering reaches the group set through it.
        registEvent(true);
    }

    /**
     * true hooks callbacks and pause events, and false undoes both. With no banner it does
     * nothing, so calling it again after Destroy is harmless.
     */
    private void registEvent(boolean bRegist) {
        if(mAdView == null)
            return;
        if(bRegist) {
            mParentTask.GetADGroup().GetADGroupSet().registerApplicationEvent(this);

            mAdView.setAdListener(new IAdListener() {
                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLoaded() {
                    FbBannerView.this.AdViewDidLoad();
                }

                @Override
                public void onAdFailedToLoad(String errorMsg, int errorCode) {
                    FbBannerView.this.AdViewDidFailWithError(errorMsg, errorCode);
                }

                @Override
                public void onAdClick() {
                    FbBannerView.this.AdViewDidClick();
                }

                // Close and leave-application callbacks are ignored, so leaving the app is not
                // counted as a click, unlike the AdMob view.
                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdLeftApplication() {

                }
            });
        }
        else {
            mAdView.setAdListener(null);

            mParentTask.GetADGroup().GetADGroupSet().removeApplicationEvent(this);
        }
    }

    @Override
    public void StartRequest() {
        // The base call runs before loadAd so its state is set before AdViewDidLoad, which
        // requires Requesting, can run.
        super.StartRequest();
        if(mAdView != null){
            //fb 不需要自动刷新
            mAdView.DisableAutoRefresh();
            mAdView.loadAd();
        }
    }

    @Override
    public void ShowView(Activity act) {
        if(act == null){
            return;
        }

        super.ShowView(act);

        show(act);

        // Show is reported even when the banner is already null, unlike the AdMob and AppLovin
        // views.
        super.HandleOnAdShow();
    }

    @Override
    public void HideView() {
        super.HideView();

        hide();
    }

    private void show(Activity act){
        if(mAdView != null){
            // The status is set before show so pause events are forwarded from the moment the
            // banner is attached.
            mShowStatus = 1;
            mAdView.show(act);
        }
    }

    private void hide(){
        if(mAdView != null){
            // Only a shown banner drops to 0.
            if(mShowStatus == 1)
                mShowStatus = 0;

            mAdView.hide();
        }
    }

    @Override
    public void Destroy() {
        super.Destroy();

        // Unregistering comes before nulling the banner, because registEvent returns early without
        // it.
        registEvent(false);

        if(mAdView != null)
            mAdView.destroy();

        mAdView = null;
    }

    public void AdViewDidLoad() {
        // Loads that arrive outside a pending request are logged and dropped.
        if(mState != IADTask.ADTask_State.Requesting) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] "+ "回调AdViewDidLoad while state != ADTask_State.Requesting" );
            return;
        }

        super.HandleOnAdLoaded("");
    }

    public void AdViewDidFailWithError(String errorMsg, int errorCode) {
        // A repeated failure after E_FAIL is logged and dropped, so the failure is reported only
        // once.
        if(mState == IADTask.ADTask_State.E_FAIL) {
            ADSDKLog.Log("warning...." + GetName() + "[" + (int) GetTag() + "] "+ "回调AdViewDidFailWithError while state == ADTask_State.E_FAIL" );
            return;
        }

        // The mapped error is stored before the base handler runs so it is available to whatever
        // that handler triggers.
        SetLastError(FacebookErrorHelper.GetErrorCodeFromMsg(errorMsg, errorCode));

        super.HandleOnAdLoadFailed(errorMsg, errorCode);
    }

    public void AdViewDidClick() {
        // Every click is reported, because there is no one-time latch here.
        super.HandleOnAdClicked();
    }

    @Override
    public void OnApplicationPause(Activity activity, boolean isPause) {
        // Both branches forward the same call and differ only in the log text. Nothing is
        // forwarded unless the banner is shown.
        if (mAdView != null && mShowStatus == 1){
            if(!isPause){
                ADSDKLog.Log("OnApplicationPause resume banner : " + GetName() + "[" + (int) GetTag() + "]" );
                mAdView.OnApplicationPause(activity, isPause);
            }else{
                ADSDKLog.Log("OnApplicationPause pause banner : " + GetName() + "[" + (int) GetTag() + "]" );
                mAdView.OnApplicationPause(activity, isPause);
            }
        }
    }

    public void AdViewWillLogImpression() {
    }

    @Override
    public boolean IsAutoShowByPlatform() {
        return true;
    }
}

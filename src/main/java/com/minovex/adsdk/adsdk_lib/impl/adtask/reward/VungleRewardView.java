/*
 * Wraps a VungleRewardVideo as an ADContainer and forwards its listener callbacks into the
 * container's Handle methods, so the base class tracks loading, showing, reward and close. The
 * listener is set in the constructor and removed in Destroy. After Destroy the ad reference is
 * null, so StartRequest and ShowView then run only their base steps.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.adplatform.vungle.VungleRewardVideo;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adcommon.IRewardAdListener;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.CommonErrorHelper;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

class VungleRewardView extends ADContainer {

    VungleRewardVideo mRewardAd = null;

    long           mThreadID = 0;

    public VungleRewardView(String unitId) {

        mRewardAd = new VungleRewardVideo(unitId);
        mThreadID = Thread.currentThread().getId();
        registEvent( true);
    }

    /**
     * Installs a forwarding listener when bRegist is true and sets null otherwise; the open, click
     * and left-application callbacks have empty bodies.
     */
    private void registEvent( boolean bRegist){
        if( mRewardAd == null )
            return;
        if( bRegist){
            mRewardAd.setAdListener(new IRewardAdListener() {
                @Override
                public void onAdLoaded() {
                    VungleRewardView.this.OnAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(String error, int code) {
                    VungleRewardView.this.OnAdFailedToLoad( error, code);
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdClosed() {
                    VungleRewardView.this.OnAdClosed();
                }

                @Override
                public void onAdReward() {
                    VungleRewardView.this.OnAdReward();
                }

                @Override
                public void onAdLeftApplication() {
                }
            });
        }else
            mRewardAd.setAdListener(null);
    }

    @Override
    public void StartRequest() {
        // The base step runs before loadAd is called.
        super.StartRequest();

        if( mRewardAd!=  null){
            mRewardAd.loadAd();
        }
    }

    @Override
    public void ShowView(Activity activity) {
        super.ShowView(activity);

        if( mRewardAd !=  null){
            // The show event is reported straight after show() is called, not from the opened
            // callback.
            mRewardAd.show();
            super.HandleOnAdShow();
        }
    }

    @Override
    public void HideView() {
        super.HideView();
    }

    @Override
    public void Destroy() {
        super.Destroy();

        // Detaching must come before the reference is cleared, because registEvent returns early
        // when mRewardAd is null and would leave the listener attached.
        registEvent( false);

        mRewardAd = null;
    }

    private void OnAdLoaded() {

        // Loads are accepted only while Requesting; a duplicate or late load is logged and
        // dropped.
        if( mState != IADTask.ADTask_State.Requesting) {
            ADSDKLog.Log(  "warning...." + this.GetName() + "[" + (int)GetTag() + "] HandleOnAdLoaded while state != ADTask_State.Requesting");
            return;
        }

        long id = Thread.currentThread().getId();
        this.HandleOnAdLoaded( "");

    }

    public void OnAdFailedToLoad(String error, int code) {

        // A failure arriving when the state is already E_FAIL is logged and not reported a second
        // time.
        if( mState == IADTask.ADTask_State.E_FAIL) {
            ADSDKLog.Log(  "warning...." + this.GetName() + "[" + (int)GetTag() + "] 回调OnAdFailedToLoad while state == ADTask_State.E_FAIL");
            return;
        }
        long id = Thread.currentThread().getId();
        // The stored error comes from the message text alone; the numeric code is only passed on
        // to HandleOnAdLoadFailed.
        this.SetLastError(CommonErrorHelper.GetErrorCodeFromMsg(error));

        this.HandleOnAdLoadFailed( error, code);
    }

    public void OnAdReward() {
        long id = Thread.currentThread().getId();
        this.HandleOnRewarded( null, "");
    }

    public void OnAdClosed() {
        long id = Thread.currentThread().getId();
        this.HandleOnAdClosed("");

    }

    public void onAdLeftApplication() {
        long id = Thread.currentThread().getId();
        this.HandleOnAdLeavingApplication("");

    }

}

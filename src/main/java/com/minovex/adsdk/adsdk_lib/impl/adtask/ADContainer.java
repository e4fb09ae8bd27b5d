/*
 * Wraps one third-party ad object for an ADCacheTask. It keeps the ad's load state, its last error
 * and a caller-supplied tag, and turns platform callbacks into calls on the attached task, passing
 * itself so the task can tell containers apart. StartRequest moves the state to Requesting, a load
 * callback moves it to S_OK or E_FAIL, and ShowView moves it to Dirty. SetADTask must run before
 * callbacks arrive, because with no attached task each handler only updates state and the event
 * goes nowhere.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

/*  该类用于管理加载到的第三方广告
    广告回调会转交给所属的ADCacheTask处理
*/
public class ADContainer {
    protected ADCacheTask mAttachTask = null;//附属的ADTask
    protected IADTask.ADTask_State mState = IADTask.ADTask_State.None;//缓存的广告(加载成功)、未加载状态等
    ErrorCode mLastError = ErrorCode.None;//记录最后的错误码
    /**
     * Free-form tag. Destroy casts it to Integer for its log line, so it must hold an Integer by
     * then.
     */
    Object tagData = null;


    public ADContainer()
    {
        mAttachTask = null;
        mState = IADTask.ADTask_State.None;
        tagData = null;
    }

    public String GetName() { return getClass().getName(); }

    public void SetLastError(ErrorCode last) { mLastError = last; }
    public ErrorCode GetLastError() { return mLastError; }

    public IADTask.ADTask_State GetState(){
        return mState;
    }

    /**
     * Clears the last error along with the state, so an error from an earlier attempt is not
     * reported for the new one.
     */
    public void StartRequest()
    {
        mState = IADTask.ADTask_State.Requesting;
        SetLastError(ErrorCode.None);
    }

    public boolean IsAutoShowByPlatform()
    {
        return false;
    }

    /**
     * The base class only marks the ad as consumed (Dirty) and puts nothing on screen.
     */
    public void ShowView(Activity activity) {
        mState = IADTask.ADTask_State.Dirty;
    }

    public void HideView() {
    }

    /**
     * Precondition: the tag was set to an Integer, otherwise the cast fails.
     */
    public void Destroy() { ADSDKLog.Log(GetName() + "[" + ((Integer) GetTag()).intValue() + "] Destroy!"); }

    /**
     * State is set before forwarding, so the task already sees S_OK if it reads this container
     * inside its handler.
     */
    public void HandleOnAdLoaded(String strAdsUnitID) {
        mState = IADTask.ADTask_State.S_OK;
        if (mAttachTask != null) {
            mAttachTask.HandleOnAdLoaded(this, strAdsUnitID);
        }
    }

    /**
     * Same order as the load path: E_FAIL is in place before the task handles the failure. The int
     * is the platform's raw error code.
     */
    public void HandleOnAdLoadFailed(String strAdsUnitID, int ErrorCode) {
        mState = IADTask.ADTask_State.E_FAIL;
        if (mAttachTask != null) {
            mAttachTask.HandleOnAdLoadFailed(this, strAdsUnitID, ErrorCode);
        }
    }

    /**
     * Unlike the two load handlers, this one and the ones below only forward and leave mState
     * unchanged.
     */
    public void HandleOnAdClicked() {
        if (mAttachTask != null) {
            mAttachTask.HandleOnAdClicked(this);
        }
    }

    public void HandleOnAdShow() {
        if (mAttachTask != null) {
            mAttachTask.HandleOnAdShow(this);
        }
    }

    public void HandleOnAdClosed(String strAdsUnitID) {
        if (mAttachTask != null) {
            mAttachTask.HandleOnAdClosed(this, strAdsUnitID);
        }
    }

    public void HandleOnAdLeavingApplication(String strAdsUnitID) {
        if (mAttachTask != null) {
            mAttachTask.HandleOnAdLeavingApplication(this, strAdsUnitID);
        }
    }

    //Reward
    //奖励功能
    public void HandleOnRewarded(Object rewardItem, String strAdsUnitID) {
        if (mAttachTask != null) {
            mAttachTask.HandleOnRewarded(this, rewardItem, strAdsUnitID);
        }
    }

    public void SetTag(Object tag) {
        tagData = tag;
    }

    public Object GetTag() {
        return tagData;
    }

    /**
     * Passing null detaches the container; later callbacks then only update state.
     */
    public void SetADTask(ADCacheTask task) {
        mAttachTask = task;
    }


}

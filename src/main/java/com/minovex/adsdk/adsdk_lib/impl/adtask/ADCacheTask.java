/*
 * Keeps a pool of BufferView_Count ad containers so one ad can load while another is shown. A
 * bitmask marks which slots are busy: doRequest claims a free slot, or reuses the last requested
 * one on retry, and marks it. Load callbacks count only while their slot's bit is set, and
 * timeouts, load failures and closes clear it. doShow displays the first loaded slot, or else an
 * expired one, and destroys the previously shown container when the choice changes. Retry
 * decisions read the last error stored on the container of the most recent request.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.CommonErrorHelper;
import com.minovex.adsdk.adsdk_lib.impl.utils.RefBoolean;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

public abstract class ADCacheTask extends ADTask {
    /**
     * Pool size; it is read when mViews is first allocated and in every slot loop, and slots are
     * bits of an int, so it should stay small and not change afterwards.
     */
    public int BufferView_Count = 2;
    ADContainer[] mViews = null;
    /**
     * Bit i is set while slot i is requesting or holding an ad; with two slots, 3 (binary 11)
     * means every slot is busy.
     */
    int mUseVewFlag = 0;
    /**
     * Slot currently displayed, or -1 when none is.
     */
    int mShowViewIndex = -1;
    /**
     * Slot of the latest request, or -1; retries and stored errors go through it.
     */
    int mRequestViewIndex = -1;
    int mRetryCount = 0;

    public ADCacheTask(ADGroup adgroup, ADPlatform platform, String adunit) {
        super(adgroup, platform, adunit);
    }

    void doRequestWithAdView(ADContainer adContainer) {
        adContainer.StartRequest();
        super.onRequest();
    }

    /**
     * Refuses a retry once mRetryCount reaches the maximum, when there is no request slot, on a
     * no-fill error when IsStopWhenNoFill is true, or after a monitor timeout; otherwise allows
     * it. With a maximum of 3, the check fails once three retries have been counted.
     */
    @Override
    protected boolean IsCanRetry(ADTask.RawError rawError) {
        ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + GetADTaskDescribe() +" 已经重试次数: " + mRetryCount + "/" +
                super.GetMaxRetryCount());
        if (mRetryCount >= super.GetMaxRetryCount()) {
            ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + GetADTaskDescribe() + " 超出重试次数, 终止重试!");
            return false;
        }

        ADContainer lastRequestView = getLastRequestView();
        if (lastRequestView == null) {
            ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + GetADTaskDescribe() + " 未知错误, 终止重试!");
            return false;
        }

        ErrorCode errorCode = lastRequestView.GetLastError();
        if (errorCode == ErrorCode.NotFill && IsStopWhenNoFill()) {

            ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + GetADTaskDescribe() + " 由于" +
                    CommonErrorHelper.GetMsgFromMsg(errorCode) + ", 终止重试!");
            return false;
        }

        if (errorCode == ErrorCode.TimerOutNotRetry) {
            ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + GetADTaskDescribe() + " 由于" +
                    CommonErrorHelper.GetMsgFromMsg(errorCode) + ", 终止重试!");
            return false;
        }
        return true;
    }

    /**
     * Errors are stored per container, so they follow the slot of the latest request; with no such
     * slot a set is dropped and a get returns None.
     */
    protected void SetLastError(ErrorCode error) {
        ADContainer lastRequestView = getLastRequestView();
        if (lastRequestView != null) {
            lastRequestView.SetLastError(error);
        }
    }

    protected ErrorCode GetLastError() {
        ADContainer lastRequestView = getLastRequestView();
        if (lastRequestView != null) {
            return lastRequestView.GetLastError();
        }

        return ErrorCode.None;
    }

    /**
     * Allocates the slot array on first use, then returns the lowest-numbered free slot, creating
     * its container lazily and flagging isNew, or null when every bit is set. It does not mark the
     * slot busy; doRequest does that.
     */
    ADContainer getAvaiableView(RefBoolean isNew) {
        if (mViews == null) {
            mViews = new ADContainer[BufferView_Count];
        }

        if (mUseVewFlag == ((1 << BufferView_Count) - 1)) {
            return null;
        }

        for (int index = 0; index < BufferView_Count; ++index) {
            if (!isUseView(index)) {
                if (mViews[index] == null) {
                    isNew.bValue = true;
                    createAvaiableAdView(index);
                }
                return mViews[index];
            }
        }
        return null;
    }

    /**
     * Null when no request has been made, and also when the container in that slot was destroyed
     * by doShow or doClose.
     */
    protected ADContainer getLastRequestView() {
        return (mRequestViewIndex == -1) ? null : mViews[mRequestViewIndex];
    }

    /**
     * A fresh request resets the counter to 0, and each retry adds one.
     */
    void setRetryCount(boolean isRetry){
        if (isRetry) mRetryCount++;
        else mRetryCount = 0;
    }

    /**
     * Tags the container with its slot index, which every bitmask lookup later reads back through
     * GetTag, and links it to this task.
     */
    private ADContainer createAvaiableAdView(int index) {
        if (index >= BufferView_Count) return null;

        ADContainer adContainer = createAdView();
        adContainer.SetTag(index);
        adContainer.SetADTask(this);
        mViews[index] = adContainer;
        return adContainer;
    }

    protected abstract ADContainer createAdView();

    /**
     * The order matters: the retry counter and stored error are reset, a container is chosen,
     * optionally rebuilt, marked busy and recorded as the request slot, and only then is the
     * request started. Returns false when no slot is free or the test hook rejects.
     */
    protected boolean doRequest(boolean isRetry) {
        setRetryCount(isRetry);
        // This clears the error on the previous request slot, because mRequestViewIndex has not
        // moved yet.
        SetLastError(ErrorCode.None);
        RefBoolean isNew = new RefBoolean();
        ADContainer containerForRequest = null;
        // A retry reuses the previous slot instead of taking a new one.
        if (!isRetry) containerForRequest = getAvaiableView(isNew);
        else containerForRequest = getLastRequestView();
        //没有合适的广告view
        int viewIndex = (containerForRequest == null) ? -1: (int)containerForRequest.GetTag();
        // When a subclass demands a fresh instance and an existing container was picked, that
        // container is destroyed and rebuilt in the same slot; a busy slot cannot be rebuilt, so
        // the request fails instead.
        if (viewIndex >= 0 && !isNew.bValue && isAlwaysCreateIntance()) {
            if (isUseView(viewIndex)) {
                OnAdLoadedFailed("Need recreate instance but only used view found!", 0);
                return  false;
            }
            ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN+getADViewName(containerForRequest) + " Need recreate instance");
            containerForRequest.Destroy();
            containerForRequest = createAvaiableAdView(viewIndex);
        }

        if (containerForRequest == null) {
            mRequestViewIndex = -1;
            super.OnAdLoadedFailed("no avaiable view found!");
            return false;
        }

        setUseView(viewIndex, true);
        mRequestViewIndex = viewIndex;
        // Containers that the platform shows on its own are hidden while loading; doShow displays
        // them later.
        if (containerForRequest.IsAutoShowByPlatform()) {
            containerForRequest.HideView();
        }

        RefBoolean refTest = new RefBoolean();
        // When TestImateResult sets refTest, its return value replaces the real request: the slot
        // is released on false, and StartRequest is not called either way.
        boolean testResult = TestImateResult(refTest);
        if (refTest.bValue) {
            if (!testResult) {
                setUseView(containerForRequest, false);
                this.OnAdLoadedFailed("test imate result return false");
            }
            return testResult;
        }

        doRequestWithAdView(containerForRequest);
        return  true;
    }

    /**
     * Returning to None releases every slot at once by clearing the whole mask.
     */
    protected void SetState(IADTask.ADTask_State state) {
        super.SetState(state);
        if (state == IADTask.ADTask_State.None) {
            mUseVewFlag = 0;
        }
    }

    private void setUseView(ADContainer adContainer, boolean bUse) {
        if (adContainer == null) return;
        int tag = (int)adContainer.GetTag();

        setUseView(tag, bUse);
    }

    /**
     * Example: with mask 01, marking slot 1 gives 11, and clearing slot 0 then gives 10.
     */
    protected void setUseView(int index, boolean bUse) {
        if (bUse) {
            mUseVewFlag |= (1 << index);
        }
        else {
            mUseVewFlag = mUseVewFlag & (~(1 << index));
        }
    }

    private boolean isUseView(ADContainer adContainer) {
        if (adContainer == null) return false;
        int tag = (int)adContainer.GetTag();
        return isUseView(tag);
    }

    private boolean isUseView(int index) {
        return  ((1 << index) & mUseVewFlag) != 0;
    }

    private String getADViewName(ADContainer adContainer) {
        return adContainer.GetName()+"["+((int)adContainer.GetTag())+"]";
    }

    /**
     * Storing TimerOutNotRetry makes IsCanRetry refuse, and releasing the slot makes any late load
     * callback from it be ignored.
     */
    protected void OnMonitorTimeout() {
        SetLastError(ErrorCode.TimerOutNotRetry);
        ADContainer lastRequestView = getLastRequestView();
        if (lastRequestView != null) {
            setUseView(lastRequestView, false);
            super.OnAdLoadedFailed("MonitorTimeout");
        }
    }

    /**
     * Callbacks from a slot whose bit is clear are logged as invalid and dropped; a successful
     * load keeps the slot busy until it is replaced in doShow or closed.
     */
    public void HandleOnAdLoaded(ADContainer adContainer, String missid) {
        boolean hasUsed = isUseView(adContainer);
        ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + GetID() + ": " + getADViewName(adContainer) + " HandleOnAdLoaded" + (hasUsed?"":"(无效的回调)"));
        if (!isUseView(adContainer)) return;
        super.OnAdLoaded();
    }

    /**
     * A failure frees the slot before reporting so that a retry or a new request can claim it.
     */
    public void HandleOnAdLoadFailed(ADContainer adContainer, String reason, int code) {
        boolean hasUsed = isUseView(adContainer);
        ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + getADViewName(adContainer) + " HandleOnAdLoadFailed : " + reason + (hasUsed?"":"(无效的回调)"));
        if (!isUseView(adContainer)) return;
        setUseView((int) adContainer.GetTag(), false);
        super.OnAdLoadedFailed(reason, code);
    }

    /**
     * Click, show, leave and reward events are forwarded even from released slots; only the log
     * marks them as invalid.
     */
    public void HandleOnAdClicked(ADContainer adContainer) {
        boolean hasUsed = isUseView(adContainer);
        ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + getADViewName(adContainer) + " HandleOnAdClicked" + (hasUsed?"":"(无效的回调)"));
        super.OnAdClicked();
    }

    public void HandleOnAdShow(ADContainer adContainer) {
        boolean hasUsed = isUseView(adContainer);
        ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + getADViewName(adContainer) + " HandleOnAdShow"+ (hasUsed?"":"(无效的回调)"));
        super.OnAdShow();
    }

    /**
     * Always frees the slot; the close is reported only if the slot was busy, otherwise the stray
     * container is destroyed here.
     */
    public void HandleOnAdClosed(ADContainer adContainer, String reason) {
        boolean hasUsed = isUseView(adContainer);
        ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + getADViewName(adContainer) + " HandleOnAdClosed : " + reason+ (hasUsed?"":"(无效的回调)"));
        setUseView(adContainer, false);
        if(hasUsed) super.OnAdClosed();
        else if (adContainer!= null) adContainer.Destroy();
    }

    public void HandleOnAdLeavingApplication(ADContainer adContainer, String reason) {
        boolean hasUsed = isUseView(adContainer);
        ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + getADViewName(adContainer) + " HandleOnAdLeavingApplication : " + reason+ (hasUsed?"":"(无效的回调)"));
        super.OnAdLeavingApplication();
    }

    public void HandleOnRewarded(ADContainer adContainer, Object type, String reward) {
        boolean hasUsed = isUseView(adContainer);
        ADSDKLog.Log(getADViewName(adContainer) + " HandleOnRewarded : data type " + reward + (hasUsed?"":"(无效的回调)"));
        super.HandleOnRewarded(type, reward);
    }

    /**
     * Assumes mViews was allocated by an earlier request. Example: slot 0 Expire and slot 1 S_OK
     * shows slot 1, while two expired slots show slot 1, the last one found.
     */
    protected void doShow(Activity act) {
        // first S_OK view wins; otherwise fall back to the last expired one
        int lastShowViewIndex = mShowViewIndex;
        int showViewIndex = -1;
        int expireIndex = -1;
        for(int index = 0; index<BufferView_Count; ++index) {
            if (mViews[index] == null) continue;
            IADTask.ADTask_State state = mViews[index].GetState();
            if (state != IADTask.ADTask_State.S_OK && state != IADTask.ADTask_State.Expire) {
                continue;
            }

            if (state == IADTask.ADTask_State.S_OK) {
                showViewIndex = index;
                break;
            }

            expireIndex = index;
        }

        if (showViewIndex == -1) showViewIndex = expireIndex;

        // With no candidate, mShowViewIndex keeps its old value, so the previously shown container
        // is shown again.
        if (showViewIndex != -1) mShowViewIndex = showViewIndex;

        if (mShowViewIndex != lastShowViewIndex) {
            if (lastShowViewIndex != -1) {
                ADContainer tempView = mViews[lastShowViewIndex];
                if (tempView != null) {
                    setUseView(lastShowViewIndex, false);
                    tempView.HideView();
                    tempView.Destroy();
                    mViews[lastShowViewIndex] = null;
                }
            }
        }

        if (mShowViewIndex == -1) return;

        mViews[mShowViewIndex].ShowView(act);
    }

    /**
     * Subclasses return true to get a new container for every request.
     */
    protected boolean isAlwaysCreateIntance() {
        return false;
    }

    /**
     * Destroys every container and resets the indexes and the mask, so the next request allocates
     * a new array.
     */
    protected void doUnInit() {
        if (mViews == null) return;
        for(int index = 0; index<BufferView_Count; ++index) {
            if (mViews[index] != null) mViews[index].Destroy();
        }
        mShowViewIndex = -1;
        mRequestViewIndex = -1;
        mUseVewFlag = 0;
        mViews = null;
    }

    /**
     * Unlinks the shown container from this task before destroying it and empties its slot, so a
     * later request creates a new container there.
     */
    @Override
    public void doClose() {
        if (mShowViewIndex != -1 && mViews != null) {
            ADContainer tempView = mViews[mShowViewIndex];
            if (tempView != null) {
                setUseView(tempView, false);
                tempView.SetADTask(null);
                tempView.Destroy();
                mViews[mShowViewIndex] = null;
            }
        }

        mShowViewIndex = -1;
    }
}

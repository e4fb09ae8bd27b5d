/*
 * Represents one configured ad unit on one platform and drives its request cycle.
 * ParseFromJsonObject builds a platform subclass through ADTaskFactory and fills in retry,
 * timeout, expiry, priority and weight from the config. Request initialises the platform, then
 * _request counts the attempt, may start a timeout timer and hands off to the subclass's
 * doRequest. The subclass reports back through OnAdLoaded or OnAdLoadedFailed, which stop the
 * timer, set the state and notify the parent ADGroup. The state goes None → Requesting → S_OK or
 * E_FAIL; S_OK becomes Expire when read after the expiry time, and Show turns a ready ad into
 * Dirty.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.ADManagerImpl;
import com.minovex.adsdk.adsdk_lib.impl.ADPlatformSetting;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.ADTimer;
import com.minovex.adsdk.adsdk_lib.impl.errorcode_helper.CommonErrorHelper;
import com.minovex.adsdk.adsdk_lib.impl.utils.JsonUtils;
import com.minovex.adsdk.adsdk_lib.impl.utils.RefBoolean;
import com.minovex.adsdk.adsdk_lib.notify.ADConfigUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;
import com.minovex.adsdk.adsdk_lib.notify.ErrorCode;
import com.minovex.adsdk.adsdk_lib.notify.IADGroup;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
    该类代表着一个独立的广告平台请求
    它包括了该平台请求时的ID,类型,请求时间等,并且带有重试机制,重试间隔以及重试次数
*/
public abstract class ADTask implements ADTimer.IADTimer, IADTask {
    protected static String LOG_FORAMT_SPAN = "\t\t";
    /**
     * Last platform error. bHasError is false when a failure came without a platform code, and
     * rawErrorCode is then 0.
     */
    public static class RawError {
        public boolean bHasError;
        public int rawErrorCode;
    }

    /**
     * Private so subclasses go through SetState. Reading it through GetState can also move S_OK to
     * Expire.
     */
    private IADTask.ADTask_State mState = IADTask.ADTask_State.None;//广告当前状态缓存是否，未加载，加载完毕，已过期状态等

    protected ADPlatform mADPlatform = ADPlatform.None;//广告的平台，如AdMob，FaceBook
    protected String mId = "";//广告请求时的ID
    private String mFriendName = "";
    protected ADType mADType = ADType.None;//广告的类型，插人，banner等
    protected ADGroup mParent = null;//父节点
    protected long mBeginLoadTime = 0;//开始加载的时间戳
    protected long mLoadTime = 0;//加载完毕的时间戳
    protected long mLoadFailTime = 0;//加载失败的时间戳
    protected int mMaxRetryCount = 0;//最大重试次数
    protected int mTimeout = 0;//第三方SDK时间无响应的超时时间
    /**
     * Seconds after mLoadTime before a loaded ad counts as expired; 0 or less turns expiry off.
     */
    protected int mExpireTime = 0;//过期时间
    public int mPriority = 0;//加载的优先级
    public int mWeight = 0;//权重
    /**
     * True only when the config value stopWhenNoFill is exactly 1. For example, 2 gives false.
     */
    boolean mIsStopWhenNoFill = true;//无填充时是否停止
    RawError mLastRawError = new RawError();//最新的第三方错误码
    /**
     * Counts attempts that got past the retry-interval check, including retries. TestImateResult
     * uses it as a 1-based index into mImateResult.
     */
    int mTotalRequestCnt = 0;//加载该平台广告的总共次数
    /**
     * Scripted per-attempt outcomes from the imateResult config array. It stays null when the
     * config has none or the array is empty.
     */
    int[] mImateResult;

    /**
     * parent must be non-null, since its group set ID starts the descriptive name, giving the form
     * groupSetID/platform/unitID.
     */
    public ADTask(ADGroup parent, ADPlatform platform, String id) {
        mImateResult = null;
        mParent = parent;
        mADPlatform = platform;
        mId = id;
        mFriendName =parent.GetADGroupSet().GetID() +"/"+ADConfigUtils.GetADPlatformString(platform)+"/"+id;
    }

    public String GetADTaskDescribe(){
        return  mFriendName;
    }

    public int GetWeight() {
        return mWeight;
    }

    public int GetMaxRetryCount(){
        return  mMaxRetryCount;
    }

    public int GetPriority() {
        return mPriority;
    }

    public ADGroup GetADGroup() {
        return mParent;
    }

    public ADType GetADType(){
        return mADType;
    }

    public ADPlatform GetADPlatform(){
        return  mADPlatform;
    }

    /*
        解析配置，创建出对应的ADTask子实现类
     */
    public static ADTask ParseFromJsonObject(ADGroup group, JSONObject object) {
        // Returns null at the first check that fails: missing or unknown platform, adEnable false,
        // empty adUnitId, or no subclass from the factory for this platform and type.
        String platformStr = JsonUtils.getString(object, "adUnitPlatform");

        if (platformStr == null) {
            ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN+"广告平台配置错误!");
            return null;
        }

        ADPlatform platform = ADConfigUtils.GetADPlatformFormString(platformStr);
        if (platform == ADPlatform.None || platform == ADPlatform.Other) {
            ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN+"未知的广告平台 : " + platformStr);
            return null;
        }

        boolean bEnable = JsonUtils.getBoolean(object, "adEnable", true);
        if (!bEnable) {
            return null;
        }

        String adID = JsonUtils.getString(object, "adUnitId");
        if (adID.length() == 0) {
            return null;
        }

        String adType = JsonUtils.getString(object, "adType");
        ADType adTypeEnum = ADConfigUtils.GetADTypeFormString(adType);
        // A missing or unrecognised adType falls back to the type of the owning group set.
        if (adTypeEnum == ADType.None) {
            adTypeEnum = group.GetADGroupSet().GetADType();
        }

        ADTask newTask = ADTaskFactory.CreateADTaskInstance(group, adTypeEnum, platform, adID);
        if (newTask != null) {
            newTask.mADType = adTypeEnum;
            // Defaults when a key is missing: 1 retry, 120 s timeout, 1800 s expiry, and priority
            // and weight of 0.
            newTask.mMaxRetryCount = JsonUtils.getInt(object, "retry", 1);
            newTask.mTimeout = JsonUtils.getInt(object, "timeout", 120);
            newTask.mExpireTime = JsonUtils.getInt(object, "expire", 30 * 60);
            newTask.mPriority = JsonUtils.getInt(object, "adUnitPriority", 0);
            newTask.mWeight = JsonUtils.getInt(object, "weight", 0);
            int stopWhenNoFill = JsonUtils.getInt(object, "stopWhenNoFill", 1);
            newTask.mIsStopWhenNoFill = (stopWhenNoFill == 1);


            JSONArray jsnArray = JsonUtils.getJSONArray(object, "imateResult");
            if (jsnArray != null)
                newTask.setImateResult(jsnArray);
        }

        return newTask;
    }

    /**
     * The array is allocated once, at full size, on the first entry. A JSONException stops the
     * copy and leaves the later slots at 0.
     */
    private void setImateResult(JSONArray jsnArray) {
        int size = jsnArray.length();
        for (int i = 0; i < size; i++) {
            try {
                if (mImateResult == null)
                    mImateResult = new int[size];
                mImateResult[i] = (int) jsnArray.get(i);
            } catch (JSONException e) {
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * An index at or past the end, or no array at all, yields -1, which TestImateResult treats as
     * "make a real request".
     */
    protected int getImateResult(int n) {
        if (mImateResult != null && n < mImateResult.length)
            return mImateResult[n];
        return -1;
    }

    /**
     * Returns true when a real request should go ahead and false when a scripted failure stands
     * for this attempt; the flag is always set to the opposite of the return value. Example:
     * imateResult [1, -1] makes the first attempt (count 1, index 0) report NotFill and return
     * false, and the second attempt (index 1) return true.
     */
    protected boolean TestImateResult(RefBoolean bCheckRealAD) {
        int curCnt = mTotalRequestCnt;
        int error = getImateResult(curCnt - 1);
        if (error == -1) {
            bCheckRealAD.bValue = false;
            return true;
        }

        else if (error == 0)//some error
        {
            // Code 0 simulates a failure without setting any error code.
            bCheckRealAD.bValue = true;
            ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + GetADTaskDescribe()+" 模拟请求: 失败");
        }

        else if (error == 1)//no fill
        {
            SetLastError(ErrorCode.NotFill);
            bCheckRealAD.bValue = true;
            ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + GetADTaskDescribe()+" 模拟请求: No Fill");
        } else if (error == 2)//frequent
        {
            SetLastError(ErrorCode.Frenquent);
            bCheckRealAD.bValue = true;
            ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + GetADTaskDescribe()+" 模拟请求: Too Frenquent");
        } else if (error == 3)//server error
        {
            SetLastError(ErrorCode.ServerError);
            bCheckRealAD.bValue = true;
            ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + GetADTaskDescribe()+" 模拟请求: Server Error");

        } else {
            // Any value other than -1 through 3 also lets the real request run.
            bCheckRealAD.bValue = false;
            return true;
        }
        return false;


    }

    /**
     * A platform with no setting object counts as initialised; otherwise the setting's own Init
     * decides.
     */
    public boolean Init() {
        ADManagerImpl manager = GetADGroup().GetADGroupSet().getADManager();

        ADPlatformSetting setting = manager.GetPlatformSetting(mADPlatform, true);
        if (setting != null) {
            return setting.Init(manager);
        }
        return true;
    }

    //加载前准备工作
    public void Request(){

        //要加载的流程
        ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN+GetADTaskDescribe()+" 开始请求......");

        //加载前初始化工作
        if (!Init()) {
            // An Init failure skips the retry path but still records the failure time, so the
            // retry-interval check applies to the next Request.
            ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN+GetADTaskDescribe() +" 平台初始化失败");
            _OnAdLoadedFailed("平台初始化失败", false, true);
            return;
        }

        //记录加载开始时间
        mBeginLoadTime = ADTimer.GetTimeStamp() / 1000;

        //构建请求环境
        _request(false);
    }



    /**
     * State becomes Requesting before the interval check, so even a request refused by that check
     * passes through Requesting on its way to E_FAIL.
     */
    private void _request(boolean bRetry) {
        //设置状态为正在加载
        SetState(IADTask.ADTask_State.Requesting);

        //上次加载失败过，检查重试间隔
        if (mLoadFailTime > 0) {
            //看下重试的最小间隔时间
            int minRetryInterval = GetMinRetryIntervalTime(mLastRawError);

            long nowTime = ADTimer.GetTimeStamp() / 1000;
            // Example: a minimum interval of 30 s, last failure at 1000 and now 1010 give 10 s
            // elapsed, so this attempt is refused.
            long seconds = nowTime - mLoadFailTime;
            //上一次重试的时间未到，不得继续重试
            if (minRetryInterval > 0 && (seconds < minRetryInterval)) {
                // The refusal passes false for bLogLoadFailMsg, so mLoadFailTime keeps the
                // original failure time and the waiting window is not restarted.
                String e_msg = CommonErrorHelper.GetMsgFromMsg(GetLastError());
                ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + GetADTaskDescribe()+" (" + e_msg + ")" + "最小重试时间间隔: " + minRetryInterval + "s (当前: " + (seconds) + "s)");

                String info = minRetryInterval + "s内不允许重试";
                _OnAdLoadedFailed(info, false, false);
                return;
            }
        }

        //清空失败时间
        mTotalRequestCnt += 1;
        // With the failure time cleared, the next request skips the interval check unless another
        // failure is recorded first.
        mLoadFailTime = 0;

        //是否启用超时时间监测
        if (mTimeout > 0 && !mParent.IsPassiveMode()) {
            // No timer is started in passive mode or when the timeout is 0 or less.
            ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN+GetADTaskDescribe()+" 启用超时监测: 时间" + mTimeout + "s");
            monitorTask(true);
        }

        doRequest(bRetry);
    }

    /*
    开启或停止超时监测
     */
    private void monitorTask(boolean bOpen) {
        // The timer name is "task_monitor" plus the unit ID, so starting and stopping must use the
        // same ID.
        ADManagerImpl manager = GetADGroup().GetADGroupSet().getADManager();

        if (bOpen) {
            ADTimer.Instance(manager).SetTimer(mTimeout, "task_monitor" + GetID(), this);
        } else {
            ADTimer.Instance(manager).StopTimer("task_monitor" + GetID());
        }
    }

    @Override
    public void OnTimer(String timerType) {
        ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + GetADTaskDescribe()+"任务超时...............");
        monitorTask(false);

        // A timer that fires after the task has loaded or failed only stops itself, because
        // neither S_OK, Expire nor E_FAIL is Requesting.
        if (GetState() == IADTask.ADTask_State.Requesting) {
            OnMonitorTimeout();
        }
    }

    protected void OnMonitorTimeout() {
    }



    /**
     * The timer stops first, so a late timeout cannot act on a loaded task. The load time stamped
     * here is what IsExpire measures from.
     */
    public void OnAdLoaded() {
        //取消超时时间测试
        monitorTask(false);

        SetState(IADTask.ADTask_State.S_OK);

        mLoadTime = ADTimer.GetTimeStamp() / 1000;

        mParent.OnAdTaskLoaded(this, true);
    }

    /**
     * Records the raw platform code before asking the subclass whether this error allows a retry;
     * the base IsCanRetry always says no.
     */
    public void OnAdLoadedFailed(String strFileName, int errorCode) {
        //加载失败, 看看失败后能否重试
        mLastRawError.bHasError = true;
        mLastRawError.rawErrorCode = errorCode;

        //是否可以重试
        boolean bCanRetry = IsCanRetry(mLastRawError);

        _OnAdLoadedFailed(strFileName, bCanRetry, true);
    }
    public void OnAdLoadedFailed(String strFileName) {
        //加载失败, 看看失败后能否重试
        mLastRawError.bHasError = false;
        mLastRawError.rawErrorCode = 0;

        //是否可以重试
        boolean bCanRetry = IsCanRetry(mLastRawError);

        _OnAdLoadedFailed(strFileName, bCanRetry, true);
    }


    /**
     * bLogLoadFailMsg decides whether mLoadFailTime is stamped. The parent's TrackTaskFail hears
     * about every failure, retried or not.
     */
    private void _OnAdLoadedFailed(String strFileName, boolean bRetry, boolean bLogLoadFailMsg) {
        if (bLogLoadFailMsg) {
            long nowTime = ADTimer.GetTimeStamp() / 1000;
            mLoadFailTime = nowTime;
        }

        monitorTask(false);
        //NOTIFY
        mParent.TrackTaskFail(this, mLastRawError.rawErrorCode);

        //Retry
        if (bRetry) {
            ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN + GetADTaskDescribe()+" 开始重试......");
            //记录加载开始时间
            mBeginLoadTime = ADTimer.GetTimeStamp() / 1000;
            // When bLogLoadFailMsg was true, mLoadFailTime was stamped just above. This retry then
            // runs the interval check with 0 seconds elapsed, so it proceeds only if
            // GetMinRetryIntervalTime returns 0 or less for the recorded error.
            _request(true);
            return;
        }

        // Reached only without a retry: the task ends in E_FAIL and the group is told it failed.
        SetState(IADTask.ADTask_State.E_FAIL);
        mParent.OnAdTaskLoadedFailed(this);
    }

    protected boolean IsStopWhenNoFill() {
        return mIsStopWhenNoFill;
    }

    public void OnAdClicked() {
        mParent.OnAdClicked(this);
    }

    public void OnAdShow() {
        mParent.OnAdShow(this);
    }

    public void OnAdClosed() {
        mParent.OnAdClosed(this);
    }

    public void OnAdLeavingApplication() {
        mParent.OnAdLeavingApplication(this);
    }

    //Reward
    public void HandleOnRewarded(Object rewardItem, String adsUnitID) {
        mParent.OnRewarded(this, rewardItem, adsUnitID);
    }

    /**
     * Expiry is applied lazily. A loaded ad becomes Expire only when its state is read here, not
     * on a timer.
     */
    public IADTask.ADTask_State CheckState() {
        if (mState == IADTask.ADTask_State.S_OK) {
            //看看是否已经过期!
            if (IsExpire()) {
                SetState(IADTask.ADTask_State.Expire);
            }
        }

        return mState;
    }

    protected boolean IsExpire() {
        long nowTime = ADTimer.GetTimeStamp() / 1000;
        long seconds = nowTime - mLoadTime;

        // Example with the default 1800 s: loaded at 1000 and checked at 2800 gives 1800 s, which
        // is not expired; checked at 2801 it is.
        if (mExpireTime > 0 && (seconds > mExpireTime)) {
            ADSDKLog.Log(ADTask.LOG_FORAMT_SPAN+GetADTaskDescribe() +" 已过期, 距加载时间：" + seconds + "s!");
            return true;
        }
        return false;
    }

    public String GetID() {
        return mId;
    }

    /**
     * May change state as a side effect; GetStateWithoutCheck reads the state without the expiry
     * check.
     */
    public IADTask.ADTask_State GetState() {
        CheckState();
        return mState;
    }

    public IADTask.ADTask_State GetStateWithoutCheck() {
        return mState;
    }

    protected void SetState(IADTask.ADTask_State state) {
        mState = state;
    }

    public String GetStateDescribe() {
        ADTask_State myState = GetState();
        return GetStateDesc(myState);
    }

    public static String GetStateDesc(IADTask.ADTask_State state) {
        if (state == ADTask_State.None) {
            return "初始状态";
        } else if (state == ADTask_State.Requesting) {
            return "请求中";
        } else if (state == ADTask_State.S_OK) {
            return "请求成功";
        } else if (state == ADTask_State.E_FAIL) {
            return "请求失败";
        } else if (state == ADTask_State.Dirty) {
            return "已被消耗";
        } else if (state == ADTask_State.Expire) {
            return "已过期";
        }

        return "未知状态";
    }

    //每次加载完毕，状态会变成S_OK，展示出来的就是Dirty
    public void Show(Activity activity) {
        IADTask.ADTask_State state = this.GetState();
        // An expired ad is still shown. In any other state Show does nothing.
        if (state == IADTask.ADTask_State.S_OK || state == IADTask.ADTask_State.Expire) {
            if (state == IADTask.ADTask_State.S_OK) {
                ADSDKLog.Log(GetADTaskDescribe()+" 广告显示, 状态修改 S_OK-->Dirty");
            } else {
                ADSDKLog.Log(GetADTaskDescribe()+" 广告显示, 状态修改 Expire-->Dirty");
            }

            // State is set to Dirty before doShow, so callbacks raised during showing already see
            // the ad as consumed.
            this.SetState(IADTask.ADTask_State.Dirty);
            doShow(activity);
            return;
        }
    }

    /**
     * curStatus is not used; only an expired task is reset, to None.
     */
    public void CheckAndResetTaskState(IADGroup.ADGroup_Status curStatus) {
        if (this.GetState() == ADTask_State.Expire) {
            this.SetState(ADTask_State.None);
        }
    }

    /**
     * Both teardown paths stop the timeout timer before subclass cleanup, so it cannot fire on a
     * torn-down task.
     */
    public void UnInit() {
        monitorTask(false);
        doUnInit();
    }

    public void CloseAD() {
        monitorTask(false);
        doClose();
    }

    protected void onRequest(){
        mParent.OnTaskRequest(this);
    }

    protected abstract ErrorCode GetLastError();
    protected abstract void SetLastError(ErrorCode error);
    protected abstract  boolean doRequest(boolean bRetry);
    protected abstract void doShow(Activity activity);
    public abstract void doClose();
    protected abstract void doUnInit();

    /*
        子实现类重试时机(间隔)
    */
    protected int GetMinRetryIntervalTime(RawError rawError) {
        // Base policy is no minimum interval between attempts and no retries; subclasses can
        // override both per platform error.
        return 0;
    }
    protected boolean IsCanRetry(ADTask.RawError rawError) {
        return false;
    }
}

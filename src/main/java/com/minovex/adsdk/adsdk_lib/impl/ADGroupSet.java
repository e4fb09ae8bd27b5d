package com.minovex.adsdk.adsdk_lib.impl;

import android.app.Activity;

import com.minovex.adsdk.adsdk_lib.impl.adtask.ADTask;
import com.minovex.adsdk.adsdk_lib.impl.utils.JsonUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADConfigUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.ADType;
import com.minovex.adsdk.adsdk_lib.notify.IADGroupSet;
import com.minovex.adsdk.adsdk_lib.notify.IADGroupSetNotify;
import com.minovex.adsdk.adsdk_lib.notify.IADRewardNotify;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One placement of the config, {"id", "adType", "groups": [group, ...]}: a request walks the
 * groups in order until one fills; the app hears of it through its notify.
 */
public class ADGroupSet implements IADGroupSet {
    private final ADManagerImpl mManager;
    private final String mId;
    private final ADType mADType;
    private final List<ADGroup> mGroups = new ArrayList<>();
    private final List<IApplicationEvent> mAppEvents = new ArrayList<>();
    private IADGroupSetNotify mNotify;
    private boolean mAutoRequest;
    /**
     * This is true from StartRequest until a group fills or all groups fail. A second StartRequest
     * in that time does nothing.
     */
    private boolean mRequesting;
    /**
     * This is the index of the group now requesting, or -1 before the first.
     */
    private int mCurrentGroup = -1;

    private ADGroupSet(ADManagerImpl manager, String id, ADType adType) {
        mManager = manager;
        mId = id;
        mADType = adType;
    }

    static ADGroupSet ParseFromJsonObject(ADManagerImpl manager, JSONObject object) {
        ADGroupSet set = new ADGroupSet(manager, JsonUtils.getString(object, "id"),
                ADConfigUtils.GetADTypeFormString(JsonUtils.getString(object, "adType")));
        JSONArray groups = object.optJSONArray("groups");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            set.mGroups.add(ADGroup.ParseFromJsonObject(set, groups.optJSONObject(i)));
        }
        ADSDKLog.Log("group set " + set.mId + ": " + set.mGroups.size() + " groups");
        return set;
    }

    public String GetID() {
        return mId;
    }

    public ADType GetADType() {
        return mADType;
    }

    public ADManagerImpl getADManager() {
        return mManager;
    }

    public void registerApplicationEvent(IApplicationEvent event) {
        // Each listener is kept once, in the order added.
        if (!mAppEvents.contains(event)) {
            mAppEvents.add(event);
        }
    }

    public void removeApplicationEvent(IApplicationEvent event) {
        mAppEvents.remove(event);
    }

    void OnApplicationPause(Activity activity, boolean isPause) {
        // The loop runs over a copy, so a listener may remove itself while it is being told.
        for (IApplicationEvent event : new ArrayList<>(mAppEvents)) {
            event.OnApplicationPause(activity, isPause);
        }
    }

    void GetAllTaskIDs(ADPlatform platform, List<String> ids) {
        for (ADGroup group : mGroups) {
            for (ADTask task : group.GetTasks()) {
                if (task.GetADPlatform() == platform) {
                    // Ids are appended without clearing the list, so ids from several sets
                    // accumulate.
                    ids.add(task.GetID());
                }
            }
        }
    }

    @Override
    public void StartRequest() {
        if (mRequesting) {
            return;
        }
        mRequesting = true;
        mCurrentGroup = -1;
        requestNextGroup();
    }

    private void requestNextGroup() {
        // Groups are tried in config order. When none is left, the request ends with
        // OnAdLoadFailed.
        if (++mCurrentGroup < mGroups.size()) {
            mGroups.get(mCurrentGroup).Request();
            return;
        }
        mRequesting = false;
        if (mNotify != null) {
            mNotify.OnAdLoadFailed();
        }
    }

    @Override
    public boolean IsRequestFinish() {
        return !mRequesting;
    }

    private ADTask showableTask() {
        // Groups are checked in config order, so a ready ad in an earlier group is shown first,
        // whichever group filled last.
        for (ADGroup group : mGroups) {
            ADTask task = group.GetShowableTask();
            if (task != null) {
                return task;
            }
        }
        return null;
    }

    @Override
    public boolean IsCanShowAD() {
        return showableTask() != null;
    }

    @Override
    public void ShowAD(Activity activity) {
        ADTask task = showableTask();
        if (task != null) {
            task.Show(activity);
        }
    }

    @Override
    public void CloseAD() {
        for (ADGroup group : mGroups) {
            for (ADTask task : group.GetTasks()) {
                // Every task is told to close, whether or not it is showing.
                task.CloseAD();
            }
        }
    }

    @Override
    public void SetNotify(IADGroupSetNotify notify) {
        mNotify = notify;
    }

    @Override
    public void SetAutoRequestWhenConsume(boolean autoRequest) {
        mAutoRequest = autoRequest;
    }

    void UnInit() {
        for (ADGroup group : mGroups) {
            for (ADTask task : group.GetTasks()) {
                task.UnInit();
            }
        }
        mNotify = null;
        mRequesting = false;
    }

    void OnAdLoad(ADGroup group, ADTask task) {
        if (mNotify != null) {
            // OnAdLoad is sent for any task that fills. OnAdGroupLoad is sent only when the
            // current group fills during a request.
            mNotify.OnAdLoad(mId);
        }
        if (mRequesting && mCurrentGroup < mGroups.size() && mGroups.get(mCurrentGroup) == group) {
            mRequesting = false;
            if (mNotify != null) {
                mNotify.OnAdGroupLoad(mId);
            }
        }
    }

    void OnGroupLoadFailed(ADGroup group) {
        if (mRequesting && mCurrentGroup < mGroups.size() && mGroups.get(mCurrentGroup) == group) {
            // Failures from a group that is no longer current are ignored.
            requestNextGroup();
        }
    }

    void OnTaskRequest(ADTask task) {
        if (mNotify != null) {
            mNotify.OnAdTryRefresh();
        }
    }

    void OnAdShow(ADTask task) {
        if (mNotify != null) {
            mNotify.OnAdShow(mId);
        }
    }

    void OnAdClicked(ADTask task) {
        if (mNotify != null) {
            mNotify.OnAdClicked(mId);
        }
    }

    /** A consumed ad is replaced at once when the placement asks for it. */
    void OnAdClosed(ADTask task) {
        if (mNotify != null) {
            mNotify.OnAdClosed(mId);
        }
        // A new request starts only if none is running, since StartRequest ignores a second call.
        if (mAutoRequest) {
            StartRequest();
        }
    }

    void OnAdLeavingApplication(ADTask task) {
        if (mNotify != null) {
            mNotify.OnAdLeavingApplication(mId);
        }
    }

    /**
     * The reward is passed only to a notify that also implements IADRewardNotify.
     */
    void OnRewarded(ADTask task, Object rewardItem, String reward) {
        if (mNotify instanceof IADRewardNotify) {
            ((IADRewardNotify) mNotify).OnRewarded(mId, rewardItem, reward);
        }
    }
}

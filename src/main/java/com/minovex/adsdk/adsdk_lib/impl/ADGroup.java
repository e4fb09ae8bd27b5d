package com.minovex.adsdk.adsdk_lib.impl;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADTask;
import com.minovex.adsdk.adsdk_lib.notify.IADGroup;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;
import com.minovex.adsdk.adsdk_lib.notify.IADTrackEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One step of a placement's waterfall: its ad tasks, highest priority first, requested one after
 * another until one fills.
 */
public class ADGroup implements IADGroup {
    private final ADGroupSet mGroupSet;
    private final List<ADTask> mTasks = new ArrayList<>();
    private ADGroup_Status mStatus = ADGroup_Status.None;
    /**
     * This is the index of the task now being requested. It is -1 before the first task and equals
     * the task count once all have failed.
     */
    private int mCurrent = -1;

    ADGroup(ADGroupSet groupSet) {
        mGroupSet = groupSet;
    }

    /** A group of the config: {"ads": [task, ...]}; tasks of unknown or disabled platforms are left out. */
    static ADGroup ParseFromJsonObject(ADGroupSet groupSet, JSONObject object) {
        ADGroup group = new ADGroup(groupSet);
        JSONArray ads = object.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            ADTask task = ADTask.ParseFromJsonObject(group, ads.optJSONObject(i));
            if (task != null) {
                group.mTasks.add(task);
            }
        }
        // Tasks are sorted by descending priority. The sort is stable, so equal priorities keep
        // config order; for example, 1, 5, 3 becomes 5, 3, 1.
        Collections.sort(group.mTasks, (a, b) -> b.GetPriority() - a.GetPriority());
        return group;
    }

    public ADGroupSet GetADGroupSet() {
        return mGroupSet;
    }

    List<ADTask> GetTasks() {
        return mTasks;
    }

    public ADGroup_Status GetStatus() {
        return mStatus;
    }

    /** Tasks are requested by the group, never on their own. */
    public boolean IsPassiveMode() {
        return false;
    }

    void Request() {
        for (ADTask task : mTasks) {
            // Tasks are reset against the previous group status, before that status becomes
            // Requesting.
            task.CheckAndResetTaskState(mStatus);
        }
        mStatus = ADGroup_Status.Requesting;
        mCurrent = -1;
        requestNext();
    }

    private void requestNext() {
        // Each call looks at the next task only. A ready task ends the walk at once; otherwise the
        // walk resumes from OnAdTaskLoadedFailed.
        while (++mCurrent < mTasks.size()) {
            ADTask task = mTasks.get(mCurrent);
            IADTask.ADTask_State state = task.GetState();
            if (state == IADTask.ADTask_State.S_OK) {
                OnAdTaskLoaded(task, true);
                return;
            }
            // A task that is already requesting is left to finish and is not requested twice.
            if (state != IADTask.ADTask_State.Requesting) {
                task.Request();
            }
            return;
        }
        // This is reached only after every task has been tried.
        mStatus = ADGroup_Status.S_FALSE;
        mGroupSet.OnGroupLoadFailed(this);
    }

    /** The first task, in priority order, with an ad ready to show. */
    ADTask GetShowableTask() {
        for (ADTask task : mTasks) {
            if (task.GetState() == IADTask.ADTask_State.S_OK) {
                return task;
            }
        }
        return null;
    }

    /**
     * Any reported load marks the group filled, even from a task other than the current one, and
     * the success flag is not read.
     */
    public void OnAdTaskLoaded(ADTask task, boolean success) {
        mStatus = ADGroup_Status.S_OK;
        mGroupSet.OnAdLoad(this, task);
    }

    public void TrackTaskFail(ADTask task, int rawErrorCode) {
        IADTrackEvent tracker = MinovexADManager.getADTracker();
        if (tracker != null) {
            tracker.OnTaskFail(mGroupSet.GetID(), task.GetADTaskDescribe(), rawErrorCode);
        }
    }

    public void OnAdTaskLoadedFailed(ADTask task) {
        // Failures from a task other than the current one, or after the group has stopped
        // requesting, are ignored.
        if (mStatus == ADGroup_Status.Requesting && mCurrent < mTasks.size() && mTasks.get(mCurrent) == task) {
            requestNext();
        }
    }

    public void OnTaskRequest(ADTask task) {
        mGroupSet.OnTaskRequest(task);
    }

    public void OnAdShow(ADTask task) {
        mGroupSet.OnAdShow(task);
    }

    public void OnAdClicked(ADTask task) {
        mGroupSet.OnAdClicked(task);
    }

    public void OnAdClosed(ADTask task) {
        mGroupSet.OnAdClosed(task);
    }

    public void OnAdLeavingApplication(ADTask task) {
        mGroupSet.OnAdLeavingApplication(task);
    }

    public void OnRewarded(ADTask task, Object rewardItem, String reward) {
        mGroupSet.OnRewarded(task, rewardItem, reward);
    }
}

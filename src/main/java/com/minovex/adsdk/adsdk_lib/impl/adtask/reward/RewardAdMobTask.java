/*
 * Builds and tracks the single cached AdMob rewarded-video container for an ad group, passing the
 * unit id and, outside release mode, the configured AdMob test device id to AdMobRewardView. When
 * the group reports S_FALSE, a task left in S_OK is set back to None.
 */
package com.minovex.adsdk.adsdk_lib.impl.adtask.reward;

import com.minovex.adsdk.adsdk_lib.MinovexADSDKSetting;
import com.minovex.adsdk.adsdk_lib.impl.ADGroup;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADCacheTask;
import com.minovex.adsdk.adsdk_lib.impl.adtask.ADContainer;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.IADGroup;
import com.minovex.adsdk.adsdk_lib.notify.IADTask;

public class RewardAdMobTask extends ADCacheTask {

    public RewardAdMobTask(ADGroup adGroup, ADPlatform usePlatform, String id) {
        super(adGroup, usePlatform, id);

        BufferView_Count = 1;//奖励视频只有一个
    }

    @Override
    protected ADContainer createAdView() {
        String testDevice = "";
        // In release mode testDevice stays empty, so no test device is passed.
        if( MinovexADSDKSetting.IsReleaseMode() == false){
            testDevice = GetADGroup().GetADGroupSet().getADManager().GetPlatformSetting(ADPlatform.AdMob,  true).GetTestDeviceID();
        }

        AdMobRewardView inView = new AdMobRewardView( mId, testDevice);
        return inView;
    }

    @Override
    protected void doUnInit() {
        super.doUnInit();
    }

    @Override
    public void CheckAndResetTaskState(IADGroup.ADGroup_Status adGroup_status) {
        super.CheckAndResetTaskState(adGroup_status);

        // Runs after the base reset, and acts only when an S_FALSE group meets an S_OK task; other
        // combinations keep what the base method left.
        if (adGroup_status == IADGroup.ADGroup_Status.S_FALSE && GetState() == IADTask.ADTask_State.S_OK){
            ADSDKLog.Log( this.GetADTaskDescribe() + " 由于AdMob Reward视频的单例性质, 重置状态S_OK-->None");
            SetState( IADTask.ADTask_State.None);
        }
    }
}

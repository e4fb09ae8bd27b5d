/*
 * Base notify for the ad SDK's rewarded ads: every callback logs a trace, OnRewarded raises a
 * flag, and OnAdClosed turns that flag into one onRewardClosed(boolean) call for subclasses to
 * override. The flag is cleared after a rewarded close, so each reward yields a single true.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads;

import com.minovex.adsdk.adsdk_lib.notify.IADRewardNotify;

import com.log.util.Logger;

import java.io.Serializable;

public class RewardAdListener implements IADRewardNotify, Serializable {

    /**
     * Set only by OnRewarded and cleared only after a rewarded close; a close without OnRewarded
     * leaves it false.
     */
    private boolean rewarded = false;

    @Override
    public void OnRewarded(String s, Object o, String s1) {
        Logger.trace();
        rewarded = true;
    }

    @Override
    public void OnAdLoad(String s) {
        Logger.trace();
    }

    @Override
    public void OnAdLoadFailed() {
        Logger.trace();
    }

    @Override
    public void OnAdClicked(String s) {
        Logger.trace();
    }

    @Override
    public void OnAdShow(String s) {


        Logger.trace();
    }


    /**
     * 关闭的时候需要判断rewarded，为true的时候才给奖励
     */
    @Override
    public void OnAdClosed(String s) {
        // Example: OnRewarded then OnAdClosed gives onRewardClosed(true) and resets the flag; a
        // second close with no new reward gives false.
        Logger.trace();
        if (rewarded) {
            //广播激励结束
            onRewardClosed(true);
            rewarded=false;
        } else {
            onRewardClosed(false);
        }
    }

    @Override
    public void OnAdLeavingApplication(String s) {

        Logger.trace();
    }

    @Override
    public void OnAdGroupLoad(String s) {
        Logger.trace();
    }

    @Override
    public void OnAdTryRefresh() {
        Logger.trace();
    }


    /**
     * Reward回调处理
     *
     * @param rewarded
     */
    public void onRewardClosed(boolean rewarded) {
    }
}

/*
 * Rewarded ad loader that sets ad type 3 after the parent constructor sets 2, and adds a reward
 * event to the show funnel. A reward notice only sets a flag. When the ad closes, the flag decides
 * whether the reward event is logged, and it is passed to rewardCallback and then reset for the
 * next show.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads;

import com.minovex.adsdk.adsdk_lib.notify.IADRewardNotify;

public class AdLoader2 extends AdLoader implements IADRewardNotify {
    private boolean rewarded = false;

    public BiCallback<String, Boolean> rewardCallback = null;

    public AdLoader2(String group) {
        super(group);
        this.setAdType(3);
    }

    public AdEventTracker createShowTracker(String category, String label) {
        return this.getTracker(category)
                .addEvent(AdEventType.Start, "a1_try_to_show", label)
                .addEvent(AdEventType.OnAdShow, "a2_show", label)
                .addEvent(AdEventType.OnAdClicked, "a3_click", label)
                .addEvent(AdEventType.OnAdClosed, "a4_close", label)
                .addEvent(AdEventType.OnADRewarded, "a3_reward", label);
    }

    @Override
    public void OnRewarded(String s, Object o, String s1) {
        // The reward parameters are ignored; only the fact that a reward arrived is kept until the
        // ad closes.
        this.rewarded = true;
    }

    @Override
    public void OnAdClosed(String arg0) {
        // The parent runs first, so the close event and closeCallback come before the reward event
        // and rewardCallback.
        super.OnAdClosed(arg0);
        if (rewarded && this.tracker != null) {
            this.tracker.sendEvents(AdEventType.OnADRewarded, arg0);
        }
        if (rewardCallback != null)
            this.rewardCallback.onResult(arg0, this.rewarded);
        // The flag is cleared even when no callback is set, so a reward never carries over to the
        // next ad.
        this.rewarded = false;
    }
}

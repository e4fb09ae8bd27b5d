/*
 * Performs app startup side effects as soon as it is constructed, and undoes part of them in
 * release. The constructor calls init, which does three things in order. First it decides from a
 * stored enter time whether to open the purchase screen. Then it starts preloading four ad groups,
 * spaced out on the main-thread handler. Last it has GuitarConfigLoader fetch and cache the guitar
 * config. release clears that handler's queue, so delayed ad requests that have not run yet are
 * dropped, and then saves reward data, reloads the sound player and closes ads.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import android.content.Context;

import com.minovex.adsdk.adsdk_lib.notify.IADGroupSet;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads.AdManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.SoundPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.PurchaseManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.activity.PurchaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.music.RewardStore;

/**
 * 应用初始化类
 */
public class AppInitializer {

    public AppInitializer(Context context) {
        init(context);
    }

    public void init(Context context) {
        showDailyPurchasePrompt(context);
        startAdRequests();
        GuitarConfigLoader.fetchAndCacheGuitarConfig();
    }

    /**
     * Each group set is told to request again whenever an ad is consumed, so one StartRequest
     * keeps it filled. A group that AdManager does not return is skipped. The first group starts
     * at once and the others follow 2, 4 and 5 seconds later.
     */
    public void startAdRequests() {
        IADGroupSet groupSet = AdManager.getGroupSet("rewardVideo");
        if (groupSet != null) {
            groupSet.SetAutoRequestWhenConsume(true);
            groupSet.StartRequest();
        }

        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                IADGroupSet groupSet = AdManager.getGroupSet("RhythmicReward");
                if (groupSet != null) {
                    groupSet.SetAutoRequestWhenConsume(true);
                    groupSet.StartRequest();
                }
            }
        }, 2000);

        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                IADGroupSet groupSet = AdManager.getGroupSet("InstrumentReward");
                if (groupSet != null) {
                    groupSet.SetAutoRequestWhenConsume(true);
                    groupSet.StartRequest();
                }
            }
        }, 4000);

        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                IADGroupSet groupSet = AdManager.getGroupSet("RhythmicRewardV2");
                if (groupSet != null) {
                    groupSet.SetAutoRequestWhenConsume(true);
                    groupSet.StartRequest();
                }
            }
        }, 5000);

    }

    public void release(Context context) {
        MainThreadHandler.getHandler().removeCallbacksAndMessages(null);
        RewardStore.getInstance().save(context);
        SoundPlayer.INSTANCE.reload(false);
        AdManager.closeAllAds();
    }


    /**
     * On the first launch it only stores the enter time and shows no prompt.
     */
    private void showDailyPurchasePrompt(Context context) {
        if (com.minovex.library.util.PrefUtils.get("KEY_IS_FIRST_ENTER_APP", true)) {
            com.minovex.library.util.PrefUtils.put("KEY_IS_FIRST_ENTER_APP", false);
            com.minovex.library.util.PrefUtils.put("KEY_LAST_ENTER_TIME", System.currentTimeMillis());
        } else {
            long prevEnterTime = com.minovex.library.util.PrefUtils.get("KEY_LAST_ENTER_TIME", 0L);
            long enterTime = System.currentTimeMillis();
            // 24 * 3600 * 1000 = 86,400,000 ms. The stored time is reset only when the prompt is
            // shown, so a launch by a VIP user leaves the old time in place for the next
            // comparison.
            if (enterTime - prevEnterTime > 24 * 3600 * 1000) {
                if (!PurchaseManager.getInstance().isVip()) {
                    PurchaseActivity.start(context, 1);
                    EventTracker.trackEventWithAllParams("Freetrail", "from", "daily");
                    com.minovex.library.util.PrefUtils.put("KEY_LAST_ENTER_TIME", enterTime);
                }
            }
        }
    }

}

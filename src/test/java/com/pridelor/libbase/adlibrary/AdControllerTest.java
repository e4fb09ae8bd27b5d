package com.pridelor.libbase.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pridelor.libbase.LibBaseTestApp;
import com.pridelor.libbase.adlibrary.data.AdConfigData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import qcom.common.lifecycle.PrivacyState;
import qcom.zhouyou.http.EasyHttp;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibBaseTestApp.class)
public class AdControllerTest {
    /**
     * JUnit builds a new instance for each test, so the event list always starts empty.
     */
    private final List<String> events = new ArrayList<>();

    private final AdController.AdShowListener showListener = new AdController.AdShowListener() {
        @Override
        public void onShowFailed(int errorCode, String errorMsg) {
            events.add("failed " + errorCode);
        }

        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdShown() {
            events.add("shown");
        }

        @Override
        public void adClose() {
            events.add("closed");
        }
    };

    @BeforeClass
    public static void server() {
        localserver.LocalServer.pointSettings();
    }

    /**
     * Each test starts agreed and initialised. Setup fails unless the ad config, the advertising
     * id and SDK start-up all arrive within 5 s.
     */
    @Before
    public void agreedAndStarted() {
        PrivacyState.getInstance().setAgreed(true);
        EasyHttp.getInstance().setBaseUrl(System.getProperty("server.web"));
        // What BaseApp's SDK start-up does once the privacy policy is accepted.
        AdManager2.getInstance().initSdk(RuntimeEnvironment.getApplication(), "cn_mi");
        assertTrue(LibBaseTestApp.await(() -> AdConfigHolder.getInstance().getAdConfig() != null && !new AdIdRepository().isAdvIdNull()
                && AdManager2.getInstance().isInitialized(), 5000));
    }

    @Test
    public void rewardVideoLoadsFromTheConfiguredNetworkThenShowsAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdController.Builder().setShowListener(showListener).build().showRewardVideo(activity);
        assertTrue(LibBaseTestApp.await(() -> events.contains("closed"), 5000));
        // The event list is printed on failure so the actual order is visible.
        assertTrue(events.toString(), events.indexOf("shown") < events.indexOf("closed"));
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("failed")));
    }

    @Test
    public void anUnknownSlotFailsInsteadOfStayingSilent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Count 7 is expected to match no configured slot. The failure must reach onShowFailed as
        // ERROR_NO_SLOT instead of leaving the listener silent.
        new AdController.Builder().setCount(7).setShowListener(showListener).build().showRewardVideo(activity);
        assertTrue(LibBaseTestApp.await(() -> !events.isEmpty(), 3000));
        assertEquals("failed " + AdDispatcher.ERROR_NO_SLOT, events.get(0));
    }

    @Test
    public void adSetsTakeTurnsAndStartOverAtTheEnd() {
        // Adds a slot "envelope_01" with one advertiser at rate 100, one ad type and two ad sets,
        // "a" and "b". This changes the shared loaded config.
        AdConfigData.Advertiser advertiser = new AdConfigData.Advertiser();
        advertiser.name = "qnet";
        advertiser.configurable = true;
        advertiser.rate = 100;
        advertiser.advertSet = new ArrayList<>();
        for (String link : new String[]{"a", "b"}) {
            AdConfigData.AdvertSet set = new AdConfigData.AdvertSet();
            set.adLink = link;
            advertiser.advertSet.add(set);
        }
        AdConfigData.AdType type = new AdConfigData.AdType();
        type.name = "image_text";
        type.rate = 100;
        advertiser.adType = new ArrayList<>();
        advertiser.adType.add(type);
        AdConfigData.Config slot = new AdConfigData.Config();
        slot.adSlotId = "envelope_01";
        slot.advertiser = new ArrayList<>();
        slot.advertiser.add(advertiser);
        AdConfigHolder.getInstance().getAdConfig().config.add(slot);

        List<String> links = new ArrayList<>();
        AdDispatcher dispatcher = new AdDispatcher(RuntimeEnvironment.getApplication(), "envelope", 1);
        dispatcher.setListener(new AdDispatcher.AdListener2() {
            @Override
            public void onAdReady(boolean customMode, List<AdConfigData.AdvertSet> list, AdConfigData.AdvertSet set,
                                  String adKey, String advName, AdConfigData.AdType adType, boolean isHoliday) {
                links.add(set.adLink);
            }

            @Override
            public void onAdError(int errorCode, String error) {
                links.add("error " + errorCode);
            }
        });
        // With two sets, a stored index of 5 is expected to land on "b" (5 mod 2 = 1). The turns
        // then go "a", "b".
        com.pridelor.libbase.adlibrary.util.AdPositionCache.setAdvertSetIndex(RuntimeEnvironment.getApplication(), 5);
        for (int i = 0; i < 3; i++) {
            dispatcher.requestAd();
        }
        assertEquals("[b, a, b]", links.toString());
    }
}

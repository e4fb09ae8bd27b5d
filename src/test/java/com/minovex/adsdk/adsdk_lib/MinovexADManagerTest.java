package com.minovex.adsdk.adsdk_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.minovex.adsdk.adsdk_lib.impl.ABVersion;
import com.minovex.adsdk.adsdk_lib.notify.IADGroupSet;
import com.minovex.adsdk.adsdk_lib.notify.IADRewardNotify;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MinovexADManagerTest {
    /** A rewarded placement whose first group does not fill (a scripted no-fill), then AdMob and Facebook. */
    private static final String CONFIG = "{\"data\": {\"configVersion\": \"3\", \"placements\": [{\"id\": \"rewardVideo\", \"adType\": \"reward\", \"groups\": ["
            + "{\"ads\": [{\"adUnitPlatform\": \"facebook\", \"adUnitId\": \"fb-1\", \"imateResult\": [1]}]},"
            + "{\"ads\": [{\"adUnitPlatform\": \"admob\", \"adUnitId\": \"admob-1\", \"adUnitPriority\": 1},"
            + " {\"adUnitPlatform\": \"facebook\", \"adUnitId\": \"fb-2\", \"adUnitPriority\": 2}]}]},"
            + "{\"id\": \"unknown\", \"adType\": \"reward\", \"groups\": [{\"ads\": [{\"adUnitPlatform\": \"nowhere\", \"adUnitId\": \"x\"}]}]}]}}";

    static class Notify implements IADRewardNotify {
        final List<String> seen = new ArrayList<>();

        @Override public void OnAdLoad(String id) { seen.add("load"); }
        @Override public void OnAdGroupLoad(String id) { seen.add("groupLoad"); }
        @Override public void OnAdLoadFailed() { seen.add("failed"); }
        @Override public void OnAdShow(String id) { seen.add("show"); }
        @Override public void OnAdClicked(String id) { seen.add("click"); }
        @Override public void OnAdClosed(String id) { seen.add("closed"); }
        @Override public void OnAdLeavingApplication(String id) { seen.add("leave"); }
        @Override public void OnAdTryRefresh() { }
        @Override public void OnRewarded(String id, Object item, String reward) { seen.add("reward"); }
    }

    private MinovexADManager manager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MinovexADManager.SetApplicationContext(app, app);
        manager = MinovexADManager.Instance();
        // Each test starts from CONFIG; tearDown uninits the manager again.
        assertTrue(manager.InitFromConfigString(app, app, CONFIG));
    }

    @After
    public void tearDown() {
        manager.UnInit();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRewardedPlacementFallsThroughItsGroupsShowsAndRewards() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IADGroupSet set = manager.GetADGroupsetByID("rewardVideo");
        Notify notify = new Notify();
        set.SetNotify(notify);
        set.SetAutoRequestWhenConsume(true);
        // Nothing can be shown before a request.
        assertFalse(set.IsCanShowAD());
        set.StartRequest();
        // Runs the main-looper work the request queued, so its callbacks have arrived before the
        // checks.
        idle();
        assertEquals(1, MinovexADManager.GetInstanceState(null));
        // The events seen are the failure message.
        assertTrue(notify.seen.toString(), notify.seen.contains("groupLoad"));
        assertTrue(set.IsCanShowAD());
        set.ShowAD(activity);
        idle();
        assertTrue(notify.seen.toString(), notify.seen.containsAll(List.of("show", "reward", "closed")));
        // Holds because SetAutoRequestWhenConsume(true) was set before the request.
        assertTrue("a consumed ad is replaced", set.IsCanShowAD());
    }

    @Test
    public void aPlacementWithNoUsableNetworkFails() {
        Notify notify = new Notify();
        IADGroupSet set = manager.GetADGroupsetByID("unknown");
        set.SetNotify(notify);
        set.StartRequest();
        idle();
        // The unknown platform yields a single failure and no load events.
        assertEquals(List.of("failed"), notify.seen);
        // An unknown id gives null rather than an empty set.
        assertNull(manager.GetADGroupsetByID("absent"));
    }

    // instrumented, so that the time the pick is seeded with follows the test clock
    @Config(instrumentedPackages = "com.minovex.adsdk.adsdk_lib.impl")
    @Test
    public void theAbTestPicksByWeight() throws Exception {
        JSONObject config = new JSONObject("{\"ABVersion\": 1, \"ABTest\": {\"placements\": 1, \"placementsB\": 1, \"never\": 0}}");
        int first = 0;
        // The fixed seed makes the scattered times, and so the test, repeatable.
        java.util.Random clock = new java.util.Random(7);
        for (int i = 0; i < 2000; i++) {
            // the pick is seeded with the time: draw at scattered times, as devices do
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1 + clock.nextInt(100000)));
            String name = ABVersion.ParseFromJObject(config);
            // A weight of 0 is never picked.
            assertFalse(name.equals("never"));
            first += name.equals("placements") ? 1 : 0;
        }
        // At 1:1, 2000 draws expect 1000 with a standard deviation of about 22.4, so 850 to 1150
        // allows about 6.7 of them.
        assertTrue("1:1 weights split evenly, got " + first, first > 850 && first < 1150);
        // Parsing stores the config's ABVersion of 1 in the settings.
        assertEquals(1, MinovexADSDKSetting.GetABVersion());
    }
}

package com.minovex.library.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.minovex.library.ads.bean.AbsAd;
import com.minovex.library.ads.bean.AbsInterAd;
import com.minovex.library.ads.bean.minovex.BaseMinovexPromote;
import com.minovex.library.ads.config.AdPlacementInfo;
import com.minovex.library.ads.config.AdsConfig;
import com.minovex.library.ads.config.JAdUnitConfig;
import com.minovex.library.ads.listener.AdListener2;
import com.minovex.library.ads.listener.RewardedAdListener;
import com.minovex.library.util.PrefUtils;
import com.minovex.promotion.PromotionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AdsLibraryTest {
    /** A provider as an app writes one: release build, subscribers keep "rewardVideo". */
    static class Provider extends AdPlatformProvider {
        boolean subscription;

        @Override public String getSplashPlacement() { return "splash"; }
        @Override public String[] getSubscribedPlacements() { return new String[]{"rewardVideo"}; }
        @Override public String[] getTestNoAdPlacements() { return new String[]{"banner"}; }
        @Override public boolean isRelease() { return true; }
        @Override public boolean hasSubscription() { return subscription; }
        @Override public AbsAd buildAd(JAdUnitConfig config) { return createAd(config); }
    }

    /** Records the events of one ad, in order. */
    static class Events implements AdListener2, RewardedAdListener {
        final List<String> seen = new ArrayList<>();

        @Override public void onAdLoaded(AbsAd ad) { seen.add("loaded"); }
        @Override public void onAdShown(AbsAd ad) { seen.add("shown"); }
        @Override public void onAdClosed(AbsAd ad) { seen.add("closed"); }
        @Override public void onAdLoadFailed(AbsAd ad) { seen.add("failed"); }
        @Override public void onAdDismissed() { seen.add("dismissed"); }
        @Override public void onUserEarnedReward(RewardItem item) { seen.add("reward"); }
        @Override public void onAdCompleted() { seen.add("completed"); }
    }

    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        LocalServer.pointSettings();
        // Clears AdsConfigLoader's private static instance so each test loads the config again as
        // if at first start.
        Field loader = AdsConfigLoader.class.getDeclaredField("instance");
        loader.setAccessible(true);
        loader.set(null, null);
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void init(boolean subscription) {
        Provider provider = new Provider();
        provider.subscription = subscription;
        // One test calls this twice to switch the subscription flag on the same manager.
        AdsManager.getInstance().init(app, provider);
    }

    @Test
    public void startUpLoadsTheBundledConfigAndThePromotions() {
        init(false);
        AdPlacementInfo banner = AdsConfig.getInstance().getAdPositionInfo("banner");
        assertEquals("admob", banner.optionAdUnit.get(0).adUnitPlatform);
        assertEquals("fb", banner.optionAdUnit.get(1).adUnitPlatform);
        assertNull("a disabled placement is left out", AdsConfig.getInstance().getAdPositionInfo("closed"));
        assertEquals(60000, AdsConfig.getInstance().interAdShowDuration);
        assertEquals("Chords", PromotionManager.getInstance().getAppsByPlacement("market").get(0).title);
        // The first init clears the first-time flag.
        assertFalse(PrefUtils.get("isFirstTimeForUser", true));
    }

    @Test
    public void theServerConfigIsKeptAndUsedAtTheNextLoad() throws Exception {
        init(false);
        // The server fetch runs off the main thread: up to 100 rounds of 10 s looper time and 50
        // ms real sleep until a version is stored.
        for (int i = 0; i < 100 && PrefUtils.get("adsConfigVersion", 0) == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Thread.sleep(50);
        }
        // The loops end quietly, so a fetch that never finishes is reported here.
        assertEquals(2, PrefUtils.get("adsConfigVersion", 0));
        // Loading again picks up the kept server config: song_list is there, banner is gone and
        // the interval drops from 60000 to 30000 ms.
        AdsConfigLoader.getInstance().loadConfig();
        assertNotNull(AdsConfig.getInstance().getAdPositionInfo("song_list"));
        assertNull(AdsConfig.getInstance().getAdPositionInfo("banner"));
        assertEquals(30000, AdsConfig.getInstance().interAdShowDuration);
        // The file is written in the background; waits up to 2 s, 100 times 20 ms.
        for (int i = 0; i < 100 && !app.getFileStreamPath("config.json").exists(); i++) {
            Thread.sleep(20);
        }
        // Deleting it also keeps it from reaching the next test's load.
        assertTrue("kept for the next start", app.deleteFile("config.json"));
    }

    @Test
    public void aBannerAttachesItsViewAndClearsIt() {
        init(false);
        FrameLayout container = new FrameLayout(activity);
        Events events = new Events();
        assertTrue(AdsManager.attachAdView(activity, "banner", container, events));
        idle();
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals("loaded", events.seen.get(0));
        AdsManager.clearAdView("banner");
        assertEquals(0, container.getChildCount());
        // Clearing also hides the container.
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void placementsThatAreOffOrUnsubscribedShowNothing() {
        init(false);
        assertFalse(AdsManager.attachAdView(activity, "closed", new FrameLayout(activity), null));
        // With a subscription only the subscribed placements are kept, so even banner is refused.
        init(true);
        assertFalse(AdsManager.attachAdView(activity, "banner", new FrameLayout(activity), null));
    }

    @Test
    public void interstitialsKeepTheirMinimumInterval() {
        init(false);
        Events events = new Events();
        // Interstitials take no container; showing and closing both happen within one idle.
        AdsManager.attachAdView(activity, "inter", null, events);
        idle();
        assertEquals(1, count(events.seen, "shown"));
        assertEquals(1, count(events.seen, "closed"));
        AdsManager.attachAdView(activity, "inter", null, events);
        idle();
        assertEquals("a second one within the interval is held back", 1, count(events.seen, "shown"));
        // Backdating the last show by 61 s clears the 60000 ms interval of the bundled config.
        PrefUtils.putLong("last_interstitial_ad_showing", System.currentTimeMillis() - 61000);
        AdsManager.attachAdView(activity, "inter", null, events);
        idle();
        assertEquals(2, count(events.seen, "shown"));
    }

    @Test
    public void aRewardedUnitRewardsItsListener() {
        init(false);
        // The first unit offered for rewardVideo, used directly without AdsManager.
        AbsInterAd rewarded = (AbsInterAd) AdsConfig.getInstance().getAdPositionInfo("rewardVideo").optionAdUnit.get(0);
        Events events = new Events();
        rewarded.setAdListener(events);
        rewarded.requestAndShow(activity);
        idle();
        assertTrue(events.seen.toString(), events.seen.contains("reward"));
        assertTrue(events.seen.contains("closed"));
    }

    @Test
    public void theSelfPromotionShowsAnAppOfItsPlacement() {
        init(false);
        BaseMinovexPromote promote = new BaseMinovexPromote() {
            @Override
            public View getAdViewGroup(Context context, ViewGroup parent) {
                TextView title = new TextView(context);
                // The title view carries promoteTitle so the promote can find where to put the
                // app's title.
                title.setId(AdResIds.Id.promoteTitle);
                return title;
            }
        };
        promote.adUnitId = "promoter";
        Events events = new Events();
        promote.setAdListener(events);
        FrameLayout container = new FrameLayout(activity);
        promote.show(activity, container);
        assertEquals("Chords", ((TextView) container.getChildAt(0)).getText().toString());
        container.getChildAt(0).performClick();
        // A click on the promotion opens the promoted app's store page.
        assertEquals("market://details?id=real.chords.book", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(events.seen.contains("shown"));
    }

    /**
     * Counts the times an event was recorded.
     */
    private static int count(List<String> list, String item) {
        int n = 0;
        for (String s : list) {
            n += s.equals(item) ? 1 : 0;
        }
        return n;
    }
}

package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.FreeSourceStore;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.RhyRewardEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.ProgramStart;

/** The ad facade on the ad SDK and its network stand-ins: rewarded videos and what they unlock. */
@RunWith(RobolectricTestRunner.class)
public class AdsFacadeTest {
    private final List<Object> posted = new ArrayList<>();

    public class Listener {
        @Subscribe
        public void on(Message message) {
            // Recorded as "what=obj", e.g. "6=false".
            posted.add(message.what + "=" + message.obj);
        }

        @Subscribe
        public void on(RhyRewardEvent event) {
            posted.add("rhythm");
        }
    }

    private final Listener listener = new Listener();

    @BeforeClass
    public static void server() {
        localserver.LocalServer.pointSettings();
    }

    @Before
    public void start() throws Exception {
        // A fresh process, so no loaded video or freed source carries over from an earlier test.
        ProgramStart.newProcess();
        AdManager.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup();
        EventBus.getDefault().register(listener);
    }

    @After
    public void stop() {
        // Unregistered so a finished test's listener gets no events from the next one.
        EventBus.getDefault().unregister(listener);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSongRewardIsAnsweredNoUntilAVideoIsLoadedThenYes() {
        RewardAdHandler handler = new RewardAdHandler("rewardVideo");
        handler.setRewardScene("scr_songlist", 6);
        // The first call answers no; idling lets the video load, so the second call answers yes.
        assertFalse(handler.showAd());
        idle();
        assertTrue(handler.showAd());
        idle();
        // The scene number 6 is posted as the message's what, with the answer as its obj.
        assertEquals(List.of("6=false", "6=true"), posted);
    }

    @Test
    public void aWatchedPatternVideoFreesThePattern() {
        RewardAdHandler handler = new RewardAdHandler("RhythmicReward");
        handler.setSourceId("DUXU");
        // The first call's answer is ignored; it only lets a video load.
        handler.showAd();
        idle();
        // The pattern stays unfreed until a video has been watched.
        assertFalse(FreeSourceStore.getInstance().containsSource("DUXU"));
        assertTrue(handler.showAd());
        idle();
        assertTrue(FreeSourceStore.getInstance().containsSource("DUXU"));
        assertEquals(List.of("rhythm"), posted);
    }
}

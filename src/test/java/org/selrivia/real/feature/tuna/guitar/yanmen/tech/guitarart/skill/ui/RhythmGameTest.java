package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.activity.PurchaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.MainActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.ProgramStart;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.SongsTest;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.Prefs;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.LifeLayout;

import real.guitar.learn.model.R;

/** The rhythm game of a level chosen in the level list, with its files from the server. */
@RunWith(RobolectricTestRunner.class)
public class RhythmGameTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test, so every screen opened below reads its settings from the
        // local server.
        localserver.LocalServer.pointSettings();
    }

    /** Frames and timers run with the time that really passed, as on a device. */
    private static Fragment waitForDialog(SkillGameActivity game, String name) throws Exception {
        // Up to 1000 rounds of 16 ms each, about 16 s. If no fragment with that tag appears, this
        // returns null.
        for (int i = 0; i < 1000 && game.getFragmentManager().findFragmentByTag(name) == null; i++) {
            Thread.sleep(16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return game.getFragmentManager().findFragmentByTag(name);
    }

    /** A tap on a row: the level list takes clicks through its touch listener. */
    private static void tap(RecyclerView list, int position) {
        ProgramStart.tapRow(list, position);
        // Runs the work the tap posted before the caller looks for a started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void threeMissedNotesOfferARevivalThatARewardedVideoGrants() throws Exception {
        MainActivity main = SongsTest.openMain(1);
        // the guide was played on an earlier visit
        Prefs.getDefault().putBoolean("key_guide_skill_game", false);
        RecyclerView levels = main.findViewById(R.id.skillList);
        // Rows 0 to 2 must be bound before they can be tapped.
        SongsTest.waitFor(() -> levels.findViewHolderForAdapterPosition(2) != null);
        tap(levels, 0);
        // The tap only records the intent. The game activity is built and set up from that intent.
        SkillGameActivity game = Robolectric.buildActivity(SkillGameActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        LifeLayout lives = game.findViewById(R.id.life);

        // files cached, "ready, go", and every note passes untouched: the third miss ends the lives
        Fragment revive = waitForDialog(game, "RecoverDialog");
        assertEquals(0, lives.getLife());
        // the video button asks the main screen for a video (Message 101); once it rewarded
        // (201, then the close's 220) the round goes on with three lives
        for (int i = 0; i < 5 && revive.isAdded(); i++) {
            revive.getView().findViewById(R.id.rewardVideo).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(!revive.isAdded());
        // Lives are restored after the dialog closes, not at once, so this waits rather than
        // asserting.
        SongsTest.waitFor(() -> lives.getLife() == 3);
    }

    @Test
    public void lockedLevelsOpenThroughThePurchaseScreenOrAVideo() throws Exception {
        MainActivity main = SongsTest.openMain(1);
        RecyclerView levels = main.findViewById(R.id.skillList);
        SongsTest.waitFor(() -> levels.findViewHolderForAdapterPosition(2) != null);
        // Row 1 is the reward level and shows "Free unlock". Row 2 is a paid level and opens the
        // purchase screen.
        assertEquals("Free unlock", ((android.widget.TextView) levels.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_text)).getText().toString());
        tap(levels, 2);
        assertEquals(PurchaseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the reward level asks the main screen for a video (Message 5); it opens once one rewarded
        SongsTest.Answers answers = new SongsTest.Answers();
        EventBus.getDefault().register(answers);
        // Each answer is logged as "what=value". Taps repeat until a 7=true answer appears, at
        // most three times.
        for (int i = 0; i < 3 && !answers.seen.contains("7=true"); i++) {
            tap(levels, 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (answers.seen.get(answers.seen.size() - 1).equals("7=false")) {
                // A 7=false answer must not open the game.
                assertNull(shadowOf(main).getNextStartedActivity());
            }
        }
        EventBus.getDefault().unregister(answers);
        // The first event seen is the video request for the rhythm game.
        assertEquals("5=rhythm", answers.seen.get(0));
        android.content.Intent[] opened = new android.content.Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first one found is kept in
        // opened[0] and not fetched twice.
        SongsTest.waitFor(() -> opened[0] != null || (opened[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(SkillGameActivity.class.getName(), opened[0].getComponent().getClassName());
        // and stays open: the watched video is stored with the level
        tap(levels, 1);
        // The game now starts straight from the tap, with no video round.
        assertEquals(SkillGameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

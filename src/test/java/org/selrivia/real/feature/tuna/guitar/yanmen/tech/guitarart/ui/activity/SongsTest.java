package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.paylibrary.PayEntryController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.activity.PurchaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.music.RewardStore;

import real.guitar.learn.model.R;

/** The song list and its gates, the rewarded-video hub and the sheets, from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class SongsTest {

    /**
     * Runs once for the class, before any screen is built.
     */
    @BeforeClass
    public static void server() {
        localserver.LocalServer.pointSettings();
    }

    /**
     * A condition polled by waitFor; it may throw, which fails the test.
     */
    public interface Check {
        boolean done() throws Exception;
    }

    /**
     * Up to 500 rounds of 10 ms real sleep, about 5 s, each running the main looper's due tasks so
     * work from other threads can post its result. The check runs once more at the end, so a
     * timeout fails the assert.
     */
    public static void waitFor(Check check) throws Exception {
        for (int i = 0; i < 500 && !check.done(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(check.done());
    }

    /**
     * The program's start: the launcher's splash (after the user agreed to the privacy policy, so
     * the pay service answers: pay on, nothing paid), the fretboard it opens (which requests its
     * reward videos over five seconds), then its song button, or the menu's rhythm game.
     */
    public static ActivityController<MainActivity> openSongs(int tab) throws Exception {
        // the device: room for downloads, audio that plays for ten seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        GuitarActivity fretboard = ProgramStart.toFretboard(false);
        // Registered on the files directory itself after toFretboard's registration on its parent:
        // 100000 blocks total, 50000 free and available.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100000, 50000, 50000);
        // Five seconds of looper time, for the fretboard's reward-video requests.
        ProgramStart.idle(5000);
        Activity from = fretboard;
        // Tab 0 is the song button; any other value goes through the menu's rhythm game.
        if (tab == 0) {
            fretboard.findViewById(R.id.to_song_tv).performClick();
        } else {
            fretboard.findViewById(R.id.to_setting_iv).performClick();
            from = ProgramStart.next(fretboard, NewMainActivity.class).get();
            from.findViewById(R.id.rhythmGame).performClick();
        }
        ActivityController<MainActivity> main = ProgramStart.next(from, MainActivity.class);
        // The pay state is checked again once the song screen is up.
        waitFor(() -> new PayEntryController().isPayEnabled());
        return main;
    }

    public static MainActivity openMain(int tab) throws Exception {
        return openSongs(tab).get();
    }

    public static RecyclerView songList(MainActivity main) throws Exception {
        RecyclerView list = main.findViewById(R.id.recycleView);
        // Eight items for an unpaid user, with the third row laid out; a VIP list has five.
        waitFor(() -> list.getAdapter().getItemCount() == 8 && list.findViewHolderForAdapterPosition(2) != null);
        return list;
    }

    public static View play(RecyclerView list, int position) {
        // Only for rows already laid out; use row for later ones.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.actionBtn);
    }

    /** A row of the list, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        // The idle lets the scroll lay the row out; without it the view holder is null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String label(RecyclerView list, int position) {
        ViewGroup button = (ViewGroup) play(list, position);
        // The button's label is its last child.
        return ((TextView) button.getChildAt(button.getChildCount() - 1)).getText().toString();
    }

    private static String started(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Strips the package: ".ui.activity.ChordGameActivity" gives "ChordGameActivity"; null
        // when nothing was started.
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void songRowsPlayOrOpenThePurchaseScreen() throws Exception {
        MainActivity main = openMain(0);
        RecyclerView list = songList(main);
        // Row 0 plays for free, row 1 unlocks by reward video, row 2 needs the purchase.
        assertEquals("Play", label(list, 0));
        assertEquals("Free unlock", label(list, 1));
        assertEquals("Premium", label(list, 2));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.vip).getVisibility());

        play(list, 0).performClick();
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(ChordGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("Open Chords", ((MusicModel) game.getSerializableExtra("TYPE_MUSIC_MODEL")).getTitle());

        play(list, 2).performClick();
        Intent purchase = shadowOf(main).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("Night Drive", purchase.getStringExtra(PurchaseActivity.EXTRA_SONG_NAME));

        main.findViewById(R.id.unlockAll).performClick();
        // The unlock-all button opens the purchase screen at position 1, the list's banner at 3; 0
        // would mean the extra is missing.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra(PurchaseActivity.EXTRA_POSITION, 0));
    }

    @Test
    public void theSubscribeBannerOpensThePurchaseScreen() throws Exception {
        MainActivity main = openMain(0);
        // Row 4 is the banner, 5 the promoter, 6 the ad; none of them is in a VIP's list.
        View banner = row(songList(main), 4);
        assertEquals("Unlock all songs", ((TextView) banner.findViewById(R.id.title)).getText().toString());
        banner.findViewById(R.id.actionBtn).performClick();
        Intent purchase = shadowOf(main).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals(3, purchase.getIntExtra(PurchaseActivity.EXTRA_POSITION, 0));
    }

    @Test
    public void thePromoterRowShowsThePromotedAppAndATapOpensItsStorePage() throws Exception {
        MainActivity main = openMain(0);
        View promoter = row(songList(main), 5);
        // The promoter's own views are filled in after the row is laid out.
        waitFor(() -> promoter.findViewById(R.id.promoteTitle) != null);
        assertEquals("Chords", ((TextView) promoter.findViewById(R.id.promoteTitle)).getText().toString());
        waitFor(() -> ((ImageView) promoter.findViewById(R.id.promoteImg)).getDrawable() != null);
        promoter.findViewById(R.id.promoteButton).performClick();
        assertEquals("market://details?id=real.chords.book", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void theAdRowShowsTheListsAdForAnUnpaidUser() throws Exception {
        MainActivity main = openMain(0);
        ViewGroup ad = (ViewGroup) row(songList(main), 6);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The loaded ad is added as the row's single child.
        waitFor(() -> ad.getChildCount() == 1);
    }

    @Test
    public void aVipSeesNoneOfTheExtraRows() throws Exception {
        GuitarActivity fretboard = ProgramStart.toFretboard(true);
        fretboard.findViewById(R.id.to_song_tv).performClick();
        MainActivity main = ProgramStart.next(fretboard, MainActivity.class).get();
        RecyclerView list = main.findViewById(R.id.recycleView);
        // the four songs and the footer
        waitFor(() -> list.getAdapter().getItemCount() == 5 && list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Our Love Comes Easy", ((TextView) row(list, 3).findViewById(R.id.title)).getText().toString());
    }

    /**
     * Records each EventBus Message as "what=obj", in order of arrival. Each test registers and
     * unregisters it, since the default bus outlives the test.
     */
    public static class Answers {
        public final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(Message message) {
            seen.add(message.what + "=" + message.obj);
        }
    }

    @Test
    public void aRewardSongStartsOnlyWhenTheHubAnswersThatTheVideoRewarded() throws Exception {
        MainActivity main = openMain(0);
        RecyclerView list = songList(main);
        Answers answers = new Answers();
        EventBus.getDefault().register(answers);
        // Message 4 asks the main screen for a video; it answers with Message 6: false while no
        // video is loaded (nothing starts), true once a video rewarded.
        for (int tries = 0; !answers.seen.contains("6=true") && tries < 3; tries++) {
            play(list, 1).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // After a tap the last entry is the main screen's answer, unless none came and it is
            // still the request.
            if (answers.seen.get(answers.seen.size() - 1).equals("6=false")) {
                assertNull(started(main));
                assertFalse(RewardStore.getInstance().isRewarded("song2"));
            }
        }
        // The first entry is the request, tagged by the song list.
        assertEquals("4=songList", answers.seen.get(0));
        assertEquals("6=true", answers.seen.get(answers.seen.size() - 1));
        assertEquals("ChordGameActivity", started(main));
        assertEquals("Play", label(list, 1));
        // the unlock is kept for the next start
        RewardStore stored = new RewardStore();
        stored.load(main);
        assertTrue(stored.isRewarded("song2"));

        // A second tap plays straight away.
        play(list, 1).performClick();
        assertEquals("ChordGameActivity", started(main));
        EventBus.getDefault().unregister(answers);
    }

    @Test
    public void aSheetPlaysInTheWebViewWithItsChordsAndSpeeds() throws Exception {
        MainActivity main = openMain(0);
        main.findViewById(R.id.SheetTab).performClick();
        RecyclerView sheets = main.findViewById(R.id.sheetRecycle);
        waitFor(() -> sheets.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Campfire", ((TextView) sheets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title)).getText().toString());
        sheets.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Built from the intent the sheet row started.
        ModeActivity mode = Robolectric.buildActivity(ModeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The WebView is the container's first child.
        WebView web = (WebView) ((ViewGroup) mode.findViewById(R.id.webView)).getChildAt(0);
        assertEquals("file:///android_asset/sheet/sheet1.html", shadowOf(web).getLastLoadedUrl());
        RecyclerView chords = mode.findViewById(R.id.chordImageList);
        assertEquals(3, chords.getAdapter().getItemCount());
        TextView speed = mode.findViewById(R.id.speedTv);
        assertEquals("Speed: 1.0", speed.getText().toString());
        // Four taps take the speed from 1.0 to 2.0; the fifth wraps it to 0.5.
        for (int i = 0; i < 4; i++) {
            speed.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("Speed: 2.0", speed.getText().toString());
        // Each change reaches the page as a javascript: URL.
        assertEquals("javascript:changePlaySpeed()", shadowOf(web).getLastLoadedUrl());
        speed.performClick();
        // (lets ButterKnife take clicks again)
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Speed: 0.5", speed.getText().toString());
    }
}

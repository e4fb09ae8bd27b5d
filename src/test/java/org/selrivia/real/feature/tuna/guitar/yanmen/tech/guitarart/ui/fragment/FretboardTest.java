package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.pridelor.libbase.scafflibbase.ui.evaluate.EvaluateActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.Samples;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.SoundPaths;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.SoundPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.StrumPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ui.ChordLibraryActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.FreeSourceStore;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.activity.PurchaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.GeneralActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.GuitarActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.MainActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.NewMainActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.ProgramStart;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord.ChordModeScreen;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord.strings.ChordBoard;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord.strings.StringActor;

import real.guitar.learn.model.R;

/**
 * The fretboard as the program reaches it: the splash of a returning user opens GuitarActivity
 * (type 2) on a landscape device with OpenGL ES 2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", shadows = Samples.class)
public class FretboardTest {
    private GuitarActivity activity;
    private GuitarChordModeFragment fragment;

    @BeforeClass
    public static void server() {
        // Runs once for the class, before any test opens an activity.
        localserver.LocalServer.pointSettings();
    }

    @After
    public void reset() {
        // RxJavaPlugins is process-wide, so a TestScheduler installed by one test would otherwise
        // drive the computation scheduler of every later test.
        RxJavaPlugins.reset();
    }

    /**
     * Opens the fretboard as a paid or unpaid user and forgets the sounds played while it started,
     * so assertions see only what the test plays.
     */
    private void open(boolean paid) throws Exception {
        activity = ProgramStart.toFretboard(paid);
        fragment = (GuitarChordModeFragment) activity.getSupportFragmentManager().findFragmentByTag("GuitarChordModeFragment");
        Samples.played.clear();
    }

    @Test
    public void aStringSoundsTheChosenChordsFretAndTheAddTileOpensTheLibrary() throws Exception {
        open(false);
        ViewGroup chords = activity.findViewById(R.id.chordView);
        chords.getChildAt(1).performClick(); // the first chord; the add tile comes first
        // SoundPlayer.INSTANCE is shared, so the chosen chord is read from it rather than from the
        // view.
        Chord chord = SoundPlayer.INSTANCE.getChord();
        assertTrue(chord.isSelected());
        assertEquals(Arrays.asList(-1, 0, 2, 2, 1, 0), asList(chord.getFrets())); // Am
        assertTrue(diagram().getChildren().size > 0);

        // Frets run from string 6 to string 1, so string n sounds frets[6 - n]: string 2 gets
        // frets[4] = 1, and string 6 gets -1, which plays nothing.
        for (int string = 1; string <= 6; string++) touchString(string);
        // String 6 is muted in Am; each other string sounds its fret in the chord.
        assertEquals(Arrays.asList(path(1, 0), path(2, 1), path(3, 2), path(4, 2), path(5, 0)),
                Samples.played);

        chords.getChildAt(1).performClick(); // again: back to the open strings
        // A second click on the chosen chord restores the default chord and clears the diagram.
        assertEquals(SoundPlayer.INSTANCE.getDefaultChord(), SoundPlayer.INSTANCE.getChord());
        assertEquals(0, diagram().getChildren().size);

        chords.getChildAt(0).performClick();
        idle(200);
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // checked once and a later call does not see it.
        Intent library = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChordLibraryActivity.class.getName(), library.getComponent().getClassName());
    }

    @Test
    public void patternsAreChosenUpToTheLimitPlayedAtTheTempoAndOpenForVip() throws Exception {
        open(true);
        // Paid users get no unlock-all button.
        assertEquals(View.GONE, activity.findViewById(R.id.unlock_all).getVisibility());
        activity.findViewById(R.id.open_view).performClick();
        idle(600);
        RecyclerView library = activity.findViewById(R.id.rp_lib_recycle);
        RecyclerView chosen = activity.findViewById(R.id.rp_recycle);
        assertEquals(View.GONE, row(library, 4).findViewById(R.id.rp_lib_reward).getVisibility());
        assertEquals(View.GONE, row(library, 5).findViewById(R.id.rp_lib_reward).getVisibility());
        assertEquals(4, chosen.getAdapter().getItemCount());

        // Four patterns are already chosen, which is the limit, so adding a fifth only shows the
        // toast.
        row(library, 4).performClick(); // highlight the video-locked pattern: its add button shows
        row(library, 4).findViewById(R.id.rp_lib_add).performClick();
        assertEquals(activity.getString(R.string.pattern_too_much), ShadowToast.getTextOfLatestToast());
        assertEquals(4, chosen.getAdapter().getItemCount());
        // Removing one frees a slot, so the same add now succeeds and the count is back at four.
        row(library, 0).findViewById(R.id.rp_lib_add).performClick(); // a chosen one: removes it
        row(library, 4).performClick();
        row(library, 4).findViewById(R.id.rp_lib_add).performClick();
        assertEquals(4, chosen.getAdapter().getItemCount());
        assertEquals("B3231 DU", ((TextView) row(library, 4).findViewById(R.id.rp_lib_name)).getText());

        SeekBar bpm = activity.findViewById(R.id.bpm_seek_bar);
        // The tempo is read from the fragment's private player, not from the text.
        StrumPlayer strum = field(fragment, "rhythmPlayer");
        // Progress 0 gives 30 bpm; progress 500 gives 160.
        bpm.setProgress(0);
        assertEquals("30", ((TextView) activity.findViewById(R.id.bpm_text)).getText().toString());
        assertEquals(30, strum.tempo);
        bpm.setProgress(500);
        assertEquals(160, strum.tempo);

        TestScheduler clock = new TestScheduler();
        // Installed before the play click so the strum timer is created on the test clock; time
        // then moves only through advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        row(library, 0).findViewById(R.id.rp_lib_play).performClick(); // B323 1232 on the open strings
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        // "B323 1232" read as strings: B is string 5 here and each digit a string number, all at
        // fret 0 because no chord is chosen.
        List<String> pass = Arrays.asList(path(5, 0), path(3, 0), path(2, 0), path(3, 0),
                path(1, 0), path(2, 0), path(3, 0), path(2, 0));
        // Ten simulated seconds give exactly sixteen notes: this pass twice and no third start.
        assertEquals(pass, Samples.played.subList(0, 8));
        assertEquals(pass, Samples.played.subList(8, 16)); // and one repeat
        assertEquals(16, Samples.played.size());
    }

    @Test
    public void lockedPatternsOpenByRewardVideoOrThePurchaseScreen() throws Exception {
        open(false);
        // Unpaid users see the unlock-all button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unlock_all).getVisibility());
        activity.findViewById(R.id.open_view).performClick();
        idle(600);
        RecyclerView library = activity.findViewById(R.id.rp_lib_recycle);
        assertEquals(View.VISIBLE, row(library, 4).findViewById(R.id.rp_lib_reward).getVisibility());

        row(library, 4).performClick(); // the video plays to its end
        idle(1000);
        assertTrue(FreeSourceStore.getInstance().containsSource("B3231 DU"));
        assertEquals(View.GONE, row(library, 4).findViewById(R.id.rp_lib_reward).getVisibility());

        // Row 5 does not open by video: it sends the user to the purchase screen and stays locked.
        row(library, 5).performClick();
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals(View.VISIBLE, row(library, 5).findViewById(R.id.rp_lib_reward).getVisibility());
    }

    @Test
    public void buttonsOpenSongsGuitarsAndTheMenuWhoseHandModeFlipsTheBoardOnReturn() throws Exception {
        open(false);
        activity.findViewById(R.id.to_song_tv).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.guitar_type).performClick();
        Intent guitars = shadowOf(activity).getNextStartedActivity();
        assertEquals(GeneralActivity.class.getName(), guitars.getComponent().getClassName());
        assertEquals(21, guitars.getIntExtra("where_from", 0));

        View finger = activity.findViewById(R.id.finger);
        // Right-hand mode leaves the finger untranslated.
        assertEquals(0f, finger.getTranslationX(), 0f);
        activity.findViewById(R.id.to_setting_iv).performClick();
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals("fredboard", menu.getStringExtra("from"));
        // Robolectric does not launch started activities, so the menu is built by hand from the
        // intent the fretboard sent.
        var menuScreen = Robolectric.buildActivity(NewMainActivity.class, menu).setup();
        menuScreen.get().findViewById(R.id.leftMode).performClick();
        menuScreen.pause().stop().destroy(); // back to the fretboard
        // The board flips on return, so the check waits until the menu is destroyed and the looper
        // has run.
        idle(100);
        assertNotEquals(0f, finger.getTranslationX(), 0f); // mirrored across the screen

        // A new menu from the same intent, since the first one was destroyed.
        menuScreen = Robolectric.buildActivity(NewMainActivity.class, menu).setup();
        menuScreen.get().findViewById(R.id.rightMode).performClick();
        menuScreen.pause().stop().destroy();
        idle(100);
        assertEquals(0f, finger.getTranslationX(), 0f);
    }

    @Test
    public void backClosesThePatternPanelThenAsksForARatingOnceThenExitsOnTheSecondPress() throws Exception {
        open(false);
        activity.findViewById(R.id.open_view).performClick();
        idle(600);
        back();
        // isOpen is private, so it is read by reflection.
        assertFalse(field(activity.findViewById(R.id.rp_container), "isOpen"));
        // The first back press only closes the panel and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        back();
        // The second press asks for a rating.
        Intent rating = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), rating.getComponent().getClassName());
        Robolectric.buildActivity(EvaluateActivity.class, rating).setup();
        // With the rating already asked, back now only warns, and the next press finishes.
        back();
        assertEquals(activity.getString(R.string.double_click_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The back key as the libGDX view catches it. */
    private static void back() {
        // 4 is the back key's code in both libGDX's Input.Keys and Android's KeyEvent.
        Gdx.input.getInputProcessor().keyDown(4);
        idle(50);
    }

    private static String path(int string, int fret) {
        return SoundPaths.getSoundPath(string, fret);
    }

    private static void idle(long millis) {
        ProgramStart.idle(millis);
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView holds view holders only for laid-out rows, so the row is scrolled into
        // view first; otherwise the lookup gives null.
        list.scrollToPosition(position);
        idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<Integer> asList(int[] values) {
        return Arrays.stream(values).boxed().collect(java.util.stream.Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField sees only the class's own fields, so the search walks up the
        // superclasses and throws only when none declares the name.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * The stage is reached through two private fields: guitarGameHolder, then its panel's stage.
     */
    private Stage stage() throws Exception {
        ChordModeScreen screen = field(fragment, "guitarGameHolder");
        return field(screen.getChordPanel(), "stage");
    }

    /** The chord diagram drawn beside the strings. */
    private com.badlogic.gdx.scenes.scene2d.Group diagram() throws Exception {
        // The first ChordPanel on the stage is taken as the diagram; with none the test fails
        // here.
        for (Actor a : stage().getActors()) {
            if (a instanceof org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.panel.ChordPanel) {
                return (com.badlogic.gdx.scenes.scene2d.Group) a;
            }
        }
        throw new AssertionError("no diagram");
    }

    private void touchString(int number) throws Exception {
        Stage stage = stage();
        ChordBoard board = null;
        // With several ChordBoards, the last one on the stage is used.
        for (Actor a : stage.getActors()) if (a instanceof ChordBoard) board = (ChordBoard) a;
        // Strings are held from string 1 at index 0.
        StringActor.Bounds b = board.getStrings().get(number - 1).getBounds();
        // A point at x 960, halfway between the string's top and bottom, turned from stage units
        // into the screen coordinates MotionEvent expects.
        Vector2 at = stage.stageToScreenCoordinates(new Vector2(960, (b.top + b.bottom) / 2));
        View view = ((ViewGroup) fragment.getView().findViewById(com.pridelor.common.R.id.container)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up at the same time and place make a tap with no modifier keys.
            MotionEvent e = MotionEvent.obtain(now, now, action, at.x, at.y, 0);
            view.dispatchTouchEvent(e);
            // Obtained events come from a shared pool and are handed back after dispatch.
            e.recycle();
        }
        // Lets the main looper handle the touch before the next string is touched.
        idle(20);
    }
}

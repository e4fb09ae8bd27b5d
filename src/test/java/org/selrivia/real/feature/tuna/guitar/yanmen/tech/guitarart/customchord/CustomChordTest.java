package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.AppStart.idle;
import static org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.AppStart.row;
import static org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.AppStart.tap;

import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.AppStart;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.SoundPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.widget.CustomChordLayout;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.MainActivity;

import real.guitar.learn.model.R;

/**
 * Uses the same landscape qualifiers as the chord library tests; the chart scroll and card layout
 * depend on them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w960dp-h540dp-land-xhdpi")
public class CustomChordTest {
    @BeforeClass
    public static void server() {
        localserver.LocalServer.pointSettings();
    }

    /**
     * Filled by the create listener; the last player created is taken to be the song's.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Copy-on-write for the same reason as in the chord library test: notes are recorded by the
     * sound listener while the test reads.
     */
    private final List<Integer> sounded = new CopyOnWriteArrayList<>();

    private ActivityController<CustomChordActivity> open(MainActivity songs) {
        CustomChordActivity.start(songs);
        // Builds the editor from the intent that start() issued, so its extras carry through.
        ActivityController<CustomChordActivity> editor = Robolectric.buildActivity(CustomChordActivity.class, shadowOf(songs).getNextStartedActivity()).setup();
        idle(100);
        return editor;
    }

    /**
     * One string per card: the text of every TextView inside it, in depth-first order, joined by
     * spaces and trimmed.
     */
    private static List<String> texts(ViewGroup cards) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            collect(cards.getChildAt(i), text);
            texts.add(text.toString().trim());
        }
        return texts;
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * The dialog is shown by fragment transaction, so pending ones must run before it can be found
     * by tag; the list is scrolled so the row at position is bound before it is tapped.
     */
    private static void choose(CustomChordActivity editor, String tag, int position) {
        editor.getFragmentManager().executePendingTransactions();
        idle(100);
        DialogFragment dialog = (DialogFragment) editor.getFragmentManager().findFragmentByTag(tag);
        RecyclerView list = dialog.getView().findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        idle(100);
        tap(list, row(list, position));
        dialog.getView().findViewById(R.id.ok).performClick();
        idle(0);
    }

    @Test
    public void songPlaysWithItsChartAndAnEditedChartIsSavedAndLoadedBack() throws Exception {
        AppStart.launch();
        // the device decodes the bundled 12 s song
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12024, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        SoundPlayer.INSTANCE.setListener(new SoundPlayer.FretListener() {
            @Override public void onNotePlayed(int string) { sounded.add(string); }
            @Override public void onNoteFailed(int string) { }
        });
        MainActivity songs = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<CustomChordActivity> screen = open(songs);
        CustomChordActivity editor = screen.get();
        // Depends on the song's player being the last one created while opening the editor.
        ShadowMediaPlayer song = players.get(players.size() - 1);
        ViewGroup chords = editor.findViewById(R.id.chordImageLayout);
        ViewGroup fingerings = editor.findViewById(R.id.fingeringLayout);
        assertEquals(List.of("C", "G", "Am", "F", "C"), texts(chords));
        Toolbar toolbar = editor.findViewById(R.id.toolbar);

        AppStart.quiet(sounded);
        // play, mute the backing track, pause
        View play = editor.findViewById(R.id.fab_play);
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, song.getState());
        // Saving is disabled while playing and enabled again once paused.
        assertFalse(toolbar.getMenu().findItem(R.id.menu_save).isEnabled());
        toolbar.getMenu().performIdentifierAction(R.id.menu_bgm, 0);
        // The backing-track menu item mutes the song by setting its volume to 0.
        assertEquals(0f, song.getLeftVolume(), 0);
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, song.getState());
        assertTrue(toolbar.getMenu().findItem(R.id.menu_save).isEnabled());
        // played to the end (frames run at once here): the chart's notes sound in time order,
        // C's strings 5 3 2 3 first; at the end the screen is paused again
        play.performClick();
        idle(0);
        assertEquals(List.of(5, 3, 2, 3), sounded.subList(0, 4));
        // Over 40 notes sounded means the whole chart was played, not only the first chord.
        assertTrue(sounded.size() > 40);
        assertTrue(toolbar.getMenu().findItem(R.id.menu_save).isEnabled());

        // scrolling the paused chart seeks the song: 2000 px is 5000 ms
        CustomChordLayout chart = editor.findViewById(R.id.customLayout);
        chart.scrollTo(2000, 0);
        // the seek waits for the scroll to rest 100 ms
        for (int i = 0; i < 100 && song.getCurrentPositionRaw() != 5000; i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertEquals(5000, song.getCurrentPositionRaw());

        // replace the second chord with E minor, the first fingering with another of four codes
        chords.getChildAt(1).performClick();
        idle(0);
        // Position 4 in the chord dialog is E minor, as the assertion below shows.
        choose(editor, "ReplaceChordDialog", 4);
        fingerings.getChildAt(0).performClick();
        idle(0);
        choose(editor, "ReplaceFingerDialog", 2);
        assertEquals(List.of("C", "Em", "Am", "F", "C"), texts(chords));
        assertEquals("6 4 3 4", texts(fingerings).get(0));
        // the last group's three codes have no replacement: no dialog
        fingerings.getChildAt(4).performClick();
        editor.getFragmentManager().executePendingTransactions();
        // No other fingering has three codes, so no dialog is shown.
        assertNull(editor.getFragmentManager().findFragmentByTag("ReplaceFingerDialog"));

        toolbar.getMenu().performIdentifierAction(R.id.menu_save, 0);
        assertEquals(editor.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // The save goes under the app's files directory, at the same relative path as the bundled
        // chart.
        assertTrue(new File(editor.getFilesDir(), "customchord/test.json").isFile());

        // an edit left unsaved is written when the screen closes
        chords.getChildAt(4).performClick();
        choose(editor, "ReplaceChordDialog", 5);
        // Closing runs the full teardown, which writes the unsaved D; reopening reads it back with
        // the earlier fingering.
        screen.pause().stop().destroy();
        CustomChordActivity again = open(songs).get();
        assertEquals(List.of("C", "Em", "Am", "F", "D"), texts(again.findViewById(R.id.chordImageLayout)));
        assertEquals("6 4 3 4", texts(again.findViewById(R.id.fingeringLayout)).get(0));
    }
}

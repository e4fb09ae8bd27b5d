package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.AppStart.idle;
import static org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.AppStart.row;
import static org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.AppStart.tap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.AppStart;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.SoundPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.adapter.ListAdapter;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.GuitarActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.MainActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.NewMainActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.ChordContainerView;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.FretboardImageView;

import real.guitar.learn.model.R;

/**
 * Layouts and the drawn fretboard depend on these landscape 960×540 xhdpi qualifiers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w960dp-h540dp-land-xhdpi")
public class ChordLibraryTest {
    /**
     * Runs once, before any test launches the app.
     */
    @BeforeClass
    public static void server() {
        localserver.LocalServer.pointSettings();
    }

    /**
     * awaitStrum only sleeps and never idles the main looper, so the strings come from another
     * thread; the copy-on-write list lets the test thread see them.
     */
    private final List<Integer> strummed = new CopyOnWriteArrayList<>();

    private void startApp() throws Exception {
        AppStart.launch();
        // The listener is set after launch and before quiet() is handed the same list.
        SoundPlayer.INSTANCE.setListener(new SoundPlayer.FretListener() {
            @Override public void onNotePlayed(int string) { strummed.add(string); }
            @Override public void onNoteFailed(int string) { }
        });
        AppStart.quiet(strummed);
    }

    /**
     * Builds the library from the exact intent `from` started, so its extras carry through, after
     * checking that the intent targets ChordLibraryActivity.
     */
    private static ChordLibraryActivity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ChordLibraryActivity.class.getName(), intent.getComponent().getClassName());
        ChordLibraryActivity library = Robolectric.buildActivity(ChordLibraryActivity.class, intent).setup().get();
        idle(600);
        return library;
    }

    /**
     * The view is measured and laid out at a fixed 720×240 before drawing; the result is every
     * text drawn on the canvas, in draw order.
     */
    private static List<String> drawn(View fretboard) {
        fretboard.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        fretboard.layout(0, 0, 720, 240);
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 240, Bitmap.Config.ARGB_8888));
        fretboard.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    private void awaitStrum() throws Exception {
        // Up to 300 × 10 ms, about 3 s.
        for (int i = 0; i < 300 && strummed.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertFalse("the chord was strummed", strummed.isEmpty());
    }

    /**
     * Only TextView children count; a line break in a name becomes a space, as in "A m".
     */
    private static List<String> chordRow(ChordContainerView row) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView) {
                names.add(((TextView) row.getChildAt(i)).getText().toString().replace('\n', ' '));
            }
        }
        return names;
    }

    @Test
    public void menuOpensRootNotesWhoseCentredVoicingIsDrawnAndStrummed() throws Exception {
        startApp();
        NewMainActivity menu = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        RecyclerView modules = menu.findViewById(R.id.rv_module);
        // The test depends on the chord library being the third module in the menu.
        tap(modules, row(modules, 2));
        ChordLibraryActivity library = follow(menu);

        assertTrue(((RadioButton) library.findViewById(R.id.tab_root_note)).isChecked());
        TextView root = library.findViewById(com.pridelor.common.R.id.root);
        assertEquals("C", root.getText().toString());
        RecyclerView mods = library.findViewById(R.id.mod_list);
        assertEquals(List.of("major", "7", "m"), ((ListAdapter) mods.getAdapter()).getData());
        RecyclerView voicings = library.findViewById(R.id.chordImageList);
        // Three voicings with the indicator on 1: the middle one is centred.
        assertEquals(3, voicings.getAdapter().getItemCount());
        assertEquals(1, ((com.rd.PageIndicatorView) library.findViewById(R.id.indicatorView)).getSelection());

        // the fretboard sub-tab is shown, without add buttons
        assertFalse(row(voicings, 1).findViewById(com.pridelor.common.R.id.add).isShown());
        FretboardImageView fretboard = library.findViewById(R.id.fret_board_image);
        // Tapping the centred voicing plays it at once.
        tap(voicings, row(voicings, 1));
        awaitStrum();
        Chord centred = SoundPlayer.INSTANCE.getChord();
        assertEquals(4, centred.getId());
        // The first string is unplayed, so its label is empty; the others show note names.
        assertEquals(List.of("", "C", "G", "C", "E", "G"), drawn(fretboard));
        // finger numbers instead of note names
        library.findViewById(R.id.fret_board_fret).performClick();
        // Still six labels, with 0 for the unplayed string.
        assertEquals(List.of("0", "1", "3", "3", "3", "1"), drawn(fretboard));
        // a voicing beside the centre is first brought to the centre, then played
        tap(voicings, row(voicings, 2));
        // The first tap only moves the selection to 2; the chord played is still id 4.
        assertEquals(2, ((com.rd.PageIndicatorView) library.findViewById(R.id.indicatorView)).getSelection());
        assertEquals(4, SoundPlayer.INSTANCE.getChord().getId());
        tap(voicings, row(voicings, 2));
        // The second tap on the now-centred voicing plays id 5.
        assertEquals(5, SoundPlayer.INSTANCE.getChord().getId());

        // another chord type, then another root from the picker
        tap(mods, row(mods, 2));
        // The third chord type of C ("m") starts with chord id 3.
        assertEquals(3, ((Chord) ((com.chad.library.adapter.base.BaseQuickAdapter) voicings.getAdapter()).getData().get(0)).getId());
        root.performClick();
        // The root picker opens as a popup whose content view is the list.
        RecyclerView roots = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Measured and laid out by hand so its rows are bound before row() looks them up.
        roots.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        roots.layout(0, 0, 300, 800);
        // Looked up by value, so a change in root order does not break the test.
        int a = ((ListAdapter) roots.getAdapter()).getData().indexOf("A");
        tap(roots, row(roots, a));
        assertEquals("A", root.getText().toString());
        assertEquals(List.of("m", "major"), ((ListAdapter) mods.getAdapter()).getData());
        // A's first voicing is id 1355, also the first of the chord bar's defaults.
        assertEquals(1355, ((Chord) ((com.chad.library.adapter.base.BaseQuickAdapter) voicings.getAdapter()).getData().get(0)).getId());
    }

    @Test
    public void chordBarStartsWithSixChordsTakesAtMostEightAndIsKeptForTheFretboard() throws Exception {
        startApp();
        ActivityController<GuitarActivity> board = Robolectric.buildActivity(GuitarActivity.class,
                new Intent().putExtra("TYPE_GAME", 2)).setup();
        idle(0);
        ChordContainerView chordRow = board.get().findViewById(R.id.chordView);
        List<String> defaults = List.of("A m", "D", "G", "C", "F", "E");
        assertEquals(defaults, chordRow(chordRow));

        // the row's add button opens the library on the root notes and the chord bar
        chordRow.getChildAt(0).performClick();
        idle(200);
        ChordLibraryActivity library = follow(board.get());
        RecyclerView bar = library.findViewById(R.id.chordBarList);
        assertEquals(6, bar.getAdapter().getItemCount());
        RecyclerView voicings = library.findViewById(R.id.chordImageList);
        View add = row(voicings, 1).findViewById(com.pridelor.common.R.id.add);
        assertTrue(add.isShown());
        // Two adds take the bar from six to eight.
        tap(voicings, add);
        tap(voicings, row(voicings, 2).findViewById(com.pridelor.common.R.id.add));
        assertEquals(8, bar.getAdapter().getItemCount());
        // a ninth is refused
        RecyclerView mods = library.findViewById(R.id.mod_list);
        // Another chord type first, so the ninth add is a different chord.
        tap(mods, row(mods, 1));
        tap(voicings, row(voicings, 0).findViewById(com.pridelor.common.R.id.add));
        // Still eight: eight is the cap.
        assertEquals(8, bar.getAdapter().getItemCount());
        // removed from the bar's own button
        tap(bar, row(bar, 7).findViewById(R.id.chord_bar_remove));
        // Removing the last entry leaves seven.
        assertEquals(7, bar.getAdapter().getItemCount());
        library.finish();

        // Pause and resume make the board show the bar as the library left it: the defaults plus
        // the first chord added, C.
        board.pause().resume();
        List<String> kept = new ArrayList<>(defaults);
        kept.add("C");
        assertEquals(kept, chordRow(chordRow));
        ChordLibraryActivity.start(board.get(), 2, 12, "fredboard");
        // Reopened from the board, the library still shows the seven kept entries.
        assertEquals(7, ((RecyclerView) follow(board.get()).findViewById(R.id.chordBarList)).getAdapter().getItemCount());
    }

    @Test
    public void songListOpensExpressionAndGenreCategoriesWithTheirChordGroups() throws Exception {
        startApp();
        MainActivity songs = Robolectric.buildActivity(MainActivity.class).setup().get();
        songs.findViewById(R.id.chordLibrary).performClick();
        ChordLibraryActivity library = follow(songs);
        library.findViewById(R.id.tab_expression).performClick();
        idle(600);

        // Fragments are found by their class's simple name, so the activity must tag them that
        // way.
        View expression = tab(library, ExpressionFragment.class);
        RecyclerView categories = expression.findViewById(R.id.list);
        assertEquals(List.of("Happy", "Sad"), ((ListAdapter) categories.getAdapter()).getData());
        RecyclerView groups = expression.findViewById(R.id.chordGroupList);
        assertEquals(2, groups.getAdapter().getItemCount());
        // One indicator page per chord group.
        assertEquals(2, ((com.rd.PageIndicatorView) expression.findViewById(R.id.indicatorView)).getCount());
        // Each group row is itself a list of chords.
        RecyclerView first = (RecyclerView) row(groups, 0);
        tap(first, row(first, 2));
        awaitStrum();
        assertEquals(1051, SoundPlayer.INSTANCE.getChord().getId());
        // the song list opened the chord bar: the tapped chord's button takes G out of the bar,
        // then the other category's E minor goes in
        RecyclerView bar = expression.findViewById(R.id.chordBarList);
        tap(first, row(first, 2).findViewById(R.id.add_chord_group));
        // Six minus G gives five.
        assertEquals(5, bar.getAdapter().getItemCount());
        tap(categories, row(categories, 1));
        // The second category, Sad, has a single group.
        assertEquals(1, groups.getAdapter().getItemCount());
        first = (RecyclerView) row(groups, 0);
        tap(first, row(first, 1));
        tap(first, row(first, 1).findViewById(R.id.add_chord_group));
        // E minor (id 602) is appended at index 5, bringing the bar back to six.
        assertEquals(602, ((Chord) ((com.chad.library.adapter.base.BaseQuickAdapter) bar.getAdapter()).getData().get(5)).getId());

        library.findViewById(R.id.tab_genres).performClick();
        idle(600);
        View genres = tab(library, GenresFragment.class);
        categories = genres.findViewById(R.id.list);
        assertEquals(List.of("Pop", "Rock"), ((ListAdapter) categories.getAdapter()).getData());
        groups = genres.findViewById(R.id.chordGroupList);
        assertEquals(4, ((RecyclerView) row(groups, 0)).getAdapter().getItemCount());
        // the bar changed on the other tab is this tab's bar too
        assertEquals(6, ((RecyclerView) genres.findViewById(R.id.chordBarList)).getAdapter().getItemCount());
    }

    private static View tab(ChordLibraryActivity library, Class<?> fragment) {
        return library.getSupportFragmentManager().findFragmentByTag(fragment.getSimpleName()).getView();
    }
}

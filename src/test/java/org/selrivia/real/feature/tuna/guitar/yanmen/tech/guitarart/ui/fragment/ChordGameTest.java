package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.lang.reflect.Field;
import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.CustomChordActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.AppDatabase;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.activity.PurchaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.ChordGameActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.MainActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.SongsTest;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.game.notes.NoteActor;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.game.notes.NoteTiming;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.BaseScreen;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.play.ChordModeGame;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.play.GamePlayScreen;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.StarView;

import real.guitar.learn.model.R;

/** The chord game of a song chosen in the song list: files from the server, notes, touches, result. */
@RunWith(RobolectricTestRunner.class)
public class ChordGameTest {

    @BeforeClass
    public static void server() {
        localserver.LocalServer.pointSettings();
    }

    /** Frames run on the main looper with the time that really passed, as on a device. */
    private static void play(long millis) throws Exception {
        // 16 ms frames, about 60 a second; real sleep and looper time advance together.
        for (long t = 0; t < millis; t += 16) {
            Thread.sleep(16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static GamePlayScreen screen(ChordGameActivity activity) throws Exception {
        // The game view of the activity's first fragment; null before the game is built, which
        // touchANote waits out.
        Field field = ChordGameFragment.class.getDeclaredField("gameView");
        field.setAccessible(true);
        return ((ChordModeGame) field.get(activity.getSupportFragmentManager().getFragments().get(0))).getPlayScreen();
    }

    @SuppressWarnings("unchecked")
    private static NoteActor noteInJudgeZone(GamePlayScreen screen) throws Exception {
        // The note display's private list of notes.
        Field field = screen.getNoteDisplay().getClass().getDeclaredField("notes");
        field.setAccessible(true);
        NoteTiming timing = new NoteTiming(false);
        for (NoteActor note : (Iterable<NoteActor>) field.get(screen.getNoteDisplay())) {
            // The 40 and 100 margins keep the note inside the zone while the touch is made.
            if (note.isActive() && note.getX() > timing.getJudgeMinX() + 40 && note.getX() < timing.getJudgeMaxX() - 100) {
                return note;
            }
        }
        // Null when no active note is in the zone.
        return null;
    }

    private static void touch(ChordGameActivity activity, GamePlayScreen screen, Actor note) throws Exception {
        Field field = BaseScreen.class.getDeclaredField("stage");
        field.setAccessible(true);
        // Stage coordinates turned into screen ones: 20 right of the note's left edge, at its
        // vertical middle.
        Vector2 at = ((Stage) field.get(screen)).stageToScreenCoordinates(new Vector2(note.getX() + 20, note.getY() + note.getHeight() / 2));
        // The game draws in the first child of the game container.
        View view = ((ViewGroup) activity.findViewById(R.id.gameContainer)).getChildAt(0);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A fresh event time for each of the down and the up.
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, at.x, at.y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private static MusicModel stored(ChordGameActivity game) throws Exception {
        MusicModel[] model = new MusicModel[1];
        // The query runs on its own thread; join makes its result visible before it is read.
        Thread read = new Thread(() -> model[0] = AppDatabase.getInstance(game).musicDao().query("song1"));
        read.start();
        read.join();
        return model[0];
    }

    /** Waits for a note to fall into the judge zone and touches it. */
    private static void touchANote(ChordGameActivity game) throws Exception {
        // Up to 400 frames, about 6.4 s, for the screen to exist and a note to reach the zone.
        for (int i = 0; i < 400 && (screen(game) == null || noteInJudgeZone(screen(game)) == null); i++) {
            play(16);
        }
        touch(game, screen(game), noteInJudgeZone(screen(game)));
        play(16);
        // One touched note is worth 50.
        assertEquals("Score: 50", ((TextView) game.findViewById(R.id.scoreTv)).getText().toString());
    }

    private static View result(ChordGameActivity game) throws Exception {
        // Up to 600 frames, about 9.6 s, for the result to show.
        for (int i = 0; i < 600 && game.getFragmentManager().findFragmentByTag("GameCompleteFragment") == null; i++) {
            play(16);
        }
        return game.getFragmentManager().findFragmentByTag("GameCompleteFragment").getView();
    }

    @Test
    public void aTouchedNoteScoresAndTheResultIsStored() throws Exception {
        MainActivity main = SongsTest.openMain(0);
        SongsTest.Answers answers = new SongsTest.Answers();
        EventBus.getDefault().register(answers);
        SongsTest.play(SongsTest.songList(main), 0).performClick();
        // the song's files come from the server; "ready, go", the notes fall
        ChordGameActivity game = Robolectric.buildActivity(ChordGameActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        touchANote(game);
        // the pause dialog's resume counts down, and the song goes on to its result
        assertTrue(game.findViewById(R.id.gameClose).isEnabled());
        game.findViewById(R.id.gameClose).performClick();
        play(16);
        // Found by the tag the dialog is shown under, in the framework fragment manager.
        View pause = game.getFragmentManager().findFragmentByTag("GamePauseFragment").getView();
        pause.findViewById(R.id.resumeBtn).performClick();
        View result = result(game);
        assertEquals("Score:50", ((TextView) result.findViewById(R.id.score)).getText().toString());
        // one chord note of four and a sweep: 50 of 350 is one star
        assertEquals(1f, ((StarView) result.findViewById(R.id.star)).getRating(), 0f);
        assertEquals(View.VISIBLE, result.findViewById(R.id.newRecord).getVisibility());
        // the record is stored for the song list
        SongsTest.waitFor(() -> stored(game).getScore() == 50 && stored(game).getStar() == 1);
        // the result asks the main screen for its after-game video (9), whose reward comes back (301)
        SongsTest.waitFor(() -> answers.seen.contains("301=true"));
        // The video request comes before its reward.
        assertTrue(answers.seen.indexOf("9=chordGame") >= 0 && answers.seen.indexOf("9=chordGame") < answers.seen.indexOf("301=true"));
        EventBus.getDefault().unregister(answers);

        // a retry plays the song again out of the same total
        result.findViewById(R.id.retry).performClick();
        touchANote(game);
        result = result(game);
        assertEquals(1f, ((StarView) result.findViewById(R.id.star)).getRating(), 0f);
        // The same 50 again is not a new record.
        assertEquals(View.GONE, result.findViewById(R.id.newRecord).getVisibility());

        // "next" is for VIPs: anyone else is offered the purchase screen
        result.findViewById(R.id.next).performClick();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void theCustomChordSongOpensTheEditorFromItsResultAndThenFromItsRow() throws Exception {
        ActivityController<MainActivity> songs = SongsTest.openSongs(0);
        RecyclerView list = SongsTest.songList(songs.get());
        // Before the song is played, its row has no editor icon.
        assertEquals(View.INVISIBLE, SongsTest.row(list, 3).findViewById(R.id.customMusic).getVisibility());
        SongsTest.row(list, 3).findViewById(R.id.actionBtn).performClick();
        // The list is paused and stopped as if left for the game; restart and resume later bring
        // it back.
        songs.pause().stop();
        ChordGameActivity game = Robolectric.buildActivity(ChordGameActivity.class, shadowOf(songs.get()).getNextStartedActivity()).setup().get();
        // played to its result, whose custom chord button opens the editor
        View custom = result(game).findViewById(R.id.customMusic);
        assertEquals(View.VISIBLE, custom.getVisibility());
        custom.performClick();
        assertEquals(CustomChordActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());

        // back on the list, the song's row has the editor's icon too
        songs.restart().resume();
        View icon = SongsTest.row(list, 3).findViewById(R.id.customMusic);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        assertEquals(CustomChordActivity.class.getName(), shadowOf(songs.get()).getNextStartedActivity().getComponent().getClassName());
    }
}

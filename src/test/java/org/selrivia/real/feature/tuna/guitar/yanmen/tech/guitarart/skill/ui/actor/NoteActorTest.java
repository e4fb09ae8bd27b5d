package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.actor;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Note;

@RunWith(RobolectricTestRunner.class)
public class NoteActorTest {

    /** A libGDX host screen, as the rhythm game's activity is one. */
    public static class Host extends AndroidApplication {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // An empty adapter is enough. Initialising the host sets up the libGDX backend that
            // SpriteBatch needs.
            initialize(new ApplicationAdapter() {
            }, new AndroidApplicationConfiguration());
        }
    }

    @Test
    public void aNoteLeftUntappedPastItsTimeMissesOnceWhileAJudgedOrPausedOneDoesNot() throws Exception {
        Robolectric.buildActivity(Host.class).setup();
        // The host must be created and idled before the SpriteBatch is built.
        ShadowLooper.idleMainLooper();
        SpriteBatch batch = new SpriteBatch();
        List<NoteActor> missed = new ArrayList<>();
        NoteActor untapped = play(new Note(0, 0.05f, 3, 3), missed::add);
        NoteActor judged = play(new Note(1, 0.05f, 6, 2), missed::add);
        // Same timing as the untapped note, but paused before its time passes.
        NoteActor paused = play(new Note(0, 0.05f, 2, 2), missed::add);
        // Judged before its time passes, so reaching the miss point must not report it.
        judged.setState(NoteActor.NoteState.PERFECT);
        paused.pause();

        // Real time passes, 120 ms, beyond the 0.1 s at which an untapped note is missed.
        Thread.sleep(120);
        // The second frame is also past the miss time, which checks that the listener fires only
        // once per note.
        for (int frame = 0; frame < 2; frame++) {
            batch.begin();
            untapped.draw(batch, 1f);
            judged.draw(batch, 1f);
            paused.draw(batch, 1f);
            batch.end();
        }

        assertEquals(1, missed.size());
        assertEquals(untapped, missed.get(0));
    }

    private static NoteActor play(Note note, NoteActor.OnMissListener listener) {
        // an animation time of 0.1 s: the note is due at 0.08 s and missed from 0.1 s on
        note.setAnimTime(0.1f);
        NoteActor actor = new NoteActor();
        actor.setNote(note);
        actor.setPosition(300, 200);
        actor.setMissListener(listener);
        actor.play();
        return actor;
    }
}

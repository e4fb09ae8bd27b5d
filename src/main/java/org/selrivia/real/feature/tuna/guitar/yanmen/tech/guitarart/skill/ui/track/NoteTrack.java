package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.track;

import android.os.Message;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Chart;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Note;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.SkillScreen;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.actor.NoteActor;

/**
 * The notes of the rhythm game: each chart note gets its actor when its show time comes, in
 * chart order, so the n-th actor belongs to the n-th note. A note sits on its string, at the
 * place of its time within the chart's page; a missed note counts toward SkillScreen.misses and
 * is reported with Message 13 (arg1 = its index).
 */
public class NoteTrack extends Group {
    private static final float PAGE_LEFT = 307.2f;
    private static final float PAGE_WIDTH = 1459.2f;
    private static final float FIRST_STRING_Y = 108f;
    private static final float STRING_GAP = 140.4f;

    private final List<NoteActor> noteActors = new ArrayList<>();
    private final Pool<NoteActor> pool = new Pool<NoteActor>() {
        @Override
        protected NoteActor newObject() {
            return new NoteActor();
        }
    };

    public List<NoteActor> getNoteActors() {
        return noteActors;
    }

    public List<NoteActor> getActiveNotes() {
        List<NoteActor> active = new ArrayList<>();
        for (NoteActor actor : noteActors) {
            if (actor.alive) {
                active.add(actor);
            }
        }
        return active;
    }

    public void updateNotes(Chart chart, double seconds) {
        List<Note> notes = chart.getNotes();
        // Notes must be sorted by show time. The loop stops at the first note not yet due, and
        // every note due within one frame is added in that frame.
        while (noteActors.size() < notes.size() && seconds >= notes.get(noteActors.size()).getShowTime()) {
            Note note = notes.get(noteActors.size());
            NoteActor actor = pool.obtain();
            actor.setNote(note);
            // Shift 0.5, size 2, time 3.1 gives (2.6 % 2) / 2 = 0.3, so x = 307.2 + 0.3 * 1459.2 -
            // 81 = 663.96. Java's % keeps the sign, so a time before the shift lands left of the
            // page.
            float page = ((note.getTime() - chart.getPageShift()) % chart.getPageSize()) / chart.getPageSize();
            // String 1 sits at y 108 and string 6 at 108 + 5 * 140.4 = 810.
            actor.setPosition(PAGE_LEFT + page * PAGE_WIDTH - 81f, FIRST_STRING_Y + (note.getString() - 1) * STRING_GAP);
            actor.setMissListener(this::onMiss);
            addActor(actor);
            noteActors.add(actor);
            actor.play();
        }
    }

    private void onMiss(NoteActor actor) {
        SkillScreen.misses++;
        Message message = new Message();
        message.what = 13;
        // Actors are added in chart order, so this index is the note's chart index. It is -1 once
        // clearNotes has emptied the list.
        message.arg1 = noteActors.indexOf(actor);
        EventBus.getDefault().post(message);
    }

    public void clearNotes() {
        for (NoteActor actor : noteActors) {
            removeActor(actor);
            // Freed actors come back from obtain for later notes, which is why each new note sets
            // its note, position and listener again.
            pool.free(actor);
        }
        noteActors.clear();
    }
}

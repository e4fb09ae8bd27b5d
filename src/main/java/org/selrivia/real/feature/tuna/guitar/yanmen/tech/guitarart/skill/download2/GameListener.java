package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.download2;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.actor.NoteActor.NoteState;

/**
 * The rhythm game's SkillListener under the names its host screen handles: a judged note, the
 * lives left, a pause, the third miss and the end of the song.
 */
public abstract class GameListener implements SkillListener {

    public abstract void onNoteResult(NoteState state);

    public abstract void onLifeUpdated(int life);

    public abstract void onPauseRequested();

    public abstract void onInterrupted();

    public abstract void onSongFinished();

    @Override
    public void onStart() {
    }

    @Override
    public void onSeek(int life) {
        // onSeek carries the lives left, so it is forwarded as a life update.
        onLifeUpdated(life);
    }

    @Override
    public void onJudge(NoteState state) {
        onNoteResult(state);
    }

    @Override
    public void onPause() {
        onPauseRequested();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStop() {
        // onStop is the interruption. onStart, onResume and onRestart stay empty for subclasses to
        // override.
        onInterrupted();
    }

    @Override
    public void onFinish() {
        onSongFinished();
    }
}

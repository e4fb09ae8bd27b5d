/*
 * Callbacks for the events of a play session: start, seeking to a time, each note judgement,
 * pause, resume, restart, stop and finish.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.download2;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.actor.NoteActor.NoteState;

public interface SkillListener {

    void onStart();

    void onSeek(int time);

    void onJudge(NoteState state);

    void onPause();

    void onResume();

    void onRestart();

    void onStop();

    void onFinish();
}

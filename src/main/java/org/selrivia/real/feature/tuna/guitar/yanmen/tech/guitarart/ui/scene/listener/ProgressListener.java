/*
 * Receives segment events; GamePlayScreen calls onSegmentStarted with score, combo, chord set and
 * touch position, and also registers the listener as GameplayStage's score listener.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener;

import java.util.ArrayList;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.GameMusicConfig;

public interface ProgressListener {
    void onSegmentStarted(int targetScore, int comboCount, ArrayList<GameMusicConfig.GameChord> chordsSet, long currentPosition);

    void onSegmentFinished(int notePlayCount);

}

/*
 * Callback that receives the chord the user selected.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;

public interface ChordListener {
    void onChordSelected(Chord chord);
}

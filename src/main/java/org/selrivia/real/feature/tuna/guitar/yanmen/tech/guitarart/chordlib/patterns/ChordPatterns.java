package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.patterns;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;

/**
 * The chord the player sounds while no chord is picked: all six strings open.
 */
public class ChordPatterns {

    public static Chord getDefaultChord() {
        // Builds a new chord on each call, with id 0, so callers may change it.
        return new Chord(new int[]{0, 0, 0, 0, 0, 0});
    }
}

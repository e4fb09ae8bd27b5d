package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.RhythmicPattern;

/**
 * A rhythmic pattern as the pattern lists show it: whether the user chose it and whether it is
 * the one playing.
 */
public class RPShowBean {
    /**
     * isSelected is a public field with no accessor, while played goes through isPlayed and
     * setPlayed. The pattern is fixed once built.
     */
    public boolean isSelected;
    private boolean played;
    private RhythmicPattern rhythmicPattern;

    public RPShowBean(boolean isSelected, boolean played, RhythmicPattern rhythmicPattern) {
        this.isSelected = isSelected;
        this.played = played;
        this.rhythmicPattern = rhythmicPattern;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public RhythmicPattern getRhythmicPattern() {
        return rhythmicPattern;
    }
}

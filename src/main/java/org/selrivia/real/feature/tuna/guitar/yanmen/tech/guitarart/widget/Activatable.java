package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget;

/**
 * A part of the fretboard screen that lays itself out again when the hand mode changes.
 */
public interface Activatable {
    /**
     * Receives the new mode itself rather than a toggle.
     */
    void onLeftModeChanged(boolean leftMode);
}

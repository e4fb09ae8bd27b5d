/*
 * Callback taking the string index and fret index of a played note.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.solo;

public interface NoteListener {
    void onNotePlayed(int stringIndex, int fretIndex);
}

package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.database;

import java.util.Arrays;

/**
 * A named group of chord id lists, read from the Expression or Style table.
 */
public class ClassifyChord {

    private String    name;
    private int[][]   chords;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int[][] getChords() {
        return chords;
    }

    public void setChords(int[][] cids) {
        this.chords = cids;
    }

    @Override
    public String toString() {
        return "ClassifyChord{" +
                "name='" + name + '\'' +
                ", chords=" + Arrays.toString(chords) +
                '}';
    }
}

package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One sheet of the bundled list (assets/sheet/sheet.json): its title and artist, the page that
 * plays it and the chords it uses, each with its frets (string 6 first, -1 muted, 0 open).
 */
public class SheetModel implements Serializable {
    private String title;
    private String artist;
    private String url;
    private ArrayList<SheetChord> chordSet;

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<SheetChord> getChordSet() {
        // The list itself is returned, so changing it changes this sheet.
        return chordSet;
    }

    /**
     * Must stay Serializable. Serializing a SheetModel serializes every SheetChord in chordSet.
     */
    public static class SheetChord implements Serializable {
        private String name;
        private int[] chords;

        public String getName() {
            return name;
        }

        public int[] getChords() {
            return chords;
        }
    }
}

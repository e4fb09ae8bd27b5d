package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model;

import java.util.Arrays;

/**
 * One chord of chords.db: root and chord type (mod), full and alternative names, and the shape
 * (frets and fingers, string 6 first) that the chord view draws. Chords are equal when id and
 * frets are.
 */
public class Chord extends com.github.airsaid.library.widget.Chord {
    private int id;
    private String root;
    private String mod;
    private String full;
    private String alt;
    private boolean selected;

    public Chord() {
    }

    public Chord(int[] frets) {
        // fingers is all zeros, one per fret. frets must not be null.
        super(frets, new int[frets.length]);
    }

    public Chord(int[] frets, int[] fingers) {
        super(frets, fingers);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRoot() {
        return root;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    /** The chord type to show beside the root: empty for a major chord. */
    public String getNotMajorMod() {
        // A null mod counts as major. The match is case-sensitive, so any other spelling is shown
        // as it is.
        return mod == null || mod.equals("major") ? "" : mod;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        // Names, root and the selected flag do not count, so a selected and an unselected chord
        // with the same id and frets are equal.
        return o instanceof Chord && ((Chord) o).id == id && Arrays.equals(((Chord) o).getFrets(), getFrets());
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal chords hash alike.
        return 31 * id + Arrays.hashCode(getFrets());
    }
}

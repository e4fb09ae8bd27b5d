// Stand-in for the chord model of the airsaid ChordView library (not served): the frets and
// fingers of one chord shape, string 6 first (-1 muted, 0 open).
package com.github.airsaid.library.widget;

public class Chord {
    private int[] frets;
    private int[] fingers;

    public Chord() {
    }

    public Chord(int[] frets, int[] fingers) {
        this.frets = frets;
        this.fingers = fingers;
    }

    public int[] getFrets() {
        return frets;
    }

    public void setFrets(int[] frets) {
        this.frets = frets;
    }

    public int[] getFingers() {
        return fingers;
    }

    public void setFingers(int[] fingers) {
        this.fingers = fingers;
    }
}

// Stand-in for the barre helper of the airsaid ChordView library (not served): finds the bar
// that the first finger lays across several strings of a chord shape.
package com.github.airsaid.library.widget;

public class BarreFinder {

    /**
     * Returns {fret, strings} when finger 1 presses two or more strings at its lowest fret: the
     * bar's fret and how many strings it covers counted from string 1; otherwise null.
     */
    public int[] findBarre(Chord chord) {
        int[] frets = chord.getFrets();
        int[] fingers = chord.getFingers();
        if (frets == null || fingers == null) {
            return null;
        }
        int fret = -1;
        int widest = -1;
        int count = 0;
        for (int i = 0; i < frets.length && i < fingers.length; i++) {
            if (fingers[i] != 1 || frets[i] < 1) {
                continue;
            }
            if (fret == -1 || frets[i] < fret) {
                fret = frets[i];
                widest = i;
                count = 1;
            } else if (frets[i] == fret) {
                count++;
            }
        }
        return count < 2 ? null : new int[]{fret, frets.length - widest};
    }
}

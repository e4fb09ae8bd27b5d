package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model;

/**
 * A strum or picking pattern as the rhythmic assets hold it: the strings played (100 to 102 are
 * markers, above 6 a sweep), the sixteenth slot of each, the beat as two digits (44 is 4/4), the
 * normal and pressed icon names and how it is unlocked (0 free, 1 reward video, 2 purchase).
 * Patterns are equal when their names are.
 */
public class RhythmicPattern {
    private String name;
    private int[] strings;
    private int[] times;
    private int beat;
    private String[] image;
    private int rewardType;

    public String getName() {
        return name;
    }

    public int[] getStrings() {
        return strings;
    }

    public int[] getTimes() {
        return times;
    }

    public int getBeat() {
        return beat;
    }

    public String[] getImage() {
        return image;
    }

    public int getRewardType() {
        return rewardType;
    }

    @Override
    public boolean equals(Object o) {
        // Only the name counts, so strings, times, beat and unlock type are ignored. A nameless
        // pattern equals nothing, not even itself.
        return o instanceof RhythmicPattern && name != null && name.equals(((RhythmicPattern) o).name);
    }

    @Override
    public int hashCode() {
        // Follows equals, with the name alone deciding the hash.
        return name == null ? 0 : name.hashCode();
    }
}

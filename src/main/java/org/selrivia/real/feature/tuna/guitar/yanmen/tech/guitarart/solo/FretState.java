/*
 * Holds one fret cell's string and fret indices, its hit rectangle, and a pressed flag kept per
 * pointer id so several touches can be tracked on the same cell at once.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.solo;

import java.util.HashMap;

public class FretState {
    private int fretIndex;
    private int stringIndex;

    private Bounds bounds = new Bounds();
    private HashMap<Integer, Boolean> pressed = new HashMap<>();

    /**
     * A pointer id that was never set reads as not pressed, so callers need no prior setup.
     */
    public boolean isPressed(int pointerId) {
        if (pressed.containsKey(pointerId))
            return pressed.get(pointerId);

        return false;
    }

    public void setPressed(boolean value, int pointerId) {
        pressed.put(pointerId, value);
    }

    public Bounds getBounds() {
        return bounds;
    }


    public int getStringIndex() {
        return stringIndex;
    }

    public void setStringIndex(int index) {
        this.stringIndex = index;
    }


    public int getFretIndex() {
        return fretIndex;
    }

    public void setFretIndex(int index) {
        fretIndex = index;
    }


    public static class Bounds {
        public float left;
        public float right;
        public float top;
        public float bottom;

        /**
         * All bounds are strict, so points on an edge miss; the y test needs top greater than
         * bottom. For example, with bottom 0 and top 10, y 5 hits but y 0 and y 10 do not.
         */
        public boolean contains(float x, float y) {
            return (x > left) && (x < right) && (y > bottom) && (y < top);
        }
    }
}

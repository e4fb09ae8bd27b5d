package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

/**
 * Chord shape helpers.
 */
public class ChordUtils {

    /** How many strings a finger presses (finger numbers above 0). */
    public static int countActiveFingers(int[] fingers) {
        int count = 0;
        // A null shape counts 0; zero and negative entries are never counted.
        if (fingers != null) {
            for (int finger : fingers) {
                if (finger > 0) {
                    count++;
                }
            }
        }
        return count;
    }
}

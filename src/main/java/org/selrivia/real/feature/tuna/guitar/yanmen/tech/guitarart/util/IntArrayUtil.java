/*
 * Returns the largest value of an int array. It starts from arr[0], so an empty array throws and
 * an all-negative array works.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

public class IntArrayUtil {
    public static int max(int[] arr) {
        int max = arr[0];
        for (int num : arr) {
            if (num > max) {
                max = num;
            }
        }
        return max;
    }
}

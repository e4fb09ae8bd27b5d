/*
 * Reports whether a char sequence is null or has zero length.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

}

/*
 * Treats a null collection the same as an empty one.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import java.util.Collection;

public class ListUtils {

    public static boolean isEmpty(Collection collection) {
        return null == collection || collection.isEmpty();
    }
}

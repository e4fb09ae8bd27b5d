/*
 * Looks up a child view by id in a View or an Activity and casts it to the caller's type. A null
 * parent, or an exception thrown during the lookup, yields null instead.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import android.app.Activity;
import android.view.View;

public class ViewUtils {
    public static <T extends View> T findView(View parent, int id) {
        if (parent == null) {
            return null;
        }
        try {
            return (T) parent.findViewById(id);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T extends View> T findView(Activity parent, int id) {
        if (parent == null) {
            return null;
        }
        try {
            return (T) parent.findViewById(id);
        } catch (Exception e) {
            return null;
        }
    }
}

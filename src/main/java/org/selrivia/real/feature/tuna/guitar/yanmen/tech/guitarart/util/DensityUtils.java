package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DensityUtils {

    public static int dpToPx(int dp) {
        // Uses physical xdpi, not logical density. For example, xdpi 320 gives 2.0, so 10 dp
        // becomes 20 px.
        float density = Resources.getSystem().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(dp * density);
    }

}

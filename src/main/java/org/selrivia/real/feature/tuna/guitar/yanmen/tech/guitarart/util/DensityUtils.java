package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DensityUtils {

    public static int dpToPx(int dp) {
        // Uses logical densityDpi, not physical xdpi. For example, densityDpi 320 gives 2.0, so 10 dp
        // becomes 20 px.
        float density = (float) Resources.getSystem().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(dp * density);
    }

}

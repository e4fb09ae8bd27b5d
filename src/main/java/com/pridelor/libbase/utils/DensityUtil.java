package com.pridelor.libbase.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;

/**
 * Screen size helpers.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel. For example, 1.5 dp at density 3 gives 4.5 + 0.5
        // = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The height of the system navigation bar, 0 when the system names none. */
    public static int getNavigationBarHeight(Activity activity) {
        // Looked up by name in the system resources, where an id of 0 means the system has no such
        // value.
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** True when the real screen is taller or wider than the area the app may use. */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // A difference on either axis counts, so a bar on the side in landscape is detected too.
        return realSize.y != size.y || realSize.x != size.x;
    }
}

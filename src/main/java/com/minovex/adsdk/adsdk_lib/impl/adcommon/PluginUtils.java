package com.minovex.adsdk.adsdk_lib.impl.adcommon;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.PopupWindow;

/**
 * Placing a banner's popup: its window type, the screen's real height, and the offset of the ad
 * inside its anchor for a position code (0 top, 1 bottom, 2 centre; each centred horizontally).
 */
class PluginUtils {
    private PluginUtils() {
    }

    static void setPopUpWindowLayoutType(PopupWindow popupWindow, int layoutType) {
        popupWindow.setWindowLayoutType(layoutType);
    }

    static int getRealSceenHeightPix(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // Real metrics include the system bars, unlike getMetrics.
        return dm.heightPixels;
    }

    static int getHorizontalOffsetForPositionCode(int positionCode, int adWidth, int anchorWidth) {
        // The ad is always centred, whatever the code; a 320-wide ad in a 1080-wide anchor gets
        // 380.
        return (anchorWidth - adWidth) / 2;
    }

    static int getVerticalOffsetForPositionCode(int positionCode, int adHeight, int anchorHeight) {
        switch (positionCode) {
            case 0:
                return 0;
            case 2:
                return (anchorHeight - adHeight) / 2;
            // Any code other than 0 or 2 places the ad at the bottom; a 50-high ad in a 1920-high
            // anchor gets 1870.
            default:
                return anchorHeight - adHeight;
        }
    }
}

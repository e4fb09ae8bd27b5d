/*
 * Immutable banner size in dp, where width -1 means full screen width and height -2 means a height
 * chosen from the screen size, converted to pixels against a Context's display metrics.
 */
package com.minovex.adsdk.adsdk_lib.impl.adcommon;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class AdBannerSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public static final AdBannerSize BANNER = new AdBannerSize(-1, 50, "320x50_mb");

    public static final AdBannerSize SMART_BANNER = new AdBannerSize(-1, -2, "smart_banner");

    private final int width;
    private final int height;
    private final String name;

    public AdBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
        // Builds the name from the sentinels: (-1, 50) gives FULLx50 and (300, -2) gives 300xAUTO.
        String widthStr = (width == -1) ? "FULL" : String.valueOf(width);
        String heightStr = (height == -2) ? "AUTO" : String.valueOf(height);
        this.name = widthStr + "x" + heightStr;
    }

    public AdBannerSize(int width, int height, String name) {
        this.width = width;
        this.height = height;
        this.name = name;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    /**
     * Compares width, height and name; other must be non-null because its fields are read
     * directly.
     */
    public final boolean equals(AdBannerSize other) {
        return other == this ? true : this.width == other.width && this.height == other.height && this.name.equals(other.name);
    }

    /**
     * Picks an auto height in dp from the screen height in dp: up to 400 gives 32, up to 720 gives
     * 50, anything taller gives 90.
     */
    private static int calcuFitHeight(DisplayMetrics dm) {
        int dmHeight = (int) (dm.heightPixels / dm.density);
        return dmHeight <= 400 ? 32 : (dmHeight <= 720 ? 50 : 90);
    }

    public static int getPxFromDP(DisplayMetrics dm, int dp) {
        return (int) TypedValue.applyDimension(1, (float) dp, dm);
    }

    public final int getHeightInPixels(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: a 1080x1920 screen at density 3.0 is 640 dp tall, so the auto height is 50 dp,
        // which is 150 px.
        int h = (this.height != -2) ? getPxFromDP(dm, this.height) : (int) (calcuFitHeight(dm) * dm.density);
        return h;
    }

    public final int getWidthInPixels(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Full width uses the raw screen width in pixels, with no dp conversion.
        int w = (this.width != -1) ? getPxFromDP(dm, this.width) : dm.widthPixels;
        return w;
    }

    public final boolean isAutoHeight() {
        return this.height == -2;
    }

    public final boolean isFullWidth() {
        return this.width == -1;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}

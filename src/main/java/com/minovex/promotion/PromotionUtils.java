package com.minovex.promotion;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.minovex.promotion.bean.AppModel;

import java.util.List;

public final class PromotionUtils {
    private PromotionUtils() {
    }

    /** Opens the app's link (its store page); false when nothing can open it. */
    public static boolean openApp(Context context, AppModel app) {
        if (app == null || app.url == null) {
            return false;
        }
        // The new-task flag lets a non-activity context start the activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // When no app can handle the url, this returns false instead of throwing.
            return false;
        }
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null package name counts as not installed.
        if (packageName == null) {
            return false;
        }
        try {
            // Flag 0 is enough, because only presence matters; a missing package throws
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

/*
 * Static entry points that open the settings, about, feedback and market screens, add the VIP
 * banner to a container, and decide on main-page back press whether to launch the evaluate screen.
 * Each method forwards to its screen or controller and keeps no state.
 */
package com.pridelor.libbase.scafflibbase.eventproxy;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.cache.CacheManager;
import com.pridelor.libbase.paylibrary.PayEntryController;
import com.pridelor.libbase.scafflibbase.ui.about.AboutActivity;
import com.pridelor.libbase.scafflibbase.ui.evaluate.EvaluateActivity;
import com.pridelor.libbase.scafflibbase.ui.set.SetActivity;
import com.pridelor.libbase.utils.AppMarketLauncher;

/**
 * 本工程一些step函数的EntryProxy
 */
public class AppCommonEntryProxy {

    public static void toSetActivity(Context context) {
        SetActivity.start(context);
    }

    public static void toAboutActivity(Context context) {
        AboutActivity.start(context);
    }

    public static void toFeedbackActivity(Context context) {
        BrowserActivity.openWithContext(BrowserActivity.FEEDBACK_URL, context);
    }

    /**
     * The market opens in a new task, so any Context will do.
     */
    public static void toEvaluate(Context context) {
        AppMarketLauncher.getInstance().openMarket(context, context.getPackageName());
    }

    public static void addVip(ViewGroup container) {
        PayEntryController payEntryController = new PayEntryController();
        payEntryController.showBanner(container);
    }

    /**
     * Returns false after launching EvaluateActivity and true otherwise. A launch needs the static
     * flag still false and the cached setting on. EvaluateActivity sets that flag in onCreate, so
     * later calls return true while it stays set.
     */
    public static boolean mainBackPressedShowEvaluateDialog(Context context) {
        if (!EvaluateActivity.isEvaluateShown &&
                CacheManager.getInstance().isShowEvaluateDialog()) {
            context.startActivity(new Intent(context, EvaluateActivity.class));
            return false;
        }
        return true;
    }

}

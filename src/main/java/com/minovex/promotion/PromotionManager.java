package com.minovex.promotion;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.log.util.Logger;
import com.google.gson.Gson;
import com.minovex.promotion.bean.AppModel;
import com.minovex.promotion.bean.Config;
import com.minovex.promotion.bean.PlacementItem;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The apps this app promotes, by placement, from the config shipped in assets/promotion/config.json
 * (a {@link Config}); the app itself is never promoted, and the ads and screens pick from here.
 */
public class PromotionManager {
    static final String CONFIG_ASSET = "promotion/config.json";
    private static PromotionManager instance;
    /**
     * Starts empty, so lookups before init or after a failed read find no placement.
     */
    private Config config = new Config();
    private String packageName;
    private Callback splashCallback;
    private final EventReporter eventReporter = new EventReporter();

    public static synchronized PromotionManager getInstance() {
        if (instance == null) {
            instance = new PromotionManager();
        }
        return instance;
    }

    public void init(Application app, String packageName, String versionName, int versionCode, boolean isRelease) {
        this.packageName = packageName;
        // Any read or parse error keeps the previous config and is only logged.
        try (Reader in = new InputStreamReader(app.getAssets().open(CONFIG_ASSET), StandardCharsets.UTF_8)) {
            Config loaded = new Gson().fromJson(in, Config.class);
            // Gson returns null for an empty file; the previous config is kept in that case.
            if (loaded != null) {
                config = loaded;
            }
        } catch (Exception e) {
            Logger.w("Promoter", "no promotion config: " + e);
        }
        // Sent after every init, even when the read failed, to receivers of the "NewConfig"
        // action.
        LocalBroadcaster.getInstance(app).sendBroadcast(new Intent("NewConfig"));
    }

    /** The placement's apps, highest priority first, this app left out. */
    public ArrayList<AppModel> getAppsByPlacement(String placement) {
        ArrayList<AppModel> apps = new ArrayList<>();
        PlacementItem item = placement == null ? null : config.get(placement);
        if (item != null && item.apps != null) {
            for (AppModel app : item.apps) {
                // An app with no package name is kept; only an exact match with this app's package
                // is dropped.
                if (app != null && (app.packageName == null || !app.packageName.equals(packageName))) {
                    apps.add(app);
                }
            }
        }
        // The order comes from AppModel's own compareTo.
        Collections.sort(apps);
        return apps;
    }

    /** The placement's apps that are not installed yet. */
    public ArrayList<AppModel> getAppsToShow(Context context, String placement) {
        ArrayList<AppModel> apps = new ArrayList<>();
        for (AppModel app : getAppsByPlacement(placement)) {
            // Checked against the package manager on every call, so an app installed since the
            // last call drops out.
            if (!PromotionUtils.isAppInstalled(context, app.packageName)) {
                apps.add(app);
            }
        }
        return apps;
    }

    public ArrayList<AppModel> getPromoteList(Context context, String placement) {
        return getAppsToShow(context, placement);
    }

    /** The first app to show at the placement, or null. */
    public AppModel getDefaultApp(Context context, String placement) {
        ArrayList<AppModel> apps = getAppsToShow(context, placement);
        // An empty list, such as for an unknown placement, gives null.
        return apps.isEmpty() ? null : apps.get(0);
    }

    public AppModel selectApp(Context context, String placement) {
        return getDefaultApp(context, placement);
    }

    public void onAppClick(AppModel app, boolean installed) {
        // Always reported under the placement name "market", whatever placement the app came from.
        eventReporter.reportClick("market", app.url, installed);
    }

    public Callback getSplashCallback() {
        return splashCallback;
    }

    /**
     * The manager is a process-wide singleton, so a stale callback would keep its host reachable.
     */
    public void onSplashDestroyed() {
        splashCallback = null;
    }

    public EventReporter getEventReporter() {
        return eventReporter;
    }

    public void release() {
        splashCallback = null;
    }

    /** What a promotion splash tells its host. */
    public interface Callback {
        void onClose();

        void onError(Throwable e);

        void onShow(AppModel app);

        void onClick(AppModel app);
    }

    /** Writes each promotion show and click to the log. */
    public static class EventReporter {
        public void reportShow(String placement, String url, String image) {
            Logger.i("Promoter", "show " + placement + " " + url + " " + image);
        }

        void reportClick(String placement, String url, boolean installed) {
            Logger.i("Promoter", "click " + placement + " " + url + " installed=" + installed);
        }
    }
}

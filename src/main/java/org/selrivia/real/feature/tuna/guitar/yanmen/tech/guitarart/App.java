/*
 * Sets up process-wide services when the Android application starts: logging off, an English-only
 * custom font, a cached PackageInfo, an activity lifecycle tracker, a singleton downloader, the
 * reward store and a copy of the chord database. Static fields then expose the application
 * context, the instance and version data. fOnCreate does not call initAnalytics or initPurchases,
 * so callers decide when those run. appContext must be assigned before initModules, because
 * loadPackageInfo and initDownloader read it.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.multidex.MultiDex;

import com.android.billingclient.api.Purchase;
import com.google.firebase.FirebaseApp;
import com.log.util.Logger;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.connection.DownloadConnection;
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection;
import com.minovex.library.util.ContextHolder;
import com.minovex.library.util.LocaleUtils;
import com.pridelor.libbase.scafflibbase.BaseScaffApplication;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.ActivityTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.database.DatabaseCopier;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.PurchaseManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.music.RewardStore;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;

public class App extends BaseScaffApplication {
    private static Context appContext;
    private static App instance;
    /**
     * Filled once by loadPackageInfo. The version getters throw NullPointerException if they run
     * before that.
     */
    private static PackageInfo packageInfo;
    private static ActivityTracker activityTracker;
    public static int launchState = 1;
    public  boolean isAdEnabled ;
    public static int sChordPlayCount;
    public static int sSkillPlayCount;
    /**
     * The instance is published in the constructor, so getInstance returns it before fOnCreate,
     * while its services are still unset.
     */
    public  App() {
        super();
        instance = this;

    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void fOnCreate() {
        appContext = getApplicationContext();
        ContextHolder.init(this);
        initModules();

    }

    private void initModules() {
        //Disable logging
        disableLogging();

        //Initialize fonts
        initFonts();

        //Initialize Package Info
        loadPackageInfo();

        //Initialize Activity Tracker
        initActivityTracker();
        initDownloader();


        RewardStore.getInstance().load(this);
        initChordDatabase(this);
    }

    /**
     * Builds the source path data/chords.db and passes it to DatabaseCopier together with the
     * application context.
     */
    private void initChordDatabase(Context context) {
        DatabaseCopier databaseCopier = new DatabaseCopier();
        databaseCopier.copyDatabase(context.getApplicationContext(), "data/".concat("chords.db"));
    }

    public void initAnalytics() {
        EventTracker.Builder builder = new EventTracker.Builder();
        // The primary and secondary GA ids both read the same GA_ID string resource.
        builder.setGaId(getString(real.guitar.learn.model.R.string.GA_ID));
        builder.setGaIdSecondary(getString(real.guitar.learn.model.R.string.GA_ID));
        builder.setFacebookId(getString(real.guitar.learn.model.R.string.facebook_id));
        builder.enableFirebase();
        builder.init(this);

        // FirebaseApp is initialized only after the tracker builder has enabled Firebase and run
        // init.
        FirebaseApp.initializeApp(this);
    }

    private void disableLogging() {
        Logger.setEnabled(false);
    }

    private void initFonts() {
        // With no locale available, font setup stops here and ViewPump is not initialized.
        if (LocaleUtils.getLocale() == null) {
            return;
        }
        // The language is lower-cased before the comparison, so "EN" also gets the custom font.
        // Every other language keeps the system fonts.
        String num = LocaleUtils.getLanguage(this);
        // custom font only for English
        if (!num.toLowerCase().equals("en")) {
            return;
        }
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/hs.ttf")
                                // attribute that holds the font path
                                .setFontAttrId(2130968867)
                                .build()))
                .build());
    }

    /**
     * Registers PurchaseManager with the billing manager. It then installs a listener whose
     * onPurchasesUpdated and onReady bodies are empty.
     */
    public void initPurchases() {
        com.minovex.billing.BillingManager.getInstance().init(this, PurchaseManager.getInstance());
        com.minovex.billing.BillingManager.getInstance().setPurchaseListener(new com.minovex.billing.listener.PurchaseListener() {
            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
            }

            @Override
            public void onReady() {
            }
        });
    }

    /**
     * Queries the app's own package with flag 0, which fills only basic fields such as version
     * name and code. Later calls reuse the cached value. NameNotFoundException is rethrown
     * unchecked, so startup fails.
     */
    private static void loadPackageInfo() {
        if (packageInfo == null) {
            try {
                packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException("NameNotFoundException when querying own package. Should not happen", e);
            }
        }
    }

    /**
     * The tracker receives lifecycle callbacks only for activities created after this
     * registration.
     */
    private void initActivityTracker() {
        activityTracker = new ActivityTracker();
        registerActivityLifecycleCallbacks(activityTracker);
    }

    private void initDownloader() {
        OkDownload.Builder builder = new OkDownload.Builder(getAppContext());
        // All three timeouts are 180_000 ms (three minutes), and OkHttp retries failed
        // connections.
        OkHttpClient okClient =
                new OkHttpClient.Builder()
                        .readTimeout(180_000L, TimeUnit.MILLISECONDS)
                        .writeTimeout(180_000L, TimeUnit.MILLISECONDS)
                        .connectTimeout(180_000L, TimeUnit.MILLISECONDS)
                        .retryOnConnectionFailure(true)
                        .build();
        builder.connectionFactory(s -> createDownloadConnection(okClient, s));

        try {
            OkDownload.setSingletonInstance(builder.build());
        } catch (IllegalArgumentException alreadySet) {
            // Set once per process: an App created again in the same process keeps the first.
        }
    }

    /**
     * client.newBuilder() starts from the shared client's settings, so each download connection
     * inherits the three-minute timeouts and the retry flag.
     */
    private static DownloadConnection createDownloadConnection(OkHttpClient client, String url) throws IOException {
        return new DownloadOkHttp3Connection.Factory()
                .setBuilder(client.newBuilder())
                .create(url);
    }

    @Override
    protected void fAttachBaseContext(Context base) {
        // Installs MultiDex so classes in secondary dex files can load; the base argument is not
        // used.
        MultiDex.install(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * This getter and the two below read packageInfo directly and throw NullPointerException
     * before loadPackageInfo has run.
     */
    public static String getVersionName() {
        return packageInfo.versionName;
    }

    public static int getVersionCode() {
        return packageInfo.versionCode;
    }

    public static String getAppPackageName() {
        return packageInfo.packageName;
    }

    public static void resetLaunchState () {
        launchState = 1;
    }
}

/*
 * Launch screen built on libGDX: it renders a SplashScreen, plays an intro sound, and meanwhile
 * starts app services such as Remote Config, ads and the startup helper, and seeds default skill
 * data when the local table is empty. A delayed call to navigateNext after the splash delay picks
 * the guide, the navigation hub or the guitar screen and finishes the splash. onDestroy stops and
 * disposes the intro music and releases the promotion manager.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.log.util.Logger;
import com.minovex.library.util.PrefUtils;
import com.minovex.promotion.PromotionManager;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads.AdManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.SoundPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.AppDatabase;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.skill.SkillDao;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.skill.SkillRepository;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Skill;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord.SplashScreen;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.GdxAndroidConfigurer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.MainThreadHandler;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.Prefs;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ScreenUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StartupHelper;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ToastUtils;

import real.guitar.learn.model.R;

public class SplashActivity extends AndroidApplication {

    private static final String TAG = "SplashActivity";


    /**
     * True when the stored install version code is below 5, and also when the key is missing,
     * since the default -1 is below 5; navigateNext then sends the user to the guide.
     */
    public boolean isOldInstall;

    /**
     * Null when loading failed or never ran, which onDestroy checks before stopping it.
     */
    private Music introMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When OpenGL is unavailable this finishes the activity; navigateNext then sees
        // isFinishing and opens no screen.
        checkDeviceSupport();

        setContentView(R.layout.activity_splash);

        // initialize sets libGDX's static Gdx.audio and Gdx.files, so this must run before
        // playIntroSound.
        initGame();

        // The consent flag is stored before initApp.
        PrefUtils.putBoolean("agreedPrivacyPolicy", true);
        initApp();
    }

    /**
     * Runs once the consent is stored.
     */
    final void initApp() {

        // Per-session play counters start from zero on each launch.
        App.sSkillPlayCount = 0;
        App.sChordPlayCount = 0;

        ButterKnife.bind(this);

        setupRemoteConfig();

        AdManager.init(getApplication(), getApplicationContext());
        StartupHelper.init();

        // Read here, once, because navigateNext runs later on the main thread and relies on this
        // value.
        isOldInstall = Prefs.getDefault()
                .getInt("KEY_INSTALL_VERSION_CODE", -1) < 5;

        SoundPlayer.INSTANCE.reset();

        // Leave the splash screen after 3.5 seconds
        MainThreadHandler.postDelayed(this::navigateNext, 3500L);

        playIntroSound();
        // Runs asynchronously; navigation does not wait for the seeding to finish.
        checkSkillData();

        EventTracker.logEvent("scr_splash", "show_from");
        // Tags the session with the ad variant chosen by the App's isAdEnabled flag.
        EventTracker.logTag(App.getInstance().isAdEnabled ? "AdsConfigB" : "AdsConfigA");
    }

    private void checkDeviceSupport() {
        if (!ScreenUtils.hasOpenGlSupport(getApplicationContext())) {
            // The toast is wrapped so a failure to show it cannot stop the analytics event and
            // finish below.
            try {
                ToastUtils.showLongToast(R.string.you_device_not_support);
            }catch(Exception e){
                e.printStackTrace();
            }
            EventTracker.logEventParam("splash", "flow", "NotSupport");
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventTracker.logScreen("splash");
    }

    /**
     * The XML defaults apply until fetched values are activated; the completion listener is tied
     * to this activity.
     */
    private void setupRemoteConfig() {
        final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        firebaseRemoteConfig.setConfigSettings(configSettings);

        firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        // No caching in developer mode, otherwise cache for an hour
        boolean developerModeEnabled = firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();
        // With developer mode set to false just above, the fetch accepts cached values up to 3600
        // seconds old.
        long cacheExpiration = developerModeEnabled ? 0 : 3600;

        firebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, task -> onRemoteConfigFetched(firebaseRemoteConfig, task));
    }

    /**
     * Values are activated only on success; a failed fetch keeps the defaults or any values
     * activated earlier.
     */
    private static void onRemoteConfigFetched(FirebaseRemoteConfig firebaseRemoteConfig, Task<Void> task) {
        if (task.isSuccessful()) {
            firebaseRemoteConfig.activateFetched();
        }
    }

    public void initGame() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        GdxAndroidConfigurer.configure(config);
        initialize(new SplashScreen(), config);
    }

    /**
     * Example: stored version code 3 opens the guide; otherwise, after the reset, launchState 0
     * opens the navigation hub tagged "splash" and any other value opens GuitarActivity with 2.
     */
    public void navigateNext() {
        if (isFinishing()) return; // an unsupported device finished in onCreate and goes nowhere
        if (isOldInstall) {
            GuideActivity.start(SplashActivity.this);
        } else {
            // Reset before launchState is read, so the branch below sees the fresh value.
            App.resetLaunchState();
            if (App.launchState == 0) {
                NewMainActivity.start(SplashActivity.this, "splash");
            } else {
                GuitarActivity.start(SplashActivity.this, 2);
            }
        }
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    private void checkSkillData() {
        Logger.log(TAG, "set skill default level data:");
        // Counts stored skills asynchronously and seeds defaults only when the table is empty.
        SkillDao skillDao = AppDatabase.getInstance(getApplicationContext()).skillDao();
        SkillRepository.INSTANCE.getCount(skillDao)
                .subscribe(count -> loadDefaultSkills(skillDao, count));
    }

    private void loadDefaultSkills(SkillDao skillDao, Integer count) throws Exception {
        Logger.log(TAG, "local data count: " + count);
        // Zero rows triggers loading the bundled defaults; any positive count skips them, so
        // existing data is never overwritten.
        if (count <= 0) {
            SkillRepository.INSTANCE.loadDefLevelData(getApplicationContext())
                    .subscribe(skills -> saveSkills(skillDao, skills));
        }
    }

    private static void saveSkills(SkillDao skillDao, List skills) throws Exception {
        Logger.log(TAG, "set local data size: " + skills.size());
        // Inserted ids are ignored; a failed insert is only logged.
        SkillRepository.INSTANCE.setAll(skillDao, skills).subscribe(ids -> {
        }, e -> Logger.log(e.toString()));
    }


    private void playIntroSound() {
        try {
            // A missing or unreadable file lands in the catch, leaving introMusic null and the
            // splash silent.
            introMusic = Gdx.audio.newMusic(Gdx.files.internal("sounds/intro.mp3"));
            introMusic.play();
        } catch (Exception ex) {
            introMusic = null;
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The intro keeps playing until the splash is destroyed; it is stopped before dispose
        // frees it.
        if (introMusic != null) {
            introMusic.stop();
            introMusic.dispose();
        }
        PromotionManager.getInstance().release();
    }

}

package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.collection.SimpleArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.LibBaseConfig;
import com.pridelor.libbase.paylibrary.PayDataCache;
import com.pridelor.libbase.paylibrary.PayEntryController;
import com.pridelor.libbase.scafflibbase.ui.evaluate.EvaluateActivity;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.StartFlowTest;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.AppStart;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads.AdManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.SoundPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.FreeSourceStore;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.GuitarTypeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.LeftModeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.Prefs;

/**
 * The program's start for a returning user (the intro seen, the privacy policy agreed, so the pay
 * service has answered: payment on, nothing paid) on a device with OpenGL ES 2 and free storage:
 * the splash, then the fretboard it opens.
 */
public final class ProgramStart {
    /**
     * Static helpers only.
     */
    private ProgramStart() {
    }

    /**
     * With paid true, the start runs as for a user whose order completed.
     */
    public static GuitarActivity toFretboard(boolean paid) throws Exception {
        newProcess();
        Context app = RuntimeEnvironment.getApplication();
        // The OpenGL ES version in its major-in-the-high-16-bits form: 0x20000 is 2.0.
        StartFlowTest.setGlEs(0x20000);
        // Free storage for the app's data directory, the parent of the files directory: 1000
        // blocks total, free and available.
        ShadowStatFs.registerStats(app.getFilesDir().getParentFile(), 1000, 1000, 1000);
        Prefs.getDefault().putInt("KEY_INSTALL_VERSION_CODE", 155);
        LibBaseConfig.getInstance().setShowPrivacy(false);
        ((App) app).getBaseViewModel().domesticMode.setValue(true);
        PayDataCache pay = PayDataCache.getInstance(); // the config, the order state, then the banner
        // At most 300 rounds of 10 ms sleep plus 10 ms looper time, about 3 s of real time; the
        // assert below fails the start if the service never answered.
        for (int i = 0; i < 300 && (!pay.isOpen() || pay.getString("HAS_PAY").isEmpty() || pay.getBanner() == null); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(new PayEntryController().isPayEnabled());
        if (paid) {
            // Written after the wait, which ends only once the service has stored its own value
            // for this key.
            PayDataCache.getInstance().putString("HAS_PAY", "1"); // what a completed order stores
        }
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // 3600 ms of looper time for the splash to start its next screen.
        idle(3600);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // The splash is torn down before the fretboard is built, so only one of them is live.
        splash.pause().stop().destroy();
        // Built from the splash's own intent, so it carries the splash's extras.
        GuitarActivity fretboard = Robolectric.buildActivity(GuitarActivity.class, next).setup().get();
        idle(300);
        return fretboard;
    }

    /** Robolectric keeps static state from test to test; a new process starts without it. */
    public static void newProcess() throws Exception {
        ((SimpleArrayMap<?, ?>) field(Prefs.class, "instances").get(null)).clear();
        // Each reset below undoes a static value one test leaves for the next.
        AppStart.forgetPurchases();
        setStatic(AdManager.class, "sdkInitialized", false);
        // Singletons cached in a static field named instance; null drops the cached object.
        for (Class<?> single : new Class<?>[]{FreeSourceStore.class, LeftModeConfig.class, GuitarTypeConfig.class}) {
            setStatic(single, "instance", null);
        }
        // ButterKnife turns this flag off on a click and back on in a posted task; a test ending
        // in between would leave the next test's clicks ignored.
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        EvaluateActivity.isEvaluateShown = false;
        PayDataCache.getInstance().clear();
        SoundPlayer.INSTANCE.setChord(null);
    }

    /**
     * Reads a private field; a rename makes this throw NoSuchFieldException, which fails the
     * setup.
     */
    private static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Static fields only: the receiver is null.
     */
    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        field(owner, name).set(null, value);
    }

    /** Opens the screen that the given one started last, after checking which it is. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // Takes the started intent off the shadow's queue; if nothing was started, this is null
        // and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        idle(300);
        return screen;
    }

    /** A tap on a row of a list whose rows are clicked through an item touch listener. */
    public static void tapRow(RecyclerView list, int position) {
        // Null for a row that is not laid out, so the row must be on screen.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the row's centre with one event time, which the list's touch
        // listener reads as a tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /**
     * Advances the main looper's clock by millis and runs what falls due; no real time passes.
     */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }
}

package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.paylibrary.PayDataCache;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.Prefs;

/** The program's start for a returning user on a device with OpenGL ES 2: the splash, then the fretboard it opens. */
public final class ProgramStart {
    private ProgramStart() {
    }

    public static GuitarActivity toFretboard() {
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        Prefs.getDefault().putInt("KEY_INSTALL_VERSION_CODE", 155); // the intro was seen
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        idle(3600);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        splash.pause().stop().destroy();
        GuitarActivity fretboard = Robolectric.buildActivity(GuitarActivity.class, next).setup().get();
        idle(300);
        return fretboard;
    }

    /** Payment is on (the pay config) and the user has paid or not (the pay status). */
    public static void pay(boolean paid) {
        PayConfigData config = new PayConfigData();
        config.setOpen(true);
        PayDataCache.getInstance().setPayConfig(config);
        PayDataCache.getInstance().putString("HAS_PAY", paid ? "1" : "0");
    }

    /** Opens the screen that the given one started last, after checking which it is. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        idle(300);
        return screen;
    }

    /** A tap on a row of a list whose rows are clicked through an item touch listener. */
    public static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }
}

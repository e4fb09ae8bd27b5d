package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import com.minovex.billing.BillingManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.ProgramStart;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.SplashActivity;

/** Test helper: the program's start, and a finger on the screen. */
public final class AppStart {
    private AppStart() {
    }

    /**
     * A new process on a device with OpenGL ES 2: App (created by Robolectric) copies chords.db,
     * the launcher (the splash screen) stores consent, starts analytics and purchases, loads the
     * samples and moves on (returned: what it opens). A new process: no preferences or purchases
     * left in memory by an earlier test.
     */
    public static Intent launch() throws Exception {
        ProgramStart.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        File db = app.getDatabasePath("chords.db");
        // The asset stream's available() is taken as the full size of chords.db; the loop waits up
        // to 500 × 10 ms = 5 s for the copy to reach it.
        long size = app.getAssets().open("data/chords.db").available();
        for (int i = 0; i < 500 && db.length() < size; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
        StartFlowTest.setGlEs(0x20000);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 3600 ms runs the main looper past the splash's delays before reading what it started.
        idle(3600);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Waits until no more notes come (a strum of an earlier screen may still be sounding). */
    public static void quiet(java.util.List<?> heard) throws InterruptedException {
        int count;
        do {
            count = heard.size();
            // Stops once 300 ms pass with no new note; clearing afterwards leaves later checks
            // only the notes that come next.
            Thread.sleep(300);
        } while (heard.size() != count);
        heard.clear();
    }

    /** Drops the billing library's connection and the purchases it heard of. */
    public static void forgetPurchases() throws Exception {
        // The static "instance" field is reached through reflection and set to null.
        Field billing = BillingManager.class.getDeclaredField("instance");
        billing.setAccessible(true);
        billing.set(null, null);
    }

    public static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap on the view, delivered to the list that listens for taps on its rows. */
    public static void tap(RecyclerView list, View target) {
        Rect r = new Rect(0, 0, target.getWidth(), target.getHeight());
        int[] at = new int[2];
        // For an attached view, the target's visible rect is on screen and the list's screen
        // position is subtracted; for a detached view, the rect is already in the list's
        // coordinates and at stays 0, 0.
        if (target.isAttachedToWindow()) {
            target.getGlobalVisibleRect(r);
            list.getLocationOnScreen(at);
        } else {
            list.offsetDescendantRectToMyCoords(target, r);
        }
        float x = r.centerX() - at[0], y = r.centerY() - at[1];
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well under a long press, so the list sees a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(600);
    }

    public static View row(RecyclerView list, int position) {
        // Null when the row at that position is not laid out.
        return list.getLayoutManager().findViewByPosition(position);
    }
}

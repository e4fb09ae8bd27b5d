package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.solo;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.solo.game.FreeGuitarScene;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.BaseScreen;

/** Free play on the libGDX host: a finger on the neck sounds the string and fret of its cell. */
@RunWith(RobolectricTestRunner.class)
public class FreePlayTest {
    static final List<String> notes = new ArrayList<>();
    static FreeGuitarScene scene;

    public static class Host extends AndroidApplication {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            scene = new FreeGuitarScene((string, fret) -> notes.add(string + "/" + fret));
            initialize(scene, new AndroidApplicationConfiguration());
        }
    }

    @Test
    public void aFingerSoundsEachCellItEntersOnce() throws Exception {
        notes.clear();
        ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        View view = host.get().findViewById(android.R.id.content);
        view = ((android.view.ViewGroup) view).getChildAt(0);
        float cellW = FretBoard.WIDTH / FretBoard.FRETS;
        float cellH = FretBoard.HEIGHT / FretBoard.STRINGS;

        touch(view, MotionEvent.ACTION_DOWN, 5.5f * cellW, 2.5f * cellH);
        touch(view, MotionEvent.ACTION_MOVE, 5.6f * cellW, 2.4f * cellH);
        touch(view, MotionEvent.ACTION_MOVE, 6.5f * cellW, 2.5f * cellH);
        touch(view, MotionEvent.ACTION_UP, 6.5f * cellW, 2.5f * cellH);
        assertEquals(List.of("3/5", "3/6"), notes);

        // A pause empties the stage; the neck comes back with the resume and still plays.
        host.pause().resume();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        touch(view, MotionEvent.ACTION_DOWN, 0.5f * cellW, 5.5f * cellH);
        assertEquals(List.of("3/5", "3/6", "6/0"), notes);
    }

    private static void touch(View view, int action, float worldX, float worldY) throws Exception {
        Field field = BaseScreen.class.getDeclaredField("stage");
        field.setAccessible(true);
        Vector2 at = ((Stage) field.get(scene.board)).stageToScreenCoordinates(new Vector2(worldX, worldY));
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at.x, at.y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}

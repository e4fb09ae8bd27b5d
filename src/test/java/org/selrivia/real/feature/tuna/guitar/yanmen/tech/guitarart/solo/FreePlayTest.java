package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.solo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.Samples;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.SoundPaths;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.solo.activity.FreeGuitarActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.GeneralActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.GuitarActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.NewMainActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.ProgramStart;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.BaseScreen;

import real.guitar.learn.model.R;

/** Free play as the menu's fret board entry opens it: a finger on the neck sounds the string and fret of its cell. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", shadows = Samples.class)
public class FreePlayTest {
    @BeforeClass
    public static void server() {
        localserver.LocalServer.pointSettings();
    }

    @Test
    public void aFingerSoundsEachCellItEntersOnce() throws Exception {
        GuitarActivity fretboard = ProgramStart.toFretboard(false);
        fretboard.findViewById(R.id.to_setting_iv).performClick();
        NewMainActivity menu = ProgramStart.next(fretboard, NewMainActivity.class).get();
        ProgramStart.tapRow(menu.findViewById(R.id.rv_module), 1); // the fret board
        ActivityController<FreeGuitarActivity> play = ProgramStart.next(menu, FreeGuitarActivity.class);
        View view = ((ViewGroup) play.get().findViewById(R.id.soloGame)).getChildAt(0);
        // A cell is one fret wide and one string high in world units, so x.5 multiples hit cell
        // centres. Column 5, row 2 is fret 5 on string 3 (row + 1).
        float cellW = FretBoard.WIDTH / FretBoard.FRETS;
        float cellH = FretBoard.HEIGHT / FretBoard.STRINGS;
        // Clears sounds recorded by earlier screens, so only these touches count.
        Samples.played.clear();

        touch(view, MotionEvent.ACTION_DOWN, 5.5f * cellW, 2.5f * cellH);
        // Still inside fret 5, string 3, so nothing new sounds. The next move enters fret 6 and
        // sounds it once. Lifting the finger sounds nothing.
        touch(view, MotionEvent.ACTION_MOVE, 5.6f * cellW, 2.4f * cellH);
        touch(view, MotionEvent.ACTION_MOVE, 6.5f * cellW, 2.5f * cellH);
        touch(view, MotionEvent.ACTION_UP, 6.5f * cellW, 2.5f * cellH);
        assertEquals(List.of(SoundPaths.getSoundPath(3, 5), SoundPaths.getSoundPath(3, 6)), Samples.played);

        // A pause empties the stage; the neck comes back with the resume and still plays.
        play.pause().resume();
        // Gives the resumed screen time to rebuild its stage before the next touch.
        ProgramStart.idle(100);
        touch(view, MotionEvent.ACTION_DOWN, 0.5f * cellW, 5.5f * cellH);
        // Index 2, the third sound: column 0, row 5 is fret 0 on string 6.
        assertEquals(SoundPaths.getSoundPath(6, 0), Samples.played.get(2));

        play.get().findViewById(R.id.guitar_type).performClick();
        ProgramStart.idle(50);
        android.content.Intent guitars = shadowOf(play.get()).getNextStartedActivity();
        assertEquals(GeneralActivity.class.getName(), guitars.getComponent().getClassName());
        assertEquals(22, guitars.getIntExtra("where_from", 0));
        play.get().findViewById(R.id.to_setting_iv).performClick();
        ProgramStart.idle(50);
        // This screen's setting button finishes free play and opens no other screen.
        assertTrue(play.get().isFinishing());
    }

    private static void touch(View view, int action, float worldX, float worldY) throws Exception {
        // stage is private in BaseScreen and is read by reflection. World points go through it to
        // screen points, so a touch lands on the intended cell whatever the viewport scale.
        Field field = BaseScreen.class.getDeclaredField("stage");
        field.setAccessible(true);
        Vector2 at = ((Stage) field.get(FreeGuitarActivity.scene.board)).stageToScreenCoordinates(new Vector2(worldX, worldY));
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at.x, at.y, 0);
        view.dispatchTouchEvent(event);
        // The event is returned to the pool once it has been dispatched.
        event.recycle();
        // Lets the touch be handled before the next touch or assertion.
        ProgramStart.idle(20);
    }
}

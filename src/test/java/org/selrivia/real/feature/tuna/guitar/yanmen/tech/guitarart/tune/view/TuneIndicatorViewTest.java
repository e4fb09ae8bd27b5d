package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.tune.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TuneIndicatorViewTest {

    /** Draws the view for one detected pitch and tells which state it reported. */
    private static String stateFor(TuneIndicatorView view, float pitch) {
        // "none" is returned if the draw reports no state.
        String[] state = {"none"};
        view.setTunerStateListener(new TuneIndicatorView.TunerStateListener() {
            @Override
            public void onInTune(float interval) {
                state[0] = "in";
            }

            @Override
            public void onOffTune(float interval) {
                state[0] = "off";
            }

            @Override
            public void onFarOffTune(float interval) {
                state[0] = "far";
            }

            @Override
            public void onOutOfRange() {
                state[0] = "out";
            }
        });
        view.setCurrentPitch(pitch);
        // The state is reported while drawing, so each pitch needs a draw at the laid-out size.
        view.draw(new Canvas(Bitmap.createBitmap(480, 240, Bitmap.Config.ARGB_8888)));
        return state[0];
    }

    @Test
    public void everyPitchWithinRangeGetsAState() {
        TuneIndicatorView view = new TuneIndicatorView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        // Measure and layout give the view its 480 × 240 size before any draw.
        view.layout(0, 0, 480, 240);
        view.setCenterPitch(45f); // the A string

        // Half a semitone off still counts as in tune.
        assertEquals("in", stateFor(view, 45.5f));
        // A step here is two semitones: 48 − 45 = 3 semitones is 1.5 steps.
        assertEquals("off", stateFor(view, 48f));   // 1.5 steps sharp
        assertEquals("off", stateFor(view, 42f));   // 1.5 steps flat
        // 61 − 45 = 16 semitones, 8 steps. Eight steps is still far rather than out of range.
        assertEquals("far", stateFor(view, 61f));   // exactly 8 steps
        assertEquals("far", stateFor(view, 29f));
        // 71 − 45 = 26 semitones, 13 steps: beyond the range, so the view reports out of range.
        assertEquals("out", stateFor(view, 71f));
    }
}

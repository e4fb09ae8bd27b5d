package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;

@RunWith(RobolectricTestRunner.class)
public class FretboardImageViewTest {

    private static List<String> drawnTexts(FretboardImageView view) {
        // Drawn at the 720 x 240 size the view was laid out to.
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 240, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        // ShadowCanvas keeps every drawText call in order, one per string here.
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    @Test
    public void showsNoteNamesOrFingerNumbersOfTheChord() {
        FretboardImageView view = new FretboardImageView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 240);
        // C major, string 6 first: muted, C on the A string, E, open G, C, open E
        view.setChord(new Chord(new int[]{-1, 3, 2, 0, 1, 0}, new int[]{0, 3, 2, 0, 1, 0}));

        // The muted string is still drawn, with empty text, so there are six entries.
        assertEquals(Arrays.asList("", "C", "E", "G", "C", "E"), drawnTexts(view));
        // Mode 1 draws the second array, the finger numbers, where open and muted strings give 0.
        view.setShowMode(1);
        assertEquals(Arrays.asList("0", "3", "2", "0", "1", "0"), drawnTexts(view));
    }
}

package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.codec.ChordChartUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.ChordGameChart;

@RunWith(RobolectricTestRunner.class)
public class ChordChartRoundTripTest {

    @Test
    public void bundledChartEditedSavedAndLoadedBack() {
        Context context = RuntimeEnvironment.getApplication();
        ChordGameChart chart = ChordGameChartLoader.loadFromAssets(context, "customchord/test.json");
        assertArrayEquals(new int[]{-1, 3, 2, 0, 1, 0}, ChordChartUtils.findChordAt(chart, 0).getFrets());
        // An index equal to the size gives null rather than an exception.
        assertNull(ChordChartUtils.findChordAt(chart, chart.getGameInfo().size()));

        // replace a chord by an optional one, and a fingering by one of the same length
        chart.getGameInfo().get(1).setChordsName("Em");
        // The chord is looked up by name, so after renaming, the frets are those of Em.
        assertArrayEquals(new int[]{0, 2, 2, 0, 0, 0}, ChordChartUtils.findChordAt(chart, 1).getFrets());
        int[] strum = chart.getOptionalFingering().get(0).getString();
        assertTrue(ChordChartUtils.hasFingeringOfLength(chart.getOptionalFingering(), strum.length));
        // No optional fingering has three codes, the case where the editor offers no replacement.
        assertFalse(ChordChartUtils.hasFingeringOfLength(chart.getOptionalFingering(), 3));
        chart.getGameInfo().get(0).setString(strum);
        // Each code in a fingering is described by a single letter: here "d" first, then "u".
        assertEquals("d", ChordChartUtils.describeFingering(strum[0]));
        assertEquals("u", ChordChartUtils.describeFingering(strum[1]));

        // Plain concat, so getChartDirectory must end in a separator.
        String path = ChordGameChartWriter.getChartDirectory(context).concat("customchord/test.json");
        assertTrue(ChordGameChartWriter.save(chart, path));
        ChordGameChart loaded = ChordGameChartLoader.loadFromFile(context, new File(path));
        assertEquals("Em", loaded.getGameInfo().get(1).getChordsName());
        assertArrayEquals(strum, loaded.getGameInfo().get(0).getString());
        // Timings survive the round trip unchanged.
        assertArrayEquals(chart.getGameInfo().get(4).getTimes(), loaded.getGameInfo().get(4).getTimes());
        // 10 px of chart stand for 25 ms of song
        assertEquals(1000, ChordChartUtils.scaleToPixels(2500));
        // 2500 ms × 0.4 = 1000 px, and 1000 px / 0.4 = 2500 ms.
        assertEquals(2500, ChordChartUtils.scaleFromPixels(1000));
    }
}

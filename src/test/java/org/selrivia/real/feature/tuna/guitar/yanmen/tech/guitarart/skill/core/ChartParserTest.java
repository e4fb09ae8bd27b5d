package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Chart;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Note;

public class ChartParserTest {

    @Test
    public void noteLinesGiveStartAndEndStringAndPageBasedAnimTime() {
        Chart chart = ChartParser.parseChart(Arrays.asList(
                "VERSION\t1", "BPM\t100", "PAGE_SHIFT\t0.5", "PAGE_SIZE\t8", "COMMENT\tskipped",
                "NOTE\t0\t1.0\t3\t3", "NOTE\t1\t2.5\t6\t1"));

        // The PAGE_SHIFT header is read as a float. VERSION, BPM and COMMENT lines add no notes,
        // which is why only the two NOTE lines are counted below.
        assertEquals(0.5f, chart.getPageShift(), 0f);
        assertEquals(2, chart.getNotes().size());
        Note tap = chart.getNotes().get(0);
        Note strum = chart.getNotes().get(1);
        // Equal start and end strings (3 and 3) make a tap, not a strum.
        assertEquals(3, tap.getString());
        assertFalse(tap.isStrum());
        // a strum runs from its start string to its end string, which the note keeps as its type
        assertEquals(2.5f, strum.getTime(), 0f);
        assertEquals(6, strum.getString());
        assertEquals(1, strum.getType());
        assertTrue(strum.isStrum());
        // The animation time is derived from the header values, so changing BPM, PAGE_SHIFT or
        // PAGE_SIZE moves the 5.5.
        assertEquals(5.5f, strum.getAnimTime(), 1e-6f);
    }
}

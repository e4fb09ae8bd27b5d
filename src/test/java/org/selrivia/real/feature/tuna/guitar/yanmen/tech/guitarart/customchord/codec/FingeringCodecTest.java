package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FingeringCodecTest {

    @Test
    public void twoDigitCodeGivesStringsAndDirection() {
        // In a two-digit code each digit names a string: 61 gives 6 and 1.
        assertEquals(6, FingeringCodec.firstDigit(61));
        assertEquals(1, FingeringCodec.secondDigit(61));
        // The order of the digits gives the direction: 61 is 1, 16 is 2.
        assertEquals(1, FingeringCodec.fingerDirection(61));
        assertEquals(2, FingeringCodec.fingerDirection(16));
    }

    @Test
    public void codesUpToSixAreSingleStrings() {
        assertFalse(FingeringCodec.isHighFret(6));
        // Two-digit codes such as 16 count as high frets; single digits up to 6 do not.
        assertTrue(FingeringCodec.isHighFret(16));
    }
}

package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The arithmetic of strum timing: seconds per beat from a tempo, per bar from beats, per step.
 */
public class TempoMath {

    /** value / tempo, rounded half up to the given number of decimals; 60 at tempo 120 gives 0.5. */
    public static double scaleTempo(double value, int tempo, int scale) {
        // A tempo of 0 throws ArithmeticException, as does a NaN or infinite value.
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(tempo), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** Seconds per beat times the beats in a bar. */
    public static double applyBeats(double secondsPerBeat, int beats) {
        return secondsPerBeat * beats;
    }

    public static double divide(double value, double divisor) {
        // Plain double division: a zero divisor gives infinity or NaN instead of throwing.
        return value / divisor;
    }
}

/*
 * Holds a constant array of eleven string labels naming rate ranges in steps of ten, from 0–10 up
 * to 90–100.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.rates;

public interface ClickRateTable {
    String[] RATE_BUCKETS = {
            "rate_0_10",
            "rate_0_10",
            "rate_10_20",
            "rate_20_30",
            "rate_30_40",
            "rate_40_50",
            "rate_50_60",
            "rate_60_70",
            "rate_70_80",
            "rate_80_90",
            "rate_90_100",
    };
}

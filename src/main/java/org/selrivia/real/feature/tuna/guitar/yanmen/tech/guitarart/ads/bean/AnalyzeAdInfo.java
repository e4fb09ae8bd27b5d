/*
 * Data holder that pairs an untyped HashMap named ABTest with an ABVersion string, both public
 * fields with getters and setters.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads.bean;

import java.util.HashMap;

public class AnalyzeAdInfo {
    /**
     * Raw HashMap, so keys and values are unchecked and readers must cast them.
     */
    public HashMap ABTest;
    public String ABVersion;

    public HashMap getABTest() {
        return ABTest;
    }

    public void setABTest(HashMap ABTest) {
        this.ABTest = ABTest;
    }

    public String getABVersion() {
        return ABVersion;
    }

    public void setABVersion(String ABVersion) {
        this.ABVersion = ABVersion;
    }

    @Override
    public String toString() {
        return "AnalyzeAdInfo{" +
                "ABTest=" + ABTest +
                ", ABVersion='" + ABVersion + '\'' +
                '}';
    }
}

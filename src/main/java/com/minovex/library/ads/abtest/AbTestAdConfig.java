/*
 * Base for A/B test ad layout settings: a layout type, per-key layout maps and default layouts,
 * which only toString reads here.
 */
package com.minovex.library.ads.abtest;

import java.util.Map;

public abstract class AbTestAdConfig implements AbTestConfig {
    private Object layoutType;
    private Map<String, Map<Object, Integer>> abTestLayout;
    private Map<String, Integer> defaultAdLayout;


    @Override
    public String toString() {
        return "AbsABTestADConfig{" +
                "layoutType=" + layoutType +
                ", abTestLayout=" + abTestLayout +
                ", defaultAdLayout=" + defaultAdLayout +
                '}';
    }
}

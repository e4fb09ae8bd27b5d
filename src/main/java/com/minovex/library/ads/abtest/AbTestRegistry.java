/*
 * Eagerly created singleton mapping keys to A/B test configs; getConfig casts unchecked, so a
 * missing key gives null and a wrong type fails at the caller's assignment.
 */
package com.minovex.library.ads.abtest;

import java.util.HashMap;
import java.util.Map;

public class AbTestRegistry {
    private static AbTestRegistry instance = new AbTestRegistry();

    private Map<String, AbTestConfig> configMap = new HashMap<>();

    private AbTestRegistry() {
    }


    public static AbTestRegistry getInstance() {
        return instance;
    }

    public <T extends AbTestConfig> T getConfig(String extraKey) {
        return (T) configMap.get(extraKey);
    }

}

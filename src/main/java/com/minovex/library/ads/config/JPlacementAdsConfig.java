package com.minovex.library.ads.config;

import java.util.ArrayList;
import java.util.List;

/** One placement of the JSON config with its ad units. */
public class JPlacementAdsConfig {
    public String placementKey;
    public String placementEnable;
    /**
     * Starts empty, and stays empty when the JSON omits the key.
     */
    public List<JAdUnitConfig> optionAdUnits = new ArrayList<>();
}

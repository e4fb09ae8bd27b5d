package com.minovex.library.ads.config;

import java.util.ArrayList;
import java.util.List;

/** One ad config as the JSON gives it: app settings, global settings and the placements. */
public class JAdConfig {
    public Object appConfig;
    public JGlobalAdsConfig globalAdsConfig = new JGlobalAdsConfig();
    public List<JPlacementAdsConfig> placementAdsConfig = new ArrayList<>();

    public static class JGlobalAdsConfig {
        public int interAdShowDuration;
        /**
         * Defaults to 3500 when the JSON leaves the key out, because Gson keeps field initialisers
         * for absent keys.
         */
        public int splashAdWaitTime = 3500;
        public int testNoAdPercentage;
        public boolean donotShowAdFirstTime;
        public boolean isAdLoadSuccessOutTime;
    }
}

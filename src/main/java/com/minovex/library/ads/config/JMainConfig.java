package com.minovex.library.ads.config;

/** The ad server's answer: the config and its version. */
public class JMainConfig {
    /**
     * Only reflection, such as Gson, sets these fields; there are no setters.
     */
    private int configVersion;
    private JServerAdConfig config;

    public int getConfigVersion() {
        return configVersion;
    }

    public JServerAdConfig getConfig() {
        return config;
    }
}

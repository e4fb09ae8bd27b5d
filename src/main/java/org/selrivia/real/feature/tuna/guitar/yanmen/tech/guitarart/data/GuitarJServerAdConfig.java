/*
 * Holds three ad configuration objects as public fields, with a toString that prints all three and
 * shows unset ones as null.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data;

import com.minovex.library.ads.config.JAdConfig;

public class GuitarJServerAdConfig {
    public static final String TAG="ads";

    public JAdConfig adConfig;
    public JAdConfig adConfigA;
    public JAdConfig adConfigB;

    @Override
    public String toString() {
        return "JServerAdConfig{" +
                "adConfig=" + adConfig +
                ", adConfigA=" + adConfigA +
                ", adConfigB=" + adConfigB +
                '}';
    }
}

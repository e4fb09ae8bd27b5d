/*
 * Sets a libGDX Android configuration to six simultaneous sounds, with accelerometer and compass
 * input turned off.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

public class GdxAndroidConfigurer {

    public static void configure(com.badlogic.gdx.backends.android.AndroidApplicationConfiguration config) {
        config.maxSimultaneousSounds = 6;
        config.useAccelerometer = false;
        config.useCompass = false;
    }
}

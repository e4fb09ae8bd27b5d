// Stand-in for libGDX's Android backend configuration (the Android backend needs a GPU): the
// fields the app sets. The host in AndroidGraphics runs without a real surface, so they are kept
// only as given.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    /**
     * Nothing here reads these, unlike libGDX, which uses them for the surface and sensors.
     */
    public int r = 5, g = 6, b = 5, a = 0;
    public boolean useAccelerometer = true;
    public boolean useCompass = true;
    public int maxSimultaneousSounds = 16;
}

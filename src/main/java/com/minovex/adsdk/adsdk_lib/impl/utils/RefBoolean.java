package com.minovex.adsdk.adsdk_lib.impl.utils;

/** A boolean that a method can set for its caller. */
public class RefBoolean {
    /**
     * Starts false; the caller reads back whatever the callee assigned.
     */
    public boolean bValue;
}

/*
 * Compile-time constants that fix the build type to "release", name the package and turn the debug
 * switch off.
 */
package com.pridelor.libbase.libvipinfo;

public final class VipInfoConfig {

    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.pridelor.libbase.libvipinfo";
    public static final boolean DEBUG_MODE = false;
}

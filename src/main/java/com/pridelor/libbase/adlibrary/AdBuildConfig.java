/*
 * Fixed build constants: debugging switched off, the release build type and the library's package
 * name.
 */
package com.pridelor.libbase.adlibrary;

public final class AdBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.pridelor.libbase.adlibrary";
    public static final String BUILD_TYPE = "release";
}

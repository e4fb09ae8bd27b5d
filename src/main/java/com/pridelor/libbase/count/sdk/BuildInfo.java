/*
 * Compile-time constants for the library build: release type, package name and debug disabled.
 */
package com.pridelor.libbase.count.sdk;

public final class BuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final String LIBRARY_PACKAGE_NAME = "com.pridelor.libbase.count.sdk";
    public static final boolean DEBUG = false;
}

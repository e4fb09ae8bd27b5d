/*
 * Fixed build flags for this library: DEBUG false, build type develop.
 */
package com.pridelor.libbase;

public final class LibBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "com.pridelor.libbase";
  public static final String BUILD_TYPE = "develop";
}

package com.pridelor.count.sdknative;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class SdkNativeBuildConfig {
  /**
   * These are compile-time constants, so branches on DEBUG are compiled out when it is false.
   */
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.pridelor.count.sdknative";
  public static final String BUILD_TYPE = "release";
}

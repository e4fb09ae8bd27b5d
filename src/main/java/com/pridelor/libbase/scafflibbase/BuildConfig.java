package com.pridelor.libbase.scafflibbase;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "com.pridelor.libbase.scafflibbase";
  public static final String BUILD_TYPE = "release";
}

package com.pridelor.libbase.login;

/**
 * debug/release 版本配置信息
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pridelor.libbase.login";
  public static final String BUILD_TYPE = "release";
}

package com.pridelor.libbase.appbase;

/**
 * 配置表
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.pridelor.libbase.appbase";
    public static final String BUILD_TYPE = "develop";
}

package com.pridelor.libbase.paylibrary;

// 模块构建配置常量
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.pridelor.libbase.paylibrary";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";
}

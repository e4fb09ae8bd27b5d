/*
 * Holds compile-time constants: a debug switch fixed off, a build type string and a package name.
 */
package com.pridelor.log;

public final class LogConstants {

    /**
     * 是否开启 Debug 相关日志
     */
    public static final boolean DEBUG = false;
    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";
    /**
     * 包名
     */
    public static final String QLOG_PACKAGE = "com.pridelor.qlog";

}

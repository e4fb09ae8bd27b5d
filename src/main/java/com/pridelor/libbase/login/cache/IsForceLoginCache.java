/*
 * Keeps one boolean flag in the default MMKV store under a single key. It is read with a false
 * default and written directly. One shared instance is created lazily through a holder class.
 */
package com.pridelor.libbase.login.cache;

import com.tencent.mmkv.MMKV;

/**
 * 是否强制登录缓存
 */
public class IsForceLoginCache {
    /**
     * 是否强制登录的缓存Key
     */
    private static final String IS_FORCE_LOGIN = "is_force_login";

    /**
     * 读取是否强制登录
     *
     * @return true：强制登录，默认false
     */
    public boolean isForceLogin() {
        // Returns false until setForceLogin has stored a value.
        return MMKV.defaultMMKV().decodeBool(IS_FORCE_LOGIN, false);
    }

    /**
     * 缓存是否强制登录
     *
     * @param isForce true：强制登录
     */
    public void setForceLogin(boolean isForce) {
        // Writes straight to the default MMKV store, so later isForceLogin calls read this value
        // back.
        MMKV.defaultMMKV().encode(IS_FORCE_LOGIN, isForce);
    }

    /**
     * IsForceLoginCache实例获取器
     *
     * @return IsForceLoginCache实例
     */
    public static IsForceLoginCache getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * IsForceLoginCache单实例容器
     */
    private static class SingleInstanceHolder {
        /**
         * The holder class loads on the first getInstance call, so the JVM creates the instance
         * exactly once, under its class-initialization lock.
         */
        private static final IsForceLoginCache INSTANCE = new IsForceLoginCache();
    }
}

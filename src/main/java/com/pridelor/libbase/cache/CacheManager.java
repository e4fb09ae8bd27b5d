/*
 * Singleton that stores, in the default MMKV instance, whether the evaluation dialog should be
 * shown; it reads as true until false has been written.
 */
package com.pridelor.libbase.cache;

import com.tencent.mmkv.MMKV;

public class CacheManager {

    private static final String SHOW_DIALOG_KEY = "is_show_evaluate_dialog";

    public boolean isShowEvaluateDialog() {
        return MMKV.defaultMMKV().decodeBool(SHOW_DIALOG_KEY, true);
    }

    public void setShowEvaluateDialog(boolean isShowEvaluateDialog) {
        MMKV.defaultMMKV().encode(SHOW_DIALOG_KEY, isShowEvaluateDialog);
    }

    private static class SingletonHolder {
        private static final CacheManager INSTANCE = new CacheManager();
    }

    public static CacheManager getInstance() {
        return CacheManager.SingletonHolder.INSTANCE;
    }
}

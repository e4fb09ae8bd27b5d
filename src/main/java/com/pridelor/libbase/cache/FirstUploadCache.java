/*
 * Singleton around one boolean in the default MMKV store that marks whether data has been uploaded
 * yet; isFirstUpload reads true until false has been stored.
 */
package com.pridelor.libbase.cache;

import com.tencent.mmkv.MMKV;

public class FirstUploadCache {

    private static String KEY_FIRST_UPLOAD = "frist_upload";

    private static class SingletonHolder {
        private static final FirstUploadCache INSTANCE = new FirstUploadCache();
    }

    public static FirstUploadCache getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * 读取是否为第一次上传数据
     *
     * @return boolean 是/否
     */
    public boolean isFirstUpload() {
        return MMKV.defaultMMKV().decodeBool(KEY_FIRST_UPLOAD, true);
    }

    /**
     * 标识是否为第一次上传数据
     *
     * @param first 是/否
     */
    public void setFirstUpload(boolean first) {
        MMKV.defaultMMKV().encode(KEY_FIRST_UPLOAD, first);
    }

}

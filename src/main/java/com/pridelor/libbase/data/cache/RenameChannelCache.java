/*
 * Lazily created singleton that persists a rename channel string and a boolean post flag in the
 * default MMKV store.
 */
package com.pridelor.libbase.data.cache;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class RenameChannelCache {

    private static final String KEY_RENAME_CHANNEL = "rename_channel";

    private static final String KEY_POST_RENAME_CHANNEL = "is_post_rename_channel";

    public static RenameChannelCache getInstance() {
        return RenameChannelCacheHolder.INSTANCE;
    }

    private static class RenameChannelCacheHolder {
        private static final RenameChannelCache INSTANCE = new RenameChannelCache();
    }

    /**
     * Null or empty input is ignored, so this method never clears a channel that was saved
     * earlier.
     */
    public void saveRenameChannel(String renameChannel) {
        if (!TextUtils.isEmpty(renameChannel)) {
            MMKV.defaultMMKV().encode(KEY_RENAME_CHANNEL, renameChannel);
        }
    }

    public String getRenameChannel() {
        return MMKV.defaultMMKV().decodeString(KEY_RENAME_CHANNEL, "");
    }

    /**
     * Reads false until setPostRenameChannel has stored a value.
     */
    public boolean isPostRenameChannel() {
        return MMKV.defaultMMKV().decodeBool(KEY_POST_RENAME_CHANNEL, false);
    }

    public void setPostRenameChannel(boolean isPost) {
        MMKV.defaultMMKV().encode(KEY_POST_RENAME_CHANNEL, isPost);
    }
}

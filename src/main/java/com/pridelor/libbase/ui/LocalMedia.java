package com.pridelor.libbase.ui;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * One image on the device: its file path and the content Uri the thumbnails load from.
 */
public class LocalMedia {
    private final String path;
    private final Uri uri;

    public LocalMedia(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    /** What Glide loads: the content Uri. */
    public Object getDisplaySource() {
        return uri;
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<LocalMedia> {
        /**
         * The path is an item's identity. A new Uri for the same path redraws the item rather than
         * moving it.
         */
        @Override
        public boolean areItemsTheSame(@NonNull LocalMedia oldItem, @NonNull LocalMedia newItem) {
            return Objects.equals(oldItem.path, newItem.path);
        }

        @Override
        public boolean areContentsTheSame(@NonNull LocalMedia oldItem, @NonNull LocalMedia newItem) {
            return Objects.equals(oldItem.uri, newItem.uri);
        }
    }
}

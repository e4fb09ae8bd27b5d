package com.pridelor.libbase.ui.setting.bean;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * One row of a settings list: its icon and title.
 */
public class MyListBean {
    private int iconRes;
    private String title;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<MyListBean> {
        /**
         * Rows are matched by title, so titles must be unique within a list. A changed icon alone
         * only redraws the row.
         */
        @Override
        public boolean areItemsTheSame(@NonNull MyListBean oldItem, @NonNull MyListBean newItem) {
            return Objects.equals(oldItem.title, newItem.title);
        }

        @Override
        public boolean areContentsTheSame(@NonNull MyListBean oldItem, @NonNull MyListBean newItem) {
            return oldItem.iconRes == newItem.iconRes && Objects.equals(oldItem.title, newItem.title);
        }
    }
}

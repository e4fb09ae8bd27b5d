/*
 * Holds an entry's id, name and alias. Its DiffUtil callback matches list items by name and
 * compares their contents with equals. The display name prefers the alias but falls back to the
 * name when the alias is empty or holds only digits.
 */
package com.pridelor.libbase.appbase.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class BaseEntryBean {

    private int id;
    private String name;
    private String alias;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The alias is shown unless it holds only digits; then the name is used.
     * A null or empty alias also falls back to the name.
     */
    public String getDisplayName() {
        // Example: name "Clip" with alias "42" shows "Clip"; with alias "Intro" it shows "Intro".
        return TextUtils.isEmpty(alias) || TextUtils.isDigitsOnly(alias) ? name : alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<BaseEntryBean> {

        @Override
        public boolean areItemsTheSame(@NonNull BaseEntryBean oldItem,
                                       @NonNull BaseEntryBean newItem) {
            return isSameItem(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull BaseEntryBean oldItem,
                                          @NonNull BaseEntryBean newItem) {
            return isSameContent(oldItem, newItem);
        }

        public boolean isSameItem(@NonNull BaseEntryBean oldItem,
                                  @NonNull BaseEntryBean newItem) {
            // Identity rests on the name alone, so two entries with different ids but the same
            // name count as the same item. The old item's name must be non-null, or equals cannot
            // be called on it.
            return oldItem.getName().equals(newItem.getName());
        }

        public boolean isSameContent(@NonNull BaseEntryBean oldItem,
                                     @NonNull BaseEntryBean newItem) {
            // BaseEntryBean declares no equals of its own, so this compares references. Two
            // separate instances with identical fields are therefore reported as changed contents.
            return Objects.equals(oldItem, newItem);
        }

    }

}

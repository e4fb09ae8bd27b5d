package com.pridelor.libbase.appbase.binding.common;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.pridelor.libbase.appbase.R;

/**
 * Binding adapter for the home tab bar: scales the icon above each tab's title to the given
 * height in pixels, keeping its aspect ratio.
 */
public class TabLayoutSizeBindings {

    public static void setTabIconHeight(TabLayout tabLayout, float height) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // getTabAt is non-null for i below getTabCount.
            View custom = tabLayout.getTabAt(i).getCustomView();
            TextView title = custom == null ? null : custom.findViewById(R.id.tv_item_name);
            // Index 1 of getCompoundDrawables is the top drawable; the order is left, top, right,
            // bottom.
            Drawable icon = title == null ? null : title.getCompoundDrawables()[1];
            if (icon != null) {
                int h = (int) height;
                // Width keeps the aspect ratio: a 48x32 icon at height 24 becomes 36x24. A
                // non-positive intrinsic height gives a square.
                int w = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicWidth() * h / icon.getIntrinsicHeight() : h;
                icon.setBounds(0, 0, w, h);
                // setCompoundDrawables uses the bounds just set, not the intrinsic size.
                title.setCompoundDrawables(null, icon, null, null);
            }
        }
    }
}

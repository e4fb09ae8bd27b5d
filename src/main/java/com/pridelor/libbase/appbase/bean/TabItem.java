/*
 * Mutable holder that pairs a tab's title and fragment with two int values for its icon and label.
 * The constructor sets all four fields, and each setter replaces one of them.
 */
package com.pridelor.libbase.appbase.bean;

import androidx.fragment.app.Fragment;

public class TabItem {

    private String title;
    private Fragment fragment;
    private int iconRes;
    private int labelRes;

    public TabItem(String title, Fragment fragment, int iconRes, int labelRes) {
        this.title = title;
        this.fragment = fragment;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public void setLabelRes(int labelRes) {
        this.labelRes = labelRes;
    }

}

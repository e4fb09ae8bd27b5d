/*
 * Pairs an image resource id with a description string for one banner slide; PaySuccessActivity
 * builds one per resource array entry, and both values are fixed at construction.
 */
package com.pridelor.libbase.paylibrary.net.data;

public class VipFeature {
    private final int picResId;
    private final String descResId;

    public VipFeature(int picResId, String descResId) {
        this.picResId = picResId;
        this.descResId = descResId;
    }

    public int getPicResId() {
        return picResId;
    }

    public String getDescResId() {
        return descResId;
    }
}

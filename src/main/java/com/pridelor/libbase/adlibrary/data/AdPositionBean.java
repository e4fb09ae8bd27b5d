/*
 * Keeps a pair of indices, one for an advertiser and one for an ad type, both starting at 0.
 */
package com.pridelor.libbase.adlibrary.data;

import java.io.Serializable;

public class AdPositionBean implements Serializable, Cloneable {
    public int advertiserIndex = 0;
    public int adTypeIndex = 0;

    @Override
    public AdPositionBean clone() throws CloneNotSupportedException {
        return (AdPositionBean) super.clone();
    }
}

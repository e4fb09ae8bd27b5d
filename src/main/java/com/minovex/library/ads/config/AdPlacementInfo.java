/*
 * Holds one placement's key, its enabled flag and its candidate ad units, and reports whether any
 * of those units has a given ad type.
 */
package com.minovex.library.ads.config;

import com.minovex.library.util.CollectionUtils;
import com.minovex.library.ads.bean.AbsAd;

import java.util.ArrayList;

public class AdPlacementInfo {

    //判断广告位是否打开
    public boolean placementEnable;
    public String placementKey;
    public ArrayList<AbsAd> optionAdUnit = new ArrayList<AbsAd>();

    /**
     * Returns true at the first non-null unit whose ad type is 3. An empty list gives false, and
     * so does a list of only nulls.
     */
    public boolean isInterPositionInfo() {

        if (CollectionUtils.isEmpty(optionAdUnit)) {
            return false;
        }

        for (int i = 0; i < optionAdUnit.size(); i++) {
            //判断广告单元属性
            if (optionAdUnit.get(i)!= null && optionAdUnit.get(i).getAdType() == 3) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same scan as above, but matching ad type 7.
     */
    public boolean isRewardedPositionInfo(){

        if (CollectionUtils.isEmpty(optionAdUnit)) {
            return false;
        }

        for (int i = 0; i < optionAdUnit.size(); i++) {
            //判断广告单元属性
            if (optionAdUnit.get(i)!= null && optionAdUnit.get(i).getAdType() == 7) {
                return true;
            }
        }

        return false;
    }

}

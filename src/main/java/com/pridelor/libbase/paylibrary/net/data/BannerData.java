package com.pridelor.libbase.paylibrary.net.data;

/**
 * Reply of vip/getBannerInfo: the banner image and the page it links to.
 */
public class BannerData {
    /**
     * Public fields filled straight from the reply. Either may be null.
     */
    public String adLink;
    public String imageUrl;

    @Override
    public String toString() {
        return "BannerData{adLink='" + adLink + "', imageUrl='" + imageUrl + "'}";
    }
}

/*
 * Holds the ad configuration as a Serializable tree. It has global switches, then per-slot Config
 * entries. Each Config lists Advertiser entries, and each Advertiser carries its own AdType
 * entries and AdvertSet creatives. isShowAds is the only method with logic: it combines the
 * showAds flag with the time since the install time that AdManager2 reports. The nested classes
 * are public-field holders, and their toString output is what gets logged.
 */
package com.pridelor.libbase.adlibrary.data;

import com.pridelor.libbase.adlibrary.AdManager2;
import com.pridelor.libbase.qlog.QLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class AdConfigData implements Serializable {

    private boolean showAds;
    private boolean adSwitch;
    private boolean report;
    private boolean isHoliday;
    private long newUserAdShowTime;
    /**
     * Left null until assigned; no getter guards it.
     */
    public List<Config> config;


    /**
     * Returns true only if showAds is set and the time since install has reached
     * newUserAdShowTime. Example: with install time 1,000,000, current time 1,600,000 and
     * newUserAdShowTime 900,000, the offset is 600,000, so the method returns false even when
     * showAds is true. With the default newUserAdShowTime of 0, any install time not in the future
     * passes.
     */
    public boolean isShowAds() {
        long time = AdManager2.getInstance().getInstallTime();
        // The offset is in milliseconds when getInstallTime returns epoch milliseconds, because it
        // is subtracted from System.currentTimeMillis.
        long versionTime = System.currentTimeMillis() - time;
        boolean ret = showAds && versionTime >= newUserAdShowTime;

        QLog.debug("是否展示广告isShowAds:" + ret);
        QLog.debug("是否展示广告isShowAds showAds:" + showAds);
        QLog.debug("是否展示广告isShowAds newUserAdShowTime:" + newUserAdShowTime);
        QLog.debug("是否展示广告isShowAds installTime:" + time);
        QLog.debug("是否展示广告isShowAds offset:" + versionTime);
        return ret;
    }

    public boolean isAdSwitch() {
        return adSwitch;
    }

    public void setAdSwitch(boolean adSwitch) {
        this.adSwitch = adSwitch;
    }

    /**
     * This sets only the raw flag; isShowAds still applies the install-time threshold on top of
     * it.
     */
    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public boolean isHoliday() {
        return isHoliday;
    }

    public void setHoliday(boolean holiday) {
        isHoliday = holiday;
    }

    public long getNewUserAdShowTime() {
        return newUserAdShowTime;
    }

    public void setNewUserAdShowTime(long newUserAdShowTime) {
        this.newUserAdShowTime = newUserAdShowTime;
    }

    @Override
    public String toString() {
        return "AdConfigData{" +
                "showAds=" + showAds +
                ", report=" + report +
                ", isHoliday=" + isHoliday +
                ", newUserAdShowTime=" + newUserAdShowTime +
                ", config=" + config +
                '}';
    }

    /**
     * One ad slot's settings: the slot id, an interval value, a flag for rotating advertisers, and
     * the candidate advertisers.
     */
    public static class Config implements Serializable {

        public String adSlotId;
        public long intervals;
        public boolean advertiserRoundAble;
        public List<Advertiser> advertiser;

        @Override
        public String toString() {
            return "Config{" +
                    "adSlotId='" + adSlotId + '\'' +
                    ", advertiser=" + advertiser +
                    ", intervals=" + intervals +
                    ", advertiserRoundAble=" + advertiserRoundAble +
                    '}';
        }
    }

    /**
     * One advertiser candidate within a slot, with its weight, a flag for rotating ad types, and
     * its own creatives and ad types.
     */
    public static class Advertiser implements Serializable {

        public String name;
        public int rate;
        public boolean adTypeRoundAble;
        public boolean configurable;
        public List<AdvertSet> advertSet;
        public List<AdType> adType;

        @Override
        public String toString() {
            return "Advertiser{" +
                    "configurable=" + configurable +
                    ", name='" + name + '\'' +
                    ", rate=" + rate +
                    ", advertSet=" + advertSet +
                    ", adType=" + adType +
                    ", adTypeRoundAble=" + adTypeRoundAble +
                    '}';
        }
    }

    public static class AdType implements Serializable {
        public String name;
        public int rate;
        public int newOldLine;

        @Override
        public String toString() {
            return "AdType{" +
                    "name='" + name + '\'' +
                    ", rate=" + rate +
                    ", newOldLine=" + newOldLine +
                    '}';
        }
    }

    public static class AdvertSet implements Serializable {

        //  广告图片
        public String imageUrl;
        //  广告链接地址
        public String adLink;
        //  展示关闭按钮百分比
        public int closeRate;
        //  标题
        public String title;
        //  子标题
        public String subTitle;

        /**
         * Starts as SINGLE_IMAGE_TYPE until assigned, and the value is compared only as a string.
         */
        public String type = SINGLE_IMAGE_TYPE;

        //单图样式
        public static final String SINGLE_IMAGE_TYPE = "1";
        //左图右文样式
        public static final String LEFT_IMAGE_RIGHT_TEXT = "2";
        //跳应用商店
        public static final String TYPE_MARKET_DETAILS = "appMarketDetails";
        //原生广告
        public static final String TYPE_NATIVE = "nativeAdv";

        public String jumpType;
        /**
         * Key/value parameters for the app store, kept as a HashMap so the object stays
         * Serializable.
         */
        public HashMap<String, String> appStoreParam;


        @Override
        public String toString() {
            return "AdvertSet{" +
                    "imageUrl='" + imageUrl +
                    "', adLink='" + adLink +
                    "', closeRate=" + closeRate +
                    ", title='" + title +
                    "', subTitle='" + subTitle +
                    "', type='" + type +
                    "', jumpType='" + jumpType +
                    "', appStoreParam=" + appStoreParam +
                    '}';
        }
    }
}

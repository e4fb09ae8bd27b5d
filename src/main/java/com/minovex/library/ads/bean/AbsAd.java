/*
 * Holds the identity and load timing shared by every ad object, plus its listener and requesting
 * flag, and orders ads so that higher priority sorts first.
 */
package com.minovex.library.ads.bean;

import com.minovex.library.ads.listener.AdListener2;

public abstract class AbsAd implements Comparable<AbsAd> {
    public static final String TAG = "ads";
    public String adUnitId;
    public String placementKey;
    public String adUnitType;
    public String adUnitPlatform;
    public int adUnitPriority;
    public long beginLoadAdTime = 0;
    public long loadSuccessTime = 0;
    public long loadSuccessSpendTime = 0;
    protected AdListener2 mAdListener;
    protected boolean mRequesting = false;
    /**
     * Raw JSON text that AbsBannerAd parses into view click and shine flags.
     */
    private String extendsField;

    /**
     * Maps the type string to a numeric code; unknown types, including nativeMedium and
     * nativeLarge, give -1, and a null type throws NullPointerException from the String switch.
     */
    public int getAdType() {
        switch (adUnitType) {
            case "banner":
                return 4;
            case "rect":
                return 1;
            case "interstitial":
                return 3;
            case "rewarded":
                return 7;
            case "smallBanner":
                return 6;
            case "native":
                return 2;
            case "native_inter":
                return 5;
            default:
                return -1;
        }
    }

    public void setAdListener(AdListener2 adListener) {
        mAdListener = adListener;
    }

    public abstract boolean isReady();

    public boolean isRequesting() {
        return mRequesting;
    }

    /**
     * In this base class destroy and onlyDestroySelf both just clear the requesting flag and
     * listener; AbsBannerAd makes them differ by having only destroy release the container.
     */
    public void destroy() {
        mRequesting = false;
        setAdListener(null);
    }

    public void onlyDestroySelf() {
        mRequesting = false;
        setAdListener(null);
    }

    public String getAdLog() {
        return ": placementKey:" + placementKey + ", adUnitType:" + adUnitType + ", adUnitId:" + adUnitId;
    }

    /**
     * Descending by priority: for this=5 and o=2, the result is 2 - 5 = -3, so this sorts before
     * o.
     */
    @Override
    public int compareTo(AbsAd o) {
        return o.adUnitPriority - this.adUnitPriority;
    }

    @Override
    public String toString() {
        return "\n" +
                "                obj:" + super.toString() + "\n" +
                "                placementKey:" + placementKey + "\n" +
                "                unitType:" + adUnitType + "\n" +
                "                platform:" + adUnitPlatform + "\n" +
                "                priority:" + adUnitPriority + "\n" +
                "                unitId:" + adUnitId;
    }

    public String getExtendsField() {
        return extendsField;
    }

    public void setExtendsField(String extendsField) {
        this.extendsField = extendsField;
    }
}

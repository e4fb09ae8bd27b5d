/*
 * Serializable description of one ad unit from the ad config (priority, platform, id, type and a
 * free-form extension value), ordered by descending priority.
 */
package com.minovex.library.ads.config;

import java.io.Serializable;

public class JAdUnitConfig implements Serializable, Comparable<JAdUnitConfig> {

    // 广告位优先级字段
    public int adUnitPriority;

    // 广告平台字段
    public String adUnitPlatform;

    // 广告ID
    public String adUnitId;

    // 广告类型
    public String adUnitType;

    //扩展字段
    public Object extendsField;


    @Override
    public String toString() {
        return "JAdUnitConfig{" +
                "adUnitPriority=" + adUnitPriority +
                ", adUnitPlatform='" + adUnitPlatform + '\'' +
                ", adUnitId='" + adUnitId + '\'' +
                ", adUnitType='" + adUnitType + '\'' +
                ", extendsField='" + extendsField + '\'' +
                '}';
    }

    /**
     * Higher priority sorts first. With this at 5 and o at 2, the result is 2 - 5 = -3, so this
     * unit comes before the other.
     */
    @Override
    public int compareTo(JAdUnitConfig o) {
        return o.adUnitPriority - adUnitPriority;
    }
}

/*
 * Holds the layout resource names as plain strings for the red paper page, the pay browse activity
 * and the banner.
 */
package com.pridelor.libbase.adlibrary;

/**
 * 用于广告中引用资源的命名
 */
public interface AdResourceNames {
    /**
     * 拆红包页布局名称
      */
    String LAYOUT_RED_PAPER_ACTIVITY = "qnet_ad_activity_red_paper";

    String LAYOUT_PAY_BROWSE_ACTIVITY = "qnet_pay_activity_browse";

    String LAYOUT_BANNER = "qnet_ad_layout_banner";
}

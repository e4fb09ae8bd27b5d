// Stand-in for Umeng analytics (not served): accepts the page calls.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        AUTO,
        MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    /**
     * Does nothing here; Umeng records the page view.
     */
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}

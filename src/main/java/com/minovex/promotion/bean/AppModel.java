/*
 * Plain data for one promoted app: the link, image and text, the package to check for
 * installation, and display settings. It can be passed in an Intent as a Serializable extra, and
 * it sorts by priority, highest first.
 */
package com.minovex.promotion.bean;

import java.io.Serializable;

public class AppModel implements Serializable, Comparable<AppModel> {
    public String url;
    public String image;
    public String title;
    public String content;
    public String packageName;

    public int maxShowTime;
    public int priority;
    public String group;
    public String tag;

    @Override
    public String toString() {
        return "AppModel{" +
                "url='" + url + '\'' +
                ", image='" + image + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", packageName='" + packageName + '\'' +
                ", maxShowTime=" + maxShowTime +
                ", priority=" + priority +
                ", group=" + group +
                ", tag=" + tag +
                '}';
    }

    /**
     * Subtracts this priority from the other's, so higher priorities come first. For example,
     * priority 5 compared with priority 3 gives 3 - 5 = -2, which places the priority-5 app first.
     */
    @Override
    public int compareTo(AppModel appModel2) {
        return appModel2.priority - priority;
    }
}

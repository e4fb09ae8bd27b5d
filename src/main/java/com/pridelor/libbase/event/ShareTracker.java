/*
 * A lazily created singleton that reports which target a share went to as a statistics event.
 * getInstance uses the holder-class idiom, so the instance is built on the first call. Within this
 * class, only SHARE_TYPE is used, as the event name.
 */
package com.pridelor.libbase.event;

import android.content.Context;

import com.pridelor.libbase.data.StatisticsSdk;

import java.util.HashMap;

public class ShareTracker {

    public static String SHARE_TYPE="share_type";
    public static String CHANNEL="channel";
    public static String APP_VERSION_CODE="appVersionCode";
    public static String PACKAGE_NAME="packageName";
    private static final String TAG = "O000000o";

    private ShareTracker() {
    }

    public static ShareTracker getInstance() {
        return ShareTrackerHolder.INSTANCE;
    }

    private static class ShareTrackerHolder {
        private static ShareTracker INSTANCE = new ShareTracker();
    }

    /**
     * A null context is ignored. Otherwise, qqMobileInfo becomes the only value in the map, under
     * a fixed Chinese key. MediaFileManager passes the chosen app's name here, or a fallback
     * label.
     */
    public void reportShare(Context context,String qqMobileInfo){
        if(context==null){
            return;
        }
        HashMap<String, Object> shareParams = new HashMap<>();
        shareParams.put("分享类型", qqMobileInfo);
        StatisticsSdk.onEventMap(context, SHARE_TYPE, shareParams);
    }

}

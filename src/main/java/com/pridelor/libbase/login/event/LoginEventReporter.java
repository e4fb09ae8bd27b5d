/*
 * Singleton that sends analytics events through StatisticsSdk, pairing a fixed event name from the
 * public static fields with a small parameter map. Every method returns without reporting when the
 * context is null. Most methods put one caller string under a fixed key; reportBannerClick puts
 * two, reportEvent sends no map, and reportEventWithOrigin takes the event name from the caller.
 * reportLoginFailure is static and, besides sending the event, forwards the reason to
 * CrashReporter.
 */
package com.pridelor.libbase.login.event;

import android.content.Context;

import com.pridelor.libbase.data.StatisticsSdk;
import com.pridelor.libbase.login.exceptions.KeyLoginException;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;

import java.util.HashMap;
import java.util.Map;

public class LoginEventReporter {
    /**
     * These names are read at each call; reportEvent and reportEventWithOrigin expect callers to
     * pass a name themselves, for example one of these fields.
     */
    public static String bannerClickEvent = "banner_click";
    public static String bannerValidEvent = "banner_valid";
    public static String videoEditEvent = "video_edit";
    public static String settingItemClickEvent = "setting_item_click";
    public static String videoEditTypeEvent = "video_edit_type";
    public static String videoEditSaveEvent = "video_edit_save";
    public static String imageEditEvent = "image_edit";
    public static String imageEditTypeEvent = "image_edit_type";
    public static String recordStartEvent = "record_start_event";
    public static String shareTypeEvent = "share_type";
    public static String recordEndEvent = "record_end_event";
    public static String toolOperationEvent = "tool_operation";
    public static String realRecordStartEvent = "real_record_start";
    public static String recordConstraintNotificationEvent = "record_constraint_notification";
    public static String captureClickEvent = "capture_click";
    public static String defaultNotificationPermissionEvent = "default_notification_permission";
    public static String skipTaobaoEvent = "skip_taobao";
    public static String recordingErrorEvent = "recording_error";
    public static String realRecordEndEvent = "real_record_end";
    private final static String TAG = "O000000o";

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches SingletonHolder, and JVM
     * class initialization makes that happen once, even across threads.
     */
    private static class SingletonHolder {
        private static LoginEventReporter INSTANCE = new LoginEventReporter();
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private LoginEventReporter() {

    }

    public static LoginEventReporter getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * The only method with two parameters: position goes under "bannerPosition" and type under
     * "bannerType".
     */
    public void reportBannerClick(Context context, String position, String type) {
        if (context == null)
            return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("bannerPosition", position);
        map.put("bannerType", type);
        StatisticsSdk.onEventMap(context, bannerClickEvent, map);
    }

    public void reportSettingItemClick(Context context, String type) {
        if (context == null)
            return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        StatisticsSdk.onEventMap(context, settingItemClickEvent, map);
    }

    /**
     * Sends the caller's event name with no parameter map.
     */
    public void reportEvent(Context context, String event) {
        if (context == null)
            return;
        StatisticsSdk.onEvent(context, event);
    }

    public void reportImageEditType(Context context, String type) {
        if (context == null)
            return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("editType", type);
        StatisticsSdk.onEventMap(context, imageEditTypeEvent, map);
    }

    /**
     * Unlike the fixed-name methods, the event name comes from the caller, and originType is the
     * only parameter attached.
     */
    public void reportEventWithOrigin(Context context, String event, String originType) {
        if (context == null)
            return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("originType", originType);
        StatisticsSdk.onEventMap(context, event, map);
    }

    /**
     * The key here is "eventType", while reportImageEditType uses "editType".
     */
    public void reportVideoEditType(Context context, String type) {
        if (context == null)
            return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("eventType", type);
        StatisticsSdk.onEventMap(context, videoEditTypeEvent, map);
    }

    public void reportShareType(Context context, String type) {
        if (context == null)
            return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        StatisticsSdk.onEventMap(context, shareTypeEvent, map);
    }

    public void reportToolOperation(Context context, String type) {
        if (context == null)
            return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        StatisticsSdk.onEventMap(context, toolOperationEvent, map);
    }

    public void reportVideoEditSave(Context context, String type) {
        if (context == null)
            return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        StatisticsSdk.onEventMap(context, videoEditSaveEvent, map);
    }

    public void reportCaptureClick(Context context, String type) {
        if (context == null)
            return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        StatisticsSdk.onEventMap(context, captureClickEvent, map);
    }

    public void reportDefaultNotificationPermission(Context context, String type) {
        if (context == null)
            return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        StatisticsSdk.onEventMap(context, defaultNotificationPermissionEvent, map);
    }

    public void reportSkipTaobao(Context context, String type) {
        if (context == null)
            return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        StatisticsSdk.onEventMap(context, skipTaobaoEvent, map);
    }

    /**
     * Event name used only by reportLoginFailure.
     */
    public static String oneKeyLoginFailCountKey = "一键登录失败次数";

    /**
     * Static, so it needs no instance; a null context returns before both the analytics event and
     * the crash report.
     */
    public static void reportLoginFailure(Context context, String reason){
        if(context == null){
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The reason is the only parameter and sits under a single fixed key.
        params.put("失败原因", reason);

        StatisticsSdk.onEventMap(context, oneKeyLoginFailCountKey, params);

        // Wraps the reason in a KeyLoginException so the crash reporter records it as an
        // exception, even though nothing was thrown.
        KeyLoginException keyLoginException = new KeyLoginException(reason);
        CrashReporter.reportException(keyLoginException);
    }
}

/*
 * Stores app settings in MMKV and keeps a PrefsStore copy of the privacy flag and the permission
 * time. Setters write both stores and read the value back from MMKV; on a mismatch they set the
 * openSpCache flag, so later reads of those two values come from PrefsStore. Ad and daemon
 * settings live only in MMKV, while permission request counts live only in PrefsStore. One shared
 * instance is created lazily through a holder class, and init must run first so MMKV is
 * initialized before any accessor calls defaultMMKV.
 */
package com.pridelor.libbase;

import android.Manifest;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.bean.UUIDBean;
import com.pridelor.libbase.error.CauseException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.PrefsStore;
import com.tencent.mmkv.MMKV;

import java.util.LinkedHashMap;

public class LibBaseConfig {

    private static final String keyUuid = "key_uuid";
    private static final String keyIsDaemon = "isDaemon";
    private static final String keyShowPrivacy = "isShowPrivacy";
    private static final String keyPermissionTime = "permission_time";
    private static final String keyConfigLogTag = "libBaseConfigData";

    public static MutableLiveData<Boolean> privacyLiveData = new MutableLiveData<>();
    /**
     * Diagnostic messages keyed by tag; setShowPrivacy always writes under the same key, so each
     * new mismatch replaces the previous message.
     */
    private LinkedHashMap<String, String> logs = new LinkedHashMap<>();
    public LinkedHashMap<String, String> getLogs() {
        return logs;
    }

    public void setLogs(LinkedHashMap<String, String> logs) {
        this.logs = logs;
    }

    // 权限时间的过期阈值，默认两天，供 isPermissionExpired 使用
    private static long adLimitIntervalMillis = 2 * 24 * 60 * 60 * 1000;

    public static LibBaseConfig getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * MMKV.initialize must precede every defaultMMKV call made by the accessors below; PrefsStore
     * is set up in the same call, before any PrefsStore.getInstance use in this class.
     */
    public void init(Context context) {
        MMKV.initialize(context);
        PrefsStore.init(context);
    }

    private MMKV getMmkv() {
        return MMKV.defaultMMKV();
    }

    /**
     * Wraps uuid and channel in a UUIDBean and stores it in MMKV as one Parcelable value, which
     * getUuid decodes.
     */
    public void saveUuid(String uuid, String channel) {
        UUIDBean uuidBean = new UUIDBean();
        uuidBean.uuid = uuid;
        uuidBean.name = channel;
        getMmkv().encode(keyUuid, uuidBean);
    }

    // 打开开关，之后改从 sp 读取
    private void enableSpCache(){
        // Writes only when the key is absent, so the flag is set to true at most once and this
        // class never clears it.
        if (!PrefsStore.getInstance().contains(spCacheKey)) {
            PrefsStore.getInstance().putBoolean(spCacheKey, true);
        }
    }

    public UUIDBean getUuid() {
        return getMmkv().decodeParcelable(keyUuid, UUIDBean.class);
    }

    public boolean isShowPrivacy() {
        // The openSpCache flag picks the source: PrefsStore once a mismatch has been seen, MMKV
        // otherwise; both paths default to true.
        boolean decodeBool = PrefsStore.getInstance().getBoolean(spCacheKey, false);
        if (decodeBool) {
            return PrefsStore.getInstance().getBoolean(keyShowPrivacy,true);
        }else {
            return getMmkv().decodeBool(keyShowPrivacy, true);
        }
    }

    public void setShowPrivacy(boolean showPrivacy) {
        // Both stores are written before the check, so PrefsStore already holds the value if the
        // MMKV read-back below does not match.
        getMmkv().encode(keyShowPrivacy, showPrivacy);
        PrefsStore.getInstance().putBoolean(keyShowPrivacy, showPrivacy);

        // Reads back with default true; for example, setting false and getting true records both
        // values in logs and switches later reads to PrefsStore.
        boolean decodeBool = getMmkv().decodeBool(keyShowPrivacy, true);
        if (decodeBool != showPrivacy) {
            logs.put(keyConfigLogTag, "setShowPrivacy mmkv set : " + showPrivacy + "  get : " + decodeBool);
            enableSpCache();
        }
    }

    public long getPermissionTime() {
        // Uses the same store selection as isShowPrivacy; the MMKV path returns 0 when no time has
        // been recorded.
        boolean decodeBool = PrefsStore.getInstance().getBoolean(spCacheKey, false);
        if (decodeBool) {
            return PrefsStore.getInstance().getLong(keyPermissionTime);
        }else {
            return getMmkv().decodeLong(keyPermissionTime,0);
        }
    }

    public void recordPermissionTime() {
        // Same double write and MMKV read-back as setShowPrivacy, but a mismatch is logged through
        // QLog and reported to CrashReporter as a CauseException.
        long time = System.currentTimeMillis();
        getMmkv().encode(keyPermissionTime, time);
        PrefsStore.getInstance().putLong(keyPermissionTime, time);

        long decodeLong = getMmkv().decodeLong(keyPermissionTime, 0);
        if (decodeLong != time) {
            QLog.d(keyConfigLogTag, "setPermissionTime mmkv set : " + time + "  get : " + decodeLong);
            enableSpCache();
            CrashReporter.report(new CauseException("开启sp缓存"));
        }
    }


    private static final String keyAdLimitIntervals = "show_ad_limit_intervals";

    private static final String keyIndividualityAdSwitch = "individualityAdSwitch";

    public void setAdLimitIntervals(int seconds) {
        getMmkv().encode(keyAdLimitIntervals, seconds);
    }

    public void setIndividualityAdSwitch(boolean show) {
        getMmkv().encode(keyIndividualityAdSwitch, show);
    }

    public boolean isIndividualityAdSwitch() {
        return getMmkv().decodeBool(keyIndividualityAdSwitch, true);
    }

    public static long getAdLimitIntervalMillis() {
        return adLimitIntervalMillis;
    }

    public static void setAdLimitIntervalMillis(long adLimitIntervalMillis) {
        LibBaseConfig.adLimitIntervalMillis = adLimitIntervalMillis;
    }

    public void setDaemon(boolean isDaemon) {
        getMmkv().encode(keyIsDaemon, isDaemon);
    }

    public boolean isDaemon() {
        return getMmkv().decodeBool(keyIsDaemon, false);
    }

    public boolean isPermissionExpired() {
        // Example: a time recorded one day ago gives 86,400,000 ms, which is not above
        // 172,800,000, so the result is false; a stored 0 makes the difference huge, so the result
        // is true.
        long permissionTime = getPermissionTime();
        return System.currentTimeMillis() - permissionTime > adLimitIntervalMillis;
    }

    private static final String keyAdLimitSplash = "show_ad_limit_splash";

    public void setAdLimitSplash(int num) {
        getMmkv().encode(keyAdLimitSplash, num);
    }


    private static final String keyAdLastTime = "show_ad_last_time";

    public void setAdLastTime(long time) {
        getMmkv().encode(keyAdLastTime, time);
    }


    public long getAdLastTime() {
        return getMmkv().decodeLong(keyAdLastTime, 15);
    }


    private static final String keyAdLimitVideo = "show_ad_limit_video";

    public void setAdLimitVideo(int num) {
        getMmkv().encode(keyAdLimitVideo, num);
    }


    public int getAdLimitVideo() {
        return getMmkv().decodeInt(keyAdLimitVideo, 0);
    }

    public boolean isAdIntervalPassed() {
        // Integer division turns elapsed milliseconds into whole seconds, which are compared with
        // the stored video limit; 14,999 ms gives 14 s, which fails a limit of 15, and with no
        // limit stored the default 0 makes this true.
        return (System.currentTimeMillis() - LibBaseConfig.getInstance().getAdLastTime()) / 1000 >= LibBaseConfig.getInstance().getAdLimitVideo();
    }


   /**
    * Flag key read by every store-selection check above; in this class only enableSpCache writes
    * it.
    */
   public static String spCacheKey = "openSpCache";

    /**
     * 记录权限申请
     */
    public void recordPermissionRequest(String permission) {
        // Counts only when no record exists yet, so through this class the stored count goes from
        // 0 to 1 and no higher.
        if (!isPermissionRecorded(permission)) {
            // A READ_EXTERNAL_STORAGE request is stored under the WRITE_EXTERNAL_STORAGE key, the
            // same key isPermissionRecorded checks.
            String key = Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                    ? Manifest.permission.WRITE_EXTERNAL_STORAGE : permission;
            int count = getPermissionCount(key);
            PrefsStore.getInstance().putInt(key, count + 1);
        }

    }

    /**
     * 获取权限申请次数
     */
    private int getPermissionCount(String permission) {
        // A missing key reads as 0, which isPermissionRecorded treats as never requested.
        int permissionCount = PrefsStore.getInstance().getInt(permission, 0);
        return permissionCount;
    }

    /**
     * 查询是否有权限申请过
     */
    public boolean isPermissionRecorded(String permission) {
        // Read and write external storage share one record under the WRITE key, and
        // recordPermissionRequest stores a READ request under that key too.
        return getPermissionCount(
                Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                        ? Manifest.permission.WRITE_EXTERNAL_STORAGE : permission) > 0;
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, and that creates the
     * single instance.
     */
    private static class SingletonHolder {
        private static final LibBaseConfig instance = new LibBaseConfig();
    }

    private LibBaseConfig() {
    }
}

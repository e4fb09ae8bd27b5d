/*
 * Stores the advertiser ID configuration (an AdAdvId) in the multi-process MMKV store
 * InterProcessKV and answers lookups of app IDs, sub-names, slot IDs and show type from it. init
 * wipes that store, and the first lookup that finds it empty calls saveDefault, which loads a
 * cached default JSON from a second store or, failing that, a JSON asset. Waterfall lookups take
 * the slot list for a type code and step through it with a per-key index kept in a third store.
 * MMKV must be initialized through init before any other method touches these stores.
 */
package com.pridelor.libbase.adlibrary;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pridelor.libbase.adlibrary.data.AdAdvId;
import com.pridelor.libbase.adlibrary.data.AdAdvId.AdSlotId;
import com.pridelor.libbase.adlibrary.data.AdAdvId.AdType;
import com.pridelor.libbase.adlibrary.data.AdAdvId.Advertiser;
import com.pridelor.libbase.adlibrary.data.AdvTypeListEntity;
import com.pridelor.libbase.adlibrary.data.AdvTypeListEntity.WaterfallAdSlotBean;
import com.pridelor.libbase.adlibrary.data.AdvertiserBean;
import com.pridelor.libbase.adlibrary.exception.DefaultAdvidException;
import com.pridelor.libbase.adlibrary.util.AssetReader;
import com.pridelor.libbase.adlibrary.util.NetworkUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.tencent.mmkv.MMKV;

import java.util.List;

import qcom.common.util.LogUtil;
import qcom.common.util.PackageUtils;

/**
 * 广告ID存储的对象
 *
 */

public class AdIdRepository {

    /**
     * Key under which the AdAdvId is kept in InterProcessKV and decoded as a Parcelable by
     * getSavedAdAdvId.
     */
    public static final String ADVERTISER_ID_KEY = "advertiser_id";
    /**
     * Values of getAdvId's state argument; any other value falls back to the old ID.
     */
    public static final String NEW_STATE = "NEW";
    public static final String HOLIDAY_STATE = "HOLIDAY";
    public static final String OLD_STATE = "OLD";


    /**
     * Appended to a type code to form its index key, e.g. INSERTSCREEN gives INSERTSCREEN_index.
     */
    public static final String INDEX_SUFFIX = "_index";

    private static final String LOG_TAG = "IDRepository";

    //存放获取的默认配置
    public static final String DEFAULT_CONFIG_KEY = "default_adv_config";

    /**
     * 初始化MMKV，并清空已缓存的广告ID
     */
    public void init(Context context) {
        // The returned string is MMKV's root directory, logged only.
        String initialize = MMKV.initialize(context);
        LogUtil.d("IDRepository root: " + initialize);
        // Each init discards the advertiser config saved earlier, so the next saveAdvId or lookup
        // stores a fresh one.
        clearAll2();
    }

    public void saveDefault(Context context) {
        LogUtil.d("saveDefault");
        // A null advId makes saveAdvId fall back to the default config whenever nothing is stored
        // yet.
        saveAdvId(context, (AdAdvId) null);
    }

    /**
     * 缓存广告ID
     */
    public void saveAdvId(Context context, AdAdvId advId) {
        LogUtil.d("saveAdvId");
        //判断广告ID是否存储过，没存储过，保存并使用 . 仅保存一次。
        if (isAdvIdNull()) {
            LogUtil.d("advIdIsNull");
            //与当前包名一致时才保存传入的广告ID，否则使用默认配置
            String pn = getStoredPackageName(context);
            // getStoredPackageName returns the process name, so this branch matches only when it
            // equals the package name; a process named like pkg:remote differs from pkg and stores
            // the default config instead of advId.
            if (TextUtils.isEmpty(pn) || !pn.equals(context.getPackageName())) {
                saveDefaultAdvId(context);
            } else {
                //保存广告ID
                if (advId != null) {
                    MMKV mmkv = MMKV.mmkvWithID("InterProcessKV", MMKV.MULTI_PROCESS_MODE);
                    mmkv.encode(ADVERTISER_ID_KEY, advId);
                } else {
                    saveDefaultAdvId(context);
                }
            }
        }
        // Checked again after the store attempt, so initFull runs whenever a config ends up
        // stored, including one stored earlier; it is skipped if no default could be loaded.
        if (!isAdvIdNull()) {
            AdManager2.getInstance().initFull(context);
        }
    }

    private void saveDefaultAdvId(Context context) {
        MMKV mmkv = MMKV.mmkvWithID("InterProcessKV", MMKV.MULTI_PROCESS_MODE);
        // Gets the default through loadDefaultAdvId (cached copy, else assets); a null result
        // leaves the store empty.
        AdAdvId fetch = fetchAdvIdFromNetwork(context.getApplicationContext());
        if (null != fetch) {
            LogUtil.d("defaultAdAdvId:" + new Gson().toJson(fetch));
            mmkv.encode(ADVERTISER_ID_KEY, fetch);
        }
    }

    private void clearAll2() {
        MMKV mmkv = MMKV.mmkvWithID("InterProcessKV", MMKV.MULTI_PROCESS_MODE);
        // Only the advertiser config store is cleared; waterfall indexes and the cached default
        // config survive.
        mmkv.clearAll();
    }

    private String getStoredPackageName(Context context) {
        return PackageUtils.getProcessName(context);
    }

    /**
     * Returns the appId of the first advertiser named advertiser, searching advertiserList for
     * waterfallFlow configs and the advertiser list otherwise, or an empty string when nothing
     * matches or no config could be stored.
     */
    public String getAdvertiserAppId(Context context, String advertiser) {
        if (isAdvIdNull()) {//default
            saveDefault(context);
        }
        AdAdvId savedAdAdvId = getSavedAdAdvId();
        String appId = "";
        if (savedAdAdvId != null) {
            if ("waterfallFlow".equals(savedAdAdvId.advShowType)) {
                //瀑布流处理
                List<AdvertiserBean> advertiserList = savedAdAdvId.advertiserList;
                if (advertiserList != null && !advertiserList.isEmpty()) {
                    for (AdvertiserBean advertiserBean : advertiserList) {
                        if (advertiserBean.name.equals(advertiser)) {
                            appId = advertiserBean.appId;
                            break;
                        }
                    }
                }
            }else {
                List<AdAdvId.Advertiser> advertisers = savedAdAdvId.advertiser;
                if (advertisers != null && !advertisers.isEmpty()) {
                    for (AdAdvId.Advertiser advertiser1 : advertisers) {
                        if (advertiser1.name.equals(advertiser)) {
                            appId = advertiser1.appId;
                            break;
                        }
                    }
                }
            }
        }
        return appId;
    }

    /**
     * Unlike getAdvertiserAppId this searches only the advertiser list, even for a waterfallFlow
     * config.
     */
    public String getAdvertiserSubName(Context context, String advertiser) {
        if (isAdvIdNull()) {//default
            saveDefault(context);
        }
        String appName = "";
        AdAdvId savedAdAdvId = getSavedAdAdvId();
        if (savedAdAdvId != null) {
            List<AdAdvId.Advertiser> advertisers = savedAdAdvId.advertiser;
            if (advertisers != null && !advertisers.isEmpty()) {
                for (AdAdvId.Advertiser advertiser1 : advertisers) {
                    if (advertiser1.name.equals(advertiser)) {
                        appName = advertiser1.subName;
                        break;
                    }
                }
            }
        }
        return appName;
    }

    /**
     * Reads the current waterfall slot without advancing the index, so repeated calls return the
     * same advId until pickWaterfallSlot is called with isNextIndex true.
     */
    public String getPosId(Context context, String key) {
        String advId = "";
        //瀑布流
        WaterfallAdSlotBean waterfallSlot = getWaterfallSlot(context, key);
        if (waterfallSlot != null) {
            advId = waterfallSlot.advId;
            LogUtil.d("瀑布流 getPosId 广告位ID: " + advId);
            LogUtil.d("瀑布流 getPosId 当前索引 : " + getWaterfallIndex(key));
        }
        return advId;
    }

    public WaterfallAdSlotBean getWaterfallSlot(Context context, String key) {
        return pickWaterfallSlot(context, key, false);
    }
    /**
     * 从瀑布流配置里取出指定类型的广告位配置
     *
     * @param isNextIndex 是否需要增加下一个广告的索引位
     */
    public WaterfallAdSlotBean pickWaterfallSlot(Context context, String key, boolean isNextIndex) {
        //没拿到type, 确保广告ID保存了
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (isAdvIdNull()) {//default
            saveDefault(context);
        }
        AdAdvId savedAdAdvId = getSavedAdAdvId();
        if (savedAdAdvId != null) {
            List<WaterfallAdSlotBean> adSlotList = getAdSlotList(context, key);
            if (adSlotList != null && !adSlotList.isEmpty()) {
                // An index past the end wraps to 0 and is saved: with three slots and a stored
                // index of 3, slot 0 is returned.
                int index = getWaterfallIndex(key);
                int listSize = adSlotList.size();
                if (index >= listSize) {
                    LogUtil.d("当前索引大于广告List.size , 重置为0");
                    index = 0;
                    setWaterfallIndex(key, 0);
                }

               WaterfallAdSlotBean adSlotBean = adSlotList.get(index);

                // The index is advanced after picking, so the next call returns the following
                // slot; it is stored unbounded and wrapped only on the next read, e.g. index 1 of
                // a 2-slot list stores 2, which the next call resets to 0.
                if (isNextIndex){
                    index++;
                    setWaterfallIndex(key, index);
                }
                return adSlotBean;
            }
        }
        return null;
    }

    public int getWaterfallIndex(String key) {
        MMKV mmkv = MMKV.mmkvWithID("WaterfallIndexKV", MMKV.MULTI_PROCESS_MODE);
        // Keys never stored start at index 0.
        return mmkv.decodeInt(key + INDEX_SUFFIX, 0);
    }

    public void setWaterfallIndex(String key, int index) {
        MMKV mmkv = MMKV.mmkvWithID("WaterfallIndexKV", MMKV.MULTI_PROCESS_MODE);
        mmkv.encode(key + INDEX_SUFFIX, index);
    }

    /**
     * 获取广告投放方式
     */
    public String getAdShowType(Context context) {
        // Empty when no config could be stored, otherwise advShowType as stored, which may be
        // null.
        String showType = "";
        if (isAdvIdNull()) {//default
            saveDefault(context);
        }
        AdAdvId savedAdAdvId = getSavedAdAdvId();
        if (savedAdAdvId != null) {
            showType =  savedAdAdvId.advShowType;
        }

        return showType;
    }

    /**
     * 瀑布流获取广告列表
     */
    public List<WaterfallAdSlotBean> getAdSlotList(Context context, String key) {
        // Returns the adSlotId list of the first entry whose typeCode equals key, or null when key
        // is empty, nothing matches or no config exists.
        List<WaterfallAdSlotBean> adSlotIdList = null;
        //没拿到type, 确保广告ID保存了
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (isAdvIdNull()) {//default
            saveDefault(context);
        }
        AdAdvId savedAdAdvId = getSavedAdAdvId();
        if (savedAdAdvId != null) {
            List<AdvTypeListEntity> advTypeList = savedAdAdvId.advTypeList;
            if (advTypeList != null && !advTypeList.isEmpty()) {
                for (AdvTypeListEntity advList : advTypeList) {
                    if (key.equals(advList.typeCode)) {
                        adSlotIdList = advList.adSlotId;
                        break;
                    }
                }
            }
        }
        return adSlotIdList;
    }

    /**
     * Looks up a slot ID in the advertiser list: find the advertiser named adType, then a slot
     * named key that offers type, then pick the new, holiday or old ID by state; empty string if
     * any step finds nothing.
     */
    public String getAdvId(Context context, String adType, String key, String type, String state) {
        String advId = "";
        //没拿到type, 确保广告ID保存了
        if (isAdvIdNull()) {//default
            saveDefault(context);
        }
        AdAdvId savedAdAdvId = getSavedAdAdvId();
        if (savedAdAdvId != null) {
            List<Advertiser> advertiser = savedAdAdvId.advertiser;
            if (advertiser != null && !advertiser.isEmpty()) {
                for (Advertiser advertiser1 : advertiser) {
                    if (advertiser1.name.equals(adType)) {

                        //遍历 adSlotId[], 找到名称等于key且包含该type的广告位
                        List<AdSlotId> adSlotIds = advertiser1.adSlotId;
                        AdSlotId saveSlotId = null;
                        // No break on the outer loop, so a later slot with the same name and type
                        // replaces an earlier one and the last match wins.
                        for (AdSlotId adSlotId : adSlotIds) {
                            if (adSlotId.name.equals(key)) {
                                for (AdType adType2 : adSlotId.adType) {
                                    if (adType2.name.equals(type)) {
                                        saveSlotId = adSlotId;
                                        break;
                                    }
                                }
                            }
                        }

                        if (saveSlotId == null) {

                            // The fallback strips the last underscore segment: INSERTSCREEN_HOME_1
                            // gives INSERTSCREEN_HOME, and any slot whose name contains it is
                            // tried; a key without an underscore stays unchanged.
                            String[] split = key.split("_");//INSERTSCREEN_WITHDRAWAL ,  INSERTSCREEN_HOME_1
                            String replaceKey = key.replace("_" + split[split.length - 1], "");
                            //按名称找不到时，去掉最后一段后缀后模糊匹配
                            for (AdSlotId adSlotId : adSlotIds) {
                                if (adSlotId.name.contains(replaceKey)) {
                                    for (AdType adType2 : adSlotId.adType) {
                                        if (adType2.name.equals(type)) {
                                            saveSlotId = adSlotId;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        if (saveSlotId != null) {
                            for (AdType adType2 : saveSlotId.adType) {
                                if (adType2.name.equals(type)) {
                                    // A null state throws NullPointerException; default sits
                                    // before OLD_STATE and falls through, so unknown states use
                                    // oldAdvId.
                                    switch (state) {
                                        case NEW_STATE://新版本新广告ID
                                            advId = adType2.newAdvId;
                                            break;
                                        case HOLIDAY_STATE://节假日广告ID
                                            advId = adType2.holiAdvId;
                                            break;
                                        default://默认原有的广告ID
                                        case OLD_STATE:
                                            advId = adType2.oldAdvId;
                                            break;
                                    }
                                    break;
                                }
                            }
                        }
                        // Stops after the first advertiser with the matching name, even if it had
                        // no matching slot.
                        break;
                    }
                }
            }
        }
        return advId;
    }

    public AdAdvId getSavedAdAdvId() {
        MMKV mmkv = MMKV.mmkvWithID("InterProcessKV", MMKV.MULTI_PROCESS_MODE);
        // Null when nothing is stored; every lookup decodes afresh here rather than keeping a
        // copy.
        return mmkv.decodeParcelable(ADVERTISER_ID_KEY, AdAdvId.class);
    }

    /**
     * 判断广告ID是否颁发
     */
    public boolean isAdvIdNull() {
        return null == getSavedAdAdvId();
    }


    private void report(String source, String adPosId, String name, String status, String msg) {
        new AdStarter(source, adPosId, name).reportLoadError(status, msg);
    }


    private MMKV getInterProcessKv(){
        return MMKV.mmkvWithID("InterProcessKV", MMKV.MULTI_PROCESS_MODE);
    }

    private MMKV getWaterfallIndexKv(){
        return MMKV.mmkvWithID("WaterfallIndexKV", MMKV.MULTI_PROCESS_MODE);
    }

    private MMKV getDefaultConfigKv(){
        // Holds the JSON copy of the last valid default config apart from InterProcessKV, so
        // init's clear leaves it intact.
        return MMKV.mmkvWithID("DefaultAdvConfigMMkv", MMKV.MULTI_PROCESS_MODE);
    }


    /**
     * 加载默认配置,优先读取上次缓存的配置，无效时读取assets本地配置
     */
    public AdAdvId loadDefaultAdvId(Context context){
        AdAdvId adAdvId ;
        // With nothing cached the decoded string is null and Gson returns null for it, so the
        // validity check fails and assets are read.
        String string = getDefaultConfigKv().decodeString(DEFAULT_CONFIG_KEY);
        adAdvId = new Gson().fromJson(string, AdAdvId.class);
        // Only a waterfallFlow config with non-empty type and advertiser lists counts as valid, so
        // a cached non-waterfall config is also replaced by the asset one.
        boolean waterfallConfigValid = isWaterfallConfigValid(adAdvId);
        if (!waterfallConfigValid){
            adAdvId = loadAssetsAdvId(context);
        }
        return adAdvId;
    }


    /**
     * 默认配置从assets读取
     */
    public AdAdvId loadAssetsAdvId(Context context){
        AdAdvId adAdvId = null;
        try {
            QLog.d(LOG_TAG, "appChannel : " + AdManager2.channel);
            // The cn_test channel returns the test asset directly, skipping the null check and
            // crash report below.
            if ("cn_test".equals(AdManager2.channel)) {
                return new Gson().fromJson(AssetReader.readString(context, "ad/test_advConfig.json"), AdAdvId.class);
            }else {
                String assetsAdvConfig = AssetReader.readString(context, "ad/advConfig.json");
                adAdvId = new Gson().fromJson(assetsAdvConfig, AdAdvId.class);
                QLog.d(LOG_TAG, "adAdvId : " + assetsAdvConfig);
            }
        } catch (Throwable e) {
            QLog.d(LOG_TAG, "getAssetsAdvConfig throwable : " + e.getMessage());
        }
        // Reached when reading or parsing the production asset threw or gave null; the failure is
        // reported and the test asset is read outside the try, so its errors propagate to the
        // caller.
        if (adAdvId == null) {
            CrashReporter.report(new DefaultAdvidException("getAssetsAdvConfig 获取默认ID异常"));
            adAdvId = new Gson().fromJson(AssetReader.readString(context, "ad/test_advConfig.json"), AdAdvId.class);
        }
        return adAdvId;
    }


    /**
     * An invalid config leaves the previously cached copy in place.
     */
    public void saveDefaultConfig(AdAdvId advId) {
        //只保存有效配置
        if (isWaterfallConfigValid(advId)) {
            String json = new Gson().toJson(advId);
            getDefaultConfigKv().encode(DEFAULT_CONFIG_KEY, json);
        }
    }

    public boolean isWaterfallConfigValid(AdAdvId adAdvId) {
        if (adAdvId == null){
            return false;
        }
        boolean waterfallFlow = "waterfallFlow".equals(adAdvId.advShowType);
        if (waterfallFlow){
            return adAdvId.advTypeList != null && !adAdvId.advTypeList.isEmpty() && adAdvId.advertiserList != null &&!adAdvId.advertiserList.isEmpty();
        }
        return false;
    }


    private AdAdvId fetchAdvIdFromNetwork(Context context) {
        QLog.d(LOG_TAG, "networkAvailable : " + NetworkUtils.isNetworkAvailable(context));
        AdManager2.AdEventListener adEventListener = AdManager2.getInstance().getAdEventListener();
        if (adEventListener != null) {
            // The listener's onAdClosed fires before the default is loaded, whatever the network
            // state; network availability is only logged.
            adEventListener.onAdClosed();
        }
        return loadDefaultAdvId(context);
    }

}

/*
 * Turns an ad slot id and an index into a callback that names the advertiser and ad type to show.
 * requestAd first checks the network and a saved advertiser id. It then takes either the waterfall
 * branch or the chain findConfig, pickAdvertiser, pickAdType against the configuration held by
 * AdConfigHolder. When these helpers find no data they send their own error callbacks and return
 * null, and requestAd simply stops. Rotation indexes are shared through AdPositionCache under the
 * slot id, and random choice uses cumulative 1 to 100 rate ranges.
 */
package com.pridelor.libbase.adlibrary;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pridelor.libbase.adlibrary.data.AdAdvId;
import com.pridelor.libbase.adlibrary.data.AdConfigData;
import com.pridelor.libbase.adlibrary.data.AdPositionBean;
import com.pridelor.libbase.adlibrary.data.AdvTypeListEntity;
import com.pridelor.libbase.adlibrary.util.AdPositionCache;
import qcom.common.AdLog;

import java.util.List;
import java.util.Random;

/**
 * 广告加载
 * 对广告入口参数AdSlotId进行处理，根据后台广告配置解析出请求参数
 */
public class AdDispatcher {

    /**
     * Codes 1000 to 1005 go with their messages to onAdError, one for each lookup stage that can
     * fail; requestAd uses 503 separately for no network.
     */
    public static final String MSG_NO_DATA = "后台没有配置广告, data=null";
    public static final int ERROR_NO_DATA = 1000;

    public static final String MSG_ADS_CLOSED = "后台已关闭广告";
    public static final int ERROR_ADS_CLOSED = 1001;

    public static final String MSG_NO_SLOT = "后台没有配置该广告位";
    public static final int ERROR_NO_SLOT = 1002;

    public static final String MSG_NO_ADVERTISER = "后台没有配置广告商";
    public static final int ERROR_NO_ADVERTISER = 1003;
    public static final String MSG_ADVERTISER_NULL = "广告商返回数据null";
    public static final int ERROR_ADVERTISER_NULL = 1004;

    public static final String MSG_NO_AD_TYPE = "后台没有配置这个广告类型";
    public static final int ERROR_NO_AD_TYPE = 1005;

    /**
     * Full slot id built by the constructor, used to match configuration entries.
     */
    public String adSlotId;

    private Context context;
    /**
     * May be null; most paths check it before calling.
     */
    public AdListener2 listener;

    public interface AdListener2 {
        /**
         * customMode is the advertiser's configurable flag; localAdList and localAdBean are its
         * advertSet list and the set chosen by pickAdvertSet, both null when it is not
         * configurable or on the waterfall branch.
         */
        void onAdReady(boolean customMode, List<AdConfigData.AdvertSet> localAdList, AdConfigData.AdvertSet localAdBean, String adKey, String advName, AdConfigData.AdType adType, boolean isHoliday);

        void onAdError(int errorCode, String msg);
    }

    /**
     * Leaves context null, so isNetworkAvailable catches the failure and returns false, and
     * requestAd reports 503.
     */
    public AdDispatcher() {
    }

    public AdDispatcher(Context context, String acceptSlot, int whichAd) {
        this.context = context;
        String mAdSlotId = acceptSlot;

        // Negative indexes become 0, and indexes below 10 are padded to two digits: slot "home"
        // with 3 gives "home_03", with 12 gives "home_12", and with -1 gives "home_00".
        if (whichAd <= 0) {
            whichAd = 0;
        }

        if (whichAd < 10) {
            adSlotId = mAdSlotId + "_" + "0" + whichAd;
        } else {
            adSlotId = mAdSlotId + "_" + whichAd;
        }
    }

    private String resolveAdSlot(String adSlotId) {
        return null;
    }

    /**
     * 请求广告
     */
    public void requestAd() {
        if (!isNetworkAvailable(this.context)) {
            if (listener != null) {
                listener.onAdError(503, "网络异常");
            }
            return;
        }
        AdIdRepository adIdRepository = new AdIdRepository();
        // A missing saved advertiser id is reported, and nothing else runs, because the branch
        // below needs it.
        AdAdvId savedAdAdvId = adIdRepository.getSavedAdAdvId();
        if (null == savedAdAdvId && listener != null) {
            listener.onAdError(ERROR_ADVERTISER_NULL, MSG_ADVERTISER_NULL);
        }
        if (null != savedAdAdvId) {
            // Waterfall mode applies only to splash and full-screen video slots. The slot must
            // still exist in the configuration, but no advertiser or ad type is picked from it.
            if ("waterfallFlow".equals(savedAdAdvId.advShowType) && (adSlotId.contains("splash") || adSlotId.contains("fullscreen_video"))) {//瀑布流 闪屏和全屏都是走常规视频流
                AdConfigData.Config matchConfig = findConfig(adSlotId);
                if (null != matchConfig) {
                    AdLog.AdLogger.info("当前开启了瀑布流广告 mAdSlotId : " + adSlotId);
                    // The ad type is fixed to general_video and the waterfall slot's merCode is
                    // sent as the advertiser name; customMode and isHoliday are false and no
                    // advert set is passed.
                    AdConfigData.AdType showAdType = new AdConfigData.AdType();
                    showAdType.name = "general_video";
                    AdvTypeListEntity.WaterfallAdSlotBean waterfallSlot = new AdIdRepository().getWaterfallSlot(context, showAdType.name);
                    if (null != waterfallSlot) {
                        listener.onAdReady(false, null, null, adSlotId, waterfallSlot.merCode, showAdType, false);
                    } else if (listener != null) {
                        listener.onAdError(ERROR_NO_ADVERTISER, MSG_NO_ADVERTISER);
                    }
                }
            } else {
                AdConfigData.Config matchConfig = findConfig(adSlotId);
                if (matchConfig != null) {
                    //后台配置找到该广告位，继续
                    AdConfigData.Advertiser matchAdvertiser = pickAdvertiser(matchConfig);
                    if (matchAdvertiser != null) {
                        //广告商不为空，继续
                        AdConfigData.AdType matchAdType = pickAdType(matchConfig.adSlotId, matchAdvertiser);
                        if (matchAdType != null) {
                            //广告类型不为空，继续
                            if (listener != null) {
                                //广告回调不为空，继续
                                AdConfigData adConfig = AdConfigHolder.getInstance().getAdConfig();
                                List<AdConfigData.AdvertSet> customMode = null;
                                AdConfigData.AdvertSet localAdvertSet = null;
                                // Only configurable advertisers pass their advertSet list, along
                                // with one set picked in rotation; each such request advances the
                                // global advert-set index.
                                if (matchAdvertiser.configurable) {
                                    customMode = matchAdvertiser.advertSet;
                                    localAdvertSet = pickAdvertSet(this.context, matchAdvertiser);
                                }
                                listener.onAdReady(matchAdvertiser.configurable, customMode, localAdvertSet, matchConfig.adSlotId, matchAdvertiser.name, matchAdType, adConfig.isHoliday());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns newOldLine of the ad type the normal path would pick, or 3 when no slot, advertiser
     * or ad type is found. It runs the same pick steps as requestAd, so it sends the same error
     * callbacks and advances the same rotation indexes.
     */
    public int getAdLine(String adslod) {
        int adLine = 3;
        AdConfigData.Config matchConfig = findConfig(adslod);
        if (matchConfig != null) {
            //后台配置找到该广告位，继续
            AdConfigData.Advertiser matchAdvertiser = pickAdvertiser(matchConfig);
            if (matchAdvertiser != null) {
                AdConfigData.AdType matchAdType = pickAdType(matchConfig.adSlotId, matchAdvertiser);
                if (matchAdType != null) {
                    adLine = matchAdType.newOldLine;
                }
            }
        }
        return adLine;
    }


    /**
     * 当前广告是否在后台配置中能找到配置
     */
    public boolean hasAvailableConfig() {
        // Same checks as findConfig, but with no callbacks, logging or rotation.
        AdConfigData matchAdConfigData = AdConfigHolder.getInstance().getAdConfig();
        if (matchAdConfigData == null) {
            return false;
        }
        //判断总开关
        boolean showAds = matchAdConfigData.isShowAds();
        if (!showAds) {
            return false;
        }
        AdConfigData.Config matchConfig = null;

        List<AdConfigData.Config> adConfigs = matchAdConfigData.config;
        if (adConfigs != null && !adConfigs.isEmpty()) {
            // There is no break, so when a slot id appears twice the last entry wins.
            for (AdConfigData.Config adConfig : adConfigs) {
                if (adConfig.adSlotId.equals(adSlotId)) {
                    matchConfig = adConfig;
                }
            }
        }

        return matchConfig != null;
    }

    /**
     * 从后台广告配置中找到该广告位
     */
    private AdConfigData.Config findConfig(String mAdSlotId) {
        AdConfigData.Config matchConfig = null;
        AdConfigData matchAdConfigData = AdConfigHolder.getInstance().getAdConfig();
        // Checks run in order: no configuration (1000), ads switched off (1001), slot not found
        // (1002); each logs, notifies the listener and returns null.
        if (matchAdConfigData == null) {
            AdLog.AdLogger.warn(MSG_NO_DATA);
            if (listener != null) {
                listener.onAdError(ERROR_NO_DATA, MSG_NO_DATA);
            }
            return null;
        }
        if (!matchAdConfigData.isShowAds()) {
            AdLog.AdLogger.warn(MSG_ADS_CLOSED);
            AdLog.AdLogger.warn("showAds:" + matchAdConfigData.isShowAds());
            if (listener != null) {
                listener.onAdError(ERROR_ADS_CLOSED, MSG_ADS_CLOSED);
            }
            return null;
        }
        List<AdConfigData.Config> adConfigs = matchAdConfigData.config;
        if (adConfigs != null && !adConfigs.isEmpty()) {
            for (AdConfigData.Config adConfig : adConfigs) {
                if (adConfig.adSlotId.equals(mAdSlotId)) {
                    matchConfig = adConfig;
                }
            }
        }
        if (matchConfig == null) {
            AdLog.AdLogger.warn("后台没有配置" + mAdSlotId + "广告位");
            if (listener != null) {
                listener.onAdError(ERROR_NO_SLOT, "后台没有配置" + mAdSlotId + "广告位");
            }
        }
        return matchConfig;
    }

    /**
     * 从广告位中返回应该展示的广告商信息
     * @param matchConfig
     */
    private AdConfigData.Advertiser pickAdvertiser(AdConfigData.Config matchConfig) {
        AdConfigData.Advertiser showAdvertiser = null;
        //广告商列表
        List<AdConfigData.Advertiser> advertisers = matchConfig.advertiser;
        if (advertisers == null || advertisers.isEmpty()) {
            AdLog.AdLogger.warn(MSG_NO_ADVERTISER);
            if (listener != null) {
                listener.onAdError(ERROR_NO_ADVERTISER, MSG_NO_ADVERTISER);
            }
            return null;
        }
        // Round-robin: the cached position holds the advertiser index for this slot. With 3
        // advertisers, stored index 2 returns advertiser 2 and saves 3; stored 3 is clamped,
        // returns advertiser 2 again and saves 0, so the last one is shown twice per cycle.
        if (matchConfig.advertiserRoundAble) {
            int temp = 0;//默认为顺序id=0开始，再依次递增累加
            //广告具有轮询属性
            AdPositionBean position = (AdPositionBean) AdPositionCache.getPosition(context, matchConfig.adSlotId);
            // With no cached position, advertiser 0 is used and a new AdPositionBean is saved
            // without setting its index.
            if (position != null) {
                //广告位缓存中具有广告商轮询数据，此轮询数据为上次轮询的序号
                int advertiserSize = advertisers.size();
                temp = position.advertiserIndex;
                if (temp >= advertiserSize) {
                    temp = advertiserSize - 1;
                    position.advertiserIndex = 0;
                } else {
                    position.advertiserIndex = temp + 1;
                }
            }
            showAdvertiser = advertisers.get(temp);
            if (position == null) {
                position = new AdPositionBean();
            }
            // pickAdType reads and saves under the same slot id, so both indexes live in one
            // cached entry.
            AdPositionCache.savePosition(context, matchConfig.adSlotId, position);
        } else {
            //广告不具备轮询属性

            if (advertisers.size() > 1) {
                //广告商数量大于1，需要进行概率计算
                int random = nextRandomRate(); // 生成这个广告的1-100随机数
                // Each advertiser owns the inclusive range from the running total before it to the
                // total after it. With rates 30 and 70 and a draw of 45, the first range, 0 to 30,
                // misses, and the second, 30 to 100, hits.
                int startRate = 0;
                int endRate = 0;
                AdConfigData.Advertiser finallyAdvertiser = null; //最终命中的广告
                for (AdConfigData.Advertiser advertiser : advertisers) {
                    //记录当前数据区间 1-100 100不参与计算 直接命中
                    int advertiseRate = advertiser.rate;
                    // Rate 100 wins as soon as it is reached in list order, whatever the draw.
                    if (advertiseRate == 100) {
                        finallyAdvertiser = advertiser;
                        break;
                    } else {
                        endRate += advertiseRate;
                        AdLog.AdLogger.info("startRate:" + startRate);
                        AdLog.AdLogger.info("endRate:" + endRate);
                        AdLog.AdLogger.info("advertiseRate:" + advertiseRate);
                        AdLog.AdLogger.info("random:" + random);
                        // Neighbouring ranges share an end point, so a draw equal to a running
                        // total goes to the earlier entry.
                        if (random >= startRate && random <= endRate) {
                            finallyAdvertiser = advertiser;
                            break;
                        }
                        startRate += advertiseRate;
                    }
                }
                // When the rates sum below the draw, for example rates 20 and 30 with a draw of
                // 80, nothing matches and the first advertiser is used.
                if (finallyAdvertiser == null) {
                    //概率计算完成无命中，取列表第一个
                    finallyAdvertiser = advertisers.get(0);
                }
                showAdvertiser = finallyAdvertiser;
            } else {
                //只有一个广告商
                showAdvertiser = advertisers.get(0);
            }
        }
        // Reached only when the chosen list element is itself null.
        if (showAdvertiser == null) {
            AdLog.AdLogger.warn(MSG_ADVERTISER_NULL);
            if (listener != null) {
                listener.onAdError(ERROR_ADVERTISER_NULL, MSG_ADVERTISER_NULL);
            }
        }
        AdLog.AdLogger.warn("showAdvertiser:" + showAdvertiser);
        return showAdvertiser;
    }



    /**
     * 从广告商数组中返回应该展示的广告
     * @param adSlotId
     * @param advertiser
     */
    private AdConfigData.AdType pickAdType(String adSlotId, AdConfigData.Advertiser advertiser) {
        List<AdConfigData.AdType> adTypes = advertiser.adType;
        AdConfigData.AdType matchAdType = null;
        if (adTypes == null || adTypes.isEmpty()) {
            AdLog.AdLogger.warn(MSG_NO_AD_TYPE);
            if (listener != null) {
                listener.onAdError(ERROR_NO_AD_TYPE, MSG_NO_AD_TYPE);
            }
            return null;
        }
        // Same rotation as pickAdvertiser, using adTypeIndex. With 2 types, stored 1 returns type
        // 1 and saves 2; stored 2 is clamped, returns type 1 again and saves 0.
        if (advertiser.adTypeRoundAble) {
            int temp = 0; //记录轮询的组序号 顺序轮询
            int nextIndex = 0;
            AdPositionBean savedPosition = (AdPositionBean) AdPositionCache.getPosition(context, adSlotId);
            if (savedPosition != null) {
                int size = adTypes.size();
                temp = savedPosition.adTypeIndex;
                if (temp >= size) {
                    temp = size - 1;
                    nextIndex = 0;
                } else {
                    nextIndex = temp + 1;
                }
            }
            matchAdType = adTypes.get(temp);
            if (savedPosition != null) {
                savedPosition.adTypeIndex = nextIndex;
            } else {
                savedPosition = new AdPositionBean();
            }
            AdPositionCache.savePosition(context, adSlotId, savedPosition);
        } else {
            if (adTypes.size() > 1) {
                //广告类型数量大于1，需要进行概率计算
                int random = nextRandomRate(); // 生成这个广告的1-100随机数
                // Same cumulative-range draw as pickAdvertiser, over the ad types' rates, with the
                // first type as fallback.
                int startRate = 0;
                int endRate = 0;
                AdConfigData.AdType finallyAdType = null; //保存最终的命中的广告
                for (AdConfigData.AdType adType : adTypes) {
                    int adTypeRate = adType.rate;
                    if (adTypeRate == 100) {
                        // A rate of exactly 100 wins at once, as in pickAdvertiser.
                        finallyAdType = adType;
                        break;
                    } else {
                        endRate += adTypeRate;
                        AdLog.AdLogger.info("startRate:" + startRate);
                        AdLog.AdLogger.info("endRate:" + endRate);
                        AdLog.AdLogger.info("adTypeRate:" + adTypeRate);
                        AdLog.AdLogger.info("random:" + random);
                        if (random >= startRate && random <= endRate) {
                            finallyAdType = adType;
                            break;
                        }
                        startRate += adTypeRate;
                    }
                }
                if (finallyAdType == null) {
                    finallyAdType = adTypes.get(0);
                }
                matchAdType = finallyAdType;
            } else {
                matchAdType = adTypes.get(0);
            }
        }
        return matchAdType;
    }

    /**
     * Cycles through advertSet with one global index, not one per slot. With 3 sets the index goes
     * 0,1,2,0. A stored index past the end returns the last set and starts again at 0. An empty
     * list throws on get.
     */
    private AdConfigData.AdvertSet pickAdvertSet(Context context, AdConfigData.Advertiser matchAdvertiser) {
        AdConfigData.AdvertSet localAdvertSet;
        int index = AdPositionCache.getAdvertSetIndex(context);
        List<AdConfigData.AdvertSet> localAdvertSets = matchAdvertiser.advertSet;
        int length = localAdvertSets.size();
        if (length - 1 > index) {
            AdPositionCache.setAdvertSetIndex(context, index + 1);
        } else if (length - 1 == index) {
            AdPositionCache.setAdvertSetIndex(context, 0);
        } else {
            AdPositionCache.setAdvertSetIndex(context, 0);
            index = length - 1;
        }
        localAdvertSet = localAdvertSets.get(index);
        return localAdvertSet;
    }

    /**
     * 1-100 随机数
     */
    private int nextRandomRate() {
        // A new Random is made on each call; nextInt(100) gives 0 to 99, so the result is 1 to 100
        // inclusive.
        Random random = new Random();
        return random.nextInt(100) + 1;
    }

    /**
     * 检测网络环境
     *
     * @param context
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            // Any connected network counts; a null context or any other exception is logged and
            // treated as offline.
            ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            } else {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info.length > 0) {
                    for (int i = 0; i < info.length; ++i) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
                return false;
            }
        } catch (Exception e) {
            AdLog.AdLogger.error(e.getMessage());
            return false;
        }
    }

    /**
     * Set before requestAd, since its callbacks are made during that call.
     */
    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

}

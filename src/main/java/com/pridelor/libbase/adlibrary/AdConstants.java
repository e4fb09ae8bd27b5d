/*
 * String constants for ads: keys for extras and reported fields, event codes, ad type names and
 * placement ids. As interface fields, all are implicitly public static final and can be read
 * directly or through implementing classes.
 */
package com.pridelor.libbase.adlibrary;

public interface AdConstants {

    String appName = "QNet";

    //参数key
    String extraAdSlotId = "extra_adslot_id";
    String extraAdTypeName = "extra_adtype_name";
    String extraAdvertiseName = "extra_advertise_name";

    //上报参数
    String eventType = "eventType";
    String adSlotId = "adSlotId";
    String advertiser = "advertiser";
    //广告类型
    String adType = "adType";

    //事件码
    String code40001 = "40001";
    String code40002 = "40002";
    String code20001 = "20001";
    String code20002 = "20002";
    String code30005 = "30005";
    String code30002 = "30002";
    String code30001 = "30001";
    String code30003 = "30003";
    String code30004 = "30004";

    /**
     * 开屏广告
     */
    String splashPlacement01 = "splash_01";

    String splashType = "splash";

    /**
     * 开屏2
     */
    String splashPlacement02 = "splash_02";

    String splashPlacement03 = "splash_03";

    /**
     * 激励视频
     */
    String rewardVideoPlacement01 = "reward_video_01";

    String rewardVideoType = "reward_video";

    /**
     * 激励视频2
     */
    String rewardVideoPlacement02 = "reward_video_02";

    /**
     * 激励视频3
     */
    String rewardVideoPlacement03 = "reward_video_03";

    /**
     * 全屏
     */
    String fullscreenVideoPlacement02 = "fullscreen_video_02";

    String fullscreenVideoPlacement03 = "fullscreen_video_03";

    String bannerType = "banner";
    /**
     * Banner
     */
    String bannerPlacement03 = "banner_03";

    String bannerPlacement02 = "banner_02";

    String nativeType = "native";
    /**
     * 原生
     */
    String nativeExpressType = "native_express";

    String nativeExpressPlacement03 = "native_express_03";

    String nativeExpressPlacement01 = "native_express_01";

    String nativeExpressPlacement02 = "native_express_02";

    String nativeUnifiedType = "native_unified";

    String nativeUnifiedPlacement02 = "native_unified_02";

    String nativeUnifiedPlacement01 = "native_unified_01";

    String nativeUnifiedPlacement03 = "native_unified_03";

    String envelopeType = "envelope";

    String envelopePlacement02 = "envelope_02";

    String envelopePlacement01 = "envelope_01";

    String envelopePlacement03 = "envelope_03";

    String envelopeFullscreenType = "envelope_fullscreen";

    String envelopeFullscreenPlacement03 = "envelope_fullscreen_03";

    String envelopeFullscreenPlacement01 = "envelope_fullscreen_01";

    /**
     * The alias holds the same value as pushPlacement01, so the two compare equal; no push type
     * constant is declared next to them.
     */
    String pushPlacement01Alias = "push_01";

    String pushPlacement01 = "push_01";

    String pushPlacement03 = "push_03";

    String pushPlacement02 = "push_02";

    /**
     * Type names that have no placement constants in this interface; code18 is another code kept
     * as a string.
     */
    String defaultType = "default";
    String qnetType = "qnet";
    String imageTextType = "image_text";
    String byteDanceType = "byte_dance";
    String code18 = "18";
    String tencentYouLiangHuiType = "tencent_you_liang_hui";
    String adinallType = "adinall";
    String videoImageMixType = "video_image_mix";
    String generalVideoType = "general_video";
    String webType = "web";
    String eCommerceType = "e_commerce";
    String proportionFlowType = "proportionFlow";
    String incentiveVideoType = "incentive_video";
    String waterfallFlowType = "waterfallFlow";

    /**
     * Placements that complete the envelope-fullscreen and banner sets, following the same
     * type-plus-suffix pattern.
     */
    String envelopeFullscreenPlacement02 = "envelope_fullscreen_02";
    String bannerPlacement01 = "banner_01";

    /**
     * Type whose _01 placement follows; its _02 and _03 placements appear earlier in the
     * interface.
     */
    String fullscreenVideoType = "fullscreen_video";
    String fullscreenVideoPlacement01 = "fullscreen_video_01";
}

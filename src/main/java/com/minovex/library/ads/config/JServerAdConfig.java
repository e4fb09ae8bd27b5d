package com.minovex.library.ads.config;

import com.minovex.library.ads.AdsManager;

import com.common.log.Logger;

public class JServerAdConfig {
    public static final String TAG = "ads";

    private JAdConfig adConfig; // 默认广告配置文件
    private JAdConfig adConfigA;// 广告配置文件A
    private JAdConfig adConfigB;// 广告配置文件B


    public JServerAdConfig() {
    }

    /**
     * Chooses one of the parsed configs and nulls the others, so once a choice is made later calls
     * cannot switch to a dropped one.
     */
    public JAdConfig getAdConfig() {
        // With launch display on, plan A, plan B and the default are tried by their flags, then
        // any non-null config in order default, A, B.
        if (AdsManager.getInstance().getShowOnLaunch()) {
            if (AdsManager.getInstance().getShowOnResume() && adConfigA != null) {
                Logger.w(TAG, "adslibrary use customer config plan A");
                adConfig = null;
                adConfigB = null;

                return adConfigA;
            }

            if (AdsManager.getInstance().getShowOnBack() && adConfigB != null) {
                Logger.w(TAG, "adslibrary use customer config plan B");
                adConfig=null;
                adConfigA = null;

                return adConfigB;
            }

            if (AdsManager.getInstance().getShowOnFinish() && adConfig != null) {
                Logger.w(TAG, "adslibrary use customer default config");
                adConfigA = null;
                adConfigB = null;
                return adConfig;
            }

            //如果启动入口参数设置了，却没有匹配到对应的配置文件 则 尝试返回其他已经解析有配置文件的配置文件
            if (adConfig != null) {
                Logger.w(TAG, "customer config error, user default config");
                adConfigA = null;
                adConfigB = null;
                return adConfig;
            }

            if (adConfigA != null) {
                Logger.w(TAG, "customer config error, user configA");
                adConfig = null;
                adConfigB = null;
                return adConfigA;
            }

            if (adConfigB != null) {
                Logger.w(TAG, "customer config error, user configB");
                adConfig=null;
                adConfigA=null;
                return adConfigB;
            }

        }

        // Without a launch match, plan B is used only when plan two is active; otherwise the
        // default, else null.
        if (adConfigB != null && AdsManager.getInstance().shouldUsePlanTwo()) {
            Logger.i(TAG, "use ad Config B");
            adConfig=null;
            return adConfigB;
        }

        if (adConfig != null) {
            Logger.i(TAG, "use ad Config");
            if (adConfigB != null) {
                adConfigB = null;
            }
            return adConfig;
        }

        return null;
    }

    @Override
    public String toString() {
        return "JServerAdConfig{" +
                "adConfig=" + adConfig +
                ", adConfigA=" + adConfigA +
                ", adConfigB=" + adConfigB +
                '}';
    }
}

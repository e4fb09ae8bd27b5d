/*
 * Holds server base URLs, feature and developer-path keys, and helpers that build agreement,
 * privacy and developer page URLs carrying app identity query parameters. Base URLs can be
 * overridden with JVM system properties. The derived DEFAULT_* and page URLs are fixed when the
 * interface is first initialized, which calls isEnglishChannel, so BaseApplication.getApp() must
 * return the running application by then.
 */
package com.pridelor.libbase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.multilang.locale.LocaleUtils;
import com.pridelor.libbase.qlog.QLog;

import qcom.zhouyou.http.utils.HttpUtil;

public interface BaseConstants {

    String AGREE_URL = System.getProperty("server.agree", "https://agree.appvendor.example/");
    String WEB_URL = System.getProperty("server.web", "https://www.appvendor.example/");
    String API_URL = System.getProperty("server.enapi", "https://enapi.appvendor.example/");
    String FACEFUSION_KEY = "facefusion";
    String LOGIN_KEY = "login";
    String ADD_GROUP_KEY = "addGroup";
    String MAIN_DEVELOPER_PATH = "/qnet";
    String SIXTH_DEVELOPER_PATH = "/mengtuapp";
    String THIRD_DEVELOPER_PATH = "/wind";
    String SECOND_DEVELOPER_PATH = "/mabu";
    String FOURTH_DEVELOPER_PATH = "/yanm";
    String FIFTH_DEVELOPER_PATH = "/fingerpixel";
    /**
     * An English channel points both defaults at API_URL; any other channel uses WEB_URL and
     * AGREE_URL.
     */
    String DEFAULT_API_URL = isEnglishChannel() ? API_URL : WEB_URL;
    String DEFAULT_AGREE_URL = isEnglishChannel() ? API_URL : AGREE_URL;
    String USER_AGREEMENT_URL = DEFAULT_AGREE_URL + "user/agreement/i18n";//用户协议地址
    String PRIVACY_URL = DEFAULT_AGREE_URL + "secret/i18n";//隐私协议地址
    String DEVELOPER_URL = DEFAULT_AGREE_URL + "developer/i18n";//开发者网址

    static boolean isEnglishChannel() {
        // A channel counts as English when "en_" appears anywhere in its name, so "gp_en_1"
        // matches too; a null channel throws NullPointerException.
        return ((BaseApplication) BaseApplication.getApp()).getAppChannel().contains("en_");
    }

    /**
     * Each developer check is an exact match against the developer_path resource, so a value of
     * "qnet" without the leading slash matches none of them.
     */
    static boolean isMainDeveloper(Context context) {
        return MAIN_DEVELOPER_PATH.equals(context.getString(R.string.developer_path));
    }

    static boolean isSecondDeveloper(Context context) {
        return SECOND_DEVELOPER_PATH.equals(context.getString(R.string.developer_path));
    }

    static boolean isThirdDeveloper(Context context) {
        return THIRD_DEVELOPER_PATH.equals(context.getString(R.string.developer_path));
    }

    static boolean isFourthDeveloper(Context context) {
        return FOURTH_DEVELOPER_PATH.equals(context.getString(R.string.developer_path));
    }

    static boolean isFifthDeveloper(Context context) {
        return FIFTH_DEVELOPER_PATH.equals(context.getString(R.string.developer_path));
    }

    static boolean isSixthDeveloper(Context context) {
        return SIXTH_DEVELOPER_PATH.equals(context.getString(R.string.developer_path));
    }


    static String getPrivacyUrl(Context context) {
        return buildUrl(context, PRIVACY_URL);
    }

    static String getDeveloperUrl(Context context) {
        return buildUrl(context, DEVELOPER_URL);
    }

    static String buildUrl(Context context, String baseUrl) {
        if (!baseUrl.startsWith("http") && !baseUrl.startsWith("https")) {
            baseUrl = "https://" + baseUrl;
        }
        Map<String, String> maps = new HashMap<>();
        // The company parameter is the developer path with every slash removed, e.g. "/qnet" gives
        // "qnet".
        maps.put("company", context.getString(R.string.developer_path).replace("/", ""));
        maps.put("packageName", context.getPackageName());
        maps.put("appName", context.getString(R.string.app_name));
        maps.put("appChannel", ((BaseApplication) context.getApplicationContext()).getAppChannel());
        maps.put("appLanguage", getLanguageCode());
        String url = HttpUtil.createUrlFromParams(baseUrl, maps);
        QLog.log("BaseConstants", "getUrl:" + url);
        return url;
    }

    static String getLanguageCode() {
        // Falls back to "zh" if LocaleUtils throws anything; otherwise a saved locale wins over
        // the default one.
        String lang = "zh";
        try {
            if (!LocaleUtils.isLocaleSaved()) {
                lang = LocaleUtils.getDefaultLocale().getLanguage();
            } else {
                lang = LocaleUtils.getSavedLocale().getLanguage();
            }
        } catch (Throwable throwable) {
        }
        return lang;
    }
}

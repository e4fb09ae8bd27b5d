/*
 * Wraps the ad SDK's static manager. It looks up ad group sets by id to show ads, close them or
 * attach listeners, and it controls which configuration JSON the SDK runs. init starts the SDK
 * from the saved or bundled config. requestRemoteConfig then fetches a server config, and
 * applyConfig decides whether to keep it, save it to a private file and reinitialize the SDK. A
 * saved config and its version count only while the ad_app_version preference matches the
 * hard-coded "1.5.5"; otherwise the bundled asset is used.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import okhttp3.OkHttpClient;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.MinovexADSDKSetting;
import com.minovex.adsdk.adsdk_lib.impl.ADSDKLog;
import com.minovex.adsdk.adsdk_lib.impl.utils.JsonUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.IADGroupSet;
import com.minovex.library.util.DeviceUtils;
import com.minovex.library.util.PrefUtils;
import com.minovex.library.util.TaskExecutor;
import com.minovex.library.ads.AdsManager;
import com.log.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads.bean.ADVersionInfo;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads.bean.AnalyzeAdInfo;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.RequestAdEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;

public class AdManager {
    /**
     * When true, loadConfigString reads only the bundled asset, and applyConfig ignores remote
     * replies and reinitializes from that asset.
     */
    private static boolean localConfigUsed;
    /**
     * Cleared when a reply is applied, set true just before group sets are requested, and cleared
     * again inside requestAllGroupSets.
     */
    private static boolean configLoading;
    /**
     * Guards init so its SDK setup runs at most once.
     */
    private static boolean sdkInitialized;

    private static MinovexADManager getManager() {
        return MinovexADManager.Instance();
    }

    public static int getInstanceState(String id) {
        return MinovexADManager.GetInstanceState(id);
    }

    /**
     * Switches the SDK to release mode before every initialization. It then passes the app
     * instance, its application context and the raw config JSON, and returns the SDK's success
     * flag.
     */
    public static boolean initFromConfig(String strData) {
        MinovexADSDKSetting.SetReleaseMode(true);
        return getManager().InitFromConfigString(App.getInstance(), App.getInstance().getApplicationContext(), strData);
    }

    public static IADGroupSet getGroupSet(String id) {
        return getManager().GetADGroupsetByID(id);
    }

    public static boolean canShowAd(String id) {
        IADGroupSet groupSet = getGroupSet(id);
        if (groupSet == null) {
            return false;
        }
        return groupSet.IsCanShowAD();
    }

    /**
     * The loader's groupName is used as the id. When no group set matches, the listener is dropped
     * without notice.
     */
    public static void setAdNotify(AdLoaderBase adNotify) {
        IADGroupSet groupSet = getGroupSet(adNotify.groupName);
        if (groupSet == null) {
            return;
        }
        groupSet.SetNotify(adNotify);
    }

    public static void clearNotify(String id) {
        IADGroupSet groupSet = getGroupSet(id);
        if (groupSet == null) {
            return;
        }
        groupSet.SetNotify(null);
    }

    /**
     * The ad is shown only when the group set exists and reports it can show. The return value
     * says whether ShowAD was called, not whether the ad appeared.
     */
    public static boolean showAd(Activity activity, String id) {
        MinovexADManager manager = getManager();
        IADGroupSet groupSet = manager.GetADGroupsetByID(id);
        if (groupSet == null) {
            return false;
        }
        if (groupSet.IsCanShowAD()) {
            groupSet.ShowAD(activity);
            return true;
        }
        return false;
    }

    public static void closeAd(String id) {
        MinovexADManager manager = getManager();
        IADGroupSet groupSet = manager.GetADGroupsetByID(id);
        if (groupSet == null) {
            return;
        }
        groupSet.CloseAD();
    }

    public static void unInit() {
        MinovexADManager manager = getManager();
        manager.UnInit();
    }

    /**
     * Accepts either a wrapper object with a data field or a bare config object. It reads
     * minSupportVersion and configVersion, each defaulting to "0". Example:
     * {"data":{"configVersion":"7"}} gives configVersion "7", minSupportVersion "0" and data
     * {"configVersion":"7"}. Unparsable input only prints a stack trace and gives data "" with
     * both versions "0". The result is never null.
     */
    static ADVersionInfo parseVersionInfo(String strData) {
        String info = "";
        String minSupportVersion="0";
        String configVersion="0";
        try {
            JSONObject obj = new JSONObject(strData);

            JSONObject data = obj.optJSONObject("data");
            if (data == null) {
                data = obj;
            }
            info = data.toString();

            minSupportVersion = JsonUtils.getString(data, "minSupportVersion", "0");
            configVersion = JsonUtils.getString(data, "configVersion", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ADVersionInfo versionInfo = new ADVersionInfo();
        versionInfo.minSupportVersion = minSupportVersion;
        versionInfo.configVersion = configVersion;
        versionInfo.data = info;
        return versionInfo;
    }

    /**
     * Reads the current local config without logging, parses its version and asks the server for a
     * newer config. Both callbacks go through applyConfig, with the local config as the fallback.
     */
    public static void requestRemoteConfig(){
        final String localConfig = loadConfigString(false);

        final ADVersionInfo localInfo = parseVersionInfo(localConfig);
        // The stored config version is sent only if it was saved under app version "1.5.5".
        // Otherwise "0" is sent, the same as having no saved config.
        String savedConfigVersion = VersionComparer.compareVersions(PrefUtils.getString("ad_app_version", ""), "1.5.5") == 0
                ? PrefUtils.getString("save_ad_version", "0") : "0";
        // The server.adconfig system property overrides the endpoint. The app id and the config
        // version are appended as query parameters.
        String url = System.getProperty("server.adconfig", "https://config.example/adconfig/getADConfig") + "?app=" + "YOUR_APP_ID";
        final String configUrl = url + "&configVersion=" + savedConfigVersion;
        OkHttpClient client = OkHttpClientFactory.createClient(App.getInstance(), false);
        HttpRequester config = new HttpRequester(App.getInstance().getApplicationContext(), configUrl);
        config.send(client, new HttpRequester.ResponseCallback() {
            @Override
            public void onFailure(String msg) {
                applyConfig(null, false, localConfig, localInfo);
            }

            @Override
            public void onSuccess(String msg) {
                String configString = null;
                // A reply counts only if it is non-empty and carries a configVersion other than
                // "0". Otherwise configString stays null and applyConfig falls back to the local
                // config.
                boolean success = !DeviceUtils.isEmpty(msg);
                if (success) {
                    success = hasNewConfig(msg);
                }
                if (success) {
                    configString = msg;
                }
                AdManager.applyConfig(configString, success, localConfig, localInfo);
            }
        });
    }

    /**
     * parseVersionInfo never returns null and defaults configVersion to "0", so an unparsable
     * reply, or one without configVersion, is rejected.
     */
    private static boolean hasNewConfig(String msg) {
        ADVersionInfo msgInfo = parseVersionInfo(msg);
        return msgInfo != null && msgInfo.configVersion != null && !msgInfo.configVersion.equals("0");
    }

    /**
     * Decides which config the SDK runs after the server reply. Example: the local configVersion
     * is "3" and the remote is "5", which compareVersions ranks higher, with minSupportVersion not
     * above "1.5.5". The remote is saved with version "5", the SDK is reinitialized from it and
     * RequestAdEvent is posted. If the remote were "3", remoteString is cleared and nothing is
     * saved. The SDK is then reinitialized from the local config only if its state for a null id
     * is 0.
     */
    private static void applyConfig(String remoteString, boolean success, String localConfig, ADVersionInfo localInfo) {
        AdManager.configLoading = false;
        ADSDKLog.Log(success ? "[adui] 在线配置请求成功" + remoteString : "[adui] 在线配置请求失败");
        boolean reconfig = false;
        String newVersion = "0";
        boolean update = false;
        // A state of 0 forces reinitialization even when the remote config is rejected.
        if (getInstanceState(null) == 0) {
            reconfig = true;
        }
        if (success && !localConfigUsed) {
            ADVersionInfo remoteInfo = parseVersionInfo(remoteString);
            // A config that demands an app newer than "1.5.5" is discarded and never saved.
            if (VersionComparer.compareVersions(remoteInfo.minSupportVersion, "1.5.5") > 0) {
                ADSDKLog.Log("[adui] minSupportVersion " + remoteInfo.minSupportVersion + " > 当前版本: 1.5.5");
                remoteString = null;
            } else if (VersionComparer.compareVersions(remoteInfo.configVersion, localInfo.configVersion) > 0) {
                reconfig = true;
                update = true;
            } else {
                remoteString = null;
                ADSDKLog.Log("[adui] 不需要更新在线配置(" + remoteInfo.configVersion + ")到本地(" + localInfo.configVersion + ")");
            }
            newVersion = remoteInfo.configVersion == null ? "0" : remoteInfo.configVersion;
        }
        if (update) {
            ADSDKLog.Log("[adui] 更新在线配置到本地data!");
            saveConfigToFile(remoteString, newVersion);
        }
        if (reconfig) {
            boolean useLocal = false;
            String usingConfig;
            if (remoteString == null) {
                usingConfig = localConfig;
                useLocal = true;
            } else {
                usingConfig = remoteString;
            }
            if (localConfigUsed) {
                usingConfig = loadConfigString(true);
                useLocal = true;
            }
            ADSDKLog.Log("[adui] 初始化AdManager" + (useLocal ? "(使用本地)" : ""));
            AdManager.unInit();
            AdManager.initFromConfig(usingConfig);
            EventBus.getDefault().post(new RequestAdEvent());
        }
        // The A/B report uses the remote config when one survived the checks, and the local config
        // otherwise.
        String abTestString = DeviceUtils.isEmpty(remoteString) ? localConfig : remoteString;
        reportAbTest(abTestString);
        AdManager.configLoading = true;
        // Group sets are requested only when the SDK already holds an activity; otherwise
        // configLoading stays true.
        if (AdManager.getManager().getActivity() != null) {
            AdManager.requestAllGroupSets();
        }
    }

    private static void reportAbTest(String object) {
        TaskExecutor.execute(() -> sendAbTestEvent(object));
    }

    /**
     * Sends nothing when the SDK has no A/B placement name or when the data section does not parse
     * into AnalyzeAdInfo. Example: placement "p" with ABVersion "2" gives the label "p_2".
     */
    private static void sendAbTestEvent(String strData) {
        String abName = MinovexADSDKSetting.GetABVersionPlacementName();
        if (DeviceUtils.isEmpty(abName)) {
            return;
        }
        ADVersionInfo versionInfo = parseVersionInfo(strData);
        AnalyzeAdInfo info = com.minovex.library.util.JsonUtils.fromJson(versionInfo.data, AnalyzeAdInfo.class);
        if (info != null) {
            EventTracker.sendEvent("ab_test", "ads_test", abName + "_" + info.ABVersion);
        }
    }

    /**
     * Prefers the config saved by saveConfigToFile. When readLocalConfig returns "", or whenever
     * localConfigUsed is set, the bundled asset adsconfig/ad_local_config.json is read instead.
     * printLog only controls the SDK log lines.
     */
    public static String loadConfigString(boolean printLog) {
        Context app = App.getInstance().getApplicationContext();
        String strData = readLocalConfig(app, printLog);
        if (localConfigUsed || DeviceUtils.isEmpty(strData)) {
            strData = com.minovex.library.util.JsonUtils.readText(app,"adsconfig/ad_local_config.json");
            Logger.log("asserts strData is: " + strData);
            if (printLog) {
                ADSDKLog.Log("[adui] 使用apk: assets/config/ad_local_config.json配置!");
            }
        } else {
            if (printLog) {
                ADSDKLog.Log("[adui] 使用local data配置!");
            }
        }
        Logger.log("strData is :" + strData);
        return strData;
    }

    /**
     * Writes the remote JSON as UTF-8 to a private file, replacing any earlier copy. It then
     * records the config version ("0" if empty) and app version "1.5.5". readLocalConfig and
     * requestRemoteConfig need those two preferences before they will use the saved config.
     */
    private static void saveConfigToFile(String remoteString, String newVersion) {
        try {
            FileOutputStream fos = App.getInstance().getApplicationContext().openFileOutput("guitar_ad_config.json", Context.MODE_PRIVATE);
            fos.write(remoteString.getBytes("UTF-8"));
            fos.close();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        PrefUtils.putString("save_ad_version", !DeviceUtils.isEmpty(newVersion) ? newVersion : "0");
        PrefUtils.putString("ad_app_version", "1.5.5");
    }

    /**
     * Returns "" unless the stored app version compares equal to "1.5.5", so a config saved under
     * another app version is ignored. Read errors, such as a missing file, are printed and also
     * return "".
     */
    private static String readLocalConfig(Context app, boolean printLog) {
        String saveAppVersion = PrefUtils.getString("ad_app_version", "");
        int result = VersionComparer.compareVersions(saveAppVersion, "1.5.5");
        if (result != 0) {
            if (printLog) {
                ADSDKLog.Log("[adui] App版本更新, 不使用本地data/guitar_ad_config.json!");
            }
            return "";
        }
        String configJson = "";
        try {
            FileInputStream input = app.openFileInput("guitar_ad_config.json");
            if(input == null){
                return "";
            }
            byte[] bytes = new byte[1024];
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int len;
            while ((len = input.read(bytes)) != -1) {
                output.write(bytes, 0, len);
            }
            input.close();
            output.close();
            configJson = new String(output.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configJson;
    }



    private static void requestAllGroupSets() {
        ADSDKLog.Log("RequestAllADGroupSets begin");
        MinovexADManager manager = getManager();
        manager.RequestAllADGroupSets();
        AdManager.configLoading = false;
    }


    /**
     * Only the first call has any effect. Ad platforms and the Unity app id are registered before
     * the first initFromConfig. The SDK starts at once from the saved or bundled config, and
     * requestRemoteConfig may later replace that config through applyConfig.
     */
    public static void init(final Application app, Context baseContext) {
        if (sdkInitialized) {
            return;
        }
        sdkInitialized = true;
        AdsManager.getInstance().init(app, new AppAdPlatformProvider());
        MinovexADManager.SetApplicationContext(app, baseContext);

        MinovexADSDKSetting.EnableADPlatform(ADPlatform.AdMob, true);
        MinovexADSDKSetting.EnableADPlatform(ADPlatform.FaceBook, true);
        MinovexADSDKSetting.EnableADPlatform(ADPlatform.Unity, true);
        MinovexADSDKSetting.SetADPlatformKeyValue(ADPlatform.Unity, "appID", "YOUR_UNITY_GAME_ID");

        String configData = loadConfigString(true);
        AdManager.initFromConfig(configData);
        requestRemoteConfig();
    }

    /**
     * For each of the four fixed placement ids, detaches the listener and closes the ad. Ids
     * without a group set are skipped by clearNotify and closeAd.
     */
    public static void closeAllAds() {
        AdManager.clearNotify("splash");
        AdManager.closeAd("splash");
        AdManager.clearNotify("game_banner");
        AdManager.closeAd("game_banner");
        AdManager.clearNotify("rewardVideo");
        AdManager.closeAd("rewardVideo");
        AdManager.clearNotify("RhythmicReward");
        AdManager.closeAd("RhythmicReward");

    }

}

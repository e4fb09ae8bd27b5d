/*
 * Keeps A/B-test state for ad placements in preferences. ParseFromJObject reads an ABTest object
 * that maps placement names to weights, draws one name at random in proportion to its weight,
 * saves it and stores the config's ABVersion. CheckVersion clears the saved name when the config's
 * ABVersion is newer than the stored one, and IsEnable clears it when ABVersion is zero or
 * missing. All reads and writes go through PlayerPrefs, which falls back to defaults when the
 * manager has no application context.
 */
package com.minovex.adsdk.adsdk_lib.impl;

import android.content.Context;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.impl.utils.JsonUtils;
import com.minovex.adsdk.adsdk_lib.impl.utils.Preferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存abversion使用情况
 */

public class ABVersion {
    private static final String _CStr_AdSDK_ABVersionPlacementName = "adsdk_ab_name";

    public static void SaveABVerionPlacementName(String placementName) {
        PlayerPrefs.SetString(_CStr_AdSDK_ABVersionPlacementName, placementName);
    }

    public static String GetABVersionPlacementName(String defaultName) {
        // A missing key or a missing context yields defaultName. A name cleared to empty by
        // CheckVersion or IsEnable is still a stored key, so the empty value is returned rather
        // than defaultName.
        if (!PlayerPrefs.HasKey(_CStr_AdSDK_ABVersionPlacementName))
            return defaultName;
        return PlayerPrefs.GetString(_CStr_AdSDK_ABVersionPlacementName, defaultName);
    }

    //abtect，pname=权重
    private static String SelectABVersionPlacement(List<String> pnames, List<Integer> rates) {
        // Weights become running totals: weights 30, 50 and 20 give 30, 80 and 100.
        List<Integer> rateList = new ArrayList<Integer>();

        int len = rates.size();
        for (int i = 0; i < len; ++i) {
            int rate = ((i > 0) ? rateList.get(i - 1) : 0) + rates.get(i);
            rateList.add(rate);
        }

        // With no weights there is nothing to draw, and the result is empty.
        if (rateList.size() == 0)
            return "";
        Random random = new Random(System.currentTimeMillis());
        // rnd is uniform from 0 to total minus 1, and the first running total above it picks the
        // name. With totals 30, 80 and 100, a draw of 45 selects index 1.
        int rnd = random.nextInt(rateList.get(rateList.size() - 1));
        int index = -1;
        for (int i = 0; i < len; ++i) {
            if (rnd < rateList.get(i)) {
                index = i;
                break;
            }
        }
        return pnames.get(index);

    }

    public static String ParseFromJObject(JSONObject jsonObject) {
        try {
            // get throws JSONException when ABTest is absent; it is caught below and an empty
            // string is returned without changing stored state.
            JSONObject abTest = (JSONObject) jsonObject.get("ABTest");
            if (abTest != null) {
                List<String> placementNames = new ArrayList<String>();
                List<Integer> rates = new ArrayList<>();
                Iterator<String> it = abTest.keys();
                while (it.hasNext()) {
                    String placementName = it.next();
                    int rate = JsonUtils.getInt(abTest, placementName);
                    // A zero or negative weight drops the placement from the draw, which also
                    // keeps the total passed to nextInt positive.
                    if (rate <= 0)
                        continue;
                    placementNames.add(placementName);
                    rates.add(rate);
                }
                String selectName = SelectABVersionPlacement(placementNames, rates);

                // A fresh name is drawn and saved on every call that has at least one positive
                // weight, replacing any earlier choice.
                if (selectName.length() > 0)
                    SaveABVerionPlacementName(selectName);

                // The version is stored even when nothing was selected, so a later CheckVersion
                // with the same version returns true.
                setCurrentUseABVersion(JsonUtils.getInt(jsonObject, "ABVersion", 0));

                return selectName;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 检查版本号，版本号有更新是，reset abver name
     *
     * @param jsonObject
     */
    public static boolean CheckVersion(JSONObject jsonObject) {

        // Worked case: stored 2 and config 3 clears the name and returns false without storing 3,
        // which leaves ParseFromJObject to record the new version. Stored 3 and config 2 returns
        // true and lowers the stored version to 2.
        int abVersion = JsonUtils.getInt(jsonObject, "ABVersion", 0);
        int currentVersion = GetCurrentUseABVersion();
        if (currentVersion < abVersion) {
            ADSDKLog.Log("[abTest]配置文件abVersion版本(" + abVersion + ")高于当前(" + currentVersion + "), 重置abTest");
            SaveABVerionPlacementName("");
            return false;
        }
        setCurrentUseABVersion(abVersion);
        return true;
    }

    public static int GetCurrentUseABVersion() {
        return PlayerPrefs.GetInt("adsdk_ab_version", 0);
    }

    private static void setCurrentUseABVersion(int version) {
        PlayerPrefs.SetInt("adsdk_ab_version", version);
    }

    public static boolean IsEnable(JSONObject jsonObject) {
        int abVersion = JsonUtils.getInt(jsonObject, "ABVersion", 0);
        // A missing ABVersion reads as 0, which turns the test off and clears the saved name.
        if (abVersion <= 0) {
            SaveABVerionPlacementName("");
            return false;
        }
        return true;
    }

    /**
     * Wraps Preferences with the manager's application context. Each getter returns its default
     * and each setter does nothing when that context is null.
     */
    static class PlayerPrefs {

        private static Context getContext() {
            return MinovexADManager.getApplicationContext();
        }

        public static boolean HasKey(String key) {
            Context cxt = getContext();
            if (cxt == null)
                return false;
            return Preferences.contains(cxt, key);
        }

        public static int GetInt(String key, int defVal) {
            if (getContext() == null)
                return defVal;
            return Preferences.getInt(MinovexADManager.getApplicationContext(), key, defVal);
        }

        public static void SetInt(String key, int value) {
            if (getContext() == null)
                return;
            Preferences.setInt(MinovexADManager.getApplicationContext(), key, value);
        }


        public static void SetString(String key, String value) {
            if (getContext() == null)
                return;
            Preferences.setString(MinovexADManager.getApplicationContext(), key, value);
        }

        public static String GetString(String key, String defVal) {
            if (getContext() == null)
                return defVal;
            return Preferences.getString(MinovexADManager.getApplicationContext(), key, defVal);
        }
    }
}

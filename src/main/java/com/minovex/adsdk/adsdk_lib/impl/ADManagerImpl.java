package com.minovex.adsdk.adsdk_lib.impl;

import android.app.Activity;
import android.content.Context;

import com.minovex.adsdk.adsdk_lib.MinovexADManager;
import com.minovex.adsdk.adsdk_lib.impl.utils.JsonUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADConfigUtils;
import com.minovex.adsdk.adsdk_lib.notify.ADPlatform;
import com.minovex.adsdk.adsdk_lib.notify.IADGroupSet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad manager built from a config string:
 * {"platforms": [{"adPlatform", "appID", "appSign"}], "placements": [group set, ...],
 * "ABVersion": n, "ABTest": {"placements": weight, "placementsB": weight}} (or that object under
 * "data"). With an A/B test the group sets are read from the key picked by weight.
 */
public class ADManagerImpl extends MinovexADManager {
    static final String SAMPLE_CONFIG_ASSET = "adsconfig/ad_local_config.json";
    private final Map<String, ADGroupSet> mGroupSets = new LinkedHashMap<>();
    private final Map<ADPlatform, ADPlatformSetting> mSettings = new HashMap<>();
    private final List<ADPlatform> mFailedInit = new ArrayList<>();
    private int mInitOK;

    /** 1 once a config was read, else 0. */
    public int IsInitOK() {
        return mInitOK;
    }

    @Override
    protected Boolean InitFromConfigString(String configString) {
        try {
            JSONObject root = new JSONObject(configString);
            // A config wrapped in "data" is read from there; otherwise it is read from the root.
            JSONObject data = root.optJSONObject("data") != null ? root.optJSONObject("data") : root;
            // A/B data is parsed only when the test is enabled and either CheckVersion fails or
            // the name picked for an empty key is empty.
            if (ABVersion.IsEnable(data) && (!ABVersion.CheckVersion(data) || ABVersion.GetABVersionPlacementName("").isEmpty())) {
                ABVersion.ParseFromJObject(data);
            }
            // The key falls back to "placements" when no A/B key was picked or the config lacks
            // the picked one.
            String key = ABVersion.GetABVersionPlacementName("placements");
            if (key.isEmpty() || !data.has(key)) {
                key = "placements";
            }
            // A missing "platforms" array is allowed. Each entry creates its setting if none
            // exists yet, and unknown platforms are skipped.
            JSONArray platforms = JsonUtils.getJSONArray(data, "platforms");
            for (int i = 0; platforms != null && i < platforms.length(); i++) {
                JSONObject p = platforms.getJSONObject(i);
                ADPlatformSetting setting = GetPlatformSetting(ADConfigUtils.GetADPlatformFormString(JsonUtils.getString(p, "adPlatform")), true);
                if (setting != null) {
                    setting.ParseFromJson(p);
                }
            }
            // Unlike "platforms", this array must exist: a missing one throws and fails the whole
            // init, though settings parsed above stay.
            JSONArray sets = data.getJSONArray(key);
            for (int i = 0; i < sets.length(); i++) {
                ADGroupSet set = ADGroupSet.ParseFromJsonObject(this, sets.getJSONObject(i));
                // A duplicate id replaces the earlier set but keeps the first one's position in
                // the map.
                mGroupSets.put(set.GetID(), set);
            }
            mInitOK = 1;
            return true;
        } catch (Exception e) {
            ADSDKLog.Log("config error: " + e);
            return false;
        }
    }

    @Override
    public IADGroupSet GetADGroupsetByID(String placementId) {
        return mGroupSets.get(placementId);
    }

    @Override
    public void RequestAllADGroupSets() {
        for (ADGroupSet set : mGroupSets.values()) {
            set.StartRequest();
        }
    }

    @Override
    public void GetAllADGroupSets(List<String> groupids) {
        groupids.addAll(mGroupSets.keySet());
    }

    /** The activity resumes or pauses: networks that could not start without one start now. */
    @Override
    public void OnApplicationPause(Activity activity, boolean is_paused) {
        // This runs only on resume. Each failed platform is removed before ReInit, so one that
        // fails again can be added back and retried on the next resume.
        if (!is_paused) {
            SetActivity(activity);
            for (ADPlatform platform : new ArrayList<>(mFailedInit)) {
                mFailedInit.remove(platform);
                GetPlatformSetting(platform, true).ReInit(this);
            }
        }
        // Settings hear of the pause or resume before the group sets do.
        for (ADPlatformSetting setting : mSettings.values()) {
            setting.OnApplicationPause(activity, is_paused);
        }
        for (ADGroupSet set : mGroupSets.values()) {
            set.OnApplicationPause(activity, is_paused);
        }
    }

    public void AddFailedInitPlatformSettings(ADPlatform platform) {
        if (!mFailedInit.contains(platform)) {
            mFailedInit.add(platform);
        }
    }

    public void GetAllTaskIDs(ADPlatform platform, List<String> ids) {
        for (ADGroupSet set : mGroupSets.values()) {
            set.GetAllTaskIDs(platform, ids);
        }
    }

    public ADPlatformSetting GetPlatformSetting(ADPlatform platform, boolean create) {
        ADPlatformSetting setting = mSettings.get(platform);
        if (setting == null && create) {
            setting = ADPlatformSettingCreator.CreatePlatformSetting(platform);
            if (setting != null) {
                mSettings.put(platform, setting);
            }
        }
        return setting;
    }

    @Override
    protected void doUnInit() {
        for (ADGroupSet set : mGroupSets.values()) {
            set.UnInit();
        }
        // Platform settings and failed-init platforms stay; only the group sets and timers are
        // dropped.
        mGroupSets.clear();
        ADTimer.Release(this);
        mInitOK = 0;
    }

    @Override
    public String GetSampleConfigFromStreamAssest(Context context) {
        try (InputStream in = context.getAssets().open(SAMPLE_CONFIG_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream. With a non-empty buffer it never returns
            // 0.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any read failure, including a missing asset, gives an empty string.
            return "";
        }
    }
}

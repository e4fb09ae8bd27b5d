/*
 * Holds in memory the ids unlocked by reward and mirrors them to ConfigCache under
 * KEY_REWARD_LIST. load replaces the in-memory list with what is stored. addId changes memory
 * only, and save writes the whole list back, so additions survive a restart only after save has
 * run.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.music;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.log.util.Logger;
import com.minovex.library.util.JsonUtils;
import com.minovex.library.util.DeviceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ConfigCache;

// keeps the ids unlocked through rewarded ads, persisted in the config cache
public class RewardStore {

    private ArrayList<String> rewardIds = new ArrayList<>();

    public void load(Context context) {
        rewardIds = readRewardList(context);
    }

    /**
     * Returns an empty list when there is no cache or nothing is stored under the key. Otherwise
     * it parses the stored JSON as a list of strings.
     */
    private ArrayList<String> readRewardList(Context context) {
        ArrayList<String> list = new ArrayList<>();
        ConfigCache cache = ConfigCache.getInstance(context);
        if (cache == null) return list;
        String jsonList = cache.read("KEY_REWARD_LIST");
        if (DeviceUtils.isEmpty(jsonList)) {
            return list;
        }
        Type type = new TypeToken<ArrayList<String>>(){}.getType();
        list = (ArrayList) JsonUtils.fromJson(jsonList, type);
        return list;
    }

    public boolean isRewarded(String id) {
        // The null check covers load having set the list to null.
        return rewardIds != null && rewardIds.contains(id);
    }

    public void addId(String id) {
        // addId never adds an id twice; a repeat is only logged.
        if (!rewardIds.contains(id)) {
            rewardIds.add(id);
        } else {
            Logger.log("Already save this id:" + id);
        }
    }

    public void save(Context context) {
        String jsonList = rewardIds.toString();
        ConfigCache.getInstance(context).write("KEY_REWARD_LIST", jsonList);
    }

    private static final class SingletonHolder {
        static RewardStore INSTANCE = new RewardStore();
    }

    public static RewardStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

}

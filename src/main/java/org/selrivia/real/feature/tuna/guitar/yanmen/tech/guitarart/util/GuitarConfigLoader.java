/*
 * Builds a guitar list from two JSON sources: the bundled guitar_data.json, and a server config
 * that fetchAndCacheGuitarConfig requests through SchedulerTransformers.getIoTransformer and
 * stores in ConfigCache under save_guitar_source_config. The two loaders turn either source into a
 * GuitarItemBean list and return null when any step is missing or empty. mergeGuitarLists joins
 * the two lists by title. The cache key is the only link between fetching and merging, so a merge
 * sees server data only after an earlier fetch has succeeded; until then it returns the bundled
 * list.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util;

import java.util.ArrayList;
import java.util.List;

import com.minovex.library.common.api.response.CommonResponse2;
import com.minovex.library.common.api.reactive.SchedulerTransformers;
import com.minovex.library.common.api.reactive.subscriber.ApiSubscriber;
import com.minovex.library.util.JsonUtils;
import com.minovex.library.util.CollectionUtils;
import com.minovex.library.util.DeviceUtils;

import com.log.util.Logger;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.guitar.GuitarChangeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.guitar.GuitarItemBean;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.network.ApiManager;

public class GuitarConfigLoader {

    public static void fetchAndCacheGuitarConfig() {
        // Start background fetch and immediately return
        final ConfigCache cache = ConfigCache.getInstance(App.getAppContext());

        ApiManager.getApiService()
                .getGuitarSourceConfig(0, 10)
                .compose(SchedulerTransformers.getIoTransformer())
                .subscribe(new ApiSubscriber<CommonResponse2<GuitarChangeConfig>>() {
                    @Override
                    public void onSuccess(CommonResponse2<GuitarChangeConfig> guitarSourceConfigCommonResponse) {
                        saveConfig(guitarSourceConfigCommonResponse);
                    }

                    // A non-null but empty guitar list is still written, and loadCachedGuitarList
                    // later treats it as absent. A null cache or missing data skips the write and
                    // keeps the previous value.
                    private void saveConfig(CommonResponse2<GuitarChangeConfig> guitarSourceConfigCommonResponse) {
                        GuitarChangeConfig data = guitarSourceConfigCommonResponse.getData();
                        if (data != null && data.getGuitarList() != null && cache != null) {
                            cache.write("save_guitar_source_config", JsonUtils.toJson(data));
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // The cached config is left as it was, so later merges keep using the last
                        // successful response.
                        Logger.log(throwable);
                    }
                });
    }

    private static List<GuitarItemBean> loadCachedGuitarList() {
        ConfigCache cache = ConfigCache.getInstance(App.getAppContext());
        if (cache == null) {
            return null;
        }
        String guitarFromNetJson = cache.read("save_guitar_source_config");
        if (DeviceUtils.isEmpty(guitarFromNetJson)) {
            return null;
        }
        GuitarChangeConfig guitarFromNet = JsonUtils.fromJson(guitarFromNetJson, GuitarChangeConfig.class);
        if (guitarFromNet != null && !CollectionUtils.isEmpty(guitarFromNet.getGuitarList())) {
            return guitarFromNet.getGuitarList();
        }

        return null;
    }

    private static List<GuitarItemBean> loadAssetGuitarList() {
        String localGuitarJson = JsonUtils.readText(App.getAppContext(), "guitar_data.json");

        GuitarChangeConfig localGuitarConfig = JsonUtils.fromJson(localGuitarJson, GuitarChangeConfig.class);
        if (localGuitarConfig != null && !CollectionUtils.isEmpty(localGuitarConfig.getGuitarList())) {
            return localGuitarConfig.getGuitarList();
        }
        return null;
    }

    /**
     * Keeps only the bundled items whose title appears in the cached list, and copies the cached
     * item's source onto each one; the bundled objects are changed in place. Output order follows
     * the cached list. Example: bundled [A,B,C] and cached [C(s1),A(s2)] give [C with s1, A with
     * s2], and B is dropped.
     */
    public static List<GuitarItemBean> mergeGuitarLists() {
        List<GuitarItemBean> assetList = loadAssetGuitarList();
        List<GuitarItemBean> cachedList = loadCachedGuitarList();
        // With no usable cache, the bundled list is returned as it is, which may itself be null.
        if (cachedList == null) {
            return assetList;
        }
        if (assetList == null) {
            return null;
        }

        List<GuitarItemBean> resultList = new ArrayList<>();

        // If a cached title appears twice, the same bundled object is added twice, with its source
        // taken from the later match. Bundled items that share a title are each added.
        for (GuitarItemBean item_1 : cachedList) {
            if (item_1 == null || DeviceUtils.isEmpty(item_1.getTitle())) {
                continue;
            }

            // find target
            for (int i = 0; i < assetList.size(); i++) {

                GuitarItemBean item_0 = assetList.get(i);
                if (item_0 == null || DeviceUtils.isEmpty(item_0.getTitle())) {
                    continue;
                }

                if (item_1.getTitle().equals(item_0.getTitle())) {
                    item_0.setSource(item_1.getSource());
                    resultList.add(item_0);
                }
            }
        }

        return resultList;
    }
}

/*
 * Picks the promoted app through an A/B test config that the registry returns for a
 * subclass-supplied key. When the registry returns no config for that key, it falls back to the
 * base PromotionManager selection.
 */
package com.minovex.library.ads.bean.minovex;

import android.content.Context;

import com.minovex.library.ads.abtest.AbTestPromoteConfig;
import com.minovex.library.ads.abtest.AbTestRegistry;
import com.minovex.promotion.bean.AppModel;

public abstract class AbTestMinovexPromote extends BaseMinovexPromote {

    public abstract String getAbTestConfigKey();

    @Override
    public AppModel getAppModel(Context context, String adUnitId) {
        AbTestPromoteConfig abConfig = getAbTestConfig();

        // A null config sends selection back to BaseMinovexPromote.getAppModel, so a subclass
        // works even before its test is registered.
        if (abConfig == null) {
            return super.getAppModel(context, adUnitId);
        }

        return abConfig.selectPromoteApp(context, adUnitId);
    }

    /**
     * Because of the unchecked cast, any AbTestPromoteConfig subtype can be asked for. A wrong T
     * fails with ClassCastException where the caller assigns the result, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends AbTestPromoteConfig> T getAbTestConfig() {
        String key = getAbTestConfigKey();
        return (T) AbTestRegistry.getInstance().getConfig(key);
    }
}

/*
 * Picks which promoted app to show for an A/B test group. selectPromoteApp returns the first app
 * in the placement's promote list whose group equals this config's group, skipping apps with an
 * empty group; if none matches, it returns the placement's default app. A null promote list
 * returns null rather than the default.
 */
package com.minovex.library.ads.abtest;

import android.content.Context;

import com.minovex.library.util.DeviceUtils;
import com.minovex.promotion.PromotionManager;
import com.minovex.promotion.bean.AppModel;

import java.util.ArrayList;

public abstract class AbTestPromoteConfig implements AbTestConfig {

    private String group;

    public AppModel selectPromoteApp(Context context, String placeKey) {
        ArrayList<AppModel> appModelList = PromotionManager.getInstance().getPromoteList(context, placeKey);
        if (appModelList == null) {
            return null;
        }

        for (AppModel appModel : appModelList) {
            if (DeviceUtils.isEmpty(appModel.group)) {
                continue;
            }
            if (appModel.group.equals(group)) {
                return appModel;
            }
        }
        return PromotionManager.getInstance().getDefaultApp(context, placeKey);
    }

    @Override
    public String toString() {
        return "AbsABTestPromoteConfig{" +
                "group='" + group + '\'' +
                '}';
    }
}

/*
 * Limits how often ads and recommendations show, using values stored through PrefUtils; each
 * method both checks and updates its stored value, so a call consumes the chance it reports.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.policy;

import com.minovex.library.util.PrefUtils;

public class AdPolicy {
    /**
     * Four hours in milliseconds: 4 × 60 × 60 × 1000 = 14,400,000.
     */
    private static final long ADS_DURATION = 4 * 60 * 60 * 1000L;

    /**
     * A stored 0 means no record yet, so the first call stamps the current time and returns true.
     * With a stamp at T, a call at T+3h returns false and leaves the stamp; a call at T+4h returns
     * true and restamps.
     */
    public static Boolean isAdsCooldownOver() {
        Long adsDuration = PrefUtils.getLong("key_ads_duration", 0L);
        if(adsDuration == 0) {
            PrefUtils.putLong("key_ads_duration", System.currentTimeMillis());
            return true;
        }

        Long currentTime = System.currentTimeMillis();
        if(currentTime - adsDuration >= ADS_DURATION) {
            PrefUtils.putLong("key_ads_duration", currentTime);
            return true;
        }

        return false;
    }

    /**
     * 是否显示推荐。
     * @return 推荐是否可用。
     */
    public static Boolean consumeRecommendShow() {
        Boolean ret = PrefUtils.getBoolean("key_recommend_show", true);
        if(ret) {
            PrefUtils.putBoolean("key_recommend_show", false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Succeeds while the stored count is 5 or less: counts 0 through 5 each increment and return
     * true, six successes in all. Once the count reaches 6, every call returns false.
     */
    public static Boolean tryIncrementRecommendShowTimes() {
        Long times = PrefUtils.getLong("key_recommend_show_times", 0L);
        if(times > 5) {
            return false;
        } else {
            times = times + 1;
            PrefUtils.putLong("key_recommend_show_times", times);
            return true;
        }
    }
}

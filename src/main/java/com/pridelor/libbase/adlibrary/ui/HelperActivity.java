package com.pridelor.libbase.adlibrary.ui;

import android.app.Activity;
import android.os.Bundle;

import com.pridelor.libbase.adlibrary.AdManager;

/**
 * A screen for ads that need an Activity when the caller has only a Context: it loads the
 * full-screen ad of the slot, or shows the loaded full-screen or reward video ad, then closes.
 */
public class HelperActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra key is spelled "ad_solt_id", and senders must use that exact spelling.
        String slotId = getIntent().getStringExtra("ad_solt_id");
        // The full-screen flag is checked first, so it wins when both flags are set.
        if (getIntent().getBooleanExtra("IS_SHOW_TENCENT_FULL_VIDEO", false)) {
            AdManager.getInstance().showFullScreenAd(this, slotId);
        } else if (getIntent().getBooleanExtra("IS_SHOW_TT_REWARD_VIDEO", false)) {
            AdManager.getInstance().showRewardVideoAd(this, slotId);
        } else {
            AdManager.getInstance().loadFullScreenAd(this, slotId);
        }
        // Finishes inside onCreate on every branch, so this screen never stays open by itself.
        finish();
    }
}

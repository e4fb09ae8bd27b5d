package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import android.content.DialogInterface;

import com.minovex.library.base.PreferenceStore;

/**
 * Dialog button handler: records privacy consent, then starts app initialisation.
 */
class SplashActivity$1 implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    SplashActivity$1(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceStore.putBoolean("agreedPrivacyPolicy", true);
        activity.initApp();
    }
}

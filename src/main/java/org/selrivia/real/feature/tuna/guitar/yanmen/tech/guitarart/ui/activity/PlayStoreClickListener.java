/*
 * Handles a tap on the video ad itself. It opens the promoted app's store page, closes the ad
 * container, restores sensor landscape, shows the content view and logs a video click.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.link.LinkOpener;

class PlayStoreClickListener implements View.OnClickListener {

    final GuitarActivity activity;
    final ViewGroup adContainer;
    final View contentView;

    PlayStoreClickListener(GuitarActivity activity, ViewGroup adContainer, View contentView) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.contentView = contentView;
    }

    @Override
    public void onClick(View view) {
        // The link opens before the overlay is hidden, so the activity's own layout is already
        // back when the user returns.
        LinkOpener.open(activity.getActivity(), "https://play.google.com/store/apps/details?id=com.example.promoapp&referrer=utm_source%3DegSplashVideo");
        adContainer.setVisibility(View.GONE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        contentView.setVisibility(View.VISIBLE);
        EventTracker.trackEvent("VideoAds", "click", "video");
    }
}

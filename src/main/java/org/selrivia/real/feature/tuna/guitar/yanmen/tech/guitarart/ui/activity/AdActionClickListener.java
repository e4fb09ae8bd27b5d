/*
 * Handles a tap on an ad's call-to-action button. It opens a link through LinkOpener, hides the ad
 * container, puts the activity back into sensor-driven landscape and shows the content view. It
 * then logs a click event whose category depends on the activity's adType: 1 means native ads,
 * anything else means video ads.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.link.LinkOpener;

class AdActionClickListener implements View.OnClickListener {

    final GuitarActivity activity;
    final ViewGroup adContainer;
    final View contentView;

    AdActionClickListener(GuitarActivity activity, ViewGroup adContainer, View contentView) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.contentView = contentView;
    }

    @Override
    public void onClick(View view) {
        if (activity.adType == 1) {
            LinkOpener.open(activity.getActivity(), "");
        } else {
            LinkOpener.open(activity.getActivity(), "");
        }

        // The ad container is hidden only after the link request is issued. Any adType, not just
        // 1, leads to this same restore of layout and orientation.
        adContainer.setVisibility(View.GONE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        contentView.setVisibility(View.VISIBLE);
        if (activity.adType == 1) {
            EventTracker.trackEvent("NativeAds", "click", "callAction");
        } else {
            EventTracker.trackEvent("VideoAds", "click", "callAction");
        }
    }
}

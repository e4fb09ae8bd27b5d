/*
 * Handles the close button of an ad overlay, which can hold either a video ad or a native ad. For
 * a video ad that is still playing, the first tap only stops playback and swaps the play view for
 * the replay view, so a second tap is needed to close. Otherwise the ad container is hidden,
 * landscape orientation is restored and the content view is shown. Each tap logs a close event.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.customView.CustomVideoView;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;

class AdCloseClickListener implements View.OnClickListener {

    final GuitarActivity activity;
    final int adType;
    final CustomVideoView videoView;
    final View playView;
    final View replayView;
    final ViewGroup adContainer;
    final View contentView;

    AdCloseClickListener(GuitarActivity activity, int adType, CustomVideoView videoView, View playView, View replayView, ViewGroup adContainer, View contentView) {
        this.activity = activity;
        this.adType = adType;
        this.videoView = videoView;
        this.playView = playView;
        this.replayView = replayView;
        this.adContainer = adContainer;
        this.contentView = contentView;
    }

    @Override
    public void onClick(View view) {
        // a playing video is stopped; otherwise the ad is closed
        if (adType == 0 && videoView.isPlaying()) {
            videoView.stopPlayback();
            playView.setVisibility(View.GONE);
            replayView.setVisibility(View.VISIBLE);
        } else {
            // This branch runs for any adType other than 0, and also for a type-0 video that has
            // stopped or finished.
            adContainer.setVisibility(View.GONE);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            contentView.setVisibility(View.VISIBLE);
        }
        // The event name is chosen from the activity's current adType, while the branch above uses
        // the adType passed to the constructor. The two values can differ.
        if (activity.adType == 1) {
            EventTracker.trackEvent("NativeAds_close");
        } else {
            EventTracker.trackEvent("VideoAds_close");
        }
    }
}

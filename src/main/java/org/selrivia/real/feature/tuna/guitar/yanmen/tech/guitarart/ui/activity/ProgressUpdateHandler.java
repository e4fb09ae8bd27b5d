/*
 * Updates an ad's progress bar every 100 ms while its video plays. Each message sets the bar to
 * the elapsed percentage and schedules the next message on the activity's progressHandler. The
 * loop runs until that handler's messages are removed, for example when the video completes.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.customView.CustomVideoView;

class ProgressUpdateHandler extends Handler {

    final GuitarActivity activity;
    final ProgressBar progressBar;
    final CustomVideoView videoView;

    ProgressUpdateHandler(GuitarActivity activity, ProgressBar progressBar, CustomVideoView videoView) {
        super();
        this.activity = activity;
        this.progressBar = progressBar;
        this.videoView = videoView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Integer percent of playback. For example, 30000 ms of 120000 ms gives 3000000 / 120000 =
        // 25.
        progressBar.setProgress(videoView.getCurrentPosition() * 100 / videoView.getDuration());
        // The next tick is sent through activity.progressHandler, not through this object. The
        // loop therefore continues only while that field points to a live handler.
        activity.progressHandler.sendEmptyMessageDelayed(0, 100L);
    }
}

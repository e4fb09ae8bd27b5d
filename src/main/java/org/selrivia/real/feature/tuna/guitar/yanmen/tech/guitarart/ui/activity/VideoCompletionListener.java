/*
 * Runs when an ad video finishes playing. It hides one view, shows another (for example, swapping
 * a play control for a replay control), and stops the progress loop.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity;

import android.media.MediaPlayer;
import android.view.View;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final GuitarActivity activity;
    final View hideView;
    final View showView;

    VideoCompletionListener(GuitarActivity activity, View hideView, View showView) {
        this.activity = activity;
        this.hideView = hideView;
        this.showView = showView;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        hideView.setVisibility(View.GONE);
        showView.setVisibility(View.VISIBLE);
        // Passing null removes every pending message on the handler. Without it,
        // ProgressUpdateHandler would keep re-posting itself after playback had ended.
        activity.progressHandler.removeCallbacksAndMessages(null);
    }
}

package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.frameviedoview;

import android.media.MediaPlayer;

public interface FrameVideoViewListener {
    /**
     * The placeholder is already hidden when this is called.
     */
    void onPrepared(MediaPlayer mediaPlayer);

    void onError(MediaPlayer mediaPlayer, String error);
}

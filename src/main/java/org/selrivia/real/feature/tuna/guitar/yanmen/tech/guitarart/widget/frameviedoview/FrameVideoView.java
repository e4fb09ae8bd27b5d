package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.frameviedoview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A video on a TextureView with a placeholder image over it until the video is prepared. The
 * player is made once the view's surface is there; the listener starts it when prepared.
 */
public class FrameVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final ImageView placeholder;
    private TextureView textureView;
    private Uri videoUri;
    private MediaPlayer player;
    private FrameVideoViewListener listener;

    public FrameVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholder = new ImageView(context);
        placeholder.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public void setImpl(VideoRenderType type) {
        // Must run before the view is shown: the constructor adds no children, so without it no
        // surface appears and no player is made.
        removeAllViews();
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the texture view so it is drawn over it until the video is prepared.
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideo(Uri videoUri, Drawable placeholderDrawable) {
        // Read only when the surface becomes available; a later call shows the placeholder again
        // but does not load the new video.
        this.videoUri = videoUri;
        placeholder.setImageDrawable(placeholderDrawable);
        placeholder.setVisibility(VISIBLE);
    }

    public void setFrameVideoViewListener(FrameVideoViewListener listener) {
        this.listener = listener;
    }

    public void play() {
        // Does nothing before the surface exists or after it is destroyed.
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A new player for each surface; the one before it was released when its surface went.
        player = new MediaPlayer();
        try {
            player.setDataSource(getContext(), videoUri);
            player.setSurface(new Surface(surface));
            player.setLooping(true);
            // The player is not started here; onPrepared has to start it, as play() does.
            player.setOnPreparedListener(mp -> {
                placeholder.setVisibility(GONE);
                if (listener != null) listener.onPrepared(mp);
            });
            player.prepareAsync();
        } catch (Exception e) {
            if (listener != null) listener.onError(player, e.toString());
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (player != null) {
            player.release();
            player = null;
        }
        // true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}

/*
 * Wraps one Android MediaPlayer for a single audio source, which is opened either from a raw file
 * descriptor or from an asset and prepared synchronously in the constructor. A `prepared` flag
 * records whether the player must be prepared again: stop clears it, and play or seekTo re-prepare
 * before acting. Every public method returns quietly when the player is null, which happens when
 * the asset could not be opened or after dispose. Playback completion is forwarded to an optional
 * CompletionListener.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.core;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.badlogic.gdx.utils.Disposable;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * Audio Player that wraps Android's MediaPlayer and releases it on dispose.
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener, Disposable {
    private MediaPlayer player;

    private CompletionListener callback;

    /**
     * Starts true because both constructors call prepare; only stop sets it to false.
     */
    private boolean prepared = true;
    private float volume = 1;

    public AudioPlayer(FileDescriptor descriptor) {
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        try {
            player.setDataSource(descriptor);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public AudioPlayer(AssetManager manager, String path) {
        // The asset descriptor is closed when this block ends; if openFd throws, no player is
        // created and every later call does nothing.
        try (AssetFileDescriptor afd = manager.openFd(path)) {

            player = new MediaPlayer();
            player.setOnCompletionListener(this);
            // Offset and length are passed because an asset is a slice of the package file, not a
            // file of its own.
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.prepare();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setCallback(CompletionListener callback) {
        this.callback = callback;
    }

    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        try {
            return player.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public void pause() {
        if (player == null) {
            return;
        }
        try {
            if (player.isPlaying()) {
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void play() {
        if (player == null) {
            return;
        }
        try {
            if (player.isPlaying()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // A stopped MediaPlayer must be prepared again before start, so preparation is redone
            // lazily here.
            if (!prepared) {
                player.prepare();
                prepared = true;
            }
            player.start();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    public void setVolume(float volume) {
        if (player == null) {
            return;
        }
        player.setVolume(volume, volume);
        this.volume = volume;
    }

    public void stop() {
        if (player == null) {
            return;
        }
        if (prepared) {
            player.seekTo(0);
        }
        player.stop();
        // Makes the next play or seekTo call prepare, which a stopped MediaPlayer needs before it
        // can run again.
        prepared = false;
    }

    public void seekTo(int position) {
        if (player == null) {
            return;
        }
        try {
            if (!prepared) {
                player.prepare();
                prepared = true;
            }
            player.seekTo(position);
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    public int getDuration() {
        if (player == null) {
            return 0;
        }
        return player.getDuration();
    }

    @Override
    public void dispose() {
        // Fields are cleared in finally, so even a failed release leaves the object inert and
        // drops the listener reference.
        if (player == null) {
            return;
        }
        try {
            player.release();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            player = null;
            callback = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (callback != null) {
            callback.onPlaybackFinished(this);
        }
    }

    public interface CompletionListener {
        void onPlaybackFinished(AudioPlayer audioPlayer);
    }

}

package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib;

import android.media.SoundPool;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * SoundPool on the JVM for tests: it keeps the sample behind each sound id, and the samples
 * played, by the paths that SoundPaths names.
 */
@Implements(SoundPool.class)
public class Samples extends ShadowSoundPool {
    /**
     * Static, so it is shared by every SoundPool in the run and is not cleared here.
     */
    public static final List<String> played = new ArrayList<>();
    private final List<String> loaded = new ArrayList<>();

    /** A bundled sample: SoundPlayer opens them from the assets in the order of getSoundFiles(). */
    @Implementation
    protected int _load(FileDescriptor fd, long offset, long length, int priority) {
        // The nth bundled load is taken to be the nth entry of getSoundFiles(), so this holds only
        // while loads arrive in that order.
        loaded.add(SoundPaths.getSoundFiles().get(loaded.size()));
        // Sound ids are 1-based positions in loaded; _play subtracts one to look the sample up.
        return loaded.size();
    }

    /** A downloaded sample, by its file path. */
    @Implementation
    @Override
    protected int load(String path, int priority) {
        loaded.add(path);
        return loaded.size();
    }

    @Implementation
    @Override
    protected int _play(int soundId, float left, float right, int priority, int loop, float rate, int playerId) {
        played.add(loaded.get(soundId - 1));
        return 1;
    }
}

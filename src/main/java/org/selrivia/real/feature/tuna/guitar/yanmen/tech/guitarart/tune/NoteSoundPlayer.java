/*
 * Plays six guitar-string reference samples stored under the app's assets through a SoundPool. The
 * constructor first builds the pool and then loads every file in soundFiles, keeping the id that
 * load returns under the file's name. playNote turns a GuitarString into a file name by its
 * position in soundFiles, looks up the stored id and plays it. SoundPool loads samples
 * asynchronously, so a play made right after construction may be silent until loading finishes.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.tune;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.log.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class NoteSoundPlayer {
    private SoundPool soundPool;
    /**
     * Builds the asset folder prefix with a trailing separator, so each file name can be appended
     * directly in loadSounds.
     */
    private String soundDirectory = "sounds".concat(File.separator) + "normal".concat(File.separator);
    /**
     * Position matters: playNote reads index 0 for E through index 5 for E2, so reordering this
     * array changes which sample each string plays.
     */
    private String[] soundFiles = {"3.ogg", "8.ogg", "13.ogg", "18.ogg", "22.ogg", "27.ogg"};
    /**
     * Maps a file name to its SoundPool id; a file whose load threw has no entry here.
     */
    private ConcurrentHashMap<String, Integer> soundIds;

    NoteSoundPlayer(Context context) {
        soundIds = new ConcurrentHashMap<>();
        initSoundPool();
        loadSounds(context);
    }

    /**
     * Both branches allow six concurrent streams, so all six strings can sound at once; API 21 and
     * later use the Builder with audio attributes, and older releases use the legacy constructor
     * on the music stream.
     */
    private void initSoundPool() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME) //用于设置音频的用途
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)//用于设置音效的类型
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(6)
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
        }
    }

    /**
     * Must run after initSoundPool, since it calls load on the pool; an IOException for one file
     * is printed and skipped, so the remaining files still load.
     */
    private void loadSounds(Context context) {
        for (String soundFile : soundFiles) {
            String path = soundDirectory + soundFile;
            Logger.log(path);
            try {
                AssetFileDescriptor afd = context.getAssets().openFd(path);
                // Priority 1; the returned id is usable at once, but the sample may still be
                // decoding.
                int soundId = soundPool.load(afd, 1);
                soundIds.put(soundFile, soundId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void playNote(GuitarString note) {
        if (soundPool == null) {
            return;
        }
        Integer soundId = -1;
        switch (note) {
            case E:
                // A sample that did not load has no id: null, checked below.
                soundId = soundIds.get(soundFiles[0]);
                break;
            case A:
                soundId = soundIds.get(soundFiles[1]);
                break;
            case D:
                soundId = soundIds.get(soundFiles[2]);
                break;
            case G:
                soundId = soundIds.get(soundFiles[3]);
                break;
            case B:
                soundId = soundIds.get(soundFiles[4]);
                break;
            case E2:
                soundId = soundIds.get(soundFiles[5]);
                break;
        }
        if (soundId == null || soundId < 0) {
            return;
        }
        // Arguments are id, left and right volume 1, priority 1, loop 0 (play once) and rate 1
        // (normal speed).
        soundPool.play(soundId, 1, 1, 1, 0, 1);
    }

    /**
     * Declaration order matches the soundFiles indexes used in playNote.
     */
    public enum GuitarString {
        E,A,D,G,B,E2
    }
}

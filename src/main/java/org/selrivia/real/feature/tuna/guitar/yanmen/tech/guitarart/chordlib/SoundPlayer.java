/*
 * Singleton that loads the guitar samples into a six-stream SoundPool and plays strings of the
 * current chord. reload releases the pool and, when asked, rebuilds it and loads every path from
 * SoundPaths into soundIds, reporting progress to LoadListener on the main thread. Play calls read
 * the chord's fret for a string, map it to a path, find its pool id and report each outcome to
 * FretListener. Results are a stream id, -1 for failure, or -2 for a strummed range. While
 * soundPool is null, every play returns -1.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.GuitarTypeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.patterns.ChordPatterns;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.codec.FingeringCodec;

public enum SoundPlayer {
    INSTANCE;
    private static final String TAG = SoundPlayer.class.getSimpleName();

    private SoundPool soundPool;
    private LoadListener loadListener;
    private FretListener listener;
    private Disposable loadSubscription;
    private Disposable playSubscription;
    /**
     * Used whenever setChord receives null.
     */
    private Chord defaultChord = ChordPatterns.getDefaultChord();
    private Chord currentChord = defaultChord;
    /**
     * Maps each sample path to its SoundPool sound id; keys must equal the strings
     * SoundPaths.getSoundPath builds.
     */
    private ConcurrentHashMap<String, Integer> soundIds = new ConcurrentHashMap<>();

    public void reset() {
        reload(true);
    }

    private void initSoundPool() {
        // At most six samples sound at once; starting another lets SoundPool stop a stream by
        // priority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(6)
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
        }
    }

    private void loadSounds(final Context context) {
        if (soundPool == null) {
            initSoundPool();
        }

        // Trampoline runs the loading synchronously on the calling thread; only the listener
        // callbacks are posted to the main thread.
        Observable.create((ObservableOnSubscribe<Object>) emitter -> loadSoundFiles(context, emitter))
                .subscribeOn(Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        loadSubscription = d;
                    }

                    public void reportProgress(Integer progress) {
                        if (loadListener != null) {
                            loadListener.onLoadProgress(progress);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadListener != null) {
                            loadListener.onLoadError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (loadListener != null) {
                            loadListener.onLoadComplete();
                        }
                    }


                    @Override
                    public void onNext(Object progress) {
                        reportProgress((Integer) progress);
                    }
                });

    }

    private void loadSoundFiles(Context context, ObservableEmitter<Object> emitter) throws Exception {
        List<String> soundFiles = SoundPaths.getSoundFiles();
        int size = soundFiles.size();
        // Clearing first means a play during loading finds no id and fails with -1, rather than
        // using an id from a released pool.
        soundIds.clear();
        boolean isEffectType = GuitarTypeConfig.getInstance().isEffectType();
        for (int i = 0; i < size; i++) {
            String file = soundFiles.get(i);
            try {
                if (isEffectType) {
                    if (soundPool != null) {
                        // Effect samples load from a file path, others from the app's assets; load
                        // returns an id at once while decoding continues inside the pool.
                        int id = soundPool.load(file, 1);
                        soundIds.put(file, id);
                    }
                } else {
                    AssetFileDescriptor afd = context.getAssets().openFd(file);
                    if (soundPool != null) {
                        int id = soundPool.load(afd, 1);
                        soundIds.put(file, id);
                    }
                }
                // Percent of files handled before the current one: with 40 files the values run 0,
                // 2, 5 up to 97, and onComplete stands in for 100.
                emitter.onNext((int) (i / (float) size * 100));
            } catch (Exception e) {
                e.printStackTrace();
                // The loop goes on loading the remaining files, but the observer sees this error
                // as its only terminal event and gets no completion.
                emitter.onError(e);
            }
        }
        emitter.onComplete();
    }

    public void setChord(Chord chord) {
        currentChord = (chord == null) ? defaultChord : chord;
    }

    public Chord getChord() {
        return currentChord;
    }

    public Chord getDefaultChord() {
        return defaultChord;
    }

    public long playFret(int stringNumber) {
        int fret = 1;
        return playString(stringNumber, fret);
    }

    public long playString(int stringNumber, int fret) {
        float leftVolume = 1.0f;
        float rightVolume = 0.0f;
        return playStringAt(stringNumber, fret, leftVolume, rightVolume);
    }

    public long playStringAt(int stringNumber, int fret, float leftVolume, float rightVolume) {
        if (soundPool == null) {
            notifyPlayResult(stringNumber, -1);
            return -1;
        }
        // Values FingeringCodec.isHighFret accepts are not single strings; they go to
        // playCustomChord and yield -2.
        if (!FingeringCodec.isHighFret(stringNumber)) {
            if (isOpenString(stringNumber)) {
                // String 0 is the open case and is swapped for the first string, counting down
                // from 6, whose fret is not -1.
                stringNumber = findFirstPlayableFret();
            }
            if (isFretEmpty(stringNumber)) {
                notifyPlayResult(stringNumber, -1);
                return -1;
            }
            // Chord frets are stored from string 6 to string 1, so string 6 reads index 0 and
            // string 1 reads index 5.
            return playSample(currentChord.getFrets()[6 - stringNumber], stringNumber);
        } else {
            playCustomChord(stringNumber);
            return -2;
        }
    }

    public long playSample(int fret, int stringNumber) {
        if (soundPool == null) {
            notifyPlayResult(stringNumber, -1);
            return -1;
        }
        final String audioPath = SoundPaths.getSoundPath(stringNumber, fret);
        // A path missing from soundIds was never loaded, for example during a reload or for an
        // out-of-range index.
        Integer soundId = soundIds.get(audioPath);
        if (soundId == null) {
            notifyPlayResult(stringNumber, -1);
            return -1;
        }
        float leftVolume = 1.0f;
        float rightVolume = 1.0f;
        int priority = 10;
        int loop = 0;
        float rate = 1.0f;
        long streamId = soundPool.play(soundId, leftVolume, rightVolume, priority, loop, rate);
        notifyPlayResult(stringNumber, streamId);
        return streamId;
    }

    private void playCustomChord(int stringNumber) {
        if (!FingeringCodec.isHighFret(stringNumber)) {
            return;
        }
        int firstNumber = FingeringCodec.firstDigit(stringNumber);
        int secondNumber = FingeringCodec.secondDigit(stringNumber);
        int dir = FingeringCodec.fingerDirection(stringNumber);
        long delay = 0;
        // Direction 1 walks down from firstDigit to secondDigit; any other direction walks up, and
        // each note starts 2 ms after the previous one. With 6, 1 and direction 1, strings 6 to 1
        // sound at 0, 2, 4, 6, 8 and 10 ms.
        if (dir == 1) {
            for (int i = firstNumber; i >= secondNumber; i--) {
                scheduleNote(delay, i);
                delay = delay + 2;
            }
        } else {
            for (int i = firstNumber; i <= secondNumber; i++) {
                scheduleNote(delay, i);
                delay = delay + 2;
            }
        }
    }

    private void scheduleNote(long delay, int stringNumber) {
        // The timer fires on RxJava's computation scheduler, and trampoline keeps playback on that
        // thread; playSubscription holds only the most recently scheduled note.
        playSubscription = Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.trampoline())
                .subscribe((Consumer<Long>) aLong -> playAfterDelay(stringNumber, aLong));
    }

    private void playAfterDelay(int stringNumber, Long aLong) throws Exception {
        // Goes through playFret, so the note uses the chord current when it fires, not the one
        // current when it was scheduled.
        playFret(stringNumber);
    }

    public void pause() {
        if (playSubscription != null && !playSubscription.isDisposed()) {
            // Only the last scheduled note is cancelled; autoPause then pauses every stream the
            // pool is playing.
            playSubscription.dispose();
        }
        if (soundPool != null) {
            soundPool.autoPause();
        }
    }

    public void reload(final boolean needReload) {
        // Disposing drops any progress or completion callbacks from an earlier load still queued
        // for the main thread.
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }
        // range(0, 1) emits a single value, so the body runs once, synchronously on this thread.
        Observable.range(0, 1)
                .subscribeOn(Schedulers.trampoline())
                .subscribe((Consumer<Integer>) integer -> {
                    if (soundPool != null) {
                        soundPool.release();
                        soundPool = null;
                    }
                    // With needReload false the pool stays null, so playback fails with -1 until
                    // reload(true) or reset.
                    if (needReload) {
                        initSoundPool();
                        loadSounds(App.getAppContext());
                    }
                });

    }

    public void setListener(FretListener listener) {
        this.listener = listener;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    private void notifyPlayResult(int stringNumber, long streamId) {
        if (listener == null) {
            return;
        }
        if (streamId != -1) {
            listener.onNotePlayed(stringNumber);
        } else {
            listener.onNoteFailed(stringNumber);
        }
    }

    private boolean isFretEmpty(int stringNumber) {
        int[] frets = currentChord.getFrets();
        if (frets == null) {
            return true;
        }
        int fretNumber = 6 - stringNumber;
        // String numbers outside 1 to 6 give an index outside the array and count as empty; string
        // 7, for example, gives index -1.
        if (fretNumber < 0 || fretNumber >= frets.length) {
            return true;
        }
        return frets[fretNumber] == -1;
    }

    private int findFirstPlayableFret() {
        int[] frets = getChord().getFrets();
        int i = 0;
        // Needs at least one entry other than -1. For frets -1, 3, 2, 0, 1, 0 the scan stops at
        // index 1 and returns string 5.
        while (frets[i] == -1) {
            i++;
        }
        return 6 - i;
    }

    public boolean isOpenString(final int stringNumber) {
        return stringNumber == 0;
    }

    public interface FretListener {
        /**
         * Receives the string number after any open-string substitution.
         */
        void onNotePlayed(int index);

        void onNoteFailed(int index);
    }

    public interface LoadListener {
        void onLoadError(Throwable throwable);

        void onLoadComplete();

        void onLoadProgress(int progress);
    }
}

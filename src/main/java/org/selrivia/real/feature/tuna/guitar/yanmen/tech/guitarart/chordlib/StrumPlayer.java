/*
 * Plays a rhythmic pattern as a timed run of fret plays. Each step is scheduled as an RxJava
 * delay. When the delay fires, onStringTick plays the fret unless it is a marker, notifies the
 * listener and schedules the next step. The delay is the difference between the pattern offsets of
 * consecutive steps, where an offset is stepMillis times the step's time value. Position is kept
 * in stringIndex and lastOffset, and endless and repeatCount decide whether playback stops or
 * wraps at the end of the pattern. The public controls call stop() first, which cancels the
 * pending step and resets all of this state.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib;

import java.util.concurrent.TimeUnit;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.RhythmicPattern;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.patterns.RhythmicPatternLoader;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.TempoMath;

public class StrumPlayer {

    private static final String TAG = "d";

    private NoteListener                      listener;
    private SoundPlayer                       player;
    /**
     * Emits one 0 to each subscriber, so every delayed subscription is a one-shot timer; delay
     * runs its callback on RxJava's computation scheduler by default.
     */
    private io.reactivex.Observable<Integer>  ticker;
    /**
     * Holds at most the one pending step, so clearing it cancels playback.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;
    private int                               stringIndex;
    /**
     * Offset in milliseconds of the step last scheduled, measured from the start of the current
     * pass.
     */
    private long                              lastOffset;
    private long                              stepMillis;
    private boolean                           endless;
    /**
     * Passes still to play after the current one when not endless; 2 gives three passes in all,
     * because it is decremented on each wrap and the wrap needs it above 0.
     */
    private int                               repeatCount;
    /**
     * Writing this field directly does not update stepMillis; only setTempo recomputes it.
     */
    public  int                               tempo          = 100;
    private RhythmicPattern                   defaultPattern = RhythmicPatternLoader.loadDefaultPattern();
    private RhythmicPattern                   pattern        = defaultPattern;

    public StrumPlayer(SoundPlayer player) {
        this.player = player;
        // Computed from the default pattern and a tempo of 100 until setPattern or setTempo
        // changes them.
        this.stepMillis = computeStepMillis();
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.ticker = io.reactivex.Observable.create(emitter -> emitStart(emitter));
    }

    private static void emitStart(io.reactivex.ObservableEmitter<Integer> emitter) throws Exception {
        emitter.onNext(0);
    }

    public void setPattern(RhythmicPattern newPattern) {
        this.pattern = newPattern == null ? defaultPattern : newPattern;
        this.stepMillis = computeStepMillis();
    }

    public void start() {
        // stop() clears endless and repeatCount, so start() always plays one pass from the first
        // step.
        stop();
        scheduleNext();
    }

    public void setEndless(boolean on) {
        // Because stop() resets both flags, setEndless after setRepeatCount discards the repeat
        // count, and the reverse holds too.
        stop();
        this.endless = on;
        scheduleNext();
    }

    public void setRepeatCount(int repeats) {
        stop();
        this.repeatCount = repeats;
        scheduleNext();
    }

    public void stop() {
        disposables.clear();
        if (player != null) player.pause();
        resetState();
    }

    public void reset() {
        disposables.clear();
        resetState();
    }

    public void setListener(NoteListener listener) {
        this.listener = listener;
    }

    private void resetState() {
        stringIndex = 0;
        lastOffset = 0;
        endless = false;
        repeatCount = 0;
    }

    private void scheduleNext() {
        int[] strings = pattern.getStrings();
        // Past the last step with no pass left, nothing is scheduled and playback ends.
        if (stringIndex >= strings.length && !endless && repeatCount <= 0) return;

        long loopDelayMillis = 0;
        if (stringIndex >= strings.length) {
            stringIndex = 0;
            lastOffset = 0;
            if (!endless) repeatCount--;
            loopDelayMillis = computeLoopGap();
        }

        long nextOffset = stringOffset(stringIndex);
        // With times {0,2,4} and stepMillis 150, the offsets are 0, 300 and 600, giving delays of
        // 0, 300 and 300.
        long offsetDiff = nextOffset - lastOffset;
        lastOffset = nextOffset;
        disposables.add(ticker
                .delay(offsetDiff + loopDelayMillis, TimeUnit.MILLISECONDS)
                .subscribe(tick -> onStringTick(strings, tick)));
    }

    private void onStringTick(int[] strings, Integer tick) throws Exception {
        // The fired timer is done; drop it so the composite holds only the pending step.
        disposables.clear();
        // Guards against a tick arriving when the index is already past the end.
        if (stringIndex >= strings.length) {
            return;
        }

        int fretToPlay = strings[stringIndex];
        // Markers 100 to 102 reach the listener but never the sound player.
        if (isMarker(fretToPlay)) {
            notifyListener(fretToPlay);
        } else {
            player.playFret(fretToPlay);
            notifyListener(fretToPlay);
        }
        stringIndex++;
        scheduleNext();
    }

    private void notifyListener(int fretToPlay) {
        if (listener != null) listener.onNote(fretToPlay);
    }

    private long stringOffset(int idx) {
        int[] timesArray = pattern.getTimes();
        // Steps beyond the times array get offset 0, so the computed delay can be negative.
        if (idx < timesArray.length) {
            return stepMillis * timesArray[idx];
        }

        return 0;
    }

    private long computeStepMillis() {
        int beat = getBeatNumerator();
        double hzTempo = TempoMath.scaleTempo(60.0, tempo, 2);
        hzTempo = TempoMath.applyBeats(hzTempo, beat);
        double hzSixteenth = TempoMath.divide(hzTempo, 16.0);
        return (long) (hzSixteenth * 1000); // in milliseconds
    }

    private long computeLoopGap() { //pause that fills the rest of the bar after the last note
        int sixteenthsPerBar = computeSixteenthsPerBar();
        int[] timesArray = pattern.getTimes();
        // The last time value is taken as the position of the last note; with 16 sixteenths per
        // bar and a last time of 4, 12 slots of 150 ms give a gap of 1800 ms.
        int timesSize = timesArray[timesArray.length - 1];
        int slots = sixteenthsPerBar - timesSize; //number of un-used slots
        long emptyBlock = slots * computeStepMillis();
        return emptyBlock;
    }

    private int computeSixteenthsPerBar() {
        // Beat 44 gives 4*16/4 = 16, and beat 68 gives 6*16/8 = 12.
        return getBeatNumerator() * 16 / getBeatDenominator();
    }

    private int getBeatNumerator() {
        validateBeat();
        // The first digit of the two-digit beat is the numerator, and the second digit is the
        // denominator.
        return Integer.parseInt(String.valueOf(pattern.getBeat()).substring(0, 1));
    }

    private int getBeatDenominator() {
        validateBeat();
        return Integer.parseInt(String.valueOf(pattern.getBeat()).substring(1, 2));
    }

    private void validateBeat() {
        int beat = pattern.getBeat();
        if (beat < 10 || beat >= 100) {
            throw new IllegalArgumentException("Rhythmic beat value cannot be " + beat + " !");
        }
    }

    public void setTempo(int newTempo) {
        // Values outside 30..160 are ignored silently; a step already scheduled keeps its old
        // delay.
        if (newTempo >= 30 && newTempo <= 160) {
            tempo = newTempo;
            stepMillis = computeStepMillis();
        }
    }

    public boolean isMarker(int fretOrMarker) {
        return fretOrMarker == 100
                || fretOrMarker == 101
                || fretOrMarker == 102;
    }

    public interface NoteListener {
        void onNote(int fret);
    }
}

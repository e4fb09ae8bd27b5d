/*
 * Plays a bundled song while a chord chart scrolls in step with it, plucks each charted note on
 * time, and lets the user swap the chord or fingering of any chart entry and save the edited
 * chart. onCreate builds the views, loads the chart (a saved copy first, else the bundled asset)
 * together with the song player, then rewinds to the start. During playback a linear ValueAnimator
 * yields the song position in milliseconds each frame; that value scrolls the layout and advances
 * a two-level note cursor (gameIndex, timeIndex) over the chart. While paused, scrolling is
 * debounced into a seek that moves the cursor, the animator and the song together. Edits mark the
 * chart modified so onDestroy saves it; loadChart must run before resetState because the animator
 * reads the song duration.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.SoundPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.codec.ChordChartUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.dialog.ReplaceChordDialog;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.dialog.ReplaceFingerDialog;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.storage.ChordGameChartLoader;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.storage.ChordGameChartWriter;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.widget.CustomChordLayout;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.ChordGameChart;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.core.AudioPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ToastUtils;

import real.guitar.learn.model.R;

@SuppressWarnings("ALL")
public class CustomChordActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener
        , CustomChordLayout.OnChordImageClickedListener, CustomChordLayout.OnFingerClickedListener
        , CustomChordLayout.OnScrollChangedListener, AudioPlayer.CompletionListener {
    private static final String TAG = "CustomChordActivity";

    private AudioPlayer songPlayer;
    private SoundPlayer chordPlayer;
    private ValueAnimator animator;
    private io.reactivex.disposables.Disposable chordTimerDisposable;
    private io.reactivex.disposables.Disposable scrollDisposable;

    private AudioManager audioManager;
    private AudioFocusListener audioFocusListener;

    private ChordGameChart chart;
    /**
     * gameIndex selects the current entry of chart.getGameInfo(); timeIndex selects the next note
     * inside that entry's parallel times and string arrays. gameIndex equal to the entry count
     * means no notes remain.
     */
    private int gameIndex, timeIndex;
    private CustomChordLayout chordLayout;
    private FloatingActionButton playButton;
    private MenuItem bgmMenuItem;
    private MenuItem saveMenuItem;

    /**
     * isPaused is true after resetState; isScrollPending blocks the play button between a scroll
     * and its delayed seek; isChartModified makes onDestroy save the chart.
     */
    private boolean isPaused, isBgmOn, isScrollPending, isChartModified;

    /**
     * Entry index from the last chord or finger click, read by setChordName and setFingerShape
     * when the dialog returns; -1 until a click arrives.
     */
    private int chordIndex = -1, fingerIndex = -1;
    /**
     * Number of edits of each kind, reported to EventTracker in onDestroy only when non-zero.
     */
    private int chordChangeCount = 0, fingerChangeCount = 0;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CustomChordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_chord);

        initViews();
        loadChart();
        // loadChart calls finish() on any load failure; stopping here keeps resetState from using
        // the song player that was never created.
        if (isFinishing()) return;
        resetState();

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioFocusListener = new AudioFocusListener();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(com.pridelor.common.R.id.toolbar);
        toolbar.setNavigationOnClickListener(this::onBackClick);
        toolbar.inflateMenu(R.menu.custom_chord_menu);
        toolbar.setOnMenuItemClickListener(this);

        bgmMenuItem = toolbar.getMenu().findItem(R.id.menu_bgm);
        saveMenuItem = toolbar.getMenu().findItem(R.id.menu_save);

        TextView titleView = (TextView) findViewById(R.id.titleView);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("Our Love Comes Easy");

        chordLayout = (CustomChordLayout) findViewById(R.id.customLayout);
        playButton = (FloatingActionButton) findViewById(R.id.fab_play);
        playButton.setOnClickListener(this);
    }

    private void onBackClick(View view) {
        EventTracker.trackEvent("customSong", "clk_backbtn", "none");
        finish();
    }

    private void loadChart() {
        try {
            // A saved copy under the chart directory takes precedence over the bundled asset with
            // the same relative path, which is also the path saveChart writes to.
            File file = getChartFile("customchord/test.json");
            if (file.exists()) {
                chart = ChordGameChartLoader.loadFromFile(getApplicationContext(), file);
            }

            // Also reached when the file exists but the loader yields null.
            if (chart == null) {
                chart = ChordGameChartLoader.loadFromAssets(getApplicationContext(), "customchord/test.json");
            }

            songPlayer = new AudioPlayer(getAssets(), "customchord/test.mp3");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        songPlayer.setCallback(this);
        chordPlayer = SoundPlayer.INSTANCE;

        // Song length in milliseconds sets both the layout's scroll length and the animator's end
        // value.
        int duration = songPlayer.getDuration();
        chordLayout.setChordData(chart, duration);
        chordLayout.setOnClickedChordImageListener(this);
        chordLayout.setOnClickedFingerListener(this);
        chordLayout.setOnScrollChangedListener(this);
    }

    private void resetState() {
        timeIndex = 0;
        gameIndex = 0;

        isPaused = true;
        isBgmOn = true;

        showChord(0);
        setupAnimator(0);
    }

    /**
     * The animated value runs linearly from `from` to the song duration over `duration - from` ms,
     * so it matches the song position when playback begins at `from`. Example: from 30000 with a
     * 180000 ms song gives a 150000 ms animation ending at 180000. A new animator is built on each
     * call and is not started here.
     */
    private void setupAnimator(int from) {
        final int duration = songPlayer.getDuration();
        animator = ValueAnimator.ofInt(from, duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration - from);
        animator.addUpdateListener(valueAnimator -> onAnimationUpdate(valueAnimator));
    }

    /**
     * Each frame converts the position to pixels for the scroll, then lets the note cursor catch
     * up to the same position.
     */
    private void onAnimationUpdate(ValueAnimator valueAnimator) {
        int ms = (int) valueAnimator.getAnimatedValue();
        int pixels = ChordChartUtils.scaleToPixels(ms);
        chordLayout.scrollToPosition(pixels);
        playCurrentNote(ms);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_bgm:
                toggleBgm();
                break;
            case R.id.menu_save:
                saveChart("customchord/test.json");
                EventTracker.trackEvent("customSong", "clk_save", "none");
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while a scroll seek is still waiting, so playback cannot start from the
        // old position.
        if (v.getId() == R.id.fab_play && !isScrollPending) {
            togglePlay();
        }
    }

    public void togglePlay() {
        if (isPaused) {
            play();
        } else {
            pause();
        }
    }

    public void play() {
        if (songPlayer == null) {
            return;
        }
        // Called before isPaused changes, so the icon animates from play to pause. Saving is
        // disabled while the chart scrolls.
        updatePlayIcon();

        saveMenuItem.setEnabled(false);
        saveMenuItem.setIcon(R.drawable.ic_save_gray_menu);

        boolean focusGranted = requestAudioFocus();
        com.log.util.Logger.log(TAG, "requestAudioFocus: " + focusGranted);

        songPlayer.play();
        startAnimator();
        // Manual scrolling is locked during playback; onScrolled also ignores events while
        // playing.
        chordLayout.setEnabledScroll(false);

        isPaused = false;
    }

    public void pause() {
        if (songPlayer == null) {
            return;
        }
        updatePlayIcon();

        saveMenuItem.setEnabled(true);
        saveMenuItem.setIcon(R.drawable.selector_save_menu);

        // The animator is paused rather than cancelled, so startAnimator resumes it from the same
        // value.
        songPlayer.pause();
        chordPlayer.pause();
        pauseAnimator();
        chordLayout.setEnabledScroll(true);

        isPaused = true;
    }

    public void toggleBgm() {
        if (isBgmOn) {
            muteBgm();
        } else {
            unmuteBgm();
        }
    }

    public void unmuteBgm() {
        if (songPlayer != null) {
            // Only the volume changes; the song keeps running, so chart timing is unaffected by
            // muting.
            songPlayer.setVolume(1f);
            isBgmOn = true;
            if (bgmMenuItem != null) {
                bgmMenuItem.setIcon(R.drawable.selector_bgm_menu);
            }
        }
    }

    public void muteBgm() {
        if (songPlayer != null) {
            songPlayer.setVolume(0f);
            isBgmOn = false;
            if (bgmMenuItem != null) {
                bgmMenuItem.setIcon(R.drawable.selector_bgm_close_menu);
            }
        }
    }

    public void startAnimator() {
        // A paused animator still reports isStarted, so it is resumed; a fresh one from
        // setupAnimator is started.
        if (!animator.isStarted()) {
            animator.start();
        } else {
            animator.resume();
        }
    }

    /**
     * Plays at most one note per frame. Example: with times {1000, 1250}, a frame at 985 ms plays
     * the first note and sets timeIndex to 1; a frame at 1240 plays the second, wraps timeIndex to
     * 0, increments gameIndex and schedules the next chord.
     */
    private void playCurrentNote(int playTime) {
        List<ChordGameChart.GameInfo> gameInfo = chart.getGameInfo();
        if (gameIndex >= gameInfo.size()) {
            return;
        }
        ChordGameChart.GameInfo info = gameInfo.get(gameIndex);
        int[] times = info.getTimes();
        // Despite the name, this is the note's time in milliseconds, not a length.
        int duration = times[timeIndex];
        // A note is played from 20 ms before its time, or on the first frame after it if frames are late
        if (playTime >= duration - 20) {
            // The string array runs parallel to times and gives the fret played for this note.
            int fretIndex = info.getString()[timeIndex];
            chordPlayer.playFret(fretIndex);

            timeIndex++;
            if (timeIndex >= times.length) {
                timeIndex = 0;
                gameIndex++;

                // The chord for the new entry is loaded 10 ms later through a timer instead of
                // inside the animation callback.
                chordTimerDisposable = io.reactivex.Observable.timer(10L, TimeUnit.MILLISECONDS)
                        .observeOn(io.reactivex.schedulers.Schedulers.computation())
                        .subscribe((io.reactivex.functions.Consumer<Long>) v -> onTimerTick(v));
            }
        }
    }

    /**
     * Reads gameIndex when the timer fires, which is the entry following the one just finished.
     */
    private void onTimerTick(Long aLong) throws Exception {
        showChord(gameIndex);
    }

    /**
     * Picks the first entry whose last note time is at or after playTime, then the first note in
     * it at or after playTime. Example: times {1000, 1250, 1500} and playTime 1100 match the
     * entry; 1100 is past 1000, but 1250 is not, so timeIndex becomes 1. A time past every entry
     * sets gameIndex to the entry count, so nothing more plays.
     */
    private void seekTo(int playTime) {
        List<ChordGameChart.GameInfo> gameInfo = chart.getGameInfo();
        for (int groupIndex = 0; groupIndex < gameInfo.size(); groupIndex++) {
            ChordGameChart.GameInfo info = gameInfo.get(groupIndex);
            int[] times = info.getTimes();
            if (playTime <= times[times.length - 1]) {
                for (int timeIndex = 0; timeIndex < times.length; timeIndex++) {
                    if (playTime <= times[timeIndex]) {
                        this.gameIndex = groupIndex;
                        this.timeIndex = timeIndex;
                        showChord(gameIndex);
                        return;
                    } else if (timeIndex + 1 < times.length && playTime <= times[timeIndex + 1]) {
                        this.gameIndex = groupIndex;
                        this.timeIndex = timeIndex + 1;
                        showChord(gameIndex);
                        return;
                    }
                }
            }
        }
        gameIndex = gameInfo.size();
    }

    /**
     * When no chord is found for the index, the player keeps its previous chord.
     */
    private void showChord(int index) {
        Chord chord = ChordChartUtils.findChordAt(chart, index);
        if (chord != null && chordPlayer != null) {
            chordPlayer.setChord(chord);
        }
    }

    public void pauseAnimator() {
        animator.pause();
    }

    @Override
    public void onChordImageClicked(String chordName, Chord chord, int index) {
        this.chordIndex = index;
        // The dialog offers the chart's own chord sets first, followed by the optional chords.
        ArrayList<ChordGameChart.ChordsSet> chordsSets = (ArrayList<ChordGameChart.ChordsSet>) chart.getOptionalChords();
        ArrayList<ChordGameChart.ChordsSet> list = new ArrayList<>(chart.getChordsSet());
        list.addAll(chordsSets);
        ReplaceChordDialog replaceChordDialog = ReplaceChordDialog.newInstance(chordName, list);
        replaceChordDialog.showByClassName(getFragmentManager());
        replaceChordDialog.setClickListener((dialog, viewTag) -> {
            dialog.dismissWithoutNotify();
            setChordName(replaceChordDialog.getSelectedChord().getName());
        });
        // Playback is paused once the dialog is shown, so edits are made against a stopped chart.
        if (!isPaused) {
            pause();
        }
        EventTracker.trackEvent("customSong", "clk_chord", "none");
    }

    /**
     * Renames the entry at chordIndex in place and hands the whole chart to the layout again so it
     * redraws.
     */
    public void setChordName(String chordName) {
        ChordGameChart.GameInfo info = chart.getGameInfo().get(chordIndex);
        info.setChordsName(chordName);
        chordLayout.setChordData(chart, songPlayer.getDuration());

        isChartModified = true;
        chordChangeCount++;
    }

    @Override
    public void onFingerClicked(ChordGameChart.GameInfo info, int index) {
        this.fingerIndex = index;
        // Only fingerings with the same note count as the clicked entry are offered, since string
        // must stay parallel to times; with none, no dialog opens, playback is not paused and
        // nothing is tracked.
        int length = info.getString().length;
        List<ChordGameChart.GameInfo> optionalFingering = chart.getOptionalFingering();
        ArrayList<ChordGameChart.GameInfo> list = new ArrayList<>();
        for (ChordGameChart.GameInfo gameInfo : optionalFingering) {
            if (length == gameInfo.getString().length) {
                list.add(gameInfo);
            }
        }
        if (list.size() <= 0) {
            return;
        }
        ReplaceFingerDialog replaceFingerDialog = ReplaceFingerDialog.newInstance(list);
        replaceFingerDialog.showByClassName(getFragmentManager());
        replaceFingerDialog.setClickListener((dialog, viewTag) -> {
            dialog.dismissWithoutNotify();
            setFingerShape(replaceFingerDialog.getSelectedInfo());
        });
        if (!isPaused) {
            pause();
        }
        EventTracker.trackEvent("customSong", "clk_finger", "none");
    }

    public void setFingerShape(ChordGameChart.GameInfo gameInfo) {
        // A dialog closed without a selection leaves the chart unchanged.
        if (gameInfo == null) return;
        ChordGameChart.GameInfo info = chart.getGameInfo().get(fingerIndex);
        info.setString(gameInfo.getString());
        chordLayout.setChordData(chart, songPlayer.getDuration());

        isChartModified = true;
        fingerChangeCount++;
    }

    /**
     * The relative path is appended to the chart directory with concat, with no separator added.
     * The outcome is reported by toast and log.
     */
    public boolean saveChart(String path) {
        if (chart != null) {
            String chartDir = ChordGameChartWriter.getChartDirectory(this);
            String filePath = chartDir.concat(path);
            boolean isSaved = ChordGameChartWriter.save(chart, filePath);
            try {
                if (isSaved) {
                    ToastUtils.showToast(R.string.save_success);
                } else {
                    ToastUtils.showToast(R.string.save_failed);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            com.log.util.Logger.log(TAG, "save result: " + isSaved);
        }
        return false;
    }

    /**
     * Builds the path exactly as saveChart does, so loadChart reads back what was saved.
     */
    public File getChartFile(String path) {
        String chartDir = ChordGameChartWriter.getChartDirectory(this);
        String filePath = chartDir.concat(path);
        return new File(filePath);
    }

    private void updatePlayIcon() {
        playButton.setImageResource(isPaused ? R.drawable.anim_play_to_pause : R.drawable.anim_pause_to_play);
        Drawable drawable = playButton.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    /**
     * Asks for full focus on the music stream; the result is only logged and playback starts
     * either way.
     */
    private boolean requestAudioFocus() {
        if (audioManager == null) {
            return false;
        }
        return audioManager.requestAudioFocus(
                audioFocusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private void abandonAudioFocus() {
        if (audioManager == null) {
            return;
        }
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    @Override
    public void onScrolled(CustomChordLayout layout, int x, int y, int oldl, int oldt) {
        if (!isPaused) {
            return;
        }
        isScrollPending = true;
        chordLayout.setScanImageOffset(x);

        // Seek only once scrolling has rested for 100 ms
        if (scrollDisposable != null && !scrollDisposable.isDisposed()) {
            scrollDisposable.dispose();
        }
        scrollDisposable = io.reactivex.Observable.timer(100L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<Long>) v -> onScrollTick(x, v));
    }

    /**
     * Clearing the flag after the seek lets the play button work again.
     */
    private void onScrollTick(int x, Long aLong) throws Exception {
        scrollToPosition(x);
        isScrollPending = false;
    }

    /**
     * Converts the scroll offset to milliseconds, moves the note cursor, rebuilds the animator to
     * cover only the remaining song, and seeks the song to the same time.
     */
    private void scrollToPosition(int x) {
        int playTime = ChordChartUtils.scaleFromPixels(x);
        seekTo(playTime);
        setupAnimator(playTime);
        songPlayer.seekTo(playTime);
    }

    @Override
    public void onPlaybackFinished(AudioPlayer player) {
        pause();
        setupAnimator(0);
        abandonAudioFocus();
        timeIndex = 0;
        gameIndex = 0;
        showChord(0);
    }

    /**
     * Only focus loss is handled: playback pauses and does not resume when focus returns.
     */
    private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (!isPaused) {
                        pause();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (!isPaused) {
            pause();
        }
    }

    @Override
    public void onBackPressed() {
        if (!isPaused) {
            pause();
        } else {
            EventTracker.trackEvent("customSong", "clk_backkey", "none");
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (songPlayer != null) {
            songPlayer.dispose();
        }

        if (chordTimerDisposable != null && !chordTimerDisposable.isDisposed()) {
            chordTimerDisposable.dispose();
        }

        if (scrollDisposable != null && !scrollDisposable.isDisposed()) {
            scrollDisposable.dispose();
        }

        if (isChartModified) {
            saveChart("customchord/test.json");
        }

        if (chordChangeCount != 0) {
            EventTracker.trackEvent("customSong", "changeChord", String.valueOf(chordChangeCount));
        }

        if (fingerChangeCount != 0) {
            EventTracker.trackEvent("customSong", "changeFinger", String.valueOf(fingerChangeCount));
        }

        super.onDestroy();
    }

}

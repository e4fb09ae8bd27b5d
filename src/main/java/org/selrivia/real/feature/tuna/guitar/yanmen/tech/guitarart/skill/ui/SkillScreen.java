/*
 * Runs a timed note-hitting game on a libGDX stage, driving a note track and a chord board from a
 * chart and a backing audio player. The game clock is wall time since start minus total paused
 * time. Each frame, render advances notes, starts the audio once the clock reaches the chart's
 * page shift, and runs the optional two-step guide. Taps are judged against the current note's
 * timing window. Lifecycle changes and results go out through the SkillListener, and guide hints
 * go out as EventBus messages. The start, pause, resume and stop methods switch GameState, which
 * render and the tap handler check before acting.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui;

import android.os.Message;
import android.view.Gravity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.log.util.Logger;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Chart;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Note;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.download2.SkillListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.core.AudioPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.core.ScoreCounter;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.actor.NoteActor;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.track.NoteTrack;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.BaseGame;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.BaseScreen;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.ScreenRoot;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord.strings.ChordBoard;

import real.guitar.learn.model.R;

import rx.Observable;
import rx.functions.Action1;

public class SkillScreen extends BaseScreen implements AudioPlayer.CompletionListener {

    /**
     * Passed as the tag to both Logger.log and Gdx.app.log.
     */
    private static final String logTag = "b";

    /**
     * START and RESUME both count as running. The field starts as null, which is neither running
     * nor paused.
     */
    public enum GameState {
        START, PAUSE, RESUME, STOP
    }


    /**
     * Checked first by the note tap handler. The guide mode switches it to block and allow taps.
     */
    private boolean touchEnabled = true;
    /**
     * Static and public, so it is shared by all instances. render compares it with lastMisses and
     * reports it through the listener.
     */
    public static int misses;
    /**
     * Holds the misses value that render last reported. This means onSeek fires only when the
     * count changes.
     */
    private int lastMisses;


    private ForwardTouchListener forwardListener;
    private NoteTapListener tapListener;
    private ScoreCounter scoreKeeper;
    private ChordBoard fretboard;
    private NoteTrack noteTrack;

    private AudioPlayer chartPlayer;
    private Chart chart;

    private GameState state;
    /**
     * Game clock in seconds, recomputed each running frame. The tap handler reads it too.
     */
    private double elapsedSeconds;
    /**
     * Index of the note now being judged. It moves forward on a judged tap, or in render once a
     * note's over time has passed.
     */
    private int noteIndex;
    private long startTime;
    /**
     * Stores the time the pause began. resumeGame then overwrites it with the length of the pause.
     */
    private long pauseTime;
    /**
     * Sum of all paused spans in milliseconds, subtracted from the clock.
     */
    private long pausedTotal;


    /**
     * Guide flags are all reset together by setGuideMode(true). Each flag makes its guide step
     * happen once per run.
     */
    private boolean guideMode;
    private boolean firstHintShown;
    private boolean secondHintShown;
    private boolean firstGuideDone;
    private boolean secondGuideDone;
    private boolean perfectShown;


    private Texture pointTexture;
    private Image pointImage;
    private RepeatAction pointAction;

    public SkillListener listener;


    /**
     * initStage must run before initPanels, because addActors needs the stage to exist.
     */
    public SkillScreen(BaseGame screenManager, com.badlogic.gdx.utils.viewport.Viewport input) {
        super(screenManager, input);

        initStage();
        initPanels();
        initPointer();
        this.scoreKeeper = new ScoreCounter();
    }

    private void initStage() {
        this.stage = new ScreenRoot<>(this.viewport);
        // Sends all libGDX input to this stage.
        Gdx.input.setInputProcessor(this.stage);
        this.forwardListener = new ForwardTouchListener();
        this.tapListener = new NoteTapListener();
        addInputListeners();
    }

    private void initPanels() {
        // ChordBoard draws with the game's shared batch.
        this.fretboard = new ChordBoard(12, this.getGame().batch);
        this.noteTrack = new NoteTrack();
        addActors();
    }

    private void initPointer() {
        this.pointTexture = new Texture(Gdx.files.internal("skill/guide/point.png"));
        this.pointImage = new Image(new TextureRegion(this.pointTexture));
        // Sets a fixed 174 by 246 size on the pointer image.
        this.pointImage.setWidth(174);
        this.pointImage.setHeight(246);
    }


    private void addInputListeners() {
        this.stage.addListener(this.forwardListener);
        this.stage.addListener(this.tapListener);
    }

    private void addActors() {
        this.stage.addActor(this.fretboard);
        this.stage.addActor(this.noteTrack);
    }

    /**
     * After the base setup, both listeners are registered again on the current stage.
     */
    @Override
    public void setupInput() {
        super.setupInput();
        addInputListeners();
    }

    /**
     * After the base stage setup, the fretboard and note track are added again.
     */
    @Override
    protected void onStageCreated() {
        super.onStageCreated();
        addActors();
    }

    @Override
    protected void setStage(Stage s) {
        // Throws ClassCastException if s is not a ScreenRoot.
        this.stage = (ScreenRoot) s;
    }

    /**
     * Registers this screen as the player's completion callback, so onPlaybackFinished is called
     * when the audio ends.
     */
    public void attachChart(AudioPlayer backingTrack, Chart chart) {
        this.chartPlayer = backingTrack;
        this.chart = chart;
        backingTrack.setCallback(this);
    }

    public void setGuideMode(boolean enabled) {
        guideMode = enabled;
        if (guideMode) {
            firstGuideDone = secondGuideDone = false;
            firstHintShown = secondHintShown = false;
            perfectShown = false;
            // The pointer pulses forever with a 2-second cycle, scaling from 1 down to 0.8 over 1
            // s and then back to 1 over 1 s.
            pointAction = Actions.forever(
                    Actions.sequence(
                            Actions.scaleTo(0.8f, 0.8f, 1f),
                            Actions.scaleTo(1f, 1f, 1f)));
        }
    }

    public AudioPlayer getChartPlayer() {
        return chartPlayer;
    }

    public Chart getChart() {
        return chart;
    }

    /**
     * Refuses to start while in START or RESUME. From PAUSE, STOP or no state, it resets
     * everything and starts fresh.
     */
    public void startGame() {
        if (isRunning()) {
            Logger.log(logTag, "can't start game! game already started!");
            return;
        }


        // Clears the notes, stops the player and fires onRestart before onStart fires below.
        stopGame();


        scoreKeeper.reset();
        misses = 0;
        lastMisses = 0;

        pausedTotal = 0;
        noteIndex = 0;
        // Restarts the clock. Combined with pausedTotal = 0, this makes elapsedSeconds begin at 0.
        startTime = System.currentTimeMillis();

        state = GameState.START;

        if (listener != null) {
            listener.onStart();
        }
    }

    public void pauseGame() {
        pauseGame(true);
    }

    /**
     * The onPause callback fires before the state checks, so it fires even when the pause is then
     * refused.
     */
    public void pauseGame(boolean enableCallback) {
        if (enableCallback && listener != null) {
            listener.onPause();
        }
        if (isPaused()) {
            Logger.log(logTag, "can't pause game! game already pause!");
            return;
        }
        // Only a running game pauses, so resumeGame measures only the actual paused span.
        if (!isRunning()) {
            Logger.log(logTag, "can't pause game! game not running!");
            return;
        }
        // Records when the pause began. resumeGame turns this into a duration.
        pauseTime = System.currentTimeMillis();

        // Pauses every active note actor, so they freeze along with the clock.
        for (NoteActor dot : this.noteTrack.getActiveNotes()) {
            dot.pause();
        }

        state = GameState.PAUSE;
        if (chartPlayer != null) {
            chartPlayer.pause();
        }
    }

    public void resumeGame() {
        resumeGame(true);
    }

    public void resumeGame(boolean enableCallback) {
        if (!isPaused()) {
            Logger.log(logTag, "can't resume game! game not pause!");
            return;
        }
        state = GameState.RESUME;

        // Example: paused at 10000 ms and resumed at 12500 ms gives 2500 ms, which is added to
        // pausedTotal.
        pauseTime = System.currentTimeMillis() - pauseTime;
        pausedTotal += pauseTime;

        // Restarts audio only if the clock has already reached the page shift. Otherwise render
        // starts it when that point is reached.
        if (chartPlayer != null && elapsedSeconds >= chart.getPageShift()) {
            chartPlayer.play();
        }
        for (NoteActor dot : this.noteTrack.getActiveNotes()) {
            dot.resume();
        }

        if (enableCallback && listener != null) {
            listener.onResume();
        }
    }

    public void stopGame() {
        stopGame(true);
    }

    /**
     * Always moves to STOP, whatever the current state.
     */
    public void stopGame(boolean enableCallback) {
        state = GameState.STOP;

        this.noteTrack.clearNotes();

        this.chartPlayer.stop();

        if (enableCallback && listener != null) {
            listener.onRestart();
        }
    }


    public boolean isRunning() {
        return state == GameState.START || state == GameState.RESUME;
    }

    public boolean isPaused() {
        return state == GameState.PAUSE;
    }

    @Override
    public void onPlaybackFinished(AudioPlayer player) {
        if (guideMode) {
            stopGame(false);
            postHintEvent(App.getAppContext().getString(R.string.skill_guide_complete), Gravity.CENTER);
        } else {
            stopGame();

            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    public void setListener(SkillListener l) {
        listener = l;
    }

    public int getHitCount() {
        return this.scoreKeeper.getScore();
    }

    /**
     * Star rating from the ScoreCounter, with the chart's note count passed as the total.
     */
    public int getScoreRate() {
        return this.scoreKeeper.getStars(this.chart.getNotes().size());
    }

    /**
     * Example: 7 hits out of 20 notes gives (7/20)*100 = 35. The float cast keeps the fraction
     * before truncation.
     */
    public int getProgressPercent() {
        if (chart == null || chart.getNotes() == null || scoreKeeper == null) {
            return 0;
        }

        int totalNotes = chart.getNotes().size();
        return (int) ((float) scoreKeeper.getHitCount() / totalNotes * 100);
    }

    /**
     * Three or more misses count as failure.
     */
    public boolean isFailed() {
        return misses >= 3;
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // Frames while paused, stopped or before start only do the base render.
        if (!isRunning()) {
            return;
        }


        // Example: if 7000 ms have passed since start and 2000 ms were paused, this gives 5.0 s.
        elapsedSeconds = (System.currentTimeMillis() - startTime - pausedTotal) / 1000.0;


        // Audio begins page-shift seconds into the game clock, at the first running frame where it
        // is not already playing.
        if (elapsedSeconds >= chart.getPageShift() && !this.chartPlayer.isPlaying()) {
            this.chartPlayer.play();
        }


        this.noteTrack.updateNotes(chart, elapsedSeconds);


        // Guide mode needs at least two notes in the chart. Because this is an else-if chain, at
        // most one guide step runs per frame.
        if (guideMode) {
            float firstNoteTime = chart.getNotes().get(0).getTime();
            float secondNoteTime = chart.getNotes().get(1).getTime();

            // The first hint appears 1.7 s before the first note.
            if (!firstHintShown && elapsedSeconds >= firstNoteTime - 1.7f) {
                firstHintShown = true;
                postHintEvent(App.getAppContext().getString(R.string.skill_guide_1), Gravity.START);
            } else if (!firstGuideDone && elapsedSeconds >= firstNoteTime - 0.01f && elapsedSeconds <= firstNoteTime + 0.01f) {
                firstGuideDone = true;
                pauseGame(false);
                setTouchEnabled(true);


                NoteActor firstDot = noteTrack.getNoteActors().get(0);

                // Removing and adding the pointer again makes it the note track's last child, so
                // it draws above the note actors.
                noteTrack.removeActor(pointImage);
                noteTrack.addActor(pointImage);
                // Hidden first because movePointer does nothing while the pointer is visible.
                pointImage.setVisible(false);
                movePointer(firstDot.getX() + 81f, firstDot.getY() - 162f);
            } else if (!secondHintShown && elapsedSeconds >= secondNoteTime - 2.5f) {
                secondHintShown = true;
                postHintEvent(App.getAppContext().getString(R.string.skill_guide_2), Gravity.END);
            } else if (!secondGuideDone && elapsedSeconds >= secondNoteTime - 0.01f && elapsedSeconds <= secondNoteTime + 0.01f) {
                secondGuideDone = true;
                pauseGame(false);
                setTouchEnabled(true);
                // For the second step, the pointer goes to a fixed position rather than one
                // relative to a note actor.
                movePointer(1720, 40);
            }
        }


        // Advances past at most one expired note per frame.
        if (hasNextNote()) {
            Note nextNote = this.chart.getNotes().get(noteIndex);
            if (elapsedSeconds > nextNote.getOverTime()) {
                noteIndex++;
            }
        }


        if (lastMisses != misses && !guideMode) {
            if (listener != null) {
                // Reports the chances left. Example: misses 1 gives onSeek(2).
                listener.onSeek(3 - misses);
            }
            lastMisses = misses;
        }


        // While failed, onStop fires on every running frame until the state changes.
        if (isFailed() && !guideMode && listener != null) {
            listener.onStop();
        }
    }


    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }


    /**
     * Bounded by both the note list and the actor list, so get(noteIndex) on either one stays in
     * range.
     */
    private boolean hasNextNote() {
        if (this.chart == null) {
            return false;
        } else {
            List<Note> notes = this.chart.getNotes();
            List<NoteActor> dots = this.noteTrack.getNoteActors();
            return this.noteIndex < notes.size() &&
                    this.noteIndex < dots.size();
        }
    }


    /**
     * Inclusive at both the show time and the over time.
     */
    private boolean isWithinNoteWindow(Note note, double seconds) {
        return seconds >= note.getShowTime() && seconds <= note.getOverTime();
    }

    private class NoteTapListener extends InputListener {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (!touchEnabled) {
                return false;
            }
            if (!hasNextNote()) {
                return false;
            }

            // In guide mode, a tap during a guide pause resumes the game without the onResume
            // callback.
            if (guideMode && isPaused()) {
                resumeGame(false);

                if (!perfectShown) {
                    perfectShown = true;
                    postHintEvent(App.getAppContext().getString(R.string.skill_guide_prefect), Gravity.CENTER);
                    // The guide event is posted 600 ms after the first perfect hint.
                    scheduleGuideEvent(600);
                }

                if (!secondHintShown) {
                    // Taps stay blocked after the first guide step until the second step turns
                    // them on again.
                    setTouchEnabled(false);
                }

                if (secondHintShown) {
                    scheduleGuideEvent(100);
                }

                hidePointer();
            }


            // hasNextNote above guarantees noteIndex is valid here.
            Note note = SkillScreen.this.chart.getNotes().get(noteIndex);
            if (isWithinNoteWindow(note, elapsedSeconds)) {
                List<NoteActor> dots = SkillScreen.this.noteTrack.getNoteActors();
                float time = note.getTime();
                float miss_error = note.getAnimTime() * 0.05F;
                float bad_error = note.getAnimTime() * 0.15F;
                float good_error = note.getAnimTime() * 0.14F;
                float perfect_error = note.getAnimTime() * 0.12F;
                // Windows scale with animTime (A), and the threshold is time - 0.40A. Example with
                // A = 1 and time = 10: up to 9.60 is NotClick, up to 9.65 is Miss, up to 9.80 is
                // Bad, up to 9.94 is Good, up to 10.06 is Perfect, and up to 10.20 is Good. A tap
                // after 10.20 but before over time gets no state.
                float notClickThreshold = time - perfect_error / 2 - good_error - bad_error - miss_error;
                if (elapsedSeconds <= notClickThreshold) {

                    Gdx.app.log(logTag, "NotClick");
                    // A tap this early is consumed without being judged and without moving
                    // noteIndex.
                    return true;
                }

                NoteActor dot = dots.get(noteIndex);
                NoteActor.NoteState hitState = null;
                if (elapsedSeconds <= notClickThreshold + miss_error) {

                    Gdx.app.log(logTag, "Miss");
                    hitState = NoteActor.NoteState.MISS;
                } else if (elapsedSeconds <= (notClickThreshold + miss_error + bad_error)) {

                    Gdx.app.log(logTag, "Bad");
                    hitState = NoteActor.NoteState.BAD;
                } else if (elapsedSeconds <= (notClickThreshold + miss_error + bad_error + good_error)) {

                    Gdx.app.log(logTag, "Good");
                    hitState = NoteActor.NoteState.GOOD;
                } else if (elapsedSeconds <= (notClickThreshold + miss_error + bad_error + good_error + perfect_error)) {

                    Gdx.app.log(logTag, "Perfect");
                    hitState = NoteActor.NoteState.PERFECT;
                } else if (elapsedSeconds <= (notClickThreshold + miss_error + bad_error + good_error + perfect_error + good_error)) {

                    Gdx.app.log(logTag, "Good");
                    hitState = NoteActor.NoteState.GOOD;
                }

                // With no state, noteIndex stays the same and the note can still be tapped.
                // onJudge below still fires, with null.
                if (hitState != null) {
                    dot.setState(hitState);

                    // Guide taps change the note actor's look but are not scored.
                    if (!guideMode) {
                        scoreKeeper.addJudgement(hitState);
                    }

                    // 下一个
                    noteIndex++;
                }
                if (listener != null) {
                    listener.onJudge(hitState);
                }
            }

            return true;
        }
    }


    /**
     * 延迟显示提示信息
     */
    public void showHintDelayed(final String msg, final int location, long delayMills) {
        // Waits for the delay on RxJava's timer, then posts the hint.
        Observable.timer(delayMills, java.util.concurrent.TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        showHintNow(msg, location, aLong);
                    }
                });
    }

    private void showHintNow(final String msg, final int location, Long aLong) {
        postHintEvent(msg, location);
    }

    /**
     * 通知显示提示信息事件
     */
    public void postHintEvent(String msg, int location) {
        // The message carries the text in obj and a Gravity value in arg1, with what set to 11.
        Message message = new Message();
        message.what = 11;
        message.obj = msg;
        message.arg1 = location;
        org.greenrobot.eventbus.EventBus.getDefault().post(message);
    }

    private void scheduleGuideEvent(long delayMills) {
        // After the delay, a message with what set to 12 and no payload goes to the default
        // EventBus.
        Observable.timer(delayMills, java.util.concurrent.TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        postGuideEvent(aLong);
                    }
                });
    }

    private static void postGuideEvent(Long aLong) {
        Message message = new Message();
        message.what = 12;
        org.greenrobot.eventbus.EventBus.getDefault().post(message);
    }

    /**
     * 让新手引导手指移动到指示点
     */
    private void movePointer(float x, float y) {
        // A visible pointer keeps its position. Callers hide it first if they want it moved.
        if (pointImage.isVisible()) {
            return;
        }

        pointImage.setPosition(x, y);
        // Adds the pulse action only if the image has no actions, so repeated moves do not stack
        // pulses.
        if (!pointImage.hasActions()) {
            pointImage.addAction(pointAction);
        }

        pointImage.setVisible(true);
    }

    private void hidePointer() {
        if (!pointImage.isVisible()) {
            return;
        }

        pointImage.setVisible(false);
    }


    /**
     * Forwards raw stage touches to the fretboard, with the flag true only on release.
     */
    public class ForwardTouchListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            fretboard.onTouch(x, y, pointer, false, null);
            // Returning true makes scene2d send later touchUp and touchDragged events for this
            // pointer to this listener.
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            fretboard.onTouch(x, y, pointer, true, null);
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            fretboard.onTouch(x, y, pointer, false, null);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        fretboard.clear();
        noteTrack.clear();
        // The player is cast to Disposable, which throws ClassCastException if it is not one.
        disposeResource((com.badlogic.gdx.utils.Disposable) chartPlayer);
        disposeResource(pointTexture);
    }
}

/*
 * Runs the chord rhythm game on a stage that holds a ChordBoard and a GameplayStage. load() stores
 * the music config, its note groups and the music, and startGame() queues one delayed Message per
 * note on a TickHandler. Each message, when it is handled, records its group and note in static
 * indexes and tells the GameplayStage to show that note. Touches go to the ChordBoard and, on
 * release or after a long vertical drag, to GameplayStage hit checks. setPaused cancels the queue,
 * advance() re-queues the remaining notes relative to the current note, and stopGame() or
 * release() tears playback down.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.play;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.GameChordCompleteEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.GameMusicConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord.ChordGameBackKeyListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord.strings.ChordBoard;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.game.notes.GameplayStage;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.BaseGame;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.InitializedScreen;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.base.ScreenRoot;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.IndexListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.ProgressListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.TouchDragListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.MainThreadHandler;

public class GamePlayScreen extends InitializedScreen {

    /**
     * Static, so every instance shares one value; the constructor and load() both write it, and it
     * drives auto-play and whether combo is reported.
     */
    private static boolean practiceMode;
    /**
     * Position of the last note handled: TickHandler writes both from each message, startGame
     * resets them to 0, and touchDown, getProgress and advance read them.
     */
    private static int groupIndex, noteIndex;

    private com.badlogic.gdx.audio.Music music;
    private ArrayList<GameMusicConfig.GameInfo> gameInfos;
    private GameMusicConfig musicConfig;
    /**
     * hitCount rises by one per note handled; comboCount grows by 50 per fingering note and 150
     * per sweep group as notes are queued, and stopGame zeroes it.
     */
    private int hitCount, comboCount;
    /**
     * Time of the final note from getEndTime, used as the denominator in getProgress.
     */
    private long totalDuration;
    /**
     * finished becomes true when the delayed music start fires and false in stopGame;
     * swipeCancelled marks a touch that has already counted as a sweep.
     */
    private boolean finished, swipeCancelled;
    /**
     * Time of the current note, captured at each touch-down and reported by
     * onGameChordCompleteEvent.
     */
    private long currentPosition;
    /**
     * Y of the latest touch-down, the baseline for the drag-distance test.
     */
    private float lastTouchY = -0.1f;

    private TouchDragListener touchListener = new TouchDragListener() {

        // ChordBoard's result for this touch-down, passed plus one to hitChordNote on release.
        int touchIndex;

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            lastTouchY = y;
            touchIndex = chordBoard.onTouch(x, y, pointer, false, indexListener);
            swipeCancelled = false;
            // Snapshot of the current note's time from the static indexes; it is 0 if they point
            // past the data.
            currentPosition = getTimeAt(gameInfos, groupIndex, noteIndex);
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // Release passes true to ChordBoard where down and drag pass false; no chord hit is
            // made if this touch already made a sweep.
            chordBoard.onTouch(x, y, pointer, true, indexListener);
            if (!swipeCancelled) {
                noteDisplay.hitChordNote(x, y, touchIndex + 1);
            }
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            chordBoard.onTouch(x, y, pointer, false, indexListener);
            // Vertical travel beyond designWidth / 6 = 180 counts as a sweep, once per touch: down
            // at y=500 and dragged to y=690 is 190, so hitSweepNote fires and swipeCancelled
            // blocks further sweeps and the chord hit on release.
            if (!swipeCancelled && Math.abs(lastTouchY - y) > BaseGame.designWidth / 6f) {
                noteDisplay.hitSweepNote(x, false);
                swipeCancelled = true;
            }
        }
    };

    private ChordBoard chordBoard;
    private GameplayStage noteDisplay;
    private IndexListener indexListener;
    private ProgressListener progressListener;
    private TickHandler tickHandler;
    private ChordGameBackKeyListener inputHandler;

    /**
     * Builds its own ScreenRoot, since BaseScreen creates none; ChordBoard reads game.batch, so
     * the game's create() must have run.
     */
    public GamePlayScreen(BaseGame game, com.badlogic.gdx.utils.viewport.Viewport view, boolean practiceMode) {
        super(game, view);
        stage = new ScreenRoot<>(view);

        this.practiceMode = practiceMode;

        chordBoard = new ChordBoard(11, getGame().batch);

        noteDisplay = new GameplayStage(this.practiceMode);

        // Scene2d draws children in the order they were added, so noteDisplay is drawn over
        // chordBoard.
        stage.addActor(chordBoard);
        stage.addActor(noteDisplay);
        inputHandler = new ChordGameBackKeyListener();
    }

    /**
     * Called from show(); it also attaches the touch listener to the stage and routes both the
     * stage and the back-key handler through the multiplexer.
     */
    @Override
    public void setupInput() {
        super.setupInput();
        stage.addListener(touchListener);
        inputMultiplexer.addProcessor(stage);
        inputMultiplexer.addProcessor(inputHandler);
    }

    /**
     * Refills a stage that BaseScreen.resume has just rebuilt with a fresh ChordBoard,
     * GameplayStage and back-key handler, but only when the game is a ChordModeGame.
     */
    @Override
    protected void onStageCreated() {
        super.onStageCreated();
        if (game instanceof ChordModeGame) {
            chordBoard = new ChordBoard(11, getGame().batch);
            noteDisplay = new GameplayStage(practiceMode);
            stage.addActor(chordBoard);
            stage.addActor(noteDisplay);
            inputHandler = new ChordGameBackKeyListener();
        }
    }

    /**
     * Starts or restarts play. load() must come first, because scheduleNotes walks gameInfos and
     * the music start reads musicConfig.
     */
    public void startGame() {
        hitCount = 0;
        comboCount = 0;
        noteDisplay.resetScore();
        noteDisplay.setAutoPlay(practiceMode);

        // The handler is created once and reused; a restart drops the messages still queued from
        // the previous run.
        if (tickHandler == null) {
            tickHandler = new TickHandler(new WeakReference<>(this));
        } else {
            tickHandler.removeCallbacksAndMessages(null);
        }

        // Clearing the shared handler drops a music start still pending from an earlier call, so
        // each run starts the music once.
        MainThreadHandler.getHandler().removeCallbacksAndMessages(null);
        if (music != null) {
            // Music starts after the config's BGM delay plus a fixed offset, in milliseconds.
            MainThreadHandler.postDelayed(() -> startMusic(), (long) (musicConfig.getBgmDelay() + 2480.0));
        }

        groupIndex = 0;
        noteIndex = 0;
        // With zero offsets each delay equals the note's absolute time; for example, a note at
        // 3000 is handled 3000 ms from now.
        scheduleNotes(0, 0, 0, 0);
    }

    private void startMusic() {
        music.play();
        finished = true;
    }


    /**
     * EventBus delivers this on the main thread while the screen is registered, that is between
     * resume() and stopGame(). It reports the score, the combo in practice mode only (0
     * otherwise), the chord set and the note time from the last touch-down.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameChordCompleteEvent(GameChordCompleteEvent event) {
        int targetScore = noteDisplay.getScore();
        if (progressListener == null) {
            return;
        }
        progressListener.onSegmentStarted(targetScore, practiceMode?comboCount:0, musicConfig.getChordsSet(), currentPosition);
    }

    public void load(GameMusicConfig musicConfig, String timeSample, String musicSource, boolean practiceMode) {
        // An empty timeSample returns before anything is stored; otherwise the value is not read.
        if (TextUtils.isEmpty(timeSample)) {
            return;
        }
        this.musicConfig = musicConfig;
        this.practiceMode = practiceMode;
        this.gameInfos = this.musicConfig.getGameInfo();

        // Without a music path, the config and note groups are kept but music and totalDuration
        // stay as they were.
        if (TextUtils.isEmpty(musicSource)) {
            return;
        }

        // A file that can't be opened is ignored and music is left unchanged; totalDuration is
        // still computed.
        try {
            music = Gdx.audio.newMusic(Gdx.files.absolute(musicSource));
        } catch (GdxRuntimeException ignored) {
        }

        totalDuration = getEndTime(gameInfos);
    }

    /**
     * Takes the last group's final time for a fingering group (type 0) and its first time
     * otherwise; last fingering times {118000, 119500} give 119500.
     */
    private long getEndTime(ArrayList<GameMusicConfig.GameInfo> gameInfo) {
        if (gameInfo == null) {
            return 0;
        }
        GameMusicConfig.GameInfo lastGameInfo = gameInfo.get(gameInfo.size() - 1);
        if (lastGameInfo.getType() == 0) {
            long[] times = lastGameInfo.getTimes();
            return times[times.length - 1];
        } else {
            return lastGameInfo.getTimes()[0];
        }
    }

    /**
     * Out-of-range indexes or missing data give 0 instead of throwing; times {1000, 1500} with
     * noteIndex 2 yield 0.
     */
    private long getTimeAt(ArrayList<GameMusicConfig.GameInfo> gameInfo, int groupIndex, int noteIndex) {
        if (gameInfo == null) {
            return 0;
        }
        if (gameInfo.size() <= groupIndex) {
            return 0;
        }
        long[] times = gameInfo.get(groupIndex).getTimes();
        if (times.length > noteIndex) {
            return times[noteIndex];
        }
        return 0;
    }

    /**
     * Ratio of the current note's time to the end time, so 30000 of 120000 gives 0.25; the result
     * is 0 when no duration is known.
     */
    public float getProgress() {
        long currentTime = getTimeAt(getGameInfos(), groupIndex, noteIndex);

        return totalDuration == 0 ? 0f : currentTime / (1.0f * totalDuration);
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public GameplayStage getNoteDisplay() {
        return noteDisplay;
    }

    public ArrayList<GameMusicConfig.GameInfo> getGameInfos() {
        return gameInfos;
    }

    /**
     * Also becomes the score listener of the GameplayStage held at the time of the call.
     */
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
        noteDisplay.setScoreListener(this.progressListener);
    }

    public void setIndexListener(IndexListener indexListener) {
        this.indexListener = indexListener;
    }

    /**
     * BaseScreen.show passes this screen's own stage back here, so this only re-casts it to
     * ScreenRoot.
     */
    @Override
    protected void setStage(com.badlogic.gdx.scenes.scene2d.Stage stage) {
        this.stage = (ScreenRoot) stage;
    }

    /**
     * Full teardown: clears the note display, stops the music, cancels every queued callback,
     * drops the TickHandler so startGame makes a new one, and unregisters from EventBus until
     * resume() runs again.
     */
    public void stopGame() {
        comboCount = 0;

        if (noteDisplay != null) {
            noteDisplay.dispose();
            noteDisplay.clear();
        }

        finished = false;

        if (music != null) {
            music.stop();
            music.dispose();
        }

        clearCallbacks();
        tickHandler = null;

        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    /**
     * removeCallbacksAndMessages(null) removes every pending item, so the shared main-thread
     * handler is emptied as well as the tick queue.
     */
    private void clearCallbacks() {
        MainThreadHandler.getHandler().removeCallbacksAndMessages(null);
        if (tickHandler != null) {
            tickHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void resume() {
        // This overrides the base resume() without calling super, so here it only registers for events
        // and never rebuilds the stage.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    /**
     * Stops the music and nulls it so later calls skip it, clears the notes and cancels callbacks;
     * unlike stopGame it keeps the TickHandler and the EventBus registration.
     */
    public void release() {
        if (music != null) {
            music.stop();
            music.dispose();
            music = null;
        }

        if (noteDisplay != null) {
            noteDisplay.clearNotes();
        }

        clearCallbacks();
    }

    public void setPaused(boolean keepMusic) {
        // Pending callbacks and delayed music starts are always cancelled; the guide's pause keeps
        // the music and the shown notes, a user's pause clears the notes and pauses the music.
        clearCallbacks();

        if (keepMusic)
            return;

        if (noteDisplay != null) {
            noteDisplay.clearPending();
        }

        if (music != null) {
            music.pause();
        }
    }

    /**
     * Re-queues the notes after the current one. Nothing already queued is cancelled here, so old
     * messages would fire alongside the new ones unless setPaused cleared them first.
     */
    public void advance(boolean duringPause) {
        if (gameInfos == null)
            return;

        int nextGroupIndex, nextNoteIndex;
        long afterTime, afterNextTime;

        if (groupIndex < gameInfos.size()) {
            GameMusicConfig.GameInfo currentGameInfo = gameInfos.get(groupIndex);

            // Within a fingering group the next note is the next time in that group; otherwise
            // play moves to the next group's first note.
            if (currentGameInfo.getType() == 0 && noteIndex < currentGameInfo.getTimes().length - 1) {
                nextGroupIndex = groupIndex;
                nextNoteIndex = noteIndex + 1;
                // Delays now count from the current note: times {1000, 1500, 2000} at note 0 give
                // afterTime 1000.
                afterTime = currentGameInfo.getTimes()[noteIndex];
            } else {
                nextGroupIndex = groupIndex + 1;

                if (currentGameInfo.getType() == 0 && noteIndex == currentGameInfo.getTimes().length - 1) {
                    afterTime = currentGameInfo.getTimes()[noteIndex];
                } else {
                    afterTime = currentGameInfo.getTimes()[0];
                }

                nextNoteIndex = 0;
            }

            // At the last group nothing is re-queued.
            if (nextGroupIndex < gameInfos.size()) {
                // The stage's tail delay is subtracted too: with a tail of 300, the note at 1500
                // after afterTime 1000 is queued 200 ms ahead.
                afterNextTime = noteDisplay.getTailDelay();

                // scheduleNotes adds combo points for each note it queues; restoring the saved
                // value keeps re-queued notes from counting twice.
                int total = comboCount;
                scheduleNotes(nextGroupIndex, nextNoteIndex, afterTime, afterNextTime);
                comboCount = total;
            }
        }

        // During a pause only the queue is rebuilt; chords are not refreshed and the music is not
        // restarted.
        if (duringPause) {
            return;
        }

        if (noteDisplay != null) {
            noteDisplay.refreshChords();
        }

        if (music != null) {
            music.play();
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setVolume(float volume) {
        if (music != null) {
            music.setVolume(volume);
        }
    }

    /**
     * Queues one message per fingering note and one per sweep group from (startGroup, startNote)
     * on, each delayed by its time minus afterTime and afterNextTime. Handler treats a negative
     * delay as zero, so overdue notes arrive at once. The loop variables shadow the static
     * indexes, so those are left alone, and tickHandler must exist.
     */
    private void scheduleNotes(int startGroup, int startNote, long afterTime, long afterNextTime) {

        for (int groupIndex = startGroup; groupIndex < gameInfos.size(); groupIndex++) {
            GameMusicConfig.GameInfo gameInfo = gameInfos.get(groupIndex);
            int mType = gameInfo.getType();
            long[] mTimes = gameInfo.getTimes();

            if (mType == 0) { // Fingering
                int noteStartIndex = (groupIndex == startGroup) ? startNote : 0;

                for (int noteIndex = noteStartIndex; noteIndex < mTimes.length; noteIndex++) {
                    comboCount += 50;

                    Message msg = new Message();

                    // Marker 1 tags the song's final note and 2 its very first; in a one-note song
                    // the final marker wins.
                    if (groupIndex == gameInfos.size() - 1 && noteIndex == mTimes.length - 1) {
                        msg.obj = 1;
                    } else if (groupIndex == 0 && noteIndex == 0) {
                        msg.obj = 2;
                    }

                    msg.what = 1;
                    msg.arg1 = groupIndex;
                    msg.arg2 = noteIndex;

                    long delay = (mTimes[noteIndex] - afterTime - afterNextTime);
                    tickHandler.sendMessageDelayed(msg, delay);
                }
            } else { // Sweep note
                comboCount += 150;

                Message msg = new Message();

                if (groupIndex == gameInfos.size() - 1) {
                    msg.obj = 1;
                } else if (groupIndex == 0) {
                    msg.obj = 2;
                }

                msg.what = 1;
                msg.arg1 = groupIndex;
                msg.arg2 = 0;

                long delay = (mTimes[0] - afterTime - afterNextTime);
                tickHandler.sendMessageDelayed(msg, delay);
            }
        }
    }

    /**
     * BaseScreen clears and disposes the stage, then stopGame tears down playback.
     */
    @Override
    public void dispose() {
        super.dispose();
        stopGame();
    }

    /**
     * Left empty so a pause neither clears the stage nor empties the multiplexer as
     * BaseScreen.pause would; pausing play goes through setPaused.
     */
    @Override
    public void pause() {
    }

    /**
     * Static and holding only a weak reference, so queued messages don't keep the screen
     * reachable.
     */
    public static class TickHandler extends Handler {
        WeakReference<GamePlayScreen> screen;

        TickHandler(WeakReference<GamePlayScreen> screen) {
            this.screen = screen;
        }

        @Override
        public void handleMessage(Message msg) {
            // The static indexes are set before the reference check, so the position moves on even
            // once the screen is gone.
            groupIndex = msg.arg1;
            noteIndex = msg.arg2;

            GamePlayScreen playScreen = screen.get();
            if (playScreen == null) {
                return;
            }
            ArrayList<GameMusicConfig.GameInfo> gameInfos = playScreen.getGameInfos();
            if (msg.what == 1) {
                GameMusicConfig.GameInfo gameInfo = gameInfos.get(groupIndex);
                int[] strings = gameInfo.getString();
                int type = gameInfo.getType();
                String sweep = gameInfo.getSweep();

                // Each handled note raises hitCount, and the new value is passed to showNote.
                int hitCount = playScreen.getHitCount() + 1;
                playScreen.setHitCount(hitCount);

                boolean isLastNote = false;
                boolean isFirstNote = false;
                if (msg.obj != null && msg.obj instanceof Integer) {
                    if ((Integer) msg.obj == 1) {
                        isLastNote = true;
                    } else if ((Integer) msg.obj == 2) {
                        isFirstNote = true;
                    }
                }

                // Sweep groups pass 1 as the string; a fingering note passes strings[noteIndex]
                // and is skipped when the strings array is shorter than the times array.
                if (type != 0) {
                    playScreen.getNoteDisplay().showNote(type, 1, sweep, gameInfo.chordsName, gameInfo.chords, hitCount, isLastNote, isFirstNote);
                } else {
                    if (noteIndex < strings.length) {
                        playScreen.getNoteDisplay().showNote(type, strings[noteIndex], sweep, gameInfo.chordsName, gameInfo.chords, hitCount, isLastNote, isFirstNote);
                    }
                }
            }
        }

    }
}

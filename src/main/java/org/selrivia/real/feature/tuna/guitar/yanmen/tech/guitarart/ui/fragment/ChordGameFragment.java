/*
 * Runs a chord-playing game inside a fragment by embedding a libGDX view and driving it from
 * Android widgets and EventBus events. Song data is resolved through a SongDownloader:
 * startLoading checks the cache and retries on errors, and each success path ends in loadSong.
 * loadSong then runs the ReadyGoView countdown and calls startGame, which hands the parsed
 * GameMusicConfig to the GamePlayScreen. The pause and completion dialogs report back through
 * listeners that resume, retry, move to the next song or finish the activity. Flags shared across
 * these paths (isGameRunning, isResumed, pendingPause, isGuideShown) decide whether the game
 * starts, pauses silently or shows a dialog. When isGuideShown is false, a bundled guide song
 * plays instead of the downloaded one.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.log.util.Logger;
import com.minovex.library.util.DeviceInfo;
import com.minovex.library.util.DimensionUtils;
import com.minovex.library.util.NetworkUtils;
import com.minovex.library.util.PrefUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.LeftModeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ChordRepository;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.SoundPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.ChordGameBackPressedEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.CloseSongTabEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.GameChangeChordsEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.MusicGameGuidePauseEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.SelectMusicActionEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.GameMusicConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.PurchaseManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.download.SongDownloader;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.dialog.GameCompleteFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.dialog.PauseDialogFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.IndexListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.LifecycleCallback;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.PlaybackLifecycle;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.ProgressListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.play.ChordModeGame;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.play.GamePlayScreen;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.GdxAndroidConfigurer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.InstallInfo;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.JsonUtils2;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.MainThreadHandler;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.Prefs;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ViewUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.Button;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.MultiStatusLayout;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.ReadyGoView;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.volume.ModifyVolumeView;

import real.guitar.learn.model.R;

/**
 * Receives SongDownloader results through onComplete, onCancel and onError, fret indices through
 * onIndexChanged, and segment and score updates through the ProgressListener methods.
 */
public class ChordGameFragment extends AndroidFragmentApplication implements SongDownloader.SongCallback, IndexListener, ProgressListener {
    private static final String TAG = "b";

    /**
     * Created in initChordGame before startLoading first uses it. It supplies cache state and file
     * paths to startLoading and loadSong, and onDestroyView cancels it if it has not finished.
     */
    private SongDownloader chordGameController;

    private TextView scoreText;

    private TextView guideText;

    /**
     * Read from preferences and defaults to true. While false, the guide asset plays, the close
     * button and volume control stay hidden, and canPause returns false. onSegmentStarted sets it
     * to true once the guide ends.
     */
    private boolean isGuideShown;
    /**
     * Refreshed from the KEY_FIRST_SUCCESS_PLAY_SONG preference on each countdown. It gates the
     * first-play analytics in showCompleteDialog and onDestroy.
     */
    private boolean isFirstSuccessPlay;

    private FrameLayout adsContainer;

    private MultiStatusLayout statusLayout;

    private ChordModeGame gameView;

    private ReadyGoView readyGoView;

    private MusicModel musicModel;

    private Button closeButton;

    /**
     * onChordChanged compares against this case-insensitively, so repeated events for the same
     * chord do not reset the sound player.
     */
    private String lastChordName = "";
    private ModifyVolumeView volumeView;

    private String songTitle;
    /**
     * volume holds the slider value, saved per song title in onDestroy. originalVolume is the
     * value loaded at start, so onDestroy can tell whether the user changed it.
     */
    private int volume, originalVolume;
    /**
     * Keeps the load_fail event to at most one per fragment instance, and it is sent only when the
     * network is connected.
     */
    private boolean loadFailReported;
    private long startTime;

    private int attempts = 0;

    /**
     * isGameRunning is true from updateGameState until a pause or the completion path clears it.
     * isResumed is set true in onPause and false in onResume, so it marks a backgrounded fragment.
     * pendingPause records a pause made while backgrounded, so that onResume shows the pause
     * dialog.
     */
    private boolean isGameRunning;
    private boolean isResumed;
    private boolean pendingPause;
    private View adLeftView, adRightView;

    /**
     * Counts consecutive load failures. Below 2, startLoading calls start(); from 2 on it calls
     * startDownload(1). onError shows the retry screen at 3. loadSong and retryLoad reset it to 0.
     */
    private int errorCount = 0;

    /**
     * Static so they survive into the next fragment instance. The retry and next handlers set
     * exactly one of them, and onCountdownTick reads them for the show_from event.
     */
    public static boolean showFromSongList = true;
    public static boolean showFromRetry;
    public static boolean showFromNext;

    /**
     * Stores the model under "GAME_MUSIC", the key onCreate reads back.
     */
    public static ChordGameFragment newInstance(MusicModel musicModel) {

        Bundle args = new Bundle();
        ChordGameFragment fragment = new ChordGameFragment();
        args.putSerializable("GAME_MUSIC", musicModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscribers below receive events
        // for the fragment's whole lifetime.
        EventBus.getDefault().register(this);

        // Fills the chord repository with the default chords only when it has none, before any
        // game starts.
        ChordRepository chordRepository = new ChordRepository();
        if (!chordRepository.hasChords()) {
            chordRepository.loadDefaultChords(getContext());
        }
        if (getArguments() != null) {
            musicModel = (MusicModel) getArguments().getSerializable("GAME_MUSIC");
            // If the arguments carry no model, the hosting activity is finished. onViewCreated
            // repeats this check, because every later setup step dereferences musicModel.
            if (musicModel == null && getActivity() != null) {
                getActivity().finish();
                return;
            }
            songTitle = musicModel.getTitle();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_music, container, false);
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (musicModel == null && getActivity() != null) {
            getActivity().finish();
            return;
        }
        // The order matters. loadPreferences needs musicModel and sets the isGuideShown value
        // passed to the game in initViews. animateAds needs the adsContainer found in initViews.
        // startLoading needs the controller made in initChordGame.
        loadPreferences();

        initViews(view);

        animateAds();

        checkAdPurchase();

        initChordGame();

        startLoading();

        startTime = System.currentTimeMillis();
    }

    private void loadPreferences() {
        isGuideShown = Prefs.getDefault().getBoolean("is_show_music_game_guide", true);
        // The volume is stored per song title in the "volume" preference group and defaults to 50.
        volume = Prefs.getInstance("volume").getInt(musicModel.getTitle(), 50);
        originalVolume = volume;
    }

    public void initViews(View view) {
        // The field holds the game listener, while the local variable below holds the Android view
        // that libGDX creates for it.
        gameView = new ChordModeGame(this, isGuideShown);
        View gameView = createGameView(this.gameView);
        ((FrameLayout) ViewUtils.findView(view, R.id.gameContainer)).addView(gameView);
        // Makes libGDX catch the back key itself instead of passing it to the system.
        Gdx.input.setCatchBackKey(true);
        adLeftView = ViewUtils.findView(view, R.id.bgAdLeft);
        adRightView = ViewUtils.findView(view, R.id.bgAdRight);
        // Left mode uses the mirrored volume and close controls, hides the default pair, and shows
        // the ad background on the right instead of the left.
        if (LeftModeConfig.getInstance().isLeftMode()) {
            volumeView = (ModifyVolumeView) ViewUtils.findView(view, R.id.modifyVolumeViewForLeft);
            closeButton = (Button) ViewUtils.findView(view, R.id.gameCloseForLeft);
            ViewUtils.findView(view, R.id.modifyVolumeView).setVisibility(View.GONE);
            ViewUtils.findView(view, R.id.gameClose).setVisibility(View.GONE);
            adLeftView.setVisibility(View.GONE);
            adRightView.setVisibility(View.VISIBLE);
        } else {
            volumeView = (ModifyVolumeView) ViewUtils.findView(view, R.id.modifyVolumeView);
            closeButton = (Button) ViewUtils.findView(view, R.id.gameClose);
            ViewUtils.findView(view, R.id.modifyVolumeViewForLeft).setVisibility(View.GONE);
            ViewUtils.findView(view, R.id.gameCloseForLeft).setVisibility(View.GONE);
            adLeftView.setVisibility(View.VISIBLE);
            adRightView.setVisibility(View.GONE);
        }
        adsContainer = (FrameLayout) ViewUtils.findView(view, R.id.adsContainer);
        statusLayout = (MultiStatusLayout) ViewUtils.findView(view, R.id.multiLayout);
        readyGoView = (ReadyGoView) ViewUtils.findView(view, R.id.readyGoView);
        guideText = (TextView) ViewUtils.findView(view, R.id.guideText);
        scoreText = (TextView) ViewUtils.findView(view, R.id.scoreTv);
        // These controls stay hidden, and the close button disabled, until startGame reveals them
        // and scheduleEnableClose enables the button.
        volumeView.setVisibility(View.INVISIBLE); // Initially hidden, will be shown when game starts
        closeButton.setVisibility(View.GONE); // Initially hidden, will be shown when game starts
        scoreText.setVisibility(View.GONE);
        closeButton.setEnabled(false);
        closeButton.setOnClickListener(v -> onPauseClick(v));
        volumeView.setOnVolumeChangeListener((v, v2) -> onVolumeChange(v, v2));
    }

    private void onPauseClick(View view) {
        // Disabled so repeated taps cannot stack pause dialogs. It is enabled again only through
        // scheduleEnableClose or enableCloseButton.
        closeButton.setEnabled(false);
        pauseGame(true);
        EventTracker.sendEvent("scr_cdgame", "pause_btn_clk", musicModel.getTitle());
    }

    private void onVolumeChange(ModifyVolumeView view, int volume) {
        // The slider value is kept (and saved per song); values at or below 50 are scaled up by
        // 1.3 only for the music. For example, a slider value of 40 becomes round(52.0) = 52, and
        // the screen gets 0.52f. Values above 50 pass through unchanged.
        this.volume = volume;
        if (volume <= 50)
            volume = (int) Math.round(volume * 1.3f);
        //音量调节
        setGameVolume(volume * 0.01f);
    }

    /**
     * Does nothing until the game has a play screen. startGame later pushes the saved volume into
     * the volume view.
     */
    public void setGameVolume(float volume) {
        GamePlayScreen playScreen = gameView.getPlayScreen();
        if (playScreen != null)
            playScreen.setVolume(volume);
    }

    /**
     * Clears isGameRunning first, so canPause and onPause will not pause again, then optionally
     * shows the dialog. It passes false to setPaused, while onGamePauseEvent passes true for guide
     * pauses.
     */
    private void pauseGame(boolean showFragment) {
        isGameRunning = false;
        if (showFragment)
            showPauseDialog();
        gameView.setPaused(false);
    }

    /**
     * Sizes the banner container to 320x50 dp, then rotates it to -90 degrees and shifts it over
     * 100 ms so it stands upright along an edge. The shift is -135 dp, or +135 dp in left mode,
     * where the container's constraints are moved from the start to the end of chord_game_root.
     */
    public void animateAds() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) adsContainer.getLayoutParams();
        params.width = DimensionUtils.dpToPx(getContext(), 320);
        params.height = DimensionUtils.dpToPx(getContext(), 50);
        adsContainer.setLayoutParams(params);
        int transitionAmount = -DimensionUtils.dpToPx(getContext(), 135);
        if (LeftModeConfig.getInstance().isLeftMode()) {
            transitionAmount = -transitionAmount;
            params.startToStart = -1;
            params.endToEnd = R.id.chord_game_root;
        }
        ObjectAnimator rotation = ObjectAnimator.ofFloat(adsContainer, View.ROTATION, 0, -90);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(adsContainer, View.TRANSLATION_X, 0, transitionAmount);
        rotation.setDuration(100);
        translationX.setDuration(100);
        rotation.start();
        translationX.start();
    }

    private void checkAdPurchase() {
        PurchaseManager.getInstance().isVip();
    }

    /**
     * Builds the libGDX view for the given listener, using the shared configuration from
     * GdxAndroidConfigurer plus the four fields set below.
     */
    private View createGameView(ApplicationListener listener) {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        GdxAndroidConfigurer.configure(config);
        config.a = 8;
        config.b = 8;
        config.g = 8;
        config.r = 8;
        View view = initializeForView(listener, config);

        if (view instanceof SurfaceView) {
            // graphics comes from AndroidFragmentApplication. The translucent format lets
            // transparent GL pixels show the layout behind them, and the media-overlay Z order
            // keeps this surface above other surface views.
            final GLSurfaceView glView = (GLSurfaceView) graphics.getView();
            glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            glView.setZOrderMediaOverlay(true);
        }
        return view;
    }

    private void initChordGame() {
        chordGameController = new SongDownloader(getContext());
        chordGameController.setCallback(this);
        chordGameController.setModel(musicModel);
    }

    @Override
    public void onIndexChanged(int index) {
        // Plays the fret sound for the index the game reports.
        SoundPlayer.INSTANCE.playFret(index);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the fragment as backgrounded, so updateGameState and finishGuide will not start
        // play while it is hidden.
        isResumed = true;
        SoundPlayer.INSTANCE.pause();
        // During a real game, it pauses without a dialog and defers the dialog to onResume through
        // pendingPause.
        if (isGameRunning && closeButton != null && isGuideShown) {
            pauseGame(false);
            pendingPause = true;
        }
    }

    @Override
    public void onResume() {
        // Nothing runs if graphics is null, including the super call.
        if (graphics == null)
            return;
        super.onResume();
        isResumed = false;
        // Shows the pause dialog that onPause or updateGameState deferred while the fragment was
        // backgrounded.
        if (!isGameRunning && pendingPause)
            showPauseDialog();
        if (guideText != null)
            guideText.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the slider value for this song, so loadPreferences restores it next time.
        if (musicModel != null && !StringUtils.isEmpty(musicModel.getTitle())) {
            Prefs.getInstance("volume").putInt(musicModel.getTitle(), volume);
        }
        EventBus.getDefault().unregister(this);

        // Reports a changed volume unless the final value is 65.
        if (volume != 65 && originalVolume != volume && musicModel != null) {
            EventTracker.sendEvent("chordGameVolume", musicModel.getTitle() + "",
                    volume + "%");
        }
        // When the user leaves during a first successful play, it reports how far they got and
        // clears the first-play flag.
        if (gameView != null && gameView.getPlayScreen() != null && isFirstSuccessPlay) {
            reportVolumeResult(gameView.getPlayScreen().getProgress());
            PrefUtils.putBoolean("KEY_FIRST_SUCCESS_PLAY_SONG", false);
        }
    }

    /**
     * Treats progress as a fraction and reports it in tenths. For example, 0.05 gives floor(0.5) =
     * 0 and reports "0-10%". 0.37 gives 3, which becomes 30 and reports "30_40%". 1.0 gives 10 and
     * reports "100%".
     */
    private void reportVolumeResult(float progress) {
        if (musicModel != null && !StringUtils.isEmpty(musicModel.getTitle())) {
            int progressValue = (int) Math.floor(progress * 10);
            if (progressValue == 0)
                EventTracker.sendEvent("act_cdgame_first_cancel", "0-10%",
                        musicModel.getTitle());
            else if (progressValue == 10)
                EventTracker.sendEvent("act_cdgame_first_cancel", "100%",
                        musicModel.getTitle());
            else {
                progressValue = progressValue * 10;
                EventTracker.sendEvent("act_cdgame_first_cancel",
                        (progressValue) + "_" + (progressValue + 10) + "%",
                        musicModel.getTitle());
            }
        }
    }

    /**
     * Swaps in the newly selected song and restarts loading with the same controller.
     */
    @Subscribe
    public void onMusicSelectListener(SelectMusicActionEvent event) {
        if (event == null)
            return;
        musicModel = event.getMusicModel();
        chordGameController.setModel(musicModel);
        startLoading();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPressBack(ChordGameBackPressedEvent event) {
        // The event may arrive after the fragment is detached, so it is ignored then.
        if (getActivity() == null || !isAdded())
            return;
        EventTracker.sendEvent("scr_cdgame", "back_key_clk", musicModel.getTitle());
        // A pausable game pauses after 100 ms. Otherwise, for example during loading or the guide,
        // the back press finishes the activity.
        if (canPause())
            MainThreadHandler.postDelayed(() -> pauseIfAllowed(), 100);
        else
            getActivity().finish();
    }

    /**
     * Checks canPause again, because the state may have changed during the 100 ms delay.
     */
    private void pauseIfAllowed() {
        if (getActivity() == null || !canPause())
            return;
        pauseGame(true);
    }

    /**
     * Pausing needs a play screen whose isFinished() returns true, the guide already shown, and a
     * running game.
     */
    private boolean canPause() {
        return gameView != null && gameView.getPlayScreen() != null && gameView.getPlayScreen().isFinished() && isGuideShown && isGameRunning;
    }

    private void startLoading() {
        // Shows the loading status (1) before choosing a path. An invalid cache and a cache that
        // needs updating both fetch again. A valid, current cache goes straight to onComplete and
        // loadSong. For example, after two failures errorCount is 2, so the next fetch uses
        // startDownload(1) instead of start().
        statusLayout.setStatus(1);
        if (!chordGameController.isCacheValid()) {
            Logger.log("start cache...");
            if (errorCount < 2) {
                chordGameController.start();
                EventTracker.sendEvent("chordGame", "laoding", songTitle);
            } else
                chordGameController.startDownload(1);
        } else if (chordGameController.needsUpdate()) {
            Logger.log("test", "update cache...");
            if (errorCount < 2) {
                chordGameController.start();
                EventTracker.sendEvent("chordGame", "laoding", songTitle);
            } else
                chordGameController.startDownload(1);
        } else {
            Logger.log("test", "read cache...");
            onComplete();
        }
    }

    /**
     * The dialog's listener maps its callbacks to moving on to the next song (onResume), finishing
     * the activity (onRender, onPause) and retrying (onCreate).
     */
    private void showCompleteDialog(int score, int stars, ArrayList<GameMusicConfig.GameChord> displayedChords, long progress) {
        GameCompleteFragment gameCompleteFragment = GameCompleteFragment.newInstance(score, stars, displayedChords, musicModel);
        if (getActivity() == null)
            return;
        gameCompleteFragment.showDialog(getActivity().getFragmentManager(), "GameCompleteFragment", isFirstSuccessPlay);
        EventTracker.sendEvent("scr_cdgame_rank", "show_from", "cdgame");
        EventTracker.sendEvent("scr_cdgame_rank", "rank_name", musicModel.getTitle());
        if (gameView != null && gameView.getPlayScreen() != null && isFirstSuccessPlay)
            EventTracker.sendEvent("act_cdgame_first_result_wontclk", "wontclk_position", java.lang.Math.floor(progress * 1.0 / gameView.getPlayScreen().getTotalDuration() * 100) + "%");
        gameCompleteFragment.setResultListener(new LifecycleCallback() {

            @Override
            public void onResume() {
                EventTracker.sendEvent("scr_cdgame_rank", "next_btn_clk", songTitle);
                showFromRetry = false;
                showFromSongList = false;
                showFromNext = true;
                // The Message is only an EventBus payload here, with what set to 14, posted after
                // the flags are set to mark a "next" start.
                Message message = new Message();
                message.what = 14;
                EventBus.getDefault().post(message);
            }

            @Override
            public void onRender() {
                EventTracker.sendEvent("scr_cdgame_rank", "list_btn_clk", songTitle);
                if (getActivity() == null || !isAdded())
                    return;
                getActivity().finish();
            }

            @Override
            public void onPause() {
                if (getActivity() == null || !isAdded())
                    return;
                getActivity().finish();
            }

            @Override
            public void onCreate() {
                if (getActivity() == null || !isAdded())
                    return;
                showFromRetry = true;
                showFromSongList = false;
                showFromNext = false;
                // A retry reloads the same song with a countdown through loadSong(true) and resets
                // the score display to 0.
                onComplete();
                scoreText.setText(getString(R.string.score, 0));
                if (stars >= 0)
                    EventTracker.sendEvent("scr_cdgame_rank",
                            "retry_btn_clk", songTitle);
                if (gameView != null)
                    gameView.setFinished(false);
            }
        });
    }


    private void showPauseDialog() {
        // Cleared first, so a later onResume does not show a second dialog.
        pendingPause = false;
        PauseDialogFragment pauseDialogFragment = PauseDialogFragment.newInstance(songTitle);
        if (getActivity() == null)
            return;
        closeButton.setEnabled(false);
        pauseDialogFragment.show(getActivity().getFragmentManager(), "GamePauseFragment");
        EventTracker.sendEvent("scr_cdgame_pause", "show_from", "cdgame");
        EventTracker.sendEvent("scr_cdgame_pause", "pause_game",
                musicModel.getTitle());
        pauseDialogFragment.setListener(new PlaybackLifecycle() {

            @Override
            public void onStart() {
                // Resuming runs the ReadyGoView countdown again and acts when it reaches 3.
                readyGoView.setOnCountdownListener((v, v2) -> onCountdownTick(v, v2));
                readyGoView.start();
                EventTracker.sendEvent("scr_cdgame_pause", "resume_btn_clk", musicModel.getTitle());
            }

            // Only a count of 3 acts. If the screen's isFinished() is false, the song is released
            // and reloaded without a countdown. Otherwise play continues, the close button is
            // enabled at once, and updateGameState(null) pauses again only if the fragment went to
            // the background meanwhile.
            private void onCountdownTick(ReadyGoView view, long count) {
                if (count != 3 || getActivity() == null || !isAdded())
                    return;
                if (gameView == null || gameView.getPlayScreen() == null)
                    return;
                if (!gameView.getPlayScreen().isFinished()) {
                    gameView.getPlayScreen().release();
                    loadSong(false);
                } else {
                    isGameRunning = true;
                    gameView.advance(false);
                    scheduleEnableClose(false);
                    updateGameState(null);
                }
            }

            @Override
            public void onResume() {
            }

            // Going home finishes the activity and posts CloseSongTabEvent.
            @Override
            public void onStop() {
                if (getActivity() != null)
                    getActivity().finish();
                EventTracker.sendEvent("scr_cdgame_pause", "home_btn_clk", musicModel.getTitle());
                EventBus.getDefault().post(new CloseSongTabEvent());
            }

            // A retry from pause releases the game, hides the controls until startGame shows them
            // again, and reloads through onComplete.
            @Override
            public void onCreate() {
                if (getActivity() == null || !isAdded())
                    return;
                if (gameView != null) {
                    gameView.release();
                    gameView.setFinished(false);
                }

                closeButton.setVisibility(View.GONE);
                volumeView.setVisibility(View.INVISIBLE);
                showFromRetry = true;
                showFromSongList = false;
                showFromNext = false;
                onComplete();
                scoreText.setText(getString(R.string.score, 0));
                EventTracker.sendEvent("scr_cdgame_pause",
                        "retry_btn_clk", musicModel.getTitle());
            }

            @Override
            public void onRender() {
                if (getActivity() == null || !isAdded())
                    return;
                EventTracker.sendEvent("scr_cdgame_pause", "list_btn_clk", musicModel.getTitle());
                getActivity().finish();
            }

            @Override
            public void onPause() {
                if (getActivity() == null || !isAdded())
                    return;
                getActivity().finish();
            }
        });
    }

    /**
     * With startGuide true, the close button is enabled after 2480 ms on the main thread. With
     * false, it is enabled at once. Either way it stays disabled until this runs.
     */
    private void scheduleEnableClose(boolean startGuide) {
        if (startGuide)
            MainThreadHandler.postDelayed(() -> enableCloseButton(), 2480);
        else {
            if (closeButton != null)
                closeButton.setEnabled(true);
        }
    }

    private void enableCloseButton() {
        // The delayed call may run after the fragment has left its activity.
        if (getActivity() == null || !isAdded())
            return;
        if (closeButton == null)
            return;
        closeButton.setEnabled(true);
    }

    public void countPlay(int score) {
        // VIP users are never counted. Otherwise the shared play counter increases, and message 9
        // is posted when the score is below 500 or after the second counted play.
        if (PurchaseManager.getInstance().isVip())
            return;
        // The counter is the shared static on App. For example, a first counted play scoring 800
        // brings it to 1 and posts nothing. The next counted play brings it to 2 and posts message
        // 9.
        App.sChordPlayCount++;
        if (score < 500 || App.sChordPlayCount >= 2) {
            Message message = new Message();
            message.what = 9;
            message.obj = "chordGame";
            EventBus.getDefault().post(message);
        }
    }

    /**
     * Reached on a successful download, on a cache hit in startLoading, after a retry, and when
     * the guide ends. Each of these goes into loadSong with a countdown.
     */
    @Override
    public void onComplete() {
        loadSong(true);
    }

    /**
     * A cancelled load only records the first-loading event.
     */
    @Override
    public void onCancel() {
        reportFirstLoading();
    }

    /**
     * Sends act_cdgame_first_loading at most once per install, tracked by KEY_FIRST_LOADING_SONG,
     * and only when InstallInfo reports a supported version code.
     */
    private void reportFirstLoading() {
        if (!InstallInfo.isVersionCodeSupported())
            return;
        if (PrefUtils.getBoolean("KEY_FIRST_LOADING_SONG", true)) {
            EventTracker.sendEvent("act_cdgame_first_loading", "other",
                    musicModel.getTitle());
            PrefUtils.putBoolean("KEY_FIRST_LOADING_SONG", false);
        }
    }


    /**
     * With showSong true, play starts when the countdown reaches 3. With false, it starts
     * immediately.
     */
    private void loadSong(boolean showSong) {

        if (getActivity() == null || !isAdded())
            return;

        // One-time action: KEY_BREATH_OPEN is cleared and message 15 is posted on EventBus only on
        // its first use.
        if (PrefUtils.getBoolean("KEY_BREATH_OPEN", true)) {
            PrefUtils.putBoolean("KEY_BREATH_OPEN", false);
            Message message = new Message();
            message.what = 15;
            EventBus.getDefault().post(message);
        }
        guideText.setVisibility(View.GONE);
        statusLayout.setStatus(5);
        String gameMusicJson = null;
        String musicPath = null;
        // The load reached this point, so the failure count starts over for any later load.
        errorCount = 0;
        // Guide mode reads the bundled asset and has no music path. Otherwise the downloaded
        // song.json and music.mp3 are read from the controller's folder.
        if (!isGuideShown) {
            gameMusicJson = JsonUtils2.readAssetText(getActivity(), "game/music_game_guide.json");
        } else {
            reportFirstLoading();
            musicPath = chordGameController.getFilePath("music.mp3");
            gameMusicJson = JsonUtils2.readTextFile(chordGameController.getFilePath("song.json"));
        }
        // If the JSON is empty, nothing starts and the status layout stays on status 5.
        if (!TextUtils.isEmpty(gameMusicJson)) {
            if (getActivity() == null)
                return;
            if (showSong) {
                String finalGameMusicJson = gameMusicJson;
                String finalMusicPath = musicPath;
                readyGoView.setOnCountdownListener((v, v2) -> onCountdownTick(finalGameMusicJson, finalMusicPath, v, v2));
                readyGoView.start();
            } else
                startGame(gameMusicJson, musicPath);
        }
    }

    /**
     * Only a count of 3 starts the game. The show_from event checks the static flags in order:
     * songlist, then next, then retry.
     */
    private void onCountdownTick(String musicJson, String musicPath, ReadyGoView readyGoView, long count) {
        if (count != 3 || gameView == null || getActivity() == null || !isAdded())
            return;
        startGame(musicJson, musicPath);
        EventTracker.sendEvent("scr_cdgame", "cdgame_name", musicModel.getTitle());
        if (showFromSongList)
            EventTracker.sendEvent("scr_cdgame", "show_from", "songlist");
        else if (showFromNext)
            EventTracker.sendEvent("scr_cdgame", "show_from", "next");
        else if (showFromRetry)
            EventTracker.sendEvent("scr_cdgame", "show_from", "retry");
        if (!InstallInfo.isVersionCodeSupported())
            return;
        // The first-play preference is cleared before being read again, so isFirstSuccessPlay is
        // true only for the first real song after the guide, on a supported version code.
        if (isFirstSuccessPlay)
            PrefUtils.putBoolean("KEY_FIRST_SUCCESS_PLAY_SONG", false);
        if (!isGuideShown)
            return;
        isFirstSuccessPlay = PrefUtils.getBoolean("KEY_FIRST_SUCCESS_PLAY_SONG", true);
        if (isFirstSuccessPlay)
            EventTracker.sendEvent("act_cdgame_first_show", "loadsucceed",
                    musicModel.getTitle());
    }

    /**
     * If the JSON fails to parse, config stays null and nothing is loaded or shown.
     */
    private void startGame(String musicJson, String musicPath) {
        GameMusicConfig config = null;
        try {
            config = JsonUtils2.getGson().fromJson(musicJson, GameMusicConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            MusicModel model = musicModel;
        }
        GamePlayScreen screen = gameView.getPlayScreen();
        if (screen != null && config != null) {
            screen.load(config, musicModel.getTitle(), musicPath, isGuideShown);
            // The fragment receives segment callbacks from here on.
            screen.setProgressListener(this);
            scoreText.setText(getString(R.string.score, 0));
            scoreText.setVisibility(View.VISIBLE);
            // The close button and volume control appear only outside guide mode.
            closeButton.setVisibility(isGuideShown ? View.VISIBLE : View.GONE);
            volumeView.setVisibility(isGuideShown ? View.VISIBLE : View.INVISIBLE);
            updateGameState(screen);
            if (volumeView != null) {
                // Restores the per-song slider value and expands the control.
                volumeView.setVolume(volume);
                volumeView.expand();
            }
        }
    }

    private void updateGameState(GamePlayScreen screen) {
        // A backgrounded fragment pauses instead of starting, and pendingPause makes onResume show
        // the dialog. A null screen, as passed after a pause-dialog resume, starts nothing.
        if (isResumed) {
            pauseGame(false);
            pendingPause = true;
        } else if (screen != null) {
            screen.startGame();
            scheduleEnableClose(true);
            isGameRunning = true;
        }
    }

    @Override
    public void onError(final Throwable e) {
        if (getActivity() == null || !isAdded())
            return;
        // Each error is counted before retrying. The first error makes errorCount 1 and retries
        // with start(). The second makes it 2 and retries with startDownload(1). The third makes
        // it 3 and shows the retry layout (status 4).
        reportFirstLoading();
        Logger.log(e.toString());
        ++errorCount;
        if (errorCount < 3) {
            startLoading();
        } else {
            statusLayout.setStatusWithRetry(4, v -> retryLoad(v));
            if (!loadFailReported && getContext() != null) {
                if (NetworkUtils.isConnected(getContext())) {
                    loadFailReported = true;
                    // The event label is "load_fail" joined with the device label, and the value
                    // joins the song title with the error text.
                    EventTracker.sendEvent("chordGame",
                            "load_fail".concat(DeviceInfo.getLabel()), songTitle + "_"
                                    + e.toString());
                }
            }
        }
    }

    private void retryLoad(View view) {
        // Starts a new round of up to three attempts.
        errorCount = 0;
        startLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops an unfinished download once the views are gone.
        if (chordGameController != null && !chordGameController.isFinished())
            chordGameController.cancel();
    }

    @Override
    public void onSegmentStarted(int score, int stars, ArrayList<GameMusicConfig.GameChord> displayedChords, long progress) {
        // In guide mode, stars == 0 ends the guide: the text animation plays and the flag is
        // saved, so later sessions skip the guide. Any nonzero stars value locks the close button
        // and opens the result after 500 ms. With the guide already shown and stars == 0, nothing
        // happens.
        if (!isGuideShown && stars == 0) {
            playGuideAnimation();
            isGuideShown = true;
            if (gameView != null)
                gameView.setFinished(false);
            Prefs.getDefault().putBoolean("is_show_music_game_guide", true);
        } else if (stars != 0) {
            if (closeButton != null)
                closeButton.setEnabled(false);
            MainThreadHandler.postDelayed(() -> showGameComplete(score, stars, displayedChords, progress), 500);
        }
    }

    /**
     * isGameRunning is cleared even if the fragment has already left its activity.
     */
    private void showGameComplete(int score, int stars, ArrayList displayedChords, long progress) {
        isGameRunning = false;
        if (getActivity() == null || !isAdded())
            return;
        showCompleteDialog(score, stars, displayedChords, progress);
        countPlay(score);
    }

    /**
     * Fades the guide text in while sliding it 100 px left over 600 ms. One second after the
     * animation ends, finishGuide loads the real song, now that isGuideShown is true, unless the
     * fragment is backgrounded.
     */
    private void playGuideAnimation() {
        guideText.setAlpha(0.0f);
        guideText.setVisibility(View.VISIBLE);
        guideText.requestLayout();
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(guideText, View.TRANSLATION_X, 0, -100);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(guideText, View.ALPHA, 0, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.play(translationAnimator).with(alphaAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            private void finishGuide() {
                isGameRunning = false;
                if (getActivity() == null || !isAdded() || isResumed)
                    return;
                onComplete();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (getActivity() == null || !isAdded())
                    return;
                MainThreadHandler.postDelayed(() -> finishGuide(), 1000);
            }
        });
        animatorSet.start();
    }


    /**
     * A pause event calls setPaused(true), and any other event calls advance(true), only when the
     * game exists.
     */
    @Subscribe
    public void onGamePauseEvent(MusicGameGuidePauseEvent event) {
        if (event == null)
            return;
        if (gameView != null) {
            if (event.isPause)
                gameView.setPaused(true);
            else
                gameView.advance(true);
        }
    }

    @Override
    public void onProgress(int progress) {

    }

    /**
     * Moves to the UI thread before updating the score TextView.
     */
    @Override
    public void onSegmentFinished(int correctCount) {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> showScore(correctCount));
    }

    private void showScore(int correctCount) {
        scoreText.setText(getString(R.string.score, correctCount));
    }

    /**
     * The sound player switches to a new Chord built from the fret array only when the name
     * differs from the previous one, ignoring case. The name is recorded either way.
     */
    public void onChordChanged(String chordName, int[] chord) {
        if (!lastChordName.equalsIgnoreCase(chordName)) {
            SoundPlayer.INSTANCE.setChord(new Chord(chord));
            Logger.log(Arrays.toString(chord));
        }
        lastChordName = chordName;
    }

    /**
     * An EventBus entry point that forwards the chord name and frets to onChordChanged.
     */
    @Subscribe
    public void onChordChanded(GameChangeChordsEvent event) {
        if (event == null)
            return;
        onChordChanged(event.chordName, event.chords);
    }
}

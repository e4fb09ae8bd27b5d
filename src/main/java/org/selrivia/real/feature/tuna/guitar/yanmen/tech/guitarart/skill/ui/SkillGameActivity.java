/*
 * Runs one rhythm-game round for the Skill passed in the intent. It makes sure the skill's music
 * and chart are cached through SkillDownloader, then parses the chart, and after a 600 ms delay
 * shows a ready-go countdown; the countdown's tick of 3 starts, resumes or guides a round through
 * the SkillGameFragment presenter. Presenter events reach the nested ViewCallback, which updates
 * score, life and combo views and opens the pause, revive, lose or rank dialogs; their buttons all
 * come back through onClick. EventBus messages carry revive ad results, guide hints and note-miss
 * reports. Shared flags such as resumeRequested, revived, canRevive, rewardClaimed and isGuiding
 * decide what the next countdown tick does.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.badlogic.gdx.Gdx;
import com.log.util.Logger;
import com.minovex.library.util.DimensionUtils;
import com.minovex.library.util.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads.AdLoader2;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseGameActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.AppDatabase;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.skill.SkillDao;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.skill.SkillRepository;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.MainThreadHandler;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.Prefs;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ToastUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Chart;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.skill.Skill;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.PurchaseManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.core.AudioPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.core.ChartParser;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.download.SkillDownloader;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.download2.GameListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.actor.NoteActor;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.dialog.CompletionDialog;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.dialog.GameOverDialog;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.dialog.PauseDialog;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.ui.dialog.RecoverDialog;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.dialog.AbstractDialogFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.Button;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.DoubleHitLayout;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.LifeLayout;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.MultiStatusLayout;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.ReadyGoView;

import real.guitar.learn.model.R;

/**
 * Registered as the downloader callback in initCache and as the click listener of every dialog it
 * shows, so one onClick serves the buttons of the pause, revive, lose and rank dialogs.
 */
public class SkillGameActivity extends BaseGameActivity
        implements SkillDownloader.SkillCallback, AbstractDialogFragment.DialogClickListener {

    private static final String TAG = "SkillGameActivity";

    TextView mGuideText;
    TextView mScore;
    LifeLayout mLifeLayout;
    DoubleHitLayout mDoubleHit;
    MultiStatusLayout mStatusLayout;
    FrameLayout mContainer;
    FrameLayout mAdsContainer;
    Button mPause;
    ReadyGoView mReadyGoView;

    private Skill skill;
    private SkillDownloader cache;
    private AudioPlayer musicTrack;
    private Chart chart;
    /**
     * Set by the resume button and by a successful revive; the next countdown tick of 3 then
     * resumes the paused round instead of attaching the chart anew, and clears the flag.
     */
    private boolean resumeRequested;
    private SkillGameFragment gameHost;
    private PauseDialog pauseDialog;
    /**
     * libGDX Music played when the lose dialog opens with sound; stopped and disposed in
     * onDestroy.
     */
    private com.badlogic.gdx.audio.Music loseSound;
    /**
     * Set together with resumeRequested after a rewarded revive, so the resume refills life to 3
     * and zeroes SkillScreen.misses before the presenter continues.
     */
    private boolean revived;
    /**
     * True when the guide was started from the howToPlay button rather than by the first-run
     * preference; guide completion then ends with the lose dialog instead of moving on to a real
     * round.
     */
    private boolean guideStarted;

    private AudioPlayer guideMusic;
    private Chart guideChart;
    /**
     * Read from the preference key_guide_skill_game, which defaults to true, so a first run plays
     * the guide chart; written false once finishGuide's animation ends.
     */
    private boolean isGuiding;
    /**
     * Consecutive PERFECT notes; every tenth shows a combo result, and any other note result or
     * life change resets it to 0.
     */
    private int comboCount;

    /**
     * Allows one automatic forced reload after a cache error; reset to 0 when a load completes.
     */
    private int cacheRetryCount;
    /**
     * While true, closing the revive dialog counts as losing the round; cleared when the reward
     * path or the timeout takes over, set again by retry or a successful revive.
     */
    private boolean canRevive = true;
    private RecoverDialog reviveDialog;
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set when the song ends; onPause then skips pausing the presenter and onDestroy skips saving
     * accuracy.
     */
    private boolean isFinished;
    /**
     * Counts failed reads of the cached files in onComplete.
     */
    private int fileRetryCount;
    /**
     * Set by message 201 and consumed, then cleared, by answerRevive.
     */
    private boolean reviveRewarded;
    /**
     * Position of the life widget after its first layout; finishGuide animates the widget back to
     * it after the guide moved it.
     */
    private float lifeOriginX;
    private float lifeOriginY;
    /**
     * Set once the reward video is requested, so the revive timeout no longer ends the round as
     * lost.
     */
    private boolean rewardClaimed;
    /**
     * Mirrors onResume/onPause; a countdown reaching 3 while this is false pauses the presenter
     * instead of starting play.
     */
    private boolean isResumed = false;
    /**
     * Guards prepareCache against re-entry until onComplete or onError clears it.
     */
    private boolean isLoading = false;
    /**
     * Labels how the round was reached ("songlist", "retry", "next") for the show events.
     */
    private String source;
    /**
     * Does nothing for a null context; the skill travels as the parcelable extra "skill" that
     * loadSkill reads back.
     */
    public static void start(Context context, Skill skill) {
        if (context != null) {
            Intent intent = new Intent(context, SkillGameActivity.class);
            intent.putExtra("skill", skill);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When loadSkill finishes the activity the method returns before any view or cache setup,
        // which is why onDestroy treats a null cache as nothing to release.
        loadSkill(getIntent());
        if (skill == null) {
            return;
        }
        setContentView(R.layout.activity_skill_game);
        source = "songlist";
        ButterKnife.bind(this);
        registerEventBus();
        // Order matters: initCache must precede resetScore, which hands the skill to the cache,
        // and beginLoad comes last because its completion uses the game host, the views and the
        // guide state.
        initGameHost();
        initCache();
        loadGuideAssets();
        loadLoseSound();
        resetScore();
        beginLoad();
    }

    @SuppressWarnings("UnnecessaryReturnStatement")
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity without a skill extra finishes; otherwise score, life and the cache's
        // skill are reset and loading starts again for the new skill.
        if (intent.getParcelableExtra("skill") == null) {
            finish();
            return;
        }
        loadSkill(intent);
        resetScore();
        beginLoad();
    }

    private void loadSkill(Intent intent) {
        // A missing skill extra finishes the activity, and onCreate skips its setup steps.
        skill = intent.getParcelableExtra("skill");
        if (skill == null) {
            finish();
            return;
        }
    }

    private void initGameHost() {
        gameHost = new SkillGameFragment();
        // The fragment's view is added to mContainer; later code checks gameHost.presenter for
        // null before most uses.
        View gameView = createView(gameHost);
        mContainer.addView(gameView);
        // Three lives, matching the life resets in resetScore, retry and revive.
        mLifeLayout.setMaxLife(3);
        // Posted so the position is read after layout; reading getX/getY right away would give
        // values from before the widget is placed.
        mLifeLayout.post(() -> recordLifePosition());
    }

    private void recordLifePosition() {
        lifeOriginX = mLifeLayout.getX();
        lifeOriginY = mLifeLayout.getY();
    }

    private void initCache() {
        cache = new SkillDownloader(this);
        cache.setCallback(this);
    }

    private void loadGuideAssets() {
        // Default true, so the first run plays the guide.
        isGuiding = Prefs.getDefault().getBoolean("key_guide_skill_game", true);
        guideMusic = new AudioPlayer(getAssets(), "skill/guide/music.mp3");
        guideChart = org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.skill.core.ChartParser.readChart(Gdx.files.internal("skill/guide/chart.txt"));
        // During the guide, pause and score are hidden, and the life widget is made invisible but
        // keeps its space in the layout.
        if (isGuiding) {
            mPause.setVisibility(View.GONE);
            mScore.setVisibility(View.GONE);
            mLifeLayout.setVisibility(View.INVISIBLE);
        } else {
            resetGuide();
        }
    }

    private void loadLoseSound() {
        loseSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/lose.mp3"));
    }

    private void resetScore() {
        mScore.setText(String.format(getString(R.string.score), 0));
        mLifeLayout.setLife(3);
        // The cache must hold the current skill before beginLoad asks it whether its files are
        // valid.
        cache.setSkill(skill);
        comboCount = 0;
    }

    private void beginLoad() {
        prepareCache(false);
    }

    private void prepareCache(boolean forceUpdate) {
        // A second call while a load is in flight is ignored.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // loading state
        mStatusLayout.setStatus(1);
        // Three outcomes: no valid cache starts a download, a valid but outdated cache starts an
        // update, and otherwise onComplete runs directly and synchronously.
        boolean isCache = cache.isCacheValid();
        cache.setForceUpdate(forceUpdate);
        if (!isCache) {
            Logger.debug(TAG, "start cache...");
            cache.start();
            EventTracker.sendEvent("rhythmGame", "laoding", skill.getTitle());
        } else if (cache.needsUpdate()) {
            Logger.debug(TAG, "update cache...");
            cache.start();
            EventTracker.sendEvent("rhythmGame", "laoding", skill.getTitle());
        } else {
            Logger.debug(TAG, "read cache...");
            onComplete();
        }
    }


    /**
     * Rotates the view by -90 degrees and shifts it 135 dp to the left; both 100 ms animators
     * start together, so the moves run in parallel.
     */
    public void rotateAdsContainer(View view) {
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view, View.ROTATION, 0, -90);
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, -DimensionUtils.dpToPx(this, 135));
        rotate.setDuration(100);
        translate.setDuration(100);
        rotate.start();
        translate.start();
    }

    @Override
    public void onProgress(int progress) {
        Logger.debug(TAG, "Cache onProgress: " + progress);
    }

    @Override
    public void onComplete() {
        // Clears the loading guard and the error retry count first, so a later failure again gets
        // its one automatic retry.
        isLoading = false;
        cacheRetryCount = 0;
        Logger.debug(TAG, "Cache onCompleted");
        String music = cache.getFilePath("music.mp3");
        String chartPath = cache.getFilePath("chart.txt");
        Logger.debug(TAG, "Cache musicPath: " + music);
        Logger.debug(TAG, "Cache chartPath: " + chartPath);
        // The music file is opened from the cached path and the chart parsed from an absolute
        // path; any exception in either step lands in the catch below.
        try (FileInputStream fis = new FileInputStream(music)) {
            chart = ChartParser.readChart(Gdx.files.absolute(chartPath));
            // A previous track is stopped and disposed before being replaced, for example when
            // onNewIntent loads another skill.
            if (musicTrack != null) {
                musicTrack.stop();
                musicTrack.dispose();
            }
            musicTrack = new AudioPlayer(fis.getFD());
            // The 600 ms timer delivers on the main thread and is held in disposables, so
            // onDestroy clears it.
            disposables.add(Observable.timer(600L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<Long>) this::showGame));
        } catch (Exception e) {
            // A read failure forces a fresh download through prepareCache(true); when three
            // failures have already been counted, the activity is also finished.
            if (fileRetryCount >= 3) {
                finish();
            }
            e.printStackTrace();
            prepareCache(true);
            fileRetryCount++;
        }
    }


    private void showGame(Long aLong) throws Exception {
        // The timer can fire after teardown has begun, so a finishing activity or a missing status
        // view stops here.
        if (isFinishing()) {
            return;
        }
        if (mStatusLayout == null) {
            return;
        }
        mStatusLayout.hide();
        // The ViewCallback is attached each time the game is shown, so presenter events reach this
        // activity's views.
        if (gameHost.presenter != null) {
            gameHost.presenter.setListener(new ViewCallback());
        }
        if (source.equals("songlist")) {
            EventTracker.sendEvent("scr_rhygame", "show_from_" + source, skill.getTitle());
        }else if(source.equals("next")){
            EventTracker.sendEvent("scr_rhygame", "show_from_" + source, skill.getTitle());
        }
        startCountdown();
    }

    public void startCountdown(){
        mReadyGoView.setOnCountdownListener(this::onCountdown);
        mReadyGoView.start();
    }

    /**
     * Only the tick with value 3 acts; every other tick is ignored.
     */
    private void onCountdown(ReadyGoView view, long countdown) {

        if (gameHost.presenter == null) {
            return;
        }
        if (countdown == 3) {
            // A resume request is dropped when the presenter has no chart player or is not paused.
            // The round then starts fresh instead of resuming nothing.
            if (resumeRequested) {
                if (gameHost.presenter.getChartPlayer() == null || !gameHost.presenter.isPaused()) {
                    resumeRequested = false;
                }
            }
            // In the background the presenter is paused and the countdown ends here;
            // resumeRequested is kept, so the next countdown can still resume.
            if (!isResumed) {
                gameHost.presenter.pauseGame();
                return;
            }
            if (isGuiding) {
                startGuideGame();
            } else {
                if (resumeRequested) {
                    // After a revive, life refills to 3 and the miss count is zeroed so the round
                    // continues from full life.
                    if (revived) {
                        mLifeLayout.setLife(3);
                        SkillScreen.misses = 0;
                        revived = false;
                    }
                    gameHost.presenter.resumeGame();
                    resumeRequested = false;
                } else {
                    // A fresh start resets combo and the finished flag, attaches the main music
                    // and chart, and turns guide mode off.
                    comboCount = 0;
                    isFinished = false;
                    gameHost.presenter.attachChart(musicTrack, chart);
                    gameHost.presenter.setGuideMode(false);
                    gameHost.presenter.startGame();
                }
            }
        }

    }

    @Override
    public void onError(Throwable e) {
        Logger.error(TAG, "Cache onError: " + e);
        // The first error triggers one forced reload; the second shows status 4 with a retry
        // action, and a failure event is sent only when a network is connected.
        isLoading = false;
        if (cacheRetryCount == 0) {
            cacheRetryCount++;
            prepareCache(true);
        } else {
            // load failed state
            mStatusLayout.setStatusWithRetry(4, this::retryCache);
            if (NetworkUtils.isConnected(this)) {
                EventTracker.sendEvent("rhythmGame", "load_fail".concat("_").concat(NetworkUtils.getType()),
                        skill.getTitle().concat("_").concat(e.toString()));
            }
        }
    }

    private void retryCache(View v) {
        prepareCache(true);
    }

    private void countPlayForAd() {
        // VIP users are not counted at all.
        if (PurchaseManager.getInstance().isVip()) {
            return;
        }

        // For non-VIP users every finished song adds one to App.sSkillPlayCount. From the second
        // song on, message 91 is posted after each finish, not just once.
        App.sSkillPlayCount++;
        if (App.sSkillPlayCount >= 2) {
            Message message = new Message();
            message.what = 91;
            message.obj = "rhythmGame";
            EventBus.getDefault().post(message);
        }
    }


    private void onReviveTimeout() {
        // canRevive is cleared first, so onReviveExit does nothing; the dialog is closed with
        // dismissWithoutNotify, and the round is lost only if no reward video was claimed.
        canRevive = false;
        RecoverDialog dialog = reviveDialog;
        if (dialog != null) {
            dialog.dismissWithoutNotify();
        }
        if (!rewardClaimed) {
            onGameLost();
            EventTracker.sendEvent("scr_rhygame_revive", "timeout", skill.getTitle());
        }
    }

    private void onPauseTimeout() {
        // Registered as the revive dialog's listener; it does the same as the revive timeout.
        onReviveTimeout();
    }

    /**
     * The third miss offers a revive by reward video for 15 s: the video button claims it, the
     * close button gives the round up and the end of the countdown times it out.
     */
    private void showReviveDialog() {
        reviveDialog = RecoverDialog.newInstance();
        reviveDialog.setClickListener(this);
        // The dismiss listener counts closing the dialog as a loss only while canRevive is still
        // true.
        reviveDialog.setDismissListener(this::onReviveExit);
        reviveDialog.setListener(this::onPauseTimeout);
        reviveDialog.showByClassName(getFragmentManager());
    }

    private void onReviveExit(AbstractDialogFragment dialog) {
        if (canRevive) {
            onGameLost();
            EventTracker.sendEvent("scr_rhygame_revive", "exit_btn_clk", skill.getTitle());
        }
    }

    private void showPauseDialog() {
        // Progress falls back to 0 when there is no presenter; an already visible pause dialog is
        // closed with dismissWithoutNotify before a new one takes its place.
        int progress = gameHost.presenter != null ? gameHost.presenter.getProgressPercent() : 0;
        if (pauseDialog != null && pauseDialog.isVisible()) {
            pauseDialog.dismissWithoutNotify();
        }
        pauseDialog = PauseDialog.newInstance(skill.getTitleAndArtist(), progress);
        pauseDialog.setClickListener(this);
        pauseDialog.setDismissListener(this::onPauseDismissed);
        pauseDialog.showByClassName(getFragmentManager());
        EventTracker.sendEvent("scr_rhygame_pause", "show_from", "rhygame");
        EventTracker.sendEvent("scr_rhygame_pause", "pause_game", skill.getTitle());
    }

    private void onPauseDismissed(AbstractDialogFragment dialog) {
        // Dismissing the dialog goes through onBackPressed, which pauses a running round or
        // otherwise leaves the screen.
        onBackPressed();
    }

    private void onGameLost() {
        showLoseDialog(true);
    }

    /**
     * playSound is false only on the guide-completion path, where the dialog just ends the guide.
     */
    private void showLoseDialog(boolean playSound) {
        GameOverDialog dialog = GameOverDialog.newInstance(0, skill.getTitleAndArtist(), gameHost.presenter.getProgressPercent());
        dialog.setClickListener(this);
        dialog.setDismissListener(this::onLoseDismissed);
        dialog.showByClassName(getFragmentManager());
        if (playSound) {
            loseSound.play();
        }
        EventTracker.sendEvent("scr_rhygame_lost", "show_from", "rhygame");
        EventTracker.sendEvent("scr_rhygame_lost", "lost_name", skill.getTitle());
    }

    private void onLoseDismissed(AbstractDialogFragment abstractDialogFragment) {
        onBackPressed();
    }

    private void showRankDialog() {
        // The new-record flag compares this hit count with the stored score, so it must be
        // computed before onSongFinished writes the new score: for 120 hits against a stored 100
        // it is true, and after the write it would be false.
        int star = gameHost.presenter.getScoreRate();
        String titleArtist = skill.getTitleAndArtist();
        int count = gameHost.presenter.getHitCount();
        CompletionDialog dialog = CompletionDialog.newInstance(star, titleArtist, count, count > skill.getScore(), gameHost.presenter.getProgressPercent());
        dialog.setClickListener(this);
        dialog.setDismissListener(this::onRankDismissed);
        dialog.showByClassName(getFragmentManager());
        EventTracker.sendEvent("scr_rhygame_rank", "show_from", "rhygame");
        EventTracker.sendEvent("scr_rhygame_rank", "rank_name", skill.getTitle());
    }

    private void onRankDismissed(AbstractDialogFragment abstractDialogFragment) {
        onBackPressed();
    }

    private boolean isReadyGoHidden() {
        // Counts as hidden when the view is missing or not VISIBLE.
        if (mReadyGoView != null) {
            return !(mReadyGoView.getVisibility() == View.VISIBLE);
        }
        return true;
    }

    @SuppressWarnings("UnnecessaryReturnStatement")
    public void onViewClicked() {
        // Pausing is ignored while the ready-go countdown is on screen.
        if (!isReadyGoHidden()) {
            return;
        }
        gameHost.presenter.pauseGame();
        EventTracker.sendEvent("scr_rhygame", "pause_btn_clk", skill.getTitle());
    }

    @Override
    public void onClick(AbstractDialogFragment dialog, View view) {
        switch (view.getId()) {
            case R.id.resume: {
                if (dialog instanceof PauseDialog) {
                    EventTracker.sendEvent("scr_rhygame_pause", "resume_btn_clk", skill.getTitle());
                }
                dialog.dismissWithoutNotify();
                // The restarted countdown resumes the paused round when it reaches 3 instead of
                // starting over.
                resumeRequested = true;
                startCountdown();
                break;
            }
            case R.id.retry: {
                // Retry leaves resumeRequested alone, resets score, life and combo, and restarts
                // the countdown; unless a resume is pending, tick 3 then attaches the chart again
                // and starts from the beginning.
                canRevive = true;
                if (dialog instanceof PauseDialog) {
                    EventTracker.sendEvent("scr_rhygame_pause", "retry_btn_clk", skill.getTitle());
                } else if (dialog instanceof CompletionDialog) {
                    EventTracker.sendEvent("scr_rhygame_rank", "retry_btn_clk", skill.getTitle());
                } else if (dialog instanceof GameOverDialog) {
                    EventTracker.sendEvent("scr_rhygame_lost", "retry_btn_clk", skill.getTitle());
                }

                source = "retry";
                EventTracker.sendEvent("scr_rhygame", "show_from_" + source, skill.getTitle());

                comboCount = 0;
                mScore.setText(String.format(getString(R.string.score), 0));
                mLifeLayout.setLife(3);
                dialog.dismissWithoutNotify();

                startCountdown();
                break;
            }
            case R.id.next: {
                EventTracker.sendEvent("scr_rhygame_rank", "next_btn_clk", skill.getTitle());
                // Dismisses the rank dialog and posts message 2; source "next" labels the show
                // event of the following round in showGame.
                source = "next";

                dialog.dismissWithoutNotify();
                Message message = new Message();
                // request the next skill
                message.what = 2;
                EventBus.getDefault().post(message);

                break;
            }
            case R.id.list: {
                if (dialog instanceof PauseDialog) {
                    EventTracker.sendEvent("scr_rhygame_pause", "list_btn_clk", skill.getTitle());
                } else if (dialog instanceof CompletionDialog) {
                    EventTracker.sendEvent("scr_rhygame_rank", "list_btn_clk", skill.getTitle());
                } else if (dialog instanceof GameOverDialog) {
                    EventTracker.sendEvent("scr_rhygame_lost", "list_btn_clk", skill.getTitle());
                }
                dialog.dismissWithoutNotify();
                // Leaving for the list finishes the activity; onDestroy then saves accuracy if the
                // round was unfinished.
                finish();
                break;
            }
            case R.id.rewardVideo: {
                // Asks for the reward video with message 101; the outcome comes back through
                // messages 201 and 220.
                tryRevive(101);
                EventTracker.sendEvent("scr_rhygame_revive", "revive_btn_clk", skill.getTitle());
                break;
            }
            case R.id.howToPlay: {
                // Hides the HUD and plays the guide chart; because guideStarted is true, its
                // completion ends with the lose dialog instead of a real round.
                guideStarted = true;
                mPause.setVisibility(View.GONE);
                mScore.setVisibility(View.GONE);
                mLifeLayout.setVisibility(View.INVISIBLE);
                startGuideGame();
                dialog.dismissWithoutNotify();
                break;
            }
            default:
                break;
        }
    }

    private void answerRevive() {
        // Reports the outcome, then clears both flags so the next revive attempt starts unrewarded
        // and unclaimed.
        onReviveAnswer(reviveRewarded);
        reviveRewarded = false;
        rewardClaimed = false;
    }

    public void onReviveAnswer(boolean success) {
        // Success sets the resume path with the revived flag, so the countdown's tick 3 refills
        // life and resumes; failure ends the round with the lose dialog.
        if (success) {
            resumeRequested = true;
            revived = true;
            canRevive = true;
            startCountdown();
        } else {
            onGameLost();
        }
    }

    private void startGuideGame() {
        // Silently does nothing before the presenter exists.
        if (gameHost == null || gameHost.presenter == null) {
            return;
        }
        mDoubleHit.setVisibility(View.GONE);
        isFinished = false;
        gameHost.presenter.attachChart(guideMusic, guideChart);
        // Touch is disabled and the combo view hidden while the guide chart plays by itself.
        gameHost.presenter.setTouchEnabled(false);
        gameHost.presenter.setGuideMode(true);
        gameHost.presenter.startGame();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resetting the ready-go view and clearing isResumed keep a countdown from starting play
        // in the background; an unfinished round is paused unless the activity is finishing.
        isResumed = false;
        if (mReadyGoView != null) {
            mReadyGoView.reset();
        }
        if (!isFinished && gameHost.presenter != null) {
            if (!isFinishing()) {
                gameHost.presenter.pauseGame();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }


    /**
     * Runs on the main thread, so the handlers below can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("UnnecessaryReturnStatement")
    public void onMessageEvent(Message event) {
        if (event == null) {
            return;
        }
        switch (event.what) {
            // revive answer
            case 220: {
                // Message 201 (rewarded) may arrive before or after 220 (answer): the ad's close
                // posts 220 first. The answer waits until the messages of that close are handled,
                // then clears both flags, so the next revive attempt starts unrewarded and
                // unclaimed.
                MainThreadHandler.getHandler().post(this::answerRevive);
                break;
            }
            // revive rewarded
            case 201: {
                reviveRewarded = true;
                break;
            }
            // hide guide text
            case 12: {
                mGuideText.setVisibility(View.INVISIBLE);
                break;
            }
            // note miss report
            case 13: {
                EventTracker.sendEvent("rhygame_note_miss", skill.getTitle(), String.valueOf(event.arg1));
                break;
            }
            // show guide text
            case 11: {
                // The hint text travels in obj and its placement, as a Gravity value, in arg1.
                final String text = (String) event.obj;
                // A guide started from howToPlay ends here: the HUD returns and the lose dialog
                // opens without sound; a first-run guide goes on to the animation below.
                if (guideStarted && text.equals(getString(R.string.skill_guide_complete))) {
                    resetGuide();
                    mPause.setVisibility(View.VISIBLE);
                    mScore.setVisibility(View.VISIBLE);
                    mLifeLayout.setVisibility(View.VISIBLE);
                    mDoubleHit.setVisibility(View.VISIBLE);
                    showLoseDialog(false);
                    return;
                }
                mGuideText.setVisibility(View.VISIBLE);
                mGuideText.setText(text);
                float[] xs;
                int position = event.arg1;
                // START slides from 0 to -200 px, CENTER from 200 to 0 px, and anything else from
                // 0 to 300 px, each fading in over 600 ms.
                if (position == Gravity.START) {
                    xs = new float[]{0, -200};
                } else if (position == Gravity.CENTER) {
                    xs = new float[]{200, 0};
                } else {
                    xs = new float[]{0, 300};
                }

                PropertyValuesHolder offsetX = PropertyValuesHolder.ofFloat("translationX", xs);
                PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mGuideText, offsetX, alpha);
                // Layout is requested on every frame so the moving text is laid out again.
                animator.addUpdateListener(this::requestGuideLayout);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // First-run chain: the completion hint waits 1 s, then the presenter shows
                        // the miss hint centred for 2000; when that ends, the life widget is moved
                        // under the hint, and 2 s later finishGuide returns it and starts the real
                        // round.
                        if (text.equals(getString(R.string.skill_guide_complete))) {
                            disposables.add(Observable.timer(1000L, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe((Consumer<Long>) this::showGuideMiss));
                        } else if (text.equals(getString(R.string.skill_guide_miss))) {
                            mLifeLayout.setVisibility(View.VISIBLE);
                            mLifeLayout.setTranslationX(0);
                            mLifeLayout.setTranslationY(0);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLifeLayout.getLayoutParams();
                            params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            params.addRule(RelativeLayout.BELOW, R.id.guideText);
                            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            mLifeLayout.setLayoutParams(params);
                            disposables.add(Observable.timer(2000L, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe((Consumer<Long>) this::resumeAfterGuide));
                        }
                    }

                    private void showGuideMiss(Long aLong) throws Exception {
                        gameHost.presenter.showHintDelayed(getString(R.string.skill_guide_miss), Gravity.CENTER, 2000);
                    }

                    private void resumeAfterGuide(Long aLong) throws Exception {
                        finishGuide();
                    }
                });
                animator.setDuration(600);
                animator.start();

                break;
            }

        }
    }

    /**
     * Called on every animation frame of the guide text.
     */
    private void requestGuideLayout(ValueAnimator animation) {
        mGuideText.requestLayout();
    }

    private void finishGuide() {
        mGuideText.setVisibility(View.INVISIBLE);
        ViewPropertyAnimator animator = mLifeLayout.animate();
        // Translation is the offset from the current position back to the recorded origin: with an
        // origin x of 900 and a current x of 400, translationX becomes 500.
        animator.translationX(lifeOriginX - mLifeLayout.getX())
                .translationY(lifeOriginY - mLifeLayout.getY())
                .setDuration(1000)
                .setUpdateListener(this::requestLifeLayout)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only after the life widget is back are the guide flags cleared, the
                        // preference saved and the countdown started, whose tick 3 then plays the
                        // real chart.
                        isGuiding = false;
                        guideStarted = false;
                        resetGuide();
                        mPause.setVisibility(View.VISIBLE);
                        mScore.setVisibility(View.VISIBLE);
                        mDoubleHit.setVisibility(View.VISIBLE);
                        Prefs.getDefault().putBoolean("key_guide_skill_game", false);
                        startCountdown();
                    }
                })
                .start();
    }

    private void requestLifeLayout(ValueAnimator animation) {
        mLifeLayout.requestLayout();
    }


    @Override
    public void onBackPressed() {
        // While a round runs, back only pauses it; otherwise the activity closes, and exceptions
        // from the framework's back handling are caught and printed.
        if (gameHost.presenter != null && gameHost.presenter.isRunning()) {
            gameHost.presenter.pauseGame();
        } else {
            EventTracker.sendEvent("scr_rhygame", "back_key_clk", skill.getTitle());
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null cache means onCreate returned before setup, so there is nothing to unregister or
        // release.
        if (cache == null) {
            return;
        }
        unregisterEventBus();
        if (!isFinished) {
            saveAccuracy();
        }
        if (!cache.isFinished()) {
            cache.cancel();
        }
        if (loseSound != null) {
            loseSound.stop();
            loseSound.dispose();
        }
        if (guideMusic != null) {
            guideMusic.stop();
            guideMusic.dispose();
        }
        if (musicTrack != null) {
            musicTrack.stop();
            musicTrack.dispose();
        }
        if (disposables != null) {
            disposables.clear();
        }
    }

    private void saveAccuracy() {
        // Only an improvement is stored: a stored accuracy of 40 with progress 65 saves 65 and
        // posts message 8, while a stored 70 leaves everything unchanged.
        if (gameHost.presenter == null || gameHost.presenter.getChart() == null) {
            return;
        }
        int oldAccuracy = skill.getAccuracy();
        int newAccuracy = gameHost.presenter.getProgressPercent();
        if (newAccuracy > oldAccuracy) {
            skill.setAccuracy(newAccuracy);
            SkillDao dao = AppDatabase.getInstance(getApplicationContext()).skillDao();
            SkillRepository.INSTANCE.update(dao, skill)
                    .subscribe((Consumer<Integer>) SkillGameActivity::notifySaved);
        }
    }

    /**
     * Posts message 8 after the repository update emits its row count.
     */
    private static void notifySaved(Integer integer) throws Exception {
        Message message = new Message();
        // skill record updated
        message.what = 8;
        EventBus.getDefault().post(message);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void tryRevive(int what) {
        // If the reward ad is not ready, the dialog shows loading for 500 ms and a wait toast, and
        // the dialog and its countdown stay open.
        if (!new AdLoader2("rewardVideo").isReady(true)) {
            reviveDialog.setRewardLoading(true);
            MainThreadHandler.postDelayed(() -> endReviveWaiting(), 500L);
            try {
                ToastUtils.showToast(R.string.unlock_video_wait_please);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        Message message = new Message();
        message.what = what;
        message.obj = "rhythmGame";
        EventBus.getDefault().post(message);
        // Once the request is posted, the reward counts as claimed and canRevive is cleared, so
        // closing the dialog and its countdown no longer count as a loss.
        rewardClaimed = true;
        canRevive = false;
        if (reviveDialog != null) {
            reviveDialog.pauseCountdown();
            reviveDialog.dismissAllowingStateLoss();
        }
    }

    private void endReviveWaiting() {
        // Skipped once the activity is finishing or the dialog is gone.
        if (!isFinishing() && reviveDialog != null) {
            reviveDialog.setRewardLoading(false);
        }
    }

    private void resetGuide() {}

    /**
     * Receives presenter events; note results and life changes are moved to the UI thread with
     * runOnUiThread before touching views.
     */
    private class ViewCallback extends GameListener {

        @Override
        public void onNoteResult(NoteActor.NoteState state) {
            runOnUiThread(() -> showNoteResult(state));
        }

        private void showNoteResult(NoteActor.NoteState state) {
            mScore.setText(String.format(getString(R.string.score), gameHost.presenter.getHitCount()));
            // Combo example: the 10th and 20th consecutive PERFECT show a combo result; a
            // non-PERFECT after 12 PERFECTs shows that state, while one after 9 only resets the
            // count.
            if (state == NoteActor.NoteState.PERFECT) {
                comboCount++;
                if (comboCount != 0 && comboCount % 10 == 0) {
                    mDoubleHit.showResult(state, comboCount);
                }
            } else {
                if (comboCount >= 10) {
                    mDoubleHit.setState(state);
                }
                comboCount = 0;
            }
        }

        @Override
        public void onLifeUpdated(int life) {
            runOnUiThread(() -> onLifeChanged(life));
        }

        private void onLifeChanged(int life) {
            // Losing a life always shows MISS and breaks the combo.
            mLifeLayout.setLife(life);
            mDoubleHit.setState(NoteActor.NoteState.MISS);
            comboCount = 0;
        }

        @Override
        public void onPauseRequested() {
            // During the guide the pause dialog always opens; otherwise it is suppressed once the
            // presenter reports failure, leaving the revive path in charge.
            if (isGuiding || guideStarted) {
                showPauseDialog();
            } else {
                if (gameHost.presenter.isFailed()) {
                    return;
                }
                showPauseDialog();
            }
        }

        @Override
        public void onInterrupted() {
            // Pauses play before the revive dialog starts its own countdown.
            gameHost.presenter.pauseGame();
            showReviveDialog();
        }

        @Override
        public void onSongFinished() {
            // Marks the round finished first, so onPause and onDestroy treat it as complete.
            isFinished = true;
            int count = gameHost.presenter.getHitCount();
            int oldScore = skill.getScore();
            showRankDialog();
            countPlayForAd();
            // A higher hit count replaces the stored score, star and accuracy together and
            // notifies with message 8 once saved.
            if (count > oldScore) {
                skill.setScore(count);
                skill.setStar(gameHost.presenter.getScoreRate());
                skill.setAccuracy(gameHost.presenter.getProgressPercent());
                SkillDao dao = AppDatabase.getInstance(getApplicationContext()).skillDao();
                SkillRepository.INSTANCE.update(dao, skill)
                        .subscribe((Consumer<Integer>) SkillGameActivity::notifySaved);
            }
        }

    }
}

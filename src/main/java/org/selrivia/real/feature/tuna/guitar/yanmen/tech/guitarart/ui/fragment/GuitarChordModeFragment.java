/*
 * Hosts a libGDX chord-mode screen inside an Android fragment and ties it to native views for
 * chord choice, rhythm patterns and navigation. onViewCreated binds the views, builds the GL view,
 * then sets up audio and the layout listener, in that order, because each step reads fields the
 * step before it set. Chord picks flow from ChordContainerView to the shared SoundPlayer and to
 * the screen's chord panel. Pattern picks drive a StrumPlayer built on that same SoundPlayer, and
 * its callbacks pluck panel strings and play mute effects. EventBus events carry back presses,
 * reward ads and left/right switches, and left mode mirrors four buttons horizontally once a
 * landscape layout has been seen.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment;

import android.animation.AnimatorSet;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.minovex.library.util.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.App;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads.RewardAdHandler;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ChordRepository;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.SoundPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.StrumPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.RhythmicPattern;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ui.ChordLibraryActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.config.LeftModeConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.AppInitializer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ChordUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ScreenUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.GdxAndroidConfigurer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.Prefs;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ViewUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.GuitarChordModeBackPressedEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.JumpToLibEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.LeftOrRightChangedEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.PlayRewardVideoEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.RequestAdEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.RhyRewardEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.PatternListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.ChordListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.IndexListener;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.chord.ChordModeScreen;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.GeneralActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.MainActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.NewMainActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.Activatable;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.BreathButton;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.ChordContainerView;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.RhythmicPatternContainer;

import real.guitar.learn.model.R;

public class GuitarChordModeFragment extends AndroidFragmentApplication implements View.OnClickListener, IndexListener {
    private View rootView = null;
    private FrameLayout container;
    private boolean isLoading = false;
    private boolean isHidden = false;
    private boolean isEnabled = true;
    /**
     * Message.what value that showRewardAds acts on.
     */
    private static final int MSG_SHOW_AD = 3;
    private StrumPlayer rhythmPlayer;
    private SoundPlayer chordLibrary;
    private ChordRepository chordRepository;
    private com.badlogic.gdx.audio.Sound alteredChordSound;
    private ChordContainerView chordContainer;
    private RhythmicPatternContainer rhythmicContainer;
    private ChordModeScreen guitarGameHolder;
    private BreathButton breathButton;
    /**
     * Number of fingers the current chord uses: 6 for the default chord, otherwise counted from
     * the chord's finger array in onChordSelected.
     */
    private int activeFingerCount = 6;
    private Chord selectedChord;

    /**
     * Views told about each left/right switch by notifyLayoutViews; setupLayoutListener fills it
     * with the game screen, the chord container and the pattern container.
     */
    private ArrayList<Activatable> layoutAwareViews = new ArrayList<>();
    /**
     * True only when the never-played flag is set and the music-game guide flag is false; cleared
     * after the first game launch from the song button.
     */
    private boolean neverPlayedGame;
    /**
     * Mute effects keyed by 100, 101 and 102; stopPlayback looks up its sound argument here, so
     * any other key plays nothing.
     */
    private HashMap<Integer, com.badlogic.gdx.audio.Sound> soundEffects = new HashMap<>();
    private TextView leftRightModeText;


    private AppInitializer adManager;

    private View guitarTypeView;
    private RewardAdHandler rhythmicRewardAd;
    /**
     * Set by the first landscape layout pass; until then the layout listener handles the mode and
     * onLeftOrRightChanged ignores events.
     */
    private boolean isActive;
    private RewardAdHandler rhythmicRewardAdV2;
    private View fingerView;
    /**
     * Mode the button positions currently reflect, which can lag behind LeftModeConfig until
     * applyLeftRightLayout runs.
     */
    private boolean isLeftMode;
    private View guideContainer;
    private TextView guideText;
    private TextView guideChordText;
    private ImageView guideRpImage;
    private ImageView guideHandImage;
    private AnimatorSet animatorSet;
    private View settingButton;
    private TextView guideStep3Text;

    public static GuitarChordModeFragment newInstance() {
        Bundle args = new Bundle();
        GuitarChordModeFragment fragment = new GuitarChordModeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscribers below receive events
        // for the whole fragment lifetime, including while paused.
        EventBus.getDefault().register(this);
        // Starts in right mode; a left setting in LeftModeConfig is applied on the first landscape
        // layout.
        isLeftMode = false;
        EventTracker.sendEvent("fretboard", "flow", "show");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guitar_chord_mode, null);
        GuitarChordModeFragmentProxy.addVip(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ad initializer is only created when launchState is non-zero, and onRequestAdEvent
        // and onDestroy check for it in the same way.
        if (App.launchState != 0) {
            adManager = new AppInitializer(getContext());
        }
        chordRepository = new ChordRepository();
        rhythmicRewardAd = new RewardAdHandler("RhythmicReward");
        rhythmicRewardAdV2 = new RewardAdHandler("RhythmicRewardV2");
        // Order matters: setupGameView needs rootView and creates the screen, setupAudio loads
        // sounds through Gdx.audio, which libGDX sets once the view is initialized, and
        // setupLayoutListener adds guitarGameHolder and the containers found by bindViews.
        bindViews(view);
        setupGameView();
        setupAudio();
        setupLayoutListener();
        startTime = System.currentTimeMillis();
        // Example: never-played true and guide flag false gives true; if the guide flag is absent
        // it defaults to true, giving false.
        neverPlayedGame = Prefs.getDefault().getBoolean("key_is_never_play_game", false)
                && !Prefs.getDefault().getBoolean("is_show_music_game_guide", true);
    }

    private void setupLayoutListener() {
        // Runs on each layout pass of the finger view until one happens in landscape with the
        // fragment attached and the views bound.
        fingerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(isActive){
                    return;
                }
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (fingerView == null || rhythmicContainer == null || chordContainer == null) {
                    return;
                }
                // Portrait passes are skipped, so the mirrored positions are only computed from
                // landscape coordinates.
                if (ScreenUtils.getScreenWidth(getActivity()) < ScreenUtils.getScreenHeight(getActivity())) {
                    return;
                }
                if (!guideHidden) {
                    guideHidden = true;
                    hideGuide();
                }
                // Set before the mode comparison, so even when no switch is needed here, later
                // changes go through onLeftOrRightChanged.
                isActive = true;
                if (isLeftMode == LeftModeConfig.getInstance().isLeftMode()) {
                    return;
                }
                applyLeftRightLayout();
            }
        });
        // The list is only read by notifyLayoutViews, which the layout callback reaches after this
        // method has returned.
        layoutAwareViews.add(guitarGameHolder);
        layoutAwareViews.add(chordContainer);
        layoutAwareViews.add(rhythmicContainer);
    }


    private void bindViews(View view) {
        fingerView = ViewUtils.findView(view, R.id.finger);
        guitarTypeView = ViewUtils.findView(view, R.id.guitar_type);
        breathButton = (BreathButton) (ViewUtils.findView(view, R.id.to_song_tv));
        //chord container
        chordContainer = (ChordContainerView) (ViewUtils.findView(view, R.id.chordView));
        rhythmicContainer = (RhythmicPatternContainer) (ViewUtils.findView(view, R.id.rp_container));
        settingButton = ViewUtils.findView(view, R.id.to_setting_iv);
        leftRightModeText = (TextView) ViewUtils.findView(view, R.id.leftRightMode);

        //guide
        guideContainer = ViewUtils.findView(view, R.id.guideContainer);
        guideChordText = (TextView) ViewUtils.findView(view, R.id.guideChordView);
        guideRpImage = (ImageView) ViewUtils.findView(view, R.id.guideRpView);
        guideHandImage = (ImageView) ViewUtils.findView(view, R.id.guideHandView);
        guideText = (TextView) ViewUtils.findView(view, R.id.guide_text);
        guideStep3Text = (TextView) ViewUtils.findView(view, R.id.show_guide_step3_tv);
        // The hand image starts invisible; hideGuide later sets it to GONE.
        guideHandImage.setVisibility(View.INVISIBLE);

        guitarTypeView.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        fingerView.setOnClickListener(this);
        leftRightModeText.setOnClickListener(this);

        // Any touch-down closes an open pattern panel; returning false lets the touch carry on to
        // other handlers.
        ViewUtils.findView(rootView,R.id.touchView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if(rhythmicContainer != null && rhythmicContainer.isPanelOpen()) {
                        rhythmicContainer.setRPContainerIsOpen(false);
                    }
                }
                return false;
            }
        });

        // Pattern panel callbacks drive the StrumPlayer; pattern changes and play presses count
        // toward trackUserActivity, pauses do not.
        rhythmicContainer.setRhythmicListener(new PatternListener() {
            @Override
            public void onPatternChanged(RhythmicPattern pattern, boolean autoPlay) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (rhythmPlayer == null) {
                    return;
                }
                rhythmPlayer.setPattern(pattern);

                if (autoPlay) {
                    // A pattern that plays by itself runs once and repeats once; one chosen by the user loops
                    // until stopped.
                    rhythmPlayer.setRepeatCount(1);
                    EventTracker.sendEvent("fingerLib", "play", pattern.getName());
                } else {
                    rhythmPlayer.setEndless(true);
                }

                trackUserActivity();
            }

            @Override
            public void onPlay() {
                trackUserActivity();
                // Starting play from the panel first stops any running strum and plays the mute
                // effect keyed 100.
                stopPlayback(true, 100);
            }

            @Override
            public void onPause() {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (rhythmPlayer != null) {
                    // Pausing resets the strum player rather than stopping it.
                    rhythmPlayer.reset();
                }
            }
        });

        chordContainer.setChordChangeListener(new ChordListener() {
            @Override
            public void onChordSelected(Chord chord) {
                // A new chord pick cancels any running guide animation.
                if (animatorSet != null) {
                    animatorSet.cancel();
                    animatorSet = null;
                }
                selectedChord = chord;
                // Checked before chordLibrary.setChord below, so it compares against the chord
                // that was playing: the altered sound plays only when switching from a non-default
                // chord to another selected chord.
                if (isNewSelectedChord(chord)) {
                    alteredChordSound.play();
                }
                Chord nextChord = chord;

                // An unselected chord clears the panel's chord and falls back to the player's
                // default chord, counted as six fingers.
                if (!nextChord.isSelected()) {// current chord is  default
                    if (guitarGameHolder != null && guitarGameHolder.getChordPanel() != null) {
                        guitarGameHolder.getChordPanel().clearChord();
                    }

                    nextChord = chordLibrary.getDefaultChord();
                    activeFingerCount = 6;

                } else { //changed to new chord
                    if (guitarGameHolder != null && guitarGameHolder.getChordPanel() != null) {
                        guitarGameHolder.getChordPanel().setChord(nextChord);
                    }


                    int[] fingers = nextChord.getFingers();
                    activeFingerCount = ChordUtils.countActiveFingers(fingers);
                }

                chordLibrary.setChord(nextChord);

                int[] frets = nextChord.getFrets();
                // With no screen panel the method stops here, before string states are set and
                // before activity is counted.
                if (guitarGameHolder == null || guitarGameHolder.getChordPanel() == null) {
                    return;
                }

                // Fret indexes run opposite to panel strings: index i drives string 5 - i, and a
                // fret of -1 marks that string muted. Example: frets {-1, 3, 2, 0, 1, 0} mark only
                // string 5 muted.
                for (int i = 0; i < frets.length; i++) {
                    int fret = frets[i];
                    guitarGameHolder.getChordPanel().setStringState(5 - i, fret == -1);
                }
                trackUserActivity();
            }
        });

        // Breathing is on when the preference is absent; the Message subscriber can stop it later.
        if (PrefUtils.get("KEY_BREATH_OPEN", true)) {
            breathButton.setInterval(800L);
            breathButton.setBreathEnabled(true);
        }
        breathButton.setOnClickListener(this);

    }


    /**
     * Cleared by hideGuide.
     */
    private boolean guideShowing;
    /**
     * Makes the layout listener hide the guide at most once.
     */
    private boolean guideHidden;

    private void hideGuide() {

        guideShowing = false;
        guideContainer.setVisibility(View.GONE);
        guideHandImage.setVisibility(View.GONE);
    }

    /**
     * Set in onViewCreated; onDestroy reports the elapsed whole seconds.
     */
    private long startTime;


    @Subscribe
    public void onPlayRewardVideoEvent(PlayRewardVideoEvent event) {
        if (event == null || StringUtils.isEmpty(event.rewardDataId)) {
            return;
        }
        EventTracker.sendEvent("src_fgstylelib", "item_lock_btn_clk", "lock_video");

        // The first handler is tried with showAdIfReady; when it returns false, the second handler
        // gets the same source id and showAd is called.
        rhythmicRewardAd.setSourceId(event.rewardDataId);
        boolean showAdSuccess = rhythmicRewardAd.showAdIfReady();
        if (!showAdSuccess) {
            rhythmicRewardAdV2.setSourceId(event.rewardDataId);
            rhythmicRewardAdV2.showAd();
        }
    }

    @Subscribe
    public void onRhyRewardEvent(RhyRewardEvent event) {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        // A granted reward opens the pattern panel and refreshes its lists.
        if (rhythmicContainer != null) {
            rhythmicContainer.setRPContainerIsOpen(true);
            rhythmicContainer.refreshAdapters();
        }
    }

    /**
     * isStrum picks what stops: true stops the strum player and clears played marks, false pauses
     * the chord player. Either way the chord panel is marked initialized and the effect keyed by
     * sound plays if one exists.
     */
    private void stopPlayback(boolean isStrum, int sound) {
        if (getActivity() == null || !isAdded()) {
            return;
        }

        if (isStrum) {
            if (rhythmPlayer != null) {
                rhythmPlayer.stop();
            }

            if (rhythmicContainer != null) {
                rhythmicContainer.resetPlayedState();
            }
        } else {
            if (chordLibrary != null) {
                chordLibrary.pause();
            }
        }

        if (guitarGameHolder != null && guitarGameHolder.getChordPanel() != null) {
            guitarGameHolder.getChordPanel().markInitialized();
        }

        // Only 100, 101 and 102 are keys, so other values play no effect.
        com.badlogic.gdx.audio.Sound soundEffect = soundEffects.get(sound);

        if (soundEffect != null) {
            soundEffect.play();
        }
    }

    /**
     * Compares the player's current chord by reference with its default chord object, so a
     * different but equal chord counts as non-default.
     */
    private boolean isNewSelectedChord(Chord chord) {
        Chord defaultChord = chordLibrary.getDefaultChord();

        return chordLibrary.getChord() != defaultChord && chord.isSelected();
    }


    public void setupGameView() {
        guitarGameHolder = new ChordModeScreen(this);

        View gameView = createGdxView(guitarGameHolder);

        // The container id comes from the common library's R class, not this module's.
        container = (FrameLayout) rootView.findViewById(com.pridelor.common.R.id.container);
        container.addView(gameView);
        // Lets libGDX catch the back key.
        Gdx.input.setCatchBackKey(true);
    }

    private void setupAudio() {
        // chord library
        chordLibrary = SoundPlayer.INSTANCE;

        // rhythm player
        rhythmPlayer = new StrumPlayer(chordLibrary);
        if (rhythmicContainer != null) {
            rhythmicContainer.setRhyPlayer(rhythmPlayer);
        }


        rhythmPlayer.setListener(new StrumPlayer.NoteListener() {
            @Override
            public void onNote(int marker) {
                // Only marker notes act: the chord player is paused and the marker doubles as the
                // effect key, so markers 100 to 102 play a mute sound.
                if (rhythmPlayer.isMarker(marker)) {
                    stopPlayback(false, marker);
                }
            }
        });

        // setup listeners for chordLibrary
        chordLibrary.setListener(new SoundPlayer.FretListener() {
            @Override
            public void onNotePlayed(int fingerIndex) {
                if (guitarGameHolder == null || guitarGameHolder.getChordPanel() == null) {
                    com.log.util.Logger.log("play failed ：guitarGdxGame ==" + String.valueOf(guitarGameHolder) == null);
                    return;
                }
                // The finger index is shifted down by one, so finger 1 plucks panel string 0.
                guitarGameHolder.getChordPanel().pluckString(fingerIndex - 1);
            }

            @Override
            public void onNoteFailed(int finger) {
            }
        });
        // Sounds loaded here are disposed in releaseViews.
        com.badlogic.gdx.audio.Sound mute = Gdx.audio.newSound(Gdx.files.internal("sounds/mute.ogg"));
        com.badlogic.gdx.audio.Sound mute2 = Gdx.audio.newSound(Gdx.files.internal("sounds/mute2.ogg"));
        com.badlogic.gdx.audio.Sound mute3 = Gdx.audio.newSound(Gdx.files.internal("sounds/mute3.ogg"));
        alteredChordSound = Gdx.audio.newSound(Gdx.files.internal("sounds/altered_chord.ogg"));
        soundEffects.put(100, mute);
        soundEffects.put(101, mute2);
        soundEffects.put(102, mute3);
    }

    /**
     * Called from onDestroy; removes the GL view and disposes every loaded sound, so none may be
     * played afterwards.
     */
    public void releaseViews() {
        container.removeAllViews();

        for (com.badlogic.gdx.audio.Sound sound : soundEffects.values()) {
            if (sound != null) {
                sound.dispose();
            }
        }
        alteredChordSound.dispose();
    }

    @Override
    public void onDetach() {
        // Resets the hidden flag that pausePlayback sets.
        isHidden = false;
        super.onDetach();
        EventTracker.trackPageEnd("fretboard");
    }

    @Override
    public void onPause() {
        // Playback is stopped before the parent pause runs.
        pausePlayback();
        super.onPause();
    }

    /**
     * Stops the strum player, pauses the chord player, clears played marks, closes the pattern
     * panel and cancels the guide animation; used on pause and before opening the chord library.
     */
    private void pausePlayback() {
        isHidden = true;

        if (rhythmPlayer != null) {
            rhythmPlayer.stop();
        }

        if (chordLibrary != null) {
            chordLibrary.pause();
        }

        if (rhythmicContainer != null) {
            rhythmicContainer.resetPlayedState();
            rhythmicContainer.setRPContainerIsOpen(false);
        }

        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (chordContainer != null) {
            List<Chord> userChordList = this.chordRepository.getChords();

            // An empty repository is filled with the default chords and read again, so the
            // container gets defaults on first use.
            if (userChordList.size() <= 0) {
                this.chordRepository.loadDefaultChords(getContext());
                userChordList = this.chordRepository.getChords();
            }

            this.chordContainer.setUseChords(userChordList);
            // Clears any vertical offset left on the chord container.
            this.chordContainer.setTranslationY(0.0F);
        }
        // The chord player is a shared instance, so it is reset each time this screen resumes.
        chordLibrary.reset();

    }

    private int clickCount;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeftOrRightChanged(LeftOrRightChangedEvent event) {

        // Before the first landscape layout the listener handles the mode, so events are ignored
        // here.
        if(!isActive){
            return;
        }

        // Nothing to do when the buttons already match the configured mode.
        if(LeftModeConfig.getInstance().isLeftMode()==isLeftMode){
            return;
        }
        applyLeftRightLayout();
    }

    /**
     * isLeftMode still holds the old mode at this point, so the branches go toward the opposite
     * side. It is refreshed from LeftModeConfig only at the end.
     */
    private void applyLeftRightLayout() {
        if (isLeftMode) {
            // change to right
            notifyLayoutViews();
            fingerView.setTranslationX(0);
            guitarTypeView.setTranslationX(0);
            breathButton.setTranslationX(0);
            settingButton.setTranslationX(0);
            chordContainer.requestLayout();
        } else {
            // change to left
            int screenWidth = ScreenUtils.getScreenWidth(getContext());
            // Layout-aware views are told first, then the four buttons move to mirrored positions.
            notifyLayoutViews();
            // getX includes translation, which is 0 while in right mode, so the mirror is taken
            // from the untranslated position.
            fingerView.setTranslationX(-computeShift(fingerView, screenWidth));
            guitarTypeView.setTranslationX(-computeShift(guitarTypeView, screenWidth));
            breathButton.setTranslationX(-computeShift(breathButton, screenWidth));
            settingButton.setTranslationX(-computeShift(settingButton, screenWidth));
           chordContainer.requestLayout();
        }

        isLeftMode = LeftModeConfig.getInstance().isLeftMode();
    }

    /**
     * Returns how far a view must move left to mirror it across the screen centre: 2 * (x -
     * width/2) + viewWidth. Example: screen 1920, x 1700, view width 100 gives 2 * 740 + 100 =
     * 1580, and 1700 - 1580 = 120, which is 1920 - 1700 - 100.
     */
    public float computeShift(View view, int screenWidth) {
        float o = 0;
        float originX = view.getX();
        // screenWidth / 2 is integer division, so an odd width rounds down before the subtraction.
        float distance = (originX - screenWidth / 2);
      o = 2 * distance + view.getWidth();

        return o;
    }


    private void notifyLayoutViews() {
        // Every view gets the new mode from LeftModeConfig, not the stale isLeftMode.
        if (layoutAwareViews != null && layoutAwareViews.size() > 0) {
            for (Activatable view : layoutAwareViews) {
                if (view != null) {
                    view.onLeftModeChanged(LeftModeConfig.getInstance().isLeftMode());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Sounds are disposed here and not in onPause, so they survive pause and resume.
        this.releaseViews();

        if (App.launchState != 0) {
            if (adManager != null) {
                adManager.release(getContext());
            }
        } else {
            // Duration is only reported when launchState is 0; example: 125,400 ms since
            // onViewCreated sends "125".
            EventTracker.sendEvent("fretboard", "duration", String.valueOf((System.currentTimeMillis() - startTime) / 1000));
        }
    }

    private View createGdxView(com.badlogic.gdx.ApplicationListener listener) {
        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        // The shared configurer runs first, so the channel sizes set after it override any it
        // chose.
        GdxAndroidConfigurer.configure(configuration);

        // 8 bits for each color channel
        configuration.a = 8;
        configuration.b = 8;
        configuration.g = 8;
        configuration.r = 8;

        // initializeForView also sets the graphics field read below.
        View gameView = initializeForView(listener, configuration);

        // translucent surface drawn above the window content
        if (gameView instanceof SurfaceView) {
            // Cast only after checking for SurfaceView; the GL view is taken from the libGDX
            // graphics object.
            GLSurfaceView glView = (GLSurfaceView) graphics.getView();

            // A translucent pixel format lets views behind the surface show through transparent
            // pixels, which relies on the 8-bit alpha set above.
            glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            glView.setZOrderMediaOverlay(true);
        }
        return gameView;
    }


    @Override
    public void onIndexChanged(int note) {
        // Index changes from the screen play that fret on the shared chord player.
        chordLibrary.playFret(note);
    }

    @Subscribe
    public void JumpToLibActivity(JumpToLibEvent event) {
        // Playback stops before the library activity opens.
        pausePlayback();
        ChordLibraryActivity.start(getContext(), 2, 12, "fredboard");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPressBack(GuitarChordModeBackPressedEvent event) {
        // Back first closes an open pattern panel; only with the panel closed does it reach the
        // activity.
        if (rhythmicContainer.isPanelOpen()) {
            rhythmicContainer.setRPContainerIsOpen(false);
        } else {
            getActivity().onBackPressed();
        }
    }

    @Subscribe
    public void onRequestAdEvent(RequestAdEvent event) {
        // adManager exists only when launchState is non-zero, so otherwise the event does nothing.
        if (adManager != null) {
            adManager.startAdRequests();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPressBack(Message msg) {
        // Both Message subscribers receive each posted Message; this one only reacts to what 15.
        if (msg.what == 15 && breathButton != null) {
            breathButton.stopBreathing();
        }
    }


    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.to_setting_iv:
                // With launchState 0 the settings button closes the activity; otherwise it opens
                // the new main screen.
                if (App.launchState == 0) {
                    getActivity().finish();
                } else {
                    NewMainActivity.start(getContext(), "fredboard");

                }
                EventTracker.sendEvent("fretboard", "toNavigation", "none");
                break;

            case R.id.to_song_tv:
                // Read again on each click, so a guide flag changed elsewhere takes effect without
                // recreating the fragment.
                boolean isShowMusicGuide = Prefs.getDefault().getBoolean("is_show_music_game_guide", true);
                if (neverPlayedGame && !isShowMusicGuide) {
                    MainActivity.startAndGoToGame(getContext(), 0, "fredboard", true);
                    // Stored and in-memory flags are cleared together, so the first-game launch
                    // happens once.
                    Prefs.getDefault().putBoolean("key_is_never_play_game", false);
                    neverPlayedGame = false;
                } else {
                    MainActivity.startAndGoToGame(getContext(), 0, "fredboard", false);
                    EventTracker.sendEvent("fretboard", "toSongList", "none");
                }
                break;

            case R.id.guitar_type:
                GeneralActivity.start(getContext(), 21);
                EventTracker.sendEvent("fretboard", "toGuitarLib", "none");
                break;

            case R.id.leftRightMode:
                // Only the config and label change here; positions move through
                // applyLeftRightLayout, from the layout listener or onLeftOrRightChanged.
                LeftModeConfig.getInstance().setLeftMode(!LeftModeConfig.getInstance().isLeftMode());
                leftRightModeText.setText(LeftModeConfig.getInstance().isLeftMode() ? "Left" : "Right");
                break;
        }
    }

    private void trackUserActivity() {
        clickCount += 1;
        // Every tenth call sends one event and restarts the count; calls 10 and 20 send, call 15
        // does not.
        if (clickCount == 10) {
            clickCount = 0;
            EventTracker.sendSimpleEvent("act_user_willing_fretboard");
        }
    }

    @Subscribe
    public void showRewardAds(Message msg) {
        // Unlike onRhyRewardEvent, this refreshes before opening the panel and also hides the
        // unlock button.
        if (msg.what == MSG_SHOW_AD && getActivity() != null && isAdded()) {
            if (rhythmicContainer != null) {
                rhythmicContainer.refreshAdapters();
                rhythmicContainer.setRPContainerIsOpen(true);
                rhythmicContainer.hideUnlockButton();
            }
        }
    }
}

/*
 * A result dialog shown at the end of a chord game: it reads the score, total score, chord list
 * and song from its arguments, shows the score, stars and chord diagrams, and sends each button to
 * a LifecycleCallback method. onViewCreated binds the views with ButterKnife first, because
 * loadArguments writes to scoreTv, starView and songName; loadArguments runs before initViews,
 * because the chord adapter is built from the chords it reads. When stars are computed, they are
 * written into the MusicModel together with the score. The stored copy of the song is then read
 * from MusicRepository to decide "new record", and a MusicModelChangeEvent is posted after that
 * check.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.airsaid.library.widget.ChordView;
import com.minovex.library.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.PayProxy;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.CustomChordActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.song.MusicRepository;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.MusicModelChangeEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.GameMusicConfig;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.rates.ClickRateTable;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.scene.listener.LifecycleCallback;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.InstallInfo;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.Prefs;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ViewUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.StarView;

import real.guitar.learn.model.R;

public class GameCompleteFragment extends DialogFragment implements View.OnClickListener {

    RecyclerView chordRecycle;
    TextView scoreTv;
    ImageView closeBtn;
    View retry;
    View list;
    View next;
    TextView songName;
    ImageView newRecord;
    StarView starView;

    private LifecycleCallback resultListener;
    private GameChordAdapter chordAdapter;
    private ArrayList<GameMusicConfig.GameChord> chords;
    private MusicModel music;
    private MusicRepository musicRepository;
    private boolean isNewRecord;
    private boolean isFirstResult;

    /**
     * Indexed by the star count, so it needs one key for each value from 0 to 3.
     */
    String[] rankLevelKeys = {"rank_level_0", "rank_level_1", "rank_level_2", "rank_level_3"};

    /**
     * Chords and music go in as Serializable values, under the same keys that loadArguments reads
     * back.
     */
    public static GameCompleteFragment newInstance(int score, int totalScore, ArrayList<GameMusicConfig.GameChord> chords, MusicModel music) {
        Bundle args = new Bundle();
        GameCompleteFragment fragment = new GameCompleteFragment();
        args.putInt("key_game_score", score);
        args.putInt("key_game_total_score", totalScore);
        args.putSerializable("key_game_chords", chords);
        args.putSerializable("key_game_music", music);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog_Countdown);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The dialog is 70% of the screen width and as tall as its content; for example, a
            // 1080 px wide display gives 756 px.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_game_complete_1, container, false);
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills chordRecycle, scoreTv, retry, list, next, songName, newRecord and starView, and
        // throws if any is missing from the layout.
        ButterKnife.bind(this, view);
        musicRepository = new MusicRepository(getActivity());
        loadArguments();
        initViews(view);
        trackFirstFinishSongs();
    }

    /**
     * Kept in preferences across dialogs, so the count spans every song a recent-install user
     * finishes.
     */
    private int finishedSongCount;

    // counts finished songs of a new user and reports the 2nd, 3rd and 5th one
    private void trackFirstFinishSongs() {
        if (InstallInfo.isRecentInstall()) {
            // Read, increment and store happen only while InstallInfo reports a recent install.
            // For example, a stored 1 becomes 2 and sends the _2 event; a stored 3 becomes 4 and
            // sends nothing.
            finishedSongCount = PrefUtils.getInt("KEY_USER_FIRST_FINISH_SONG_COUNT", 0);
            finishedSongCount++;
            switch (finishedSongCount) {
                case 2:
                    EventTracker.sendEvent("act_cdgame_first_result_2");
                    break;
                case 3:
                    EventTracker.sendEvent("act_cdgame_first_result_3");
                    break;
                case 5:
                    EventTracker.sendEvent("act_cdgame_first_result_5");
                    break;
            }
            PrefUtils.putInt("KEY_USER_FIRST_FINISH_SONG_COUNT", finishedSongCount);
        }
    }

    private void initViews( View view) {
        final View customMusic = ViewUtils.findView(view, R.id.customMusic);
        // closeBtn is not bound by ButterKnife, so it is looked up here by hand.
        closeBtn = (ImageView) ViewUtils.findView(view, R.id.close);
        closeBtn.setOnClickListener(this);
        retry = ViewUtils.findView(view, R.id.retry);
        list = ViewUtils.findView(view, R.id.list);
        next = ViewUtils.findView(view, R.id.next);
        retry.setOnClickListener(this);
        list.setOnClickListener(this);
        next.setOnClickListener(this);
        customMusic.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        chordRecycle.setLayoutManager(layoutManager);
        // The adapter uses the chords list read from the arguments, which is null if there were no
        // arguments.
        chordAdapter = new GameChordAdapter(R.layout.item_game_chord, chords);
        chordRecycle.setAdapter(chordAdapter);

        // Not cancelable, so the back key reaches only handleBackKey below, which closes the
        // dialog and notifies onPause (close).
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener((dialog, keyCode, event) -> handleBackKey(dialog,keyCode,event));

        // the custom chord entry is only offered for this one song
        if (music != null) {
            customMusic.setVisibility("5bd91d5fe3248e000102132f".equals(music.getId()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Every key reaches this listener. Only the back key, while the dialog is showing, closes it
     * and calls onPause, the same as the close button.
     */
    private boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (getDialog() != null && getDialog().isShowing() && keyCode == KeyEvent.KEYCODE_BACK) {
            dismissAllowingStateLoss();
            if (resultListener != null) {
                resultListener.onPause();
            }
        }
        // Returning false leaves the key event unconsumed.
        return false;
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            int score = args.getInt("key_game_score");
            int totalScore = args.getInt("key_game_total_score");
            chords = (ArrayList<GameMusicConfig.GameChord>) args.getSerializable("key_game_chords");
            music = (MusicModel) args.getSerializable("key_game_music");
            scoreTv.setText(getString(R.string.game_score) + score);
            // A negative total hides the stars and skips the star calculation, the model update
            // and the record check, so no MusicModelChangeEvent is posted and newRecord keeps its
            // layout visibility.
            if (totalScore < 0) {
                starView.setVisibility(View.GONE);
            } else {
                int stars = calculateStars(score, totalScore);
                starView.setStars(stars, false);
                // store the new result on the model; the change is announced (and saved) once the
                // stored record has been read for the "new record" check
                music.setStar(stars);
                music.setScore(score);
                // If the lookup fails, checkNewRecord gets null, which still posts the change
                // event but never shows the new-record badge.
                musicRepository.getMusicById(music.getId()).subscribe((MusicModel model) -> checkNewRecord(score, model), e -> checkNewRecord(score, null));
            }
            songName.setText(music.getTitle() + "");
        }
    }

    private void checkNewRecord( int score,  MusicModel musicModel) throws Exception {
        if (musicModel != null) {
            // Only a strictly higher score counts; equalling the stored score is not a record.
            isNewRecord = score > musicModel.getScore();
        } else {
            isNewRecord = false;
        }
        newRecord.setVisibility(isNewRecord ? View.VISIBLE : View.GONE);
        // Posts the in-memory model, which already carries the new star count and score.
        EventBus.getDefault().post(new MusicModelChangeEvent(music));
    }


    private int calculateStars(int score, int totalScore) {
        // Score as a fraction of total. For example, 3 of 20 gives 0.15 and 1 star, and 17 of 20
        // gives 0.85 and 3 stars.
        double radio = score * 1.0 / totalScore;
        int stars;
        if (radio < 0.1) {
            stars = 0;
        } else if (radio < 0.2) {
            stars = 1;
        } else if (radio < 0.85) {
            stars = 2;
        } else {
            stars = 3;
        }
        // Tenths of the ratio, rounded down: 0.85 gives 8, and a score equal to the total gives
        // 10.
        int radioInt = (int) (radio * 10);
        // The full-star event goes out only when showDialog passed true.
        if (isFirstResult && stars == 3) {
            EventTracker.sendDetailedEvent("act_cdgame_first_result_show", "fullstar", music.getTitle());
        }
        EventTracker.sendDetailedEvent("cdgame_halo_clkrate", ClickRateTable.RATE_BUCKETS[radioInt], music.getTitle());
        EventTracker.sendDetailedEvent("scr_cdgame_rank", rankLevelKeys[stars], music.getTitle());
        return stars;
    }

    @Override
    public void onClick(View v) {
        // Every button except next dismisses first and then calls one callback: retry calls
        // onCreate, close calls onPause, list calls onRender, and customMusic calls onPause.
        switch (v.getId()) {
            case R.id.retry:
                dismissAllowingStateLoss();
                if (resultListener != null) {
                    resultListener.onCreate();
                }
                break;
            case R.id.close:
                dismissAllowingStateLoss();
                if (resultListener != null) {
                    resultListener.onPause();
                }
                break;
            case R.id.list:
                dismissAllowingStateLoss();
                if (resultListener != null) {
                    resultListener.onRender();
                }
                break;
            case R.id.next:
                // The proxy dismisses the dialog for a VIP, who then goes on to the next song;
                // anyone else is sent to the purchase screen and the activity finishes.
                GameCompleteFragmentProxy.nextProxy(this,isFirstResult,music);
                // The VIP check is repeated here so that onResume fires only on the proxy's VIP
                // branch.
                if (resultListener != null && PayProxy.isVip()) {
                    resultListener.onResume();
                }
                break;
            case R.id.customMusic:
                // The preference flag is set before CustomChordActivity starts.
                Prefs.getDefault().putBoolean("key_show_custom_chord", true);
                CustomChordActivity.start(getActivity());
                EventTracker.sendDetailedEvent("customSong", "show", "from_result");
                dismissAllowingStateLoss();
                if (resultListener != null) {
                    resultListener.onPause();
                }
                break;
        }
    }

    public void setResultListener(LifecycleCallback resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change to landscape resizes the window, again to 70% of the width; a change to
        // portrait leaves the current size.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                dialog.getWindow().setLayout((int) (dm.widthPixels * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public void showDialog(FragmentManager manager, String tag, boolean isFirstResult) {
        show(manager, tag);
        // show only commits a transaction, so this flag is set before the view is created and
        // calculateStars reads it.
        this.isFirstResult = isFirstResult;
    }

    @Override
    public void show( FragmentManager manager,  String tag) {
        try {
            // drop an earlier add of this fragment before showing it again
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            // A failure to show is only logged, and the dialog stays hidden.
            e.printStackTrace();
        }
    }

    public class GameChordAdapter extends BaseQuickAdapter<GameMusicConfig.GameChord, BaseViewHolder> {

        GameChordAdapter(int layoutResId,  List<GameMusicConfig.GameChord> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert( BaseViewHolder helper,  GameMusicConfig.GameChord item) {
            bindChord(helper, item);

        }

        protected void bindChord(BaseViewHolder holder, GameMusicConfig.GameChord gameChord) {
            // Null items leave the row as it is.
            if (gameChord == null) {
                return;
            }
            ChordView chordView = holder.getView(R.id.chordView);
            // Builds the diagram only from the game chord's fingering, with null as the second
            // Chord argument.
            chordView.setChord(new Chord(gameChord.getChords(), null));
            ((TextView) holder.getView(R.id.chordName)).setText(gameChord.getName());
        }
    }
}

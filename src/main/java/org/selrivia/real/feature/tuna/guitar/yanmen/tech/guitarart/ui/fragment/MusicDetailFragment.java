/*
 * Shows the song list in a RecyclerView fed by MusicViewModel's LiveData and sends each tap
 * through onPlay to the chord game, the purchase screen or a reward request posted on EventBus.
 * onPlay saves the tapped position and model in currentIndex and currentModel. Later bus messages
 * read them: a reward result starts that saved song, and a what=14 message moves on from that
 * position through playNextSong. onViewCreated registers the bus and builds the adapter before the
 * ViewModel is observed, so arriving data always has an adapter. Scroll and click flags gathered
 * during the session feed a one-time look-over event sent from onPause.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.library.util.DimensionUtils;
import com.minovex.library.util.PrefUtils;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.common.base.CommonFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.data.song.MusicViewModel;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.event.MusicModelChangeEvent;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.MusicMultipleItem;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.songs.MusicModel;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.PurchaseManager;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.purchase.view.activity.PurchaseActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.ChordGameActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.adapter.MusicMultipleAdapter;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.music.MusicListBuilder;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.music.RewardStore;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.InstallInfo;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ScreenUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ViewUtils;

import real.guitar.learn.model.R;

public class MusicDetailFragment extends CommonFragment implements MusicMultipleAdapter.PlayListener {

    private MusicViewModel viewModel;
    private MusicMultipleAdapter adapter;

    /**
     * Loaded from preferences in checkFirstListShow only when
     * InstallInfo.isVersionCodeSupported(); otherwise both stay false.
     */
    private boolean firstListShow;
    private boolean firstListLookOver;
    /**
     * itemClicked and scrolled only ever become true in the shown code; onPause combines them into
     * one event value.
     */
    private boolean itemClicked;
    private boolean scrolled;
    /**
     * Adapter position at the last counted scroll, starting at 0; the scroll distance is measured
     * from here.
     */
    private int lastScrollPosition;

    /**
     * Adapter position of the song last passed to onPlay; playNextSong advances it.
     */
    private int currentIndex;
    private MusicModel currentModel;

    /**
     * The arguments Bundle is empty, so the fragment needs no input to be created.
     */
    public static MusicDetailFragment newInstance() {

        Bundle args = new Bundle();

        MusicDetailFragment fragment = new MusicDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on every visibility change, visible or not, but the first-show event fires once per
     * install because the preference is flipped to false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkFirstListShow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroy(), so events are delivered only while the
        // fragment exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRecyclerView(view);
        initViewModel();
    }

    /**
     * The adapter starts with null data and gets its footer before being attached; real rows
     * arrive later through showSongs.
     */
    private void initRecyclerView(View view) {
        RecyclerView recyclerView = (RecyclerView) ViewUtils.findView(view, R.id.recycleView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MusicMultipleAdapter(getContext(), null);
        View footerView = DimensionUtils.inflateView(getContext(), recyclerView, R.layout.footer_item_music_list);
        adapter.addFooterView(footerView);
        recyclerView.setAdapter(adapter);
        adapter.setPlayListener(this);

        // Marks the session as scrolled for the look-over event in onPause().
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                View firstVisibleChildView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                if (null == firstVisibleChildView) {
                    return;
                }

                int itemHeight = firstVisibleChildView.getHeight();
                int top = firstVisibleChildView.getTop();
                // Example: first visible position 5, lastScrollPosition 0, item height 200, top
                // -50 gives 5*200 - (-50) = 1050; top is negative when the row is partly scrolled
                // off, so subtracting it adds the hidden part.
                int scrollHeight = Math.abs(firstVisibleItemPosition - lastScrollPosition) * itemHeight - top;

                // Counts a scroll once the list moved nearly a screen height since the last counted position
                if (scrollHeight >= ScreenUtils.getScreenHeight(getContext()) - 144) {
                    scrolled = true;
                    lastScrollPosition = firstVisibleItemPosition;

                    EventTracker.trackEvent("scr_songs_list", "songs_list_scroll", "scroll");
                }
            }
        });
    }

    /**
     * The ViewModel is scoped to this fragment, and the observer is tied to the fragment's
     * lifecycle; requestSongsData starts the load whose result reaches showSongs.
     */
    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(MusicViewModel.class);
        viewModel.getMusicModel().observe(this, this::showSongs);

        viewModel.requestSongsData();
    }

    /**
     * Each emission replaces the adapter's whole data with rows built by MusicListBuilder; before
     * initRecyclerView has run, the list is dropped.
     */
    private void showSongs(List<MusicModel> musicModels) {
        ArrayList<MusicMultipleItem> mData = MusicListBuilder.getInstance().buildItems(musicModels);
        if (adapter != null) {
            adapter.setNewData(mData);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * VIP users always start the game. Otherwise a locked song opens the purchase screen, a
     * rewardable song starts only if its id is already rewarded and otherwise requests a reward,
     * and any other song starts.
     */
    @Override
    public void onPlay(MusicModel musicModel, boolean isLocked, boolean isRewardable, int position) {
        itemClicked = true;
        currentIndex = position;

        // The model is stored before the null check, so a null tap still replaces currentModel,
        // which a later reward result will read.
        currentModel = musicModel;
        if (currentModel == null) return;

        // The item_clk event is skipped while ChordGameFragment.showFromNext is set.
        if (!ChordGameFragment.showFromNext) {
            EventTracker.trackEvent("scr_songs_list", "item_clk", currentModel.getTitle());
        }

        if (PurchaseManager.getInstance().isVip()) {
            startChordGame(currentModel);
            EventTracker.trackEvent("scr_songs_list", "free_btn_clk", currentModel.getTitle());
        } else {
            if (isLocked) {
                PurchaseActivity.startWithSongName(getActivity(), 2, currentModel.getTitle());
                EventTracker.trackEvent("scr_songs_list", "vip_btn_clk", currentModel.getTitle());
            } else if (isRewardable) {
                if (RewardStore.getInstance().isRewarded(currentModel.getId())) {
                    EventTracker.trackEvent("scr_songs_list", "free_btn_clk", currentModel.getTitle());
                    startChordGame(currentModel);
                } else {
                    EventTracker.trackEvent("scr_songs_list", "reward_btn_clk", currentModel.getTitle());
                    sendRewardMessage();
                }
            } else {
                EventTracker.trackEvent("scr_songs_list", "free_btn_clk", currentModel.getTitle());
                startChordGame(currentModel);
            }
        }
    }

    /**
     * Both flags default to true when their keys are absent, which marks a first run.
     */
    private void checkFirstListShow() {
        if (InstallInfo.isVersionCodeSupported()) {
            firstListShow = PrefUtils.getBoolean("KEY_FIRST_LIST_SHOW", true);
            firstListLookOver = PrefUtils.getBoolean("KEY_FIRST_LIST_LOOK_OVER", true);
            if (firstListShow) {
                firstListShow = false;
                PrefUtils.putBoolean("KEY_FIRST_LIST_SHOW", false);

                EventTracker.trackEvent("act_cdgame_first_list_show");
            }
        }
    }

    public void startChordGame(MusicModel musicModel) {
        ChordGameActivity.start(getActivity(), 1, musicModel);
    }

    /**
     * Posts a what=4 request tagged "songList" on the default bus; the result handled in
     * onMessageEvent comes back as what=6 with a Boolean obj.
     */
    public void sendRewardMessage() {
        Message msg = new Message();
        msg.what = 4;
        msg.obj = "songList";
        EventBus.getDefault().post(msg);
    }

    /**
     * Delivered on the main thread, so the adapter updates below run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {
        switch (msg.what) {
            // Messages 3 and 15 only redraw the rows.
            case 3:
            case 15:
                adapter.notifyDataSetChanged();
                break;
            case 6:
                // what=6 carries the reward result. A rewarded song is stored by id (and saved),
                // its row is refreshed and it starts, using the model saved by the last onPlay;
                // without the reward nothing starts.
                Boolean rewarded = (Boolean) msg.obj;
                if (rewarded) {
                    RewardStore.getInstance().addId(currentModel.getId());
                    RewardStore.getInstance().save(getContext());
                    startChordGame(currentModel);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Message 14 moves to the next playable song after currentIndex.
            case 14:
                playNextSong();
                break;
        }
    }

    /**
     * The index is incremented first, so the search starts at the row after the last one played,
     * and it returns once past the end. Example: from index 2, with row 3 of type 2 and row 4 of
     * type 1, row 3 is skipped by recursion and row 4 is played.
     */
    private void playNextSong() {
        currentIndex ++;
        List<MusicMultipleItem> data = adapter.getData();
        if (data.size() <= currentIndex) return;

        MusicMultipleItem item = data.get(currentIndex);
        int itemType = item.getItemType();
        // Only item types 1 and 6 are playable songs; other rows are skipped
        if (itemType == 1 || itemType == 6) {
            // isLocked is always passed as false, so a non-VIP user gets either the reward path
            // (type 6) or a free start (type 1).
            onPlay(item.getMusicModel(), false, itemType == 6, currentIndex);
        }else {
            playNextSong();
        }
    }

    /**
     * Uses the default thread mode, so it runs on the posting thread and passes the changed model
     * to the ViewModel.
     */
    @Subscribe
    public void musicModelChangeEvent(MusicModelChangeEvent event) {
        if (event != null) {
            MusicModel musicModel = event.getMusicModel();
            viewModel.update(musicModel);
        }
    }

    /**
     * Calls refreshCustomChord on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.refreshCustomChord();
        }
    }

    /**
     * Runs only while firstListLookOver is true. Clearing the preference makes later pauses return
     * early once checkFirstListShow reloads the flag.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!firstListLookOver) {
            return;
        }

        PrefUtils.putBoolean("KEY_FIRST_LIST_LOOK_OVER", false);

        // Checks run from most to least specific, so a session that both scrolled and clicked
        // reports only "scroll_clk".
        if (itemClicked && scrolled) {
            EventTracker.trackEventWithValue("act_cdgame_first_list_lookover", "scroll_clk");
        }else if (scrolled){
            EventTracker.trackEventWithValue("act_cdgame_first_list_lookover", "scroll");
        }else if (itemClicked) {
            EventTracker.trackEventWithValue("act_cdgame_first_list_lookover", "click");
        }else {
            EventTracker.trackEventWithValue("act_cdgame_first_list_lookover", "none");
        }
    }

    /**
     * Clears the "song_list" ad view and unregisters from the bus, pairing the registration in
     * onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AdsManager.clearAdView("song_list");
        EventBus.getDefault().unregister(this);
    }
}

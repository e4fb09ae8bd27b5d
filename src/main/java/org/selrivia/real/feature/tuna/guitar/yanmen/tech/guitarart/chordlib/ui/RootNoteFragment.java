/*
 * Shows the chord library by root note: a popup picks the root, a list picks a mod name for that
 * root, and a gallery shows the matching chords from ChordRepository, with a page indicator
 * following the selected one. Selection flows from root to loadModNames, to the mod selection, to
 * refreshChordImages, and then from the gallery selection to the fretboard. The current root is
 * read back from the mRoot text rather than kept in a field. A segment tab hosts two child
 * fragments: the fretboard view, and a chord bar whose chords are added or removed with the
 * gallery's add button. Tapping the selected chord plays it through StrumPlayer, and EventBus
 * messages refresh the gallery and the chord bar.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ui;

import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.rd.PageIndicatorView;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.SoundPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.StrumPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.adapter.ChordImageAdapter;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.adapter.ListAdapter;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.database.ChordRepository;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.GalleryItemTransformer;

import real.guitar.learn.model.R;

public class RootNoteFragment extends BaseFragment {

    /**
     * Argument key holding the sub tab requested through newInstance; restoreSubTab reads it once.
     */
    private static final String KEY_SHOW_SUB_TAB = "key_show_sub_tab";
    /**
     * Only this argument value opens the chord bar tab; any other value, including the 0 that
     * getInt returns when the key is absent, leaves the fretboard tab.
     */
    private static final int SUB_TAB_CHORD_BAR = 12;

    private FretboardFragment fretboardFragment;
    private ChordBarFragment chordBarFragment;
    private RootNotePopup rootPopup;

    private ListAdapter modAdapter;
    private ChordImageAdapter chordImageAdapter;

    private StrumPlayer chordPlayer;
    private SoundPlayer chordSoundManager;
    private ChordRepository chordRepository;

    private List<String> rootNames;
    private Disposable playDisposable;

    /**
     * True only while onViewCreated runs its setup steps, so an onModSelected call made during
     * setup skips the analytics event.
     */
    private boolean initializing;

    public static RootNoteFragment newInstance(int subTab) {
        Bundle args = new Bundle();
        args.putInt(KEY_SHOW_SUB_TAB, subTab);
        RootNoteFragment fragment = new RootNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container,
                                 Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_root_note, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The order matters. The repository must exist before the popup reads root names, and both
        // adapters must exist before selectDefaultRoot fills them. restoreSubTab needs the tab
        // data from initSubTabs and the adapter from initChordImages.
        initializing = true;
        initDependencies();
        initRootPopup();
        initModList();
        initChordImages();
        initSubTabs();
        restoreSubTab();
        selectDefaultRoot(); // set default root
        registerEventBus();
        initializing = false;
    }

    /**
     * Package-private so that RootNoteFragment_ViewBinding can assign these fields; its unbind
     * sets them back to null.
     */
    RecyclerView mModList;
    TextView mRoot;
    RecyclerView mChordImageList;
    PageIndicatorView mIndicatorView;
    AppCompatImageView mPlay;
    SegmentTabLayout mSubTabLayout;

    private void initDependencies() {
        chordRepository = new ChordRepository(getContext());
        chordSoundManager = SoundPlayer.INSTANCE;
        chordPlayer = new StrumPlayer(chordSoundManager);
    }

    private void initRootPopup() {
        // Root names are fetched once and the same list is given to the popup, so
        // selectDefaultRoot's first entry is the popup's first row.
        rootNames = chordRepository.getRoots(true);
        rootPopup = new RootNotePopup(getContext(), rootNames);
        rootPopup.setOnRootSelectListener(this::onRootSelected);
    }

    /**
     * Called by the popup with the picked name. The text written into mRoot becomes the root that
     * refreshChordImages later reads back through getRootName.
     */
    private void onRootSelected(String root, int position) {
        rootPopup.dismiss();
        // update ui for root select
        mRoot.setText(root);
        loadModNames(root);

        // track
        EventTracker.logEvent("scr_chordlib_rootnote", "root_btn_lclk", root);
    }

    private void initModList() {
        mModList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; loadModNames supplies the names for the chosen root.
        modAdapter = new ListAdapter(R.layout.item_chord_name, null);
        mModList.setAdapter(modAdapter);

        // Selection changes reported by the adapter drive the gallery reload in onModSelected.
        modAdapter.setListener(this::onModSelected);

        mModList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap only marks the row as selected in the adapter; this touch listener does
                // not reload chords itself.
                modAdapter.setSelectedPosition(position);
            }
        });
    }

    /**
     * Reloads the gallery for the current root and selected mod. The mod name is logged only
     * outside setup, and only when position indexes the current list.
     */
    private void onModSelected(int position) {
        refreshChordImages();
        List<String> mods = modAdapter.getData();
        if (!initializing && position < mods.size()) {
            EventTracker.logEvent("scr_chordlib_rootnote", "mode_btn_lclk",
                    mods.get(position));
        }
    }

    private void initChordImages() {
        // The gallery layout manager reports which item becomes selected, and onChordImageSelected
        // mirrors that into the indicator and the fretboard.
        final GalleryLayoutManager lm = new GalleryLayoutManager(0);
        lm.attach(mChordImageList);
        lm.setItemTransformer(new GalleryItemTransformer());
        lm.setOnItemSelectedListener(this::onChordImageSelected);

        chordImageAdapter = new ChordImageAdapter(R.layout.item_chord_image, null);
        mChordImageList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // The add control toggles the chord in the chord bar: it is removed if the adapter
                // already counts it as selected, otherwise added. The static dataChanged flag is
                // then raised and the whole gallery redrawn so every add button shows the new
                // state.
                if (view.getId() == com.pridelor.common.R.id.add) {
                    Chord chord = chordImageAdapter.getData().get(position);
                    if (chordImageAdapter.isChordSelected(chord)) {
                        chordBarFragment.removeChord(chord);
                    } else {
                        chordBarFragment.addChord(chord);
                    }
                    ChordLibraryActivity.dataChanged = true;
                    chordImageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // set imagelist position
                if (mIndicatorView.getSelection() != position) {
                    mChordImageList.smoothScrollToPosition(position);
                } else {
                    ChordLibraryActivity.dataChanged = true;
                    playChord(chordImageAdapter.getData().get(position));
                }
            }
        });

        mChordImageList.setAdapter(chordImageAdapter);
    }

    /**
     * Returns early once the bound views have been cleared; otherwise the indicator and the
     * fretboard follow the selected chord.
     */
    private void onChordImageSelected(RecyclerView recyclerView, View item, int position) {
        if (mIndicatorView == null) {
            return;
        }
        mIndicatorView.setSelected(position);
        Chord chord = chordImageAdapter.getData().get(position);
        fretboardFragment.updateChord(chord);
    }

    /**
     * Needs an attached activity for setTabData; without one, no child fragments are created and
     * fretboardFragment and chordBarFragment stay null.
     */
    private void initSubTabs() {
        if (getActivity() == null) {
            return;
        }
        String[] subTabNames = new String[]{
                getString(R.string.fretboard), // 0
                getString(R.string.chord_bar)  // 1
        };
        // Tab index 0 is the fretboard and index 1 the chord bar, matching the order of
        // subTabNames.
        ArrayList<Fragment> tabContents = new ArrayList<>();
        fretboardFragment = FretboardFragment.newInstance();
        chordBarFragment = ChordBarFragment.newInstance();
        tabContents.add(fretboardFragment);
        tabContents.add(chordBarFragment);

        mSubTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The gallery's add button is shown only while the chord bar tab, index 1, is
                // selected.
                chordImageAdapter.setShowAddButton(position == 1);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mSubTabLayout.setTabData(subTabNames, getActivity(), R.id.sub_tab_container, tabContents);
    }

    private void restoreSubTab() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        int subTab = args.getInt(KEY_SHOW_SUB_TAB);
        if (subTab == SUB_TAB_CHORD_BAR) {
            // The add button flag is set here directly as well as in onTabSelect.
            mSubTabLayout.setCurrentTab(1);
            chordImageAdapter.setShowAddButton(true);
        }
    }

    /**
     * Looks up chords for the root shown in mRoot and the mod at the adapter's selected position;
     * a null result leaves the gallery unchanged. The gallery then scrolls to the middle item, so
     * 5 chords scroll to index 2 and 4 chords also to index 2.
     */
    private void refreshChordImages() {
        List<Chord> chordList = chordRepository.findChords(getRootName(), getSelectedMod());
        if (chordList != null) {
            chordImageAdapter.setNewData(chordList);
            mIndicatorView.setCount(chordList.size());
            mChordImageList.smoothScrollToPosition(chordList.size() / 2);
        }
    }

    /**
     * An empty root is ignored; otherwise the mod list is replaced and its first entry selected.
     */
    private void loadModNames(String root) {
        if (TextUtils.isEmpty(root)) {
            return;
        }
        List<String> mods = chordRepository.getMods(root, true);
        modAdapter.setNewData(mods);
        modAdapter.setSelectedPosition(0);
    }

    /**
     * With a null or empty root list, mRoot keeps its layout text and the mod list stays empty.
     */
    private void selectDefaultRoot() {
        if (rootNames != null && rootNames.size() > 0) {
            String defaultRoot = rootNames.get(0);
            mRoot.setText(defaultRoot);
            loadModNames(defaultRoot);
        }
    }

    /**
     * The check avoids a second registration, which EventBus rejects with an exception.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private String getRootName() {
        return mRoot.getText().toString();
    }

    /**
     * Precondition: the mod list is non-empty and the selected position lies within it.
     */
    private String getSelectedMod() {
        return modAdapter.getData().get(modAdapter.getSelectedPosition());
    }

    /**
     * StrumPlayer was built around this same SoundPlayer in initDependencies, so the chord is set
     * on the sound player before start is called.
     */
    private void playChord(Chord chord) {
        chordSoundManager.setChord(chord);
        chordPlayer.start();

        // track
        EventTracker.logEvent("scr_chordlib_rootnote", "play_btn_clk",
                chord.getFull());

        // show the play icon for a short moment
        mPlay.setVisibility(View.VISIBLE);
        // Hides the play icon after 200 ms. The timer runs on the computation scheduler and the
        // callback moves to the main thread because it touches a view. Only the latest
        // subscription is kept, for disposal in onDestroy.
        playDisposable = io.reactivex.Observable.timer(200L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) this::onPlayDelayFinished);
    }

    /**
     * Skips the view change once the fragment is detached or the icon view has been unbound.
     */
    private void onPlayDelayFinished(Long delay) throws Exception {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (mPlay != null) {
            mPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Wired by RootNoteFragment_ViewBinding to the root TextView; opens the root popup just below
     * that view.
     */
    public void onViewClicked(View view) {
        if (view.getId() == com.pridelor.common.R.id.root) {
            rootPopup.showAsDropDown(mRoot);
        }
    }

    /**
     * Delivered on the main thread. Message codes 1 and 100 both redraw the gallery and reload the
     * chord bar; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {
        if (message.what == 1) {
            refreshAfterEvent();
        } else if (message.what == 100) {
            refreshAfterEvent();
        }
    }

    /**
     * The null checks cover events that arrive before setup has created the adapter or the child
     * fragment.
     */
    private void refreshAfterEvent() {
        if (chordImageAdapter != null) {
            chordImageAdapter.notifyDataSetChanged();
        }
        if (chordBarFragment != null) {
            chordBarFragment.refreshChords();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops strumming whenever the fragment leaves the foreground.
        if (chordPlayer != null) {
            chordPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release event bus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Disposing a pending timer keeps onPlayDelayFinished from running after destruction.
        if (playDisposable != null && !playDisposable.isDisposed()) {
            try {
                playDisposable.dispose();
            } catch (Exception ignored) {

            }
        }
    }
}

/*
 * Shows chords grouped by expression category. A vertical list of category names loads the
 * selected category's chord groups into a horizontal gallery with a page indicator. Two sub-tabs
 * host a FretboardFragment and a ChordBarFragment. Playing a chord group shows it on the fretboard
 * and strums it through the shared SoundPlayer. Selecting or deselecting a chord adds it to or
 * removes it from the chord bar. The fragment listens on EventBus for the bar's add and remove
 * messages and then redraws the groups and reloads the bar.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ui;

import android.os.Bundle;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.rd.PageIndicatorView;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.SoundPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.StrumPlayer;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.adapter.ChordGroupAdapter;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.adapter.ListAdapter;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.database.ChordRepository;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.database.ClassifyChord;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.EventTracker;

import real.guitar.learn.model.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ExpressionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExpressionFragment extends BaseFragment {


    RecyclerView mList;
    SegmentTabLayout mSubTabLayout;
    RecyclerView mChordGroupList;
    PageIndicatorView mIndicatorView;

    private ListAdapter listAdapter;
    private ChordGroupAdapter chordGroupAdapter;
    /**
     * Created in initSubTabs. Play callbacks send chords here, while select and deselect callbacks
     * go to chordBarFragment.
     */
    private FretboardFragment fretboardFragment;
    private ChordBarFragment chordBarFragment;

    private SoundPlayer soundPlayer;
    private StrumPlayer strumPlayer;
    private ChordRepository chordRepository;
    /**
     * Index-aligned with the names in listAdapter: row i shows the name of classifies.get(i).
     */
    private List<ClassifyChord> classifies;

    /**
     * The sub-tab is stored in arguments and read back by restoreSubTab.
     */
    public static ExpressionFragment newInstance(int showSubTab) {

        Bundle args = new Bundle();
        args.putInt("key_show_sub_tab", showSubTab);
        ExpressionFragment expressionFragment = new ExpressionFragment();
        expressionFragment.setArguments(args);
        return expressionFragment;
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_expression, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters. Adapters and repositories must exist before initSubTabs, whose tab
        // listener uses chordGroupAdapter. restoreSubTab needs the tabs set up first, and
        // loadExpressions needs listAdapter.
        initRepositories();
        initList();
        initChordGroups();
        initSubTabs();
        restoreSubTab();
        loadExpressions();
        registerEventBus();
    }

    private void initRepositories() {

        chordRepository = new ChordRepository(getContext());
        // The sound player is a shared singleton, so the chord set on it is the one the strum
        // player plays.
        soundPlayer = SoundPlayer.INSTANCE;
        strumPlayer = new StrumPlayer(soundPlayer);
    }

    private void initList() {

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new ListAdapter(R.layout.item_chord_name, null);
        mList.setAdapter(listAdapter);
        // The adapter calls back with a position, which loads that category's chord groups.
        listAdapter.setListener(position -> showChordGroups(position));
        mList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Marks the tapped row and logs its name. The list data are the category names
                // from getListNames.
                listAdapter.setSelectedPosition(position);
                EventTracker.logEvent("scr_chordlib_expression", "expression_btn_lclk", (String) listAdapter.getData().get(position));
            }
        });
    }

    private void initChordGroups() {

        // Pages the chord groups horizontally. Its item selection callback drives the page
        // indicator.
        GalleryLayoutManager manager = new GalleryLayoutManager(LinearLayoutManager.HORIZONTAL);
        manager.attach(mChordGroupList);
        manager.setOnItemSelectedListener((recyclerView, view, position) -> onChordGroupPageSelected(recyclerView, view, position));
        chordGroupAdapter = new ChordGroupAdapter(R.layout.item_chord_group, null);
        // Select and deselect go straight to the chord bar, which saves the change and posts the
        // event that refreshes this fragment.
        chordGroupAdapter.setSelectListener(new ChordGroupAdapter.OnChordSelectListener() {
            @Override
            public void onChordSelected(Chord chord) {
                ExpressionFragment.this.chordBarFragment.addChord(chord);
            }

            @Override
            public void onChordDeselected(Chord chord) {
                ExpressionFragment.this.chordBarFragment.removeChord(chord);
            }
        });
        // Play updates the fretboard and sounds the chord.
        chordGroupAdapter.setPlayListener(chord -> onChordGroupSelected(chord));
        mChordGroupList.setAdapter(chordGroupAdapter);
    }

    private void onChordGroupPageSelected(RecyclerView recyclerView, View view, int position) {

        if (mIndicatorView == null) {
            return;
        }
        // position is the gallery page, so the third group selects the third indicator dot.
        mIndicatorView.setSelected(position);
    }

    private void onChordGroupSelected(Chord chord) {

        fretboardFragment.updateChord(chord);
        playChord(chord);
    }

    private void loadExpressions() {

        // A null result leaves the list empty. Otherwise names are set first and row 0 is then
        // marked selected.
        classifies = chordRepository.getExpressions();
        if (classifies != null) {
            listAdapter.setNewData(getListNames());
            listAdapter.setSelectedPosition(0);
        }
    }

    private void registerEventBus() {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void showChordGroups(int postion) {

        ClassifyChord classifyChord = classifies.get(postion);
        // Each inner list is one gallery page, and the indicator count equals the number of pages:
        // three groups give three dots. A null result leaves the previous groups on screen.
        List<List<Chord>> chordGroups = chordRepository.findChordGroups(classifyChord.getChords());
        if (chordGroups != null) {
            chordGroupAdapter.setNewData(chordGroups);
            mIndicatorView.setCount(chordGroups.size());

        }
    }

    private void initSubTabs() {
        // Without an activity, no sub-tabs or child fragments are created.
        if(getActivity() == null)return;
        final String[] tabs = new String[] {
                getString(R.string.fretboard),
                getString(R.string.chord_bar)
        };
        // Index 0 is the fretboard and 1 the chord bar, matching the order of the tab titles.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fretboardFragment = FretboardFragment.newInstance();
        chordBarFragment = ChordBarFragment.newInstance();
        fragments.add(fretboardFragment);
        fragments.add(chordBarFragment);

        mSubTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Chord groups show add buttons only while the chord bar tab (position 1) is
                // selected.
                chordGroupAdapter.setShowAddButton(position == 1);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mSubTabLayout.setTabData(tabs, getActivity(), R.id.container_expression, fragments);
    }

    private void restoreSubTab() {

        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 when the key is absent. Only 12 opens the chord bar tab and its add
            // buttons; any other value stays on the fretboard tab.
            int showSubTab = arguments.getInt("key_show_sub_tab");
            if (showSubTab == 12) {
                mSubTabLayout.setCurrentTab(1);
                chordGroupAdapter.setShowAddButton(true);
            }
        }
    }

    private List<String> getListNames() {

        List<String> names = new ArrayList<>();
        if (classifies != null) {
            for (ClassifyChord classifyChord : classifies) {
                names.add(classifyChord.getName());
            }
        }
        return names;
    }

    private void playChord(Chord chord) {

        // The chord is set before start so the strum plays it.
        soundPlayer.setChord(chord);
        strumPlayer.start();

        EventTracker.logEvent("scr_chordlib_expression", "play_btn_clk", chord.getFull());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {

        int what = msg.what;

        // Add (1) and remove (100) both refresh the views; other codes are ignored.
        if (what == 1) {
            refreshViews();

        } else if (what == 100) {
            refreshViews();
        }

    }

    private void refreshViews() {
        // Redraws every chord group item and reloads the chord bar from storage. The null checks
        // cover events that arrive before setup.
        if (chordGroupAdapter != null) {
            chordGroupAdapter.notifyDataSetChanged();
        }
        if (chordBarFragment != null) {
            chordBarFragment.refreshChords();
        }
    }

    @Override
    public void onPause() {

        super.onPause();
        // Stops strumming when the fragment is paused.
        if (strumPlayer != null) {
            strumPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Registration happens in onViewCreated and is guarded; this removes it when the fragment
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

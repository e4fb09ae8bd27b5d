/*
 * Builds the chord-by-genre screen: a vertical list of genre names from ChordRepository, a
 * horizontal gallery of the chosen genre's chord groups with a dot indicator, and two sub tabs
 * holding a fretboard and a chord bar. Picking a genre loads its groups. Playing a chord from a
 * group draws it on the fretboard and strums it through the shared SoundPlayer. Selecting or
 * deselecting a chord adds it to or removes it from the chord bar. EventBus messages refresh both
 * chord views.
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

public class GenresFragment extends BaseFragment {

  RecyclerView mList;
  RecyclerView mChordGroupList;
  PageIndicatorView mIndicatorView;
  SegmentTabLayout mSubTabLayout;

  private ChordRepository chordRepository;
  /**
   * These are the genres as the repository returns them. List rows map to this list by index, so
   * its order must match the names given to chordNameAdapter.
   */
  private List<ClassifyChord> chordGenres;
  /**
   * chordStore and chordPlayer share one SoundPlayer: playChord loads the chord into the store,
   * and the player strums whatever the store holds.
   */
  private SoundPlayer chordStore;
  private StrumPlayer chordPlayer;
  private ListAdapter chordNameAdapter;
  private ChordGroupAdapter chordGroupAdapter;
  private FretboardFragment fretboardFragment;
  private ChordBarFragment chordBarFragment;

  public static GenresFragment newInstance(int subTabIdx) {
    final Bundle bundle = new Bundle();
    bundle.putInt("key_show_sub_tab", subTabIdx);
    GenresFragment fragment = new GenresFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_genres, container, false);
  }

  @Override
  public void onViewCreated(View parent, Bundle savedInstanceState) {
    super.onViewCreated(parent, savedInstanceState);
    // The order matters. The models must exist before anything reads the repository. Both lists
    // must exist before the sub tabs, whose listener uses chordGroupAdapter. The tabs must exist
    // before restoreSubTab selects one, and the lists before loadGenres fills them.
    initModels();
    initGenreList();
    initChordGroupList();
    initSubTabs();
    restoreSubTab();
    loadGenres();
    registerEventBus();
  }

  private void initModels() {
    chordRepository = new ChordRepository(getContext());
    chordStore = SoundPlayer.INSTANCE;
    chordPlayer = new StrumPlayer(chordStore);
  }

  private void initGenreList() {
    mList.setLayoutManager(new LinearLayoutManager(getContext()));
    chordNameAdapter = new ListAdapter(R.layout.item_chord_name, null);
    mList.setAdapter(chordNameAdapter);
    // The adapter's listener reports a genre index, which showChordGroups uses to load that
    // genre's chord groups. The touch listener below only moves the highlight and logs the genre
    // name.
    chordNameAdapter.setListener(this::showChordGroups);
    mList.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        chordNameAdapter.setSelectedPosition(position);
        EventTracker.logEvent("scr_chordlib_genres", "genres_btn_lclk",
                chordNameAdapter.getData().get(position));
      }
    });
  }

  private void initChordGroupList() {
    GalleryLayoutManager manager = new GalleryLayoutManager(0);
    manager.attach(mChordGroupList);
    manager.setOnItemSelectedListener(this::updateIndicator);
    chordGroupAdapter = new ChordGroupAdapter(R.layout.item_chord_group, null);
    chordGroupAdapter.setSelectListener(new ChordGroupAdapter.OnChordSelectListener() {
      @Override
      public void onChordSelected(Chord chord) {
        chordBarFragment.addChord(chord);
      }

      @Override
      public void onChordDeselected(Chord chord) {
        chordBarFragment.removeChord(chord);
      }
    });
    chordGroupAdapter.setPlayListener(this::onChordGroupSelected);
    mChordGroupList.setAdapter(chordGroupAdapter);
  }

  private void updateIndicator(RecyclerView recyclerView, View item, int position) {
    if (mIndicatorView == null) {
      return;
    }
    mIndicatorView.setSelected(position);
  }

  private void onChordGroupSelected(Chord chord) {
    fretboardFragment.updateChord(chord);
    playChord(chord);
  }

  private void loadGenres() {
    // A null result leaves both lists empty. Otherwise row 0 is marked as the starting genre.
    chordGenres = chordRepository.getStyles();
    if (chordGenres != null) {
      chordNameAdapter.setNewData(getGenreNames());
      chordNameAdapter.setSelectedPosition(0);
    }
  }

  private void registerEventBus() {
    // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
    // onViewCreated from failing.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  private void showChordGroups(int index) {
    // index must lie within chordGenres. With five groups returned, for example, the indicator
    // gets five dots, matching gallery positions 0 to 4. If findChordGroups returns null, the
    // previous groups and dot count stay on screen.
    final ClassifyChord classifyChord = chordGenres.get(index);
    final List<List<Chord>> chordGroups = chordRepository.findChordGroups(classifyChord.getChords());
    if (chordGroups != null) {
      chordGroupAdapter.setNewData(chordGroups);
      mIndicatorView.setCount(chordGroups.size());
    }
  }

  private void initSubTabs() {
    // Without an activity, neither the tabs nor the two child fragments are created.
    if (getActivity() == null) {
      return;
    }
    String[] sub = new String[] { getString(R.string.fretboard), getString(R.string.chord_bar) };
    ArrayList<Fragment> fragments = new ArrayList<>();
    fretboardFragment = FretboardFragment.newInstance();
    chordBarFragment = ChordBarFragment.newInstance();
    fragments.add(fretboardFragment);
    fragments.add(chordBarFragment);
    // Tab 1 is the chord bar, so the chord cards show the add button only there.
    mSubTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        chordGroupAdapter.setShowAddButton(position == 1);
      }

      @Override
      public void onTabReselect(int position) {

      }
    });
    // Names and fragments are paired by index, and the selected fragment is shown in the
    // container_genres view.
    mSubTabLayout.setTabData(sub, getActivity(), R.id.container_genres, fragments);
  }

  private void restoreSubTab() {
    // A missing argument reads as 0, which keeps the default fretboard tab.
    final Bundle args = getArguments();
    // sub tab value 12 opens the chord bar tab
    if (args != null && args.getInt("key_show_sub_tab") == 12) {
      mSubTabLayout.setCurrentTab(1);
      // The add button is set here as well, so the cards match the chord bar tab without depending
      // on the tab listener.
      chordGroupAdapter.setShowAddButton(true);
    }
  }

  private List<String> getGenreNames() {
    final List<String> names = new ArrayList<>();
    if (chordGenres != null) {
      for (ClassifyChord classifyChord : chordGenres) {
        names.add(classifyChord.getName());
      }
    }
    return names;
  }

  private void playChord(Chord chord) {
    // The chord must be set on the store before start, because the player was built around that
    // same store.
    chordStore.setChord(chord);
    chordPlayer.start();
    EventTracker.logEvent("scr_chordlib_genres", "play_btn_clk",
            chord.getFull());
  }

  /**
   * Runs on the main thread because it touches adapters and views. Codes other than 1 and 100 are
   * ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(Message message) {
    // message codes 1 and 100 both refresh the chord views
    if (message.what == 1) {
      refreshViews();
    } else if (message.what == 100) {
      refreshViews();
    }
  }

  private void refreshViews() {
    // Either field can still be null if an event arrives before setup or the tabs were never
    // built.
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
    if (chordPlayer != null) {
      chordPlayer.stop();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with registerEventBus so that a destroyed fragment receives no more messages.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }
}

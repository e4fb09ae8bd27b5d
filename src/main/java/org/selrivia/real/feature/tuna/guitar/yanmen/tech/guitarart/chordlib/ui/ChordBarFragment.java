/*
 * Keeps the user's chord bar, a horizontal list of at most eight saved chords that other screens
 * add to and remove from. When the view is created it reads chords from ChordRepository, seeding
 * defaults if none are stored, and hands them to ChordBarAdapter. addChord and removeChord change
 * the list, save it whole through the repository and post an EventBus Message whose what is 1 for
 * an add or 100 for a removal and whose obj is the chord. refreshChords reads the list back from
 * storage. addChord, removeChord and refreshChords use fields that are first set in onViewCreated.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ui;

import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ChordRepository;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.adapter.ChordBarAdapter;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;

import real.guitar.learn.model.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ChordBarFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ChordBarFragment extends BaseFragment {


    /**
     * Assigned by ChordBarFragment_ViewBinding from R.id.chordBarList.
     */
    RecyclerView mChordBarList;

    private ChordRepository repository;
    private List<Chord> chords;
    private ChordBarAdapter adapter;

    public static ChordBarFragment newInstance() {
        ChordBarFragment fragment = new ChordBarFragment();
        return fragment;
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_chord_bar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        repository = new ChordRepository();
        chords = repository.getChords();
        // After seeding, the repository is read again so chords holds the stored defaults rather
        // than the empty result.
        if (chords.size() <= 0) {
            //初次使用，加载默认和弦
            repository.loadDefaultChords(getContext());
            chords = repository.getChords();
        }

        // Horizontal and not reversed, so chords run left to right in list order.
        mChordBarList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new ChordBarAdapter(R.layout.item_chord_bar, chords);
        mChordBarList.setAdapter(adapter);
        // Only taps on an item's remove button act. The chord is looked up in this fragment's
        // adapter, removed and saved, and the activity's static dataChanged flag is set so its
        // onDestroy logs a usage event.
        mChordBarList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.chord_bar_remove) {
                    Chord chord = (Chord) ChordBarFragment.this.adapter.getData().get(position);
                    removeChord(chord);
                    ChordLibraryActivity.dataChanged = true;
                }
            }
        });
    }

    /**
     * 添加和弦到和弦仓库
     */
    public void addChord(Chord chord) {

        // A missing repository or a full bar rejects the chord. The adapter's animation plays
        // instead, and nothing is saved or posted.
        if (repository == null || !canAddChord()) {
            adapter.startAnimation();
            return;
        }

        //保存和弦
        chords.add(chord);
        // Saving writes the whole list, not only the new chord.
        repository.saveChords(chords);
        //通知刷新
        postEvent(1, chord);
    }

    /**
     * 删除和弦
     */
    public void removeChord(Chord chord) {

        if (repository == null) {
            return;
        }

        // List.remove drops the first element equal to chord. If none matches, the unchanged list
        // is still saved and the event is still posted.
        chords.remove(chord);
        repository.saveChords(chords);
        //通知刷新
        postEvent(100, chord);
    }

    /**
     * 刷新和弦仓库
     */
    public void refreshChords() {
        //获取最新存储的和弦
        chords = repository.getChords();
        //刷新数据
        adapter.setNewData(chords);
    }

    /**
     * 是否可以继续添加和弦
     */
    public boolean canAddChord() {

        // Caps the bar at eight: seven chords returns true so the add goes ahead, eight returns
        // false. A null list also returns false.
        return chords != null && chords.size() < 8;
    }

    /**
     * 发送通知
     */
    public void postEvent(int event, Object data) {

        // The what codes are the contract with subscribers: ChordLibraryActivity and
        // ExpressionFragment both treat 1 as an added chord and 100 as a removed one.
        Message msg = new Message();
        msg.what = event;
        msg.obj = data;
        EventBus.getDefault().post(msg);
    }


}

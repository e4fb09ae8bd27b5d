/*
 * A frameless dialog for choosing a chord to replace the current one. It takes a current chord
 * name and a list of ChordsSet through its arguments. The left list is backed by
 * ReplaceChordAdapter, and a preview name and ChordView show the chord at the picked position.
 * When the view is built, it preselects the entry whose name matches the passed name, or index 0
 * if none matches, and shows that chord in the preview. A tap on a row updates both the highlight
 * and the preview. The host reads the result through getSelectedChord, and the ok button's clicks
 * go to the fragment itself as its click listener.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.dialog;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.airsaid.library.widget.ChordView;

import java.util.ArrayList;
import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.model.Chord;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.adapter.ReplaceChordAdapter;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.ChordGameChart;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.dialog.AbstractDialogFragment;

import real.guitar.learn.model.R;

/**
 * 替换和弦 对话框
 */
public class ReplaceChordDialog extends AbstractDialogFragment {
    /**
     * Assigned in onViewCreated. Until then getSelectedChord cannot be used.
     */
    private ReplaceChordAdapter adapter;

    /**
     * The same list object handed to the adapter, so a position in the adapter indexes this list
     * directly.
     */
    private ArrayList<ChordGameChart.ChordsSet> chords;

    private TextView chordNameView;
    private ChordView chordView;

    /**
     * The arguments are stored in a Bundle, so the chord name and list are restored when the
     * system recreates the fragment.
     */
    public static ReplaceChordDialog newInstance(String chordName, ArrayList<ChordGameChart.ChordsSet> chords){
        ReplaceChordDialog rcd = new ReplaceChordDialog();
        Bundle bundle = new Bundle();
        bundle.putString("chordName", chordName);
        bundle.putParcelableArrayList("chords", chords);
        rcd.setArguments(bundle);
        return rcd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 2 = STYLE_NO_FRAME
        setStyle(2, R.style.Dialog_Countdown);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_replace_chord, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments no list or preview is set up, and the adapter stays null.
        if (args == null){
            return;
        }

        String chordName = args.getString("chordName");
        chords = args.getParcelableArrayList("chords");

        RecyclerView rv = view.findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ReplaceChordAdapter(R.layout.item_replace_chord, chords);
        rv.setAdapter(adapter);
        // A tap first moves the highlight and redraws the list, then refreshes the preview for the
        // same position, which keeps the two in step.
        rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((ReplaceChordAdapter)adapter).setSelectedPosition(position);
                showChord(position);
            }
        });

        chordNameView = view.findViewById(R.id.chordName);
        chordView = view.findViewById(R.id.chordView);

        // The fragment itself is the ok button's click listener.
        view.findViewById(R.id.ok).setOnClickListener(this);

        // An unknown or null name falls back to 0. For example, if "G" is the name of item 2, item
        // 2 is highlighted and previewed; if no item has that name, item 0 is used.
        int position = findChordIndex(chordName);
        adapter.setSelectedPosition(position);

        showChord(position);
    }

    /**
     * This is only valid after onViewCreated has created the adapter. It returns null when the
     * selection is missing or out of range.
     */
    public ChordGameChart.ChordsSet getSelectedChord(){
        return adapter.getSelectedChord();
    }

    private void showChord(int position){
        // This returns early when there are no chords or the index is at or past the end. The view
        // null checks also let it be called before the views are looked up.
        if (chords == null || position >= chords.size()){
            return;
        }

        ChordGameChart.ChordsSet chordsSet = chords.get(position);
        if (chordsSet == null){
            return;
        }

        if (chordNameView != null){
            chordNameView.setText(chordsSet.getName());
        }

        if (chordView != null){
            chordView.setChord(new Chord(chordsSet.getChords()));
        }
    }

    /**
     * This is a linear scan by exact, case-sensitive name, and the first match wins when names
     * repeat. A null adapter or null name gives 0.
     */
    private int findChordIndex(String chordName){
        if (adapter == null || chordName == null){
            return 0;
        }

        List<ChordGameChart.ChordsSet> chordsSetList = adapter.getData();
        for (int i = 0; i < chordsSetList.size(); i++) {
            ChordGameChart.ChordsSet chordsSet = chordsSetList.get(i);
            if (chordName.equals(chordsSet.getName())){
                return i;
            }
        }
        return 0;
    }
}

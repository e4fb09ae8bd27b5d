/*
 * A frameless dialog for choosing one fingering from a list of GameInfo passed in its arguments.
 * The list is shown through ReplaceFingerAdapter, and a tap moves the highlight. When the view is
 * built, the first entry is preselected, so getSelectedInfo returns an item as long as the list is
 * not empty. The fragment itself is the ok button's click listener, and the host reads the pick
 * through getSelectedInfo.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.dialog;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.adapter.ReplaceFingerAdapter;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.ChordGameChart;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.dialog.AbstractDialogFragment;

import real.guitar.learn.model.R;

/**
 * 替换手指 对话框
 */
public class ReplaceFingerDialog extends AbstractDialogFragment {
    private ReplaceFingerAdapter adapter;

    /**
     * The list is stored in the arguments under the key "finger", so it is restored when the
     * system recreates the fragment.
     */
    public static ReplaceFingerDialog newInstance(ArrayList<ChordGameChart.GameInfo> gameInfos){
        ReplaceFingerDialog rcd = new ReplaceFingerDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("finger", gameInfos);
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
        return inflater.inflate(R.layout.dialog_replace_finger, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args == null){
            return;
        }

        // The list read here backs the adapter directly, and positions from clicks index into it.
        ArrayList<ChordGameChart.GameInfo> gameInfos = args.getParcelableArrayList("finger");

        RecyclerView rv = view.findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ReplaceFingerAdapter(R.layout.item_replace_finger, gameInfos);
        rv.setAdapter(adapter);
        // A tap only moves the highlight. Unlike the chord dialog, there is no preview to update.
        rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((ReplaceFingerAdapter)adapter).setSelectedPosition(position);
            }
        });


        view.findViewById(R.id.ok).setOnClickListener(this);

        // Row 0 is always selected at first. With an empty list, getSelectedInfo still returns
        // null, because 0 is not less than the size.
        adapter.setSelectedPosition(0);
    }

    /**
     * This needs onViewCreated to have run with arguments present, because the adapter is created
     * there.
     */
    public ChordGameChart.GameInfo getSelectedInfo(){
        return adapter.getSelectedInfo();
    }


}

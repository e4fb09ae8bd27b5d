/*
 * Drop-down list of root names: a RecyclerView with ListAdapter shows the names given to the
 * constructor. A tap marks that row selected and passes the name and its index to the registered
 * OnRootSelectListener. The popup does not dismiss itself; the listener does that.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.ui;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.adapter.ListAdapter;

import real.guitar.learn.model.R;

public class RootNotePopup extends PopupWindow {

    private Context context;
    private ListAdapter rootAdapter;
    private List<String> rootNames;
    private OnRootSelectListener listener;

    public RootNotePopup(Context context, List<String> rootNames) {
        super(context);
        this.context = context;
        this.rootNames = rootNames;
        initView();
    }

    private void initView() {
        RecyclerView view = (RecyclerView) LayoutInflater.from(context)
                .inflate(R.layout.popup_root_list, null, false);

        view.setLayoutManager(new LinearLayoutManager(context));
        // The adapter and the lookup on tap both use rootNames, the same list the fragment holds.
        rootAdapter = new ListAdapter(R.layout.item_chord_name, rootNames);
        view.setAdapter(rootAdapter);

        view.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                rootAdapter.setSelectedPosition(i);
                // Without a listener, a tap only updates the highlighted row.
                if (listener != null) {
                    listener.onSelectItem(rootNames.get(i), i);
                }
            }
        });

        // Focusable so that the popup takes input focus while shown. The width comes from a
        // dimension resource, and a height of -1 is MATCH_PARENT.
        setFocusable(true);
        setWidth(context.getResources().getDimensionPixelSize(R.dimen.px_300));
        setHeight(-1);
        setContentView(view);
    }

    public void setOnRootSelectListener(OnRootSelectListener listener) {
        this.listener = listener;
    }

    public interface OnRootSelectListener {
        void onSelectItem(String root, int position);
    }
}

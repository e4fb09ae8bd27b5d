/*
 * Lists sheets parsed from the asset sheet/sheet.json in a RecyclerView and opens ModeActivity for
 * the sheet a user picks. onViewCreated binds the views, builds an adapter with no data and
 * registers this fragment as its click listener. Only then does it load the asset, so the parsed
 * list always finds an adapter to receive it.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.base.BaseFragment;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.SheetModel;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.activity.ModeActivity;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.adapter.SheetAdapter;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.JsonUtils2;

import real.guitar.learn.model.R;

public class SheetFragment extends BaseFragment implements SheetAdapter.SheetClickListener {

    RecyclerView recyclerView;
    private SheetAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        initRecyclerView();

        loadSheets();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SheetAdapter(R.layout.item_sheet_list, null);
        recyclerView.setAdapter(adapter);

        adapter.setSheetClickListener(this);
    }

    /**
     * Reads and parses the whole asset on the calling thread each time the view is created.
     */
    private void loadSheets() {
        String jsonContent = JsonUtils2.readAssetText(getContext(), "sheet/sheet.json");
        // The anonymous TypeToken subclass keeps the SheetModel element type that erasure would
        // drop, so Gson builds SheetModel objects.
        Type type = new TypeToken<ArrayList<SheetModel>>() {}.getType();
        ArrayList<SheetModel> sheets = JsonUtils2.fromJson(jsonContent, type);

        if (adapter != null){
            adapter.setNewData(sheets);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSheetSelected(SheetModel model) {
        ModeActivity.start(getContext(), model);
    }
}

/*
 * Lists sheets by title and artist and passes a tapped sheet to an optional SheetClickListener.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.SheetModel;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;

public class SheetAdapter extends BaseQuickAdapter<SheetModel, BaseViewHolder> {


    public SheetAdapter(int layoutResId, List<SheetModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SheetModel sheetModel) {
        TextView titleTv, artistTv;
        // The title id and the artist id come from two different R classes.
        titleTv = holder.getView(R.id.title);
        artistTv = holder.getView(real.guitar.learn.model.R.id.artist);

        // Empty values clear the text, so a recycled row does not show the previous
        // sheet's title or artist.
        if (!StringUtils.isEmpty(sheetModel.getTitle())) {
            titleTv.setText(sheetModel.getTitle());
        } else {
            titleTv.setText("");
        }
        if (!StringUtils.isEmpty(sheetModel.getArtist())) {
            artistTv.setText(sheetModel.getArtist());
        } else {
            artistTv.setText("");
        }
        // The click handler is set again on each bind, so a reused row reports the sheet it now
        // shows.
        holder.itemView.setOnClickListener(v -> onSheetClick(sheetModel, v));
    }

    /**
     * Optional: while it is null, row taps do nothing.
     */
    private SheetClickListener listener;


    private void onSheetClick(SheetModel sheetModel, View v) {
        if (listener != null) {
            listener.onSheetSelected(sheetModel);
        }
    }

    public interface SheetClickListener {
        public void onSheetSelected(SheetModel sheetModel);
    }

    public void setSheetClickListener(SheetClickListener listener) {
        this.listener = listener;
    }
}

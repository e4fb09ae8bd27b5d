/*
 * Shows a list of strings with exactly one highlighted position, set through the selected state of
 * the TextView. The adapter remembers the last highlighted row it bound, so that changing the
 * selection refreshes only the old and new rows and then reports the new position to the listener.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.chordlib.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import real.guitar.learn.model.R;

public class ListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * The row last bound as highlighted. It starts at 0 to match the initial selection.
     */
    private int previousSelected = 0;
    private int selectedPosition = 0;
    private OnSelectedListener listener;

    public ListAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        renderItem(helper, item);
    }

    protected void renderItem(BaseViewHolder helper, String item) {
        final int position = helper.getAdapterPosition();
        TextView textView = helper.getView(R.id.item);
        textView.setText(item);
        textView.setSelected(position == selectedPosition);
        if (position == selectedPosition) {
            // Bound here rather than in setSelectedPosition, so it always names a row that really
            // was drawn highlighted.
            previousSelected = helper.getAdapterPosition();
        }
    }

    /**
     * selectedPosition must change before the notifies so the rebinds see it. previousSelected
     * still holds the old row at this point, because binding happens later. Example: moving from 2
     * to 5 refreshes rows 5 and 2, and binding row 5 sets previousSelected to 5. Selecting the
     * current position again still calls the listener.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyItemChanged(selectedPosition);
        notifyItemChanged(previousSelected);
        if (listener != null) {
            listener.onSelected(selectedPosition);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(int position);
    }

}

/*
 * Shows a list of fingering options, one row per GameInfo, and lets the user pick a row. Each row
 * is rebuilt on every bind. Its container is cleared, then filled with one text cell per int from
 * getString(), and each cell's label comes from ChordChartUtils.describeFingering. The selected
 * row uses a highlight palette with white text and the others a plain palette with black text. In
 * both palettes the first cell has its own background color. Selection works like the chord
 * adapter: an index with -1 for none, a full redraw on change, and a null-safe lookup.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.adapter;

import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.customchord.codec.ChordChartUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.ChordGameChart;

import real.guitar.learn.model.R;

/**
 * 替换手指
 */
public class ReplaceFingerAdapter extends BaseQuickAdapter{

    private int selectedPosition = -1;
    /**
     * The padding and text size are in pixels, read once from dimension resources. A zero vertical
     * padding means they have not been loaded yet.
     */
    private int verticalPadding = 0;
    private int horizontalPadding = 0;
    private float textSize = 0;

    public ReplaceFingerAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindFinger(helper, (ChordGameChart.GameInfo) item);
    }

    protected void bindFinger(BaseViewHolder helper, ChordGameChart.GameInfo gameInfo) {

        int position = helper.getAdapterPosition();

        // The three sizes are set together, so checking one of them is enough to tell that the
        // lazy load has run.
        if (verticalPadding == 0){
            verticalPadding = (int) mContext.getResources().getDimension(R.dimen.px_30);
            horizontalPadding = (int) mContext.getResources().getDimension(R.dimen.px_40);
            textSize = mContext.getResources().getDimension(R.dimen.px_48);
        }

        // 先清除
        ViewGroup container = helper.getView(com.pridelor.common.R.id.container);
        // Rows are recycled, so the cells added by an earlier bind must be removed. Without this,
        // cells from an earlier bind would stay in the row.
        container.removeAllViews();

        // 读取信息
        int[] tmp = gameInfo.getString();
        // An empty array leaves the row with no cells. Each cell is created in code, so the sizes
        // loaded above are applied here by hand.
        for (int i = 0; i < tmp.length; i++) {
            int finger = tmp[i];
            TextView textView = new TextView(mContext);

            textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            if (isSelected(position)) {
                textView.setTextColor(Color.WHITE);
                // Cell 0 gets a different background from cells 1 and up, both in the selected
                // palette and in the plain one.
                if (i == 0){
                    textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yellow_custom_chord_9));
                } else {
                    textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yellow_custom_chord_7));
                }
            } else {
                textView.setTextColor(0xFF000000);
                if (i == 0){
                    textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yellow_custom_chord_4));
                } else {
                    textView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yellow_custom_chord_2));
                }
            }
            textView.setText(ChordChartUtils.describeFingering(finger));

            container.addView(textView);
        }
    }

    private boolean isSelected(int position){
        return selectedPosition == position;
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public ChordGameChart.GameInfo getSelectedInfo() {
        List<ChordGameChart.GameInfo> gameInfos = getData();
        // Gives null when nothing is selected or the index is past the end of the current data
        // list.
        if (selectedPosition != -1 && selectedPosition < gameInfos.size()){
            return gameInfos.get(selectedPosition);
        }
        return null;
    }
}

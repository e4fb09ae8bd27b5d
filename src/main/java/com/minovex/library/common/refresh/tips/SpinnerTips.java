/*
 * Loading indicator for a list fragment. The constructor builds a full-width ImageView that shows
 * the spinner drawable, 40dp tall with 10dp of padding above and below.
 */
package com.minovex.library.common.refresh.tips;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;

import com.minovex.library.common.R;
import com.minovex.library.common.base.BaseRecyclerFragment;
import com.minovex.library.util.DimensionUtils;

public class SpinnerTips implements Tips {

    private final BaseRecyclerFragment<?> fragment;
    private final RecyclerView recyclerView;
    private final ImageView spinnerView;

    public SpinnerTips(BaseRecyclerFragment<?> whichFragment) {
        fragment = whichFragment;
        // Read once here, so the fragment's RecyclerView must already exist when this is built.
        recyclerView = whichFragment.getRecyclerView();
        //初始化加载图标
        spinnerView = new ImageView(whichFragment.getActivity());
        spinnerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        spinnerView.setImageResource(R.drawable.spinner);
        spinnerView.setPadding(0,
                DimensionUtils.dpToPx(fragment.getActivity(), 10),
                0,
                DimensionUtils.dpToPx(fragment.getActivity(), 10));
        // -1 is MATCH_PARENT, so the view fills the list's width.
        spinnerView.setLayoutParams(new RecyclerView.LayoutParams
                (-1,
                        DimensionUtils.dpToPx(whichFragment.getActivity(), 40)));


    }


}

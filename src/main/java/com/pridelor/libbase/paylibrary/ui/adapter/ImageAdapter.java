package com.pridelor.libbase.paylibrary.ui.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.paylibrary.net.data.VipFeature;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * The VIP feature carousel of the pay screens: one page per feature, its icon above its text.
 */
public class ImageAdapter extends BannerAdapter<VipFeature, ImageAdapter.FeatureHolder> {

    public ImageAdapter(List<VipFeature> features) {
        super(features);
    }

    @Override
    public FeatureHolder onCreateHolder(ViewGroup parent, int viewType) {
        // A bare TextView is the whole page, with the icon in its top compound drawable, so no
        // layout is inflated.
        TextView text = new TextView(parent.getContext());
        // Fills the banner page, so the centred text and icon sit in the middle of the page.
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        text.setGravity(Gravity.CENTER);
        return new FeatureHolder(text);
    }

    @Override
    public void onBindView(FeatureHolder holder, VipFeature data, int position, int size) {
        // The slots are left, top, right and bottom, each drawn at its own size. A 0 id leaves
        // that slot empty.
        holder.text.setCompoundDrawablesWithIntrinsicBounds(0, data.getPicResId(), 0, 0);
        holder.text.setText(data.getDescResId());
    }

    static class FeatureHolder extends RecyclerView.ViewHolder {
        final TextView text;

        FeatureHolder(@NonNull TextView text) {
            super(text);
            this.text = text;
        }
    }
}

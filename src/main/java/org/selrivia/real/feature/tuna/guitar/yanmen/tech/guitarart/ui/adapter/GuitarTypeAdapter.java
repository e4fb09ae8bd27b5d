/*
 * Shows one image card per GuitarTypeBean in a RecyclerView, sizing each card from the screen
 * dimensions at bind time rather than from the layout file. Data arrives through setData, and
 * onBindViewHolder works out the shorter and longer screen sides, sets the card and image sizes,
 * then loads the bean's drawable.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.model.GuitarTypeBean;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.DensityUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ScreenUtils;
import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ViewUtils;

import real.guitar.learn.model.R;

public class GuitarTypeAdapter extends RecyclerView.Adapter {

    /**
     * Stays null until setData is called, and getItemCount reports 0 for as long as it is null.
     */
    private ArrayList<GuitarTypeBean> guitarTypes;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new FigureViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_guitar_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FigureViewHolder holder1 = (FigureViewHolder) holder;
        Context context = holder1.figure.getContext();
        int small = ScreenUtils.getScreenHeight(context);
        int big = ScreenUtils.getScreenWidth(context);

        // make small the shorter screen side regardless of orientation
        if (small >= big) {
            int exchange = small;
            small = big;
            big = exchange;
        }

        // Worked example on a 1080 by 1920 screen: small is 1080 and big is 1920, so the card is
        // 1920 * 5 / 12 = 800 px wide and 1080 px tall, whatever the orientation.
        holder1.itemView.getLayoutParams().width = big * 5 / 12;
        holder1.itemView.getLayoutParams().height = small;

        // The image is 80 dp shorter than the card, and its width keeps a 391:820 ratio to that
        // height, so an 820 px height gives 391 px. Integer division rounds the width down.
        holder1.figure.getLayoutParams().height = small - DensityUtils.dpToPx(80);
        holder1.figure.getLayoutParams().width = holder1.figure.getLayoutParams().height * 391 / 820;
        holder1.figure.setImageResource(guitarTypes.get(position).getFigureResIndex());
    }

    @Override
    public int getItemCount() {
        return guitarTypes == null ? 0 : guitarTypes.size();
    }

    public void setData(ArrayList<GuitarTypeBean> guitarTypes) {
        this.guitarTypes = guitarTypes;
        // Passing null clears the list but skips notifyDataSetChanged, so no refresh is requested.
        if (guitarTypes != null) {
            notifyDataSetChanged();
        }
    }

    private class FigureViewHolder extends RecyclerView.ViewHolder {
        ImageView figure;

        FigureViewHolder(View itemView) {
            super(itemView);
            figure = (ImageView) ViewUtils.findView(itemView, R.id.guitar_figure);
        }
    }
}

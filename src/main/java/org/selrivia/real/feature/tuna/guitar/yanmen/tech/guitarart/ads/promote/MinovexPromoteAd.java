/*
 * Inflates the promoter_home_music layout as the promote ad view without attaching it to the given
 * parent, and sets its button label to the fixed text Install.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads.promote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.library.ads.bean.minovex.BaseMinovexPromote;

import real.guitar.learn.model.R;

/**
 * Promote ad that gives BaseMinovexPromote its layout and button label.
 */
public class MinovexPromoteAd extends BaseMinovexPromote {
    @Override
    public View getAdViewGroup(Context context, ViewGroup rootView) {
        return LayoutInflater.from(context).inflate(R.layout.promoter_home_music, rootView, false);
    }

    @Override
    public String getButtonTxt() {
        return "Install";
    }
}

/*
 * Admob native ad that gives BaseAdvanceNative the music-list native layout and returns no
 * drawable for the action button.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads.admob;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.minovex.library.ads.bean.admob.advance.BaseAdvanceNative;

import real.guitar.learn.model.R;

public class AdmobNativeAd extends BaseAdvanceNative {

    @Override
    protected int getNativeLayoutAdView() {
        return R.layout.ad_unit_music_list_admob_native;
    }

    @Override
    protected Drawable getActionBtnDrawable(Context context) {
        return null;
    }
}

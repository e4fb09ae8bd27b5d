/*
 * Inflates the music-list Facebook native layout and hands the base class the inner adRootView
 * group rather than the inflated top view, then finds the AdChoices container by id in whatever
 * root the base class passes back.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ads.facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.library.util.ViewUtils;
import com.minovex.library.ads.bean.facebook.nativa.FbNativeBannerAdBase;

import real.guitar.learn.model.R;

/**
 * Facebook native ad that tells FbNativeBannerAdBase which views to use from its own layout.
 */
public class FacebookNativeAd extends FbNativeBannerAdBase {
    @Override
    protected ViewGroup getRootView(Context context, ViewGroup rootView) {
        // attachToRoot is false, so the layout is built but not added to rootView; the parent only
        // supplies layout params.
        View adView = LayoutInflater.from(context).inflate(R.layout.ad_unit_music_list_fb_native, rootView, false);
        return (ViewGroup) ViewUtils.findView(adView, R.id.adRootView);
    }

    @Override
    protected ViewGroup getAdChoiceContainer(View rootView) {
        return (ViewGroup) ViewUtils.findView(rootView, R.id.adChoice);
    }
}

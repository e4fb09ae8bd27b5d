/*
 * Presents a native ad as a timed interstitial through the AbsBannerAd base. init creates the
 * NativeAd and starts a load with all media cached. When it loads, the listener inflates the ad
 * layout, binds the ad's texts and clickable views in initView, starts a countdown and then calls
 * the base onAdLoaded(parent). The ad is reported closed either when the countdown finishes or
 * when the no button is tapped, which also cancels the timer. destroy unregisters and releases the
 * ad and drops the layout, so getAdView returns null.
 */
package com.minovex.library.ads.bean.facebook;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.log.util.Logger;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.minovex.library.util.DeviceUtils;
import com.minovex.library.util.ViewUtils;
import com.minovex.library.ads.AdResIds;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.bean.AbsBannerAd;

import java.util.ArrayList;
import java.util.List;

public class FbNativeInter extends AbsBannerAd {

    /**
     * Created on each load and also read by the no button, so the countdown can be cancelled
     * before that close is reported.
     */
    private CountDownTimer mTimer;
    /**
     * Set in initView and rewritten on every tick; it is only valid after a load has inflated the
     * layout.
     */
    private TextView mCountdownView;

    private NativeAd mNativeAd;
    /**
     * The context passed to init is kept for inflating the layout and building the AdChoicesView,
     * while the SDK ad itself gets the application context.
     */
    private Context mContext;
    private ViewGroup nativeAdContainer;
    /**
     * Created at most once per instance, so repeated initView calls do not stack extra AdChoices
     * views in root.
     */
    private AdChoicesView adChoicesView;

    @Override
    protected void init(Context context, ViewGroup parent) {
        Logger.verbose("ads", "FbNativeInter init");
        mContext = context;
        if (!DeviceUtils.isEmpty(AdsManager.getAppKey())) {
            AdSettings.addTestDevice(AdsManager.getAppKey());
        }
        mNativeAd = new NativeAd(context.getApplicationContext(), adUnitId);
        mNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                mRequesting = false;
                Logger.verbose("ads", "FbNativeInter onError");
                if (mAdListener != null) {
                    mAdListener.onAdFailed(FbNativeInter.this);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                mRequesting = false;
                Logger.verbose("ads", "FbNativeInter onAdLoaded");
                // Inflated without a parent view, so at this point the layout is not attached
                // anywhere.
                nativeAdContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(AdResIds.layout.ad_fb_native_inter, null);
                initView();

                // closes the ad after the countdown shown in the layout runs out
                mTimer = new CountDownTimer(3100, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // With 3100 ms in total, ticks near 3100, 2100 and 1100 ms remaining show
                        // "3s", "2s" and "1s" because the integer division truncates.
                        mCountdownView.setText(String.format("%ss", String.valueOf((int) (millisUntilFinished / 1000))));
                    }

                    @Override
                    public void onFinish() {
                        Logger.verbose("ads", "FbNativeInter CountDownTimer onFinish");
                        if (mAdListener != null) {
                            // Reached only when the user has not closed the ad with the no button.
                            mAdListener.onAdClosed(FbNativeInter.this);
                        }
                    }
                };
                mTimer.start();

                // Called last so the layout is fully bound and the timer already running when the
                // base receives it.
                FbNativeInter.this.onAdLoaded(parent);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Logger.verbose("ads", "FbNativeInter onAdClicked");
                if (mAdListener != null) {
                    mAdListener.onAdClicked(FbNativeInter.this);
                }
                AdsManager.notifyAdEvent(FbNativeInter.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Logger.info("ads", "fb ad FbNativeInter show" + getAdLog());
                if (mAdListener != null) {
                    mAdListener.onAdShown(FbNativeInter.this);
                }
                AdsManager.logAdError(FbNativeInter.this, "show");
                AdsManager.notifyAdEvent(FbNativeInter.this);
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        // mRequesting is set after loadAd returns, and the onAdLoaded and onError callbacks reset
        // it to false.
        mNativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
        mRequesting = true;
    }

    private void initView() {

        // Each view is looked up by id in the inflated layout. The layout must contain every one
        // of them, because none is null-checked before use.
        TextView tvTitle = ViewUtils.findView(nativeAdContainer, AdResIds.id.tv_title);
        MediaView adMediaView = ViewUtils.findView(nativeAdContainer, AdResIds.id.adMediaView);
        ViewGroup root = ViewUtils.findView(nativeAdContainer, AdResIds.id.ad_root);
        ImageView img_icon = ViewUtils.findView(nativeAdContainer, AdResIds.id.img_icon);
        final TextView tv_desc = ViewUtils.findView(nativeAdContainer, AdResIds.id.tv_desc);
        final Button btn_no = ViewUtils.findView(nativeAdContainer, AdResIds.id.btn_no);
        Button btn_yes = ViewUtils.findView(nativeAdContainer, AdResIds.id.btn_yes);
        ViewGroup rl_content = ViewUtils.findView(nativeAdContainer, AdResIds.id.rl_content);
        mCountdownView = ViewUtils.findView(nativeAdContainer, AdResIds.id.tv_count_down);
        TextView tv_action = ViewUtils.findView(nativeAdContainer, AdResIds.id.tv_action);

        mNativeAd.downloadMedia();
        tvTitle.setText(mNativeAd.getAdvertiserName());

        String desc = mNativeAd.getAdSocialContext();
        TextUtils.isEmpty(desc);
        tv_desc.setText(desc);
        tv_action.setText(mNativeAd.getAdCallToAction());


        // The media, the content area and the yes button count as ad clicks. btn_no is left out,
        // so tapping it closes the ad without reporting a click.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adMediaView);
        clickableViews.add(rl_content);
        clickableViews.add(btn_yes);
        mNativeAd.registerViewForInteraction(nativeAdContainer, adMediaView, clickableViews);

        // Cancelling first stops onFinish from reporting a second close after this one.
        btn_no.setOnClickListener(v -> {
            if (mTimer != null) {
                mTimer.cancel();
            }
            if (mAdListener != null) {
                mAdListener.onAdClosed(FbNativeInter.this);
            }
        });

        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(mContext, mNativeAd, true);
            root.addView(adChoicesView, 0);
        }
        root.setVisibility(View.VISIBLE);
    }

    @Override
    public void destroy() {
        super.destroy();
        detach();
        // unregisterView releases the click bindings made in initView before the ad is destroyed,
        // and removing the listener stops further callbacks.
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
            mNativeAd.setAdListener((NativeAdListener) null);
            mNativeAd.destroy();
            mNativeAd = null;
        }
        // Clearing the layout makes getAdView return null, as it also does before any load has
        // completed.
        nativeAdContainer = null;
    }

    @Override
    public View getAdView() {
        return nativeAdContainer;
    }
}

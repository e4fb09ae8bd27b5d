/*
 * Shows a self-promotion ad for another app inside a container the caller supplies. show() picks
 * an AppModel once and keeps it until destroy(), then reports ready or failed to the listener. It
 * then fills the subclass's view with title, content, button text and image, and wires taps to
 * open the app's URL. The chosen model and the container used are shared state that destroy()
 * clears, so the next show() selects a fresh app.
 */
package com.minovex.library.ads.bean.minovex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.minovex.library.util.UrlUtils;
import com.minovex.library.util.ViewUtils;
import com.minovex.library.ads.AdResIds;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.bean.AbsAd;
import com.minovex.promotion.PromotionManager;
import com.minovex.promotion.bean.AppModel;

import com.log.util.Logger;

public abstract class BaseMinovexPromote extends AbsAd {

    /**
     * 是否准备好
     *
     */
    boolean isReady = false;

    private ViewGroup mParent;

    private AppModel appModel;

    @Override
    public boolean isReady() {
        return isReady;
    }

    /**
     * 显示广告
     *
     * @param context  上下文
     * @param parent 父容器
     */
    public void show(Context context, ViewGroup parent) {

        // The model is selected only on the first show; later calls reuse it until destroy() sets
        // it to null.
        if (appModel == null) {
            appModel = getAppModel(context, adUnitId);
        }

        // No app to promote: the listener gets onAdFailed, and nothing is marked ready or
        // attached.
        if (appModel == null) {
            mAdListener.onAdFailed(this);

            return;
        }

        isReady = true;

        // Ready is reported before attaching, so the listener sees onAdReady even when parent is
        // null and no view appears.
        mAdListener.onAdReady(this);

        attachView(context, parent);

    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {
        // Only the container from the last attach is emptied. A destroy before any attach leaves
        // views untouched.
        if (mParent != null) {
            mParent.removeAllViews();
        }
        isReady = false;

        appModel = null;
        super.destroy();
    }

    private void attachView(Context context, ViewGroup parent) {
        if (parent == null || appModel == null) {
            return;
        }

        mParent = parent;
        View adView = getAdViewGroup(context, parent);

        String content = appModel.content;
        String title = appModel.title;
        String img = appModel.image;
        String url = appModel.url;

        ImageView imageView = (ImageView) ViewUtils.find(adView, AdResIds.Id.promoteImg);
        TextView titleTv = (TextView) ViewUtils.find(adView, AdResIds.Id.promoteTitle);
        TextView contentTv = (TextView) ViewUtils.find(adView, AdResIds.Id.promoteContent);

        TextView buttonTv = (TextView) ViewUtils.find(adView, AdResIds.Id.promoteButton);

        if (titleTv != null) {
            titleTv.setText(title);
        }

        if (contentTv != null) {
            contentTv.setText(content);
        }

        // One listener serves both the button and the whole ad view, so either tap opens the URL
        // with the application context and reports a click. If opening throws, the failure is only
        // logged and no click is reported.
        View.OnClickListener onClick = v -> {
            // 打开应用市场
            try {
                UrlUtils.openUrl(AdsManager.getApplication(), url, true, true);
                if (mAdListener != null) {
                    mAdListener.onAdClicked(BaseMinovexPromote.this);
                }
                AdsManager.notifyAdEvent(BaseMinovexPromote.this);

            } catch (Exception e) {
                e.printStackTrace();
                Logger.i("ads", "open Google Play Store Failed");
            }
        };

        if (buttonTv != null) {
            buttonTv.setText(getButtonTxt());
            buttonTv.setOnClickListener(onClick);
        }
        
        if (adView != null) {
            adView.setOnClickListener(onClick);
        }
        
        loadImage(img, imageView);

        // Existing children are removed so the container ends up holding only this ad.
        parent.removeAllViews();
        parent.addView(adView);
        parent.setVisibility(View.VISIBLE);

        if (mAdListener != null) {
            mAdListener.onAdShown(this);
        }
        AdsManager.logAdEvent(this,"show");
        AdsManager.notifyAdEvent(this);
    }

    public abstract View  getAdViewGroup(Context context, ViewGroup parent);

    public String getButtonTxt() {
        return "INSTALL NOW";
    }

    public int getImagePlaceholder() {
        return 0;
    }

    public void loadImage(String img, ImageView imageView) {
        if (imageView == null) {
            return;
        }

        try {
            RequestBuilder<android.graphics.drawable.Drawable> builder = Glide.with(AdsManager.getApplication()).load(img);
            // A placeholder is applied only for a non-zero resource id; the default of 0 means
            // none.
            if (getImagePlaceholder() != 0) {
                builder = builder.placeholder(getImagePlaceholder());
            }
            builder.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("ads", "glide load image error");
        }
    }

    /**
     * Default selection delegates to PromotionManager; AbTestMinovexPromote overrides this method
     * to consult its A/B config first.
     */
    public AppModel getAppModel(Context context, String adUnitId) {
        return PromotionManager.getInstance().selectApp(context, adUnitId);
    }
}

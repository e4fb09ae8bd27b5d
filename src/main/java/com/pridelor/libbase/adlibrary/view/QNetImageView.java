/*
 * Inflates a banner layout found by resource name and shows an image that Glide loads from a URL.
 * A click notifies the optional listener and then opens the ad link in BrowserActivity. Attach,
 * window-focus gain and detach are forwarded to the same listener. The image view is found during
 * construction, so setImageUrl and setAdLink can be called in any order after that.
 */
package com.pridelor.libbase.adlibrary.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import qcom.common.AdLog.ResourceUtils;
import qcom.common.web.BrowserActivity;

public class QNetImageView extends FrameLayout {

    public QNetImageView(Context context) {
        super(context);
        initView(context);
    }

    public QNetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QNetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Layout and view ids are looked up by name at runtime instead of through R constants.
        int layoutId = ResourceUtils.getLayoutId(context, "qnet_ad_layout_banner");
        // With attachToRoot set to true, inflate adds the layout as a child and returns this view,
        // so the click listener below is set on the whole view.
        View containerView = LayoutInflater.from(context).inflate(layoutId, this, true);
        this.imageView = containerView
                .findViewById(ResourceUtils.getViewId(context, "qnet_ad_iv_baner"));
        // The constructor's context is captured here and used later to start the browser activity.
        containerView.setOnClickListener(view -> openAdLink(context, view));
    }

    private void openAdLink(Context context, View view) {
        // The listener hears the click before the link check, so clicks are reported even when no
        // link has been set.
        if (lifeListener != null) {
            lifeListener.onClick();
        }

        // A null or empty link means the click opens nothing.
        if (!TextUtils.isEmpty(adLink)) {
            Intent i = new Intent(context, BrowserActivity.class);
            // NEW_TASK allows the activity to start even when the context is not an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setData(Uri.parse(adLink));
            context.startActivity(i);
        }

    }

/////////////////////// event func //////////////////////////////

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (lifeListener != null) {
            lifeListener.onAttached();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (lifeListener != null) {
                lifeListener.onWindowFocused();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lifeListener != null) {
            lifeListener.onDetached();
        }

    }


//////////////////// setter ////////////////////////////////

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public void setImageUrl(String imageUrl) {
        // A null or empty URL leaves whatever image is already shown.
        if (!TextUtils.isEmpty(imageUrl)) {
            // Glide.with(imageView) ties the request to the view's host lifecycle, and a new load
            // into the same ImageView replaces any earlier request.
            Glide.with(imageView).load(imageUrl).into(imageView);
        }

    }

    public void setLifeListener(QNetImageViewLifeListener lifeListener) {
        this.lifeListener = lifeListener;
    }

////////////////// property /////////////////////////////
    private ImageView imageView;
    /**
     * Stays null until setAdLink is called, which makes clicks open nothing.
     */
    private String adLink;
    private QNetImageViewLifeListener lifeListener;


//////////////////// interface ///////////////////////////

    public interface QNetImageViewLifeListener {
        void onAttached();

        void onWindowFocused();

        void onClick();

        void onDetached();
    }
}

/*
 * Frame that hosts a banner carousel of promoted apps for one placement. setView inflates the
 * layout and registers a local receiver for "NewConfig" broadcasts. showPlacement asks
 * PromotionManager for the apps to show and feeds their images to the banner. When a new config
 * arrives, the last placement is shown again. A banner tap opens the app at that index and then
 * informs the optional click listener. The receiver is dropped on detach and registered again on
 * attach.
 */
package com.minovex.promotion.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.log.util.Logger;
import com.minovex.promotion.LocalBroadcaster;
import com.minovex.promotion.PromotionManager;
import com.minovex.promotion.PromotionUtils;
import com.minovex.promotion.R;
import com.minovex.promotion.bean.AppModel;

import java.util.ArrayList;

import qom.youth.banner.Banner;
import qom.youth.banner.listener.OnBannerListener;
import qom.youth.banner.loader.ImageLoader;

public class PromoterView extends FrameLayout implements OnBannerListener {

    /**
     * Null whenever no receiver is registered. That null check is what prevents a second
     * registration.
     */
    private ConfigReceiver configReceiver;
    private Banner banner;
    /**
     * Remembered so that a "NewConfig" broadcast can reload the same placement.
     */
    private String placement;
    /**
     * Kept parallel to the banner's image list, so a banner index selects the matching app.
     */
    private ArrayList<AppModel> apps;
    private PromotionClickListener clickListener;
    private ImageLoader imageLoader;

    public PromoterView(Context context) {
        this(context, null);
    }

    public PromoterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromoterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be called before showPlacement, since banner is only found here. The receiver is
     * unregistered when the view is detached and registered again when it is re-attached.
     */
    public void setView(int layoutId) {
        removeAllViews();
        addView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));

        banner = findViewById(R.id.promotion_view_banner);

        registerConfigReceiver();
    }

    /**
     * Safe to call repeatedly, because it registers only when no receiver exists. Both setView and
     * re-attachment call it.
     */
    private void registerConfigReceiver() {
        if (configReceiver == null) {
            configReceiver = new ConfigReceiver();
            IntentFilter intentFilter = new IntentFilter("NewConfig");
            LocalBroadcaster.getInstance(getContext()).registerReceiver(configReceiver, intentFilter);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A non-null banner means setView has already run, so a view that was never set up
        // registers nothing.
        if (banner != null) {
            registerConfigReceiver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (configReceiver != null) {
            // Cleared after unregistering so that the next attach can register again.
            LocalBroadcaster.getInstance(getContext()).unregisterReceiver(configReceiver);
            configReceiver = null;
        }
        super.onDetachedFromWindow();
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Ignores an empty placement and a missing context. If the manager returns no apps, the method
     * returns early and the banner keeps whatever it showed before. The placement is still stored
     * first, so a later broadcast retries it.
     */
    public void showPlacement(String placement) {
        if (TextUtils.isEmpty(placement)) {
            Logger.log("Promoter", "Placement is null !");
            return;
        }
        this.placement = placement;
        Context context = getContext();
        if (context == null) {
            return;
        }
        ArrayList<AppModel> newApps = PromotionManager.getInstance().getAppsToShow(context, placement);
        if (newApps == null || newApps.size() == 0) {
            return;
        }
        apps = newApps;
        // Built in the same order as apps, so image i belongs to apps.get(i).
        ArrayList<String> images = new ArrayList<>();
        for (AppModel app : apps) {
            images.add(app.image);
        }
        banner.setImages(images);
        banner.setOnBannerListener(this);
        // Uses the caller's loader when one is set, otherwise a new GlideImageLoader on each call.
        if(imageLoader != null) {
            banner.setImageLoader(imageLoader);
        } else{
            banner.setImageLoader(new GlideImageLoader());
        }
        banner.start();
    }

    public void setPromotionClickListener(PromotionClickListener listener) {
        this.clickListener = listener;
    }

    public Banner getBanner() {
        return banner;
    }

    @Override
    public void OnBannerClick(int i) {
        // i is the banner's position and indexes straight into apps, which showPlacement filled in
        // the same order.
        AppModel promotionApp = apps.get(i);
        PromotionUtils.openApp(getContext(), promotionApp);
        if(clickListener != null) {
            clickListener.onClick(promotionApp);
        }
    }

    /**
     * Any "NewConfig" broadcast reruns showPlacement on the stored placement, refreshing the
     * banner from the manager's current data.
     */
    private class ConfigReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            showPlacement(placement);
        }
    }

}

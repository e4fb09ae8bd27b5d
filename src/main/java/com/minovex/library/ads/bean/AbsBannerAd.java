/*
 * Manages a banner-style ad view and the container it is shown in. showAds either hands the
 * container to the subclass's init or attaches an existing view. onAdLoaded marks the ad loaded,
 * tells the listener and attaches. The container's tag records which ad fills it, so
 * same-placement ads compete by priority and other placements are refused. destroy clears the
 * container only while this ad owns it; onlyDestroySelf just drops the loaded state.
 */
package com.minovex.library.ads.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.log.util.Logger;
import com.minovex.library.util.DeviceUtils;
import com.minovex.library.ads.AdShineCallback;

import org.json.JSONObject;

public abstract class AbsBannerAd extends AbsAd {

    protected boolean mAdsLoaded = false;
    private ViewGroup mParent;

    private ExtendsViewField extendsViewField;


    protected abstract View getAdView();

    protected abstract void init(Context context, ViewGroup parent);

    @Override
    public boolean isReady() {
        return mAdsLoaded;
    }

    @Override
    public void onlyDestroySelf() {
        super.onlyDestroySelf();
        mAdsLoaded = false;
    }

    @Override
    public void destroy() {
        super.destroy();
        afterDestroy();
    }

    /**
     * Clears the container only when its tag is null or this ad, so destroying an ad that lost the
     * slot leaves the winner's view in place; the reference is dropped either way.
     */
    private void afterDestroy() {
        if (mParent != null) {
            Object tag = mParent.getTag();
            if (tag == null || tag == this) {
                mParent.setVisibility(View.GONE);
                mParent.removeAllViews();
                mParent.setTag(null);
            }
            mParent = null;
        }
        mAdsLoaded = false;
    }

    /**
     * Null is ignored, so an earlier container is kept.
     */
    public void setParent(ViewGroup parent) {
        if (parent != null) {
            mParent = parent;
        }
    }

    public ViewGroup getParent() {
        return mParent;
    }

    protected void onAdLoaded(ViewGroup parent) {
        Logger.debug(TAG, "ad load" + getAdLog() + ", adContainer:" + parent);
        mAdsLoaded = true;
        if (mAdListener != null) {
            mAdListener.onAdLoaded(this);
        }
        attach(parent);
    }

    /**
     * Always returns true; a missing view passes the container to init, an existing one is
     * attached now, which still requires the loaded flag.
     */
    public boolean showAds(Context context, ViewGroup adContainer) {
        if (getAdView() == null) {
            init(context, adContainer);
        } else {
            attach(adContainer);
        }
        return true;
    }

    private void attach(ViewGroup adContainer) {
        if (adContainer == null) {
            Logger.error(TAG, "container is null ,not attach");
            return;
        }
        // The parent is recorded before the loaded checks, so destroy can clear this container
        // even if nothing was attached, unless another ad is shown in it.
        setParent(adContainer);
        Logger.error(TAG,"try to attach " + adUnitType + " " + adUnitPlatform + " " + placementKey);
        if (!mAdsLoaded) {
            Logger.error(TAG,"ad not loaded");
            return;
        }
        if (getAdView() == null) {
            Logger.error(TAG,"adView is null, not attach");
            return;
        }
        if (!canShowView()) {
            Logger.error(TAG,"can not show view, the view contain something null");
            return;
        }
        // The tag must be null or an AbsAd, since it is cast without a check. Example: with a
        // priority 3 ad attached, a new priority 2 ad of the same placement is refused but the
        // container is made visible, while a priority 3 or 4 ad replaces it.
        if (adContainer.getTag() != null) {
            // dont accept an ad of another placement
            AbsAd preAd = (AbsAd) adContainer.getTag();
            if (!preAd.placementKey.equals(this.placementKey)) {
                Logger.error(TAG,placementKey + " try to attach " + this.adUnitType + ", and " + preAd.placementKey + " attached");
                return;
            }
            if (preAd.adUnitPriority > this.adUnitPriority) {
                Logger.error(TAG,placementKey + " try to attach " + this.adUnitType + ", and "
                        + preAd.adUnitPlatform + " priority is higher: "
                        + preAd.adUnitPriority
                        + ", current priority is:"
                        + this.adUnitPriority);
                adContainer.setVisibility(View.VISIBLE);
                return;
            } else if (preAd.adUnitPriority == this.adUnitPriority) {
                Logger.error(TAG,"equal ads found:" + preAd.adUnitPriority +
                        " platform:" + preAd.adUnitPlatform);
            } else {
                Logger.error(TAG,"lower ads found:" + preAd.adUnitPriority +
                        " platform:" + preAd.adUnitPlatform);
            }
        }
        // The view is removed from any previous parent first, because Android throws
        // IllegalStateException when adding a view that already has one.
        detach();
        Logger.error(TAG,"really attach ad" + getAdLog());
        adContainer.removeAllViews();
        adContainer.addView(getAdView());
        adContainer.setVisibility(View.VISIBLE);
        // Tagging the container with this ad lets later attaches compare priority and lets destroy
        // recognize ownership.
        adContainer.setTag(this);
    }

    protected void detach() {
        Logger.error(TAG,"try to detach " + this.adUnitType + " " + this.adUnitPlatform);
        View adView = getAdView();
        if (adView != null && adView.getParent() != null) {
            Logger.error(TAG,"detach " + this.adUnitType + " " + this.adUnitPlatform);
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    /**
     * Subclasses can refuse attaching, for instance when parts of the view are missing; the base
     * always allows it.
     */
    protected boolean canShowView() {
        return true;
    }

    /**
     * Parses the JSON once and caches the result. org.json's optBoolean returns false for a
     * missing key, so JSON that omits a flag turns it off although the defaults are true;
     * malformed JSON keeps every flag at true.
     */
    protected ExtendsViewField getExtendsViewFiled() {
        String json = getExtendsField();
        if (DeviceUtils.isEmpty(json) && json == null) {
            extendsViewField = new ExtendsViewField();
        } else {
            if (extendsViewField == null) {
                try {
                    extendsViewField = new ExtendsViewField();
                    Logger.warn("extendsConfig", "parseExtends start : " + json);
                    JSONObject extendsJson = new JSONObject(json);
                    extendsViewField.iconClickEnable = extendsJson.optBoolean("iconClickEnable");
                    extendsViewField.titleClickEnable = extendsJson.optBoolean("titleClickEnable");
                    extendsViewField.imageClickEnable = extendsJson.optBoolean("imageClickEnable");
                    extendsViewField.descClickEnable = extendsJson.optBoolean("descClickEnable");
                    extendsViewField.actionButtonShineEnable = extendsJson.optBoolean("actionButtonShineEnable");
                    Logger.warn("extendsConfig", "parseExtends end");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return extendsViewField;
    }

    /**
     * Does nothing for null or for a view that does not implement AdShineCallback.
     */
    protected void stopBtnShine(Object view) {
        if (view == null) {
            return;
        }
        if (view instanceof AdShineCallback) {
            ((AdShineCallback) view).stopShine();
        }
    }

    /**
     * Every flag defaults to true, so a banner with no extends JSON enables all clicks and the
     * button shine.
     */
    public static class ExtendsViewField {
        public boolean imageClickEnable = true;
        public boolean iconClickEnable = true;
        public boolean titleClickEnable = true;
        public boolean descClickEnable = true;
        public boolean actionButtonShineEnable = true;
    }
}

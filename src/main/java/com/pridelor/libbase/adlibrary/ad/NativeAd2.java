/*
 * Binds a self-rendered native ad from an AdConfigData.AdvertSet onto a QNetAdLayout and routes
 * the layout's lifecycle and clicks into BaseAdProvider reports. Child views are found by resource
 * name, so a layout missing any of them just skips that part. Type "1" shows only the single
 * image; any other type, including null, shows the logo, left-right container, title, description
 * and close button. Attach reports load success, window focus reports a show, detach reports a
 * close, and clicks go through handleAdClick.
 */
package com.pridelor.libbase.adlibrary.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.adlibrary.base.BaseAdProvider;
import com.pridelor.libbase.adlibrary.data.AdConfigData;
import com.pridelor.libbase.adlibrary.util.RegexUtils;
import com.pridelor.libbase.adlibrary.view.QNetAdLayout;
import com.pridelor.libbase.utils.AppMarketLauncher;

import java.util.HashMap;

import qcom.common.AdLog.ResourceUtils;
import qcom.common.web.BrowserActivity;

/**
 * 自渲染（信息流）广告实现类
 *
 * <pre>"1":单图信息流
 * 其他:左文右图信息流</pre>
 */

public class NativeAd2 extends BaseAdProvider {

    public NativeAd2(String advertiser, String posIdCode, AdConfigData.AdType adType, boolean useBackup) {
        super(advertiser, posIdCode, adType, useBackup);
    }

    /**
     * 将广告素材绑定到广告布局上
     *
     * @param nativeAdLayout 广告布局
     * @param advertSet      广告素材
     */
    public void bindNativeAd(QNetAdLayout nativeAdLayout, AdConfigData.AdvertSet advertSet) {
        Context context = nativeAdLayout.getContext();
        // A dead context fails with 8001 before any view is touched or any listener is set.
        if (!isContextAlive(context)) {
            notifyError(8001, "activity is destroy");
            return;
        }

        if (nativeAdLayout.getVisibility() == View.GONE) {
            // Brings back a layout that an earlier close click hid with GONE.
            nativeAdLayout.setVisibility(View.VISIBLE);
        }
        // The callbacks fire later than binding, so each one that uses the context checks again
        // that it is alive.
        nativeAdLayout.setLifeListener(new QNetAdLayout.QNetAdLayoutLifeListener() {
            @Override
            public void onAttached() {
                onLoadSuccess();
            }

            @Override
            public void onWindowFocused() {
                if (isContextAlive(context)) {
                    showAd(context);
                } else {
                    notifyError(8001, "activity is destroy");
                    return;
                }
            }

            @Override
            public void onDetached() {
                reportAdClosed();
            }

            @Override
            public void onClick() {
                if (isContextAlive(context)) {
                    handleAdClick(context, advertSet);
                } else {
                    notifyError(8001, "activity is destroy");
                }

                // The click is reported even when the context was dead and no target opened.
                reportClick();
            }
        });
        String type = advertSet.type;

        int nativeSingleImage = ResourceUtils.getId(context, "qnet_native_single_image");
        // Only positive ids are used; any other value is taken to mean the view is not in the
        // layout.
        if (nativeSingleImage > 0) {
            ImageView nativeSingleImageLayout = (ImageView) nativeAdLayout.findViewById(nativeSingleImage);
            if (nativeSingleImageLayout != null) {
                nativeSingleImageLayout.setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(advertSet.imageUrl)) {
                    // The image loads even when the view is hidden for a non-"1" type; the logo
                    // below loads the same imageUrl.
                    Glide.with(nativeSingleImageLayout).load(advertSet.imageUrl).into(nativeSingleImageLayout);
                }
            }
        }

        int nativeLogo = ResourceUtils.getId(context, "qnet_native_logo");
        // Worked once for all left-right views: type "1" gives GONE, while "2" or null gives
        // VISIBLE, because "1".equals(null) is false.
        int visible = "1".equals(type) ? View.GONE : View.VISIBLE;
        if (nativeLogo > 0) {
            ImageView nativeLogoLayout = (ImageView) (nativeAdLayout.findViewById(nativeLogo));
            if (nativeLogoLayout != null) {
                nativeLogoLayout.setVisibility(visible);
                if (!TextUtils.isEmpty(advertSet.imageUrl)) {
                    Glide.with(nativeLogoLayout).load(advertSet.imageUrl).into(nativeLogoLayout);
                }
            }
        }

        int nativeLeftRightContainer = ResourceUtils.getId(context, "qnet_native_left_right_container");
        if (nativeLeftRightContainer > 0) {
            View nativeLeftRightContainerView = nativeAdLayout.findViewById(nativeLeftRightContainer);
            if (nativeLeftRightContainerView != null) {
                nativeLeftRightContainerView.setVisibility(visible);
            }

        }

        int adPlusViewTitle = ResourceUtils.getId(context, "qnet_native_title");
        if (adPlusViewTitle > 0) {
            TextView titleView = nativeAdLayout.findViewById(adPlusViewTitle);
            if (titleView != null) {
                titleView.setVisibility(visible);
                if (!TextUtils.isEmpty(advertSet.title)) {
                    // An empty title leaves whatever text the layout already has; the description
                    // below follows the same rule.
                    titleView.setText(advertSet.title);
                }
            }
        }

        int adPlusViewDesc = ResourceUtils.getId(context, "qnet_native_desc");
        if (adPlusViewDesc > 0) {
            TextView descView = nativeAdLayout.findViewById(adPlusViewDesc);
            if (descView != null) {
                descView.setVisibility(visible);
                if (!TextUtils.isEmpty(advertSet.subTitle)) {
                    descView.setText(advertSet.subTitle);
                }
            }
        }

        int nativeClose = ResourceUtils.getId(context, "qnet_native_close");
        if (nativeClose > 0) {
            View closeView = nativeAdLayout.findViewById(nativeClose);
            if (closeView != null) {
                closeView.setVisibility(visible);
                // Closing hides the whole layout and reports the close; bindNativeAd makes it
                // visible again on the next bind.
                closeView.setOnClickListener(view -> onCloseClicked(nativeAdLayout, view));
            }
        }
    }

    private void onCloseClicked(QNetAdLayout nativeAdLayout, View view) {
        nativeAdLayout.setVisibility(View.GONE);
        onAdClosed();
    }

    private void handleAdClick(Context context, AdConfigData.AdvertSet advertSet) {
        String adUrl = advertSet.adLink;
        String jumpType = advertSet.jumpType;
        if (TextUtils.isEmpty(jumpType)) {
            if (adUrl.contains("appmarket:")) {
                String replaceAdUrl = adUrl.split("//")[1];
                AppMarketLauncher.getInstance().openMarket(context, replaceAdUrl);
                return;
            }
            if (adUrl.contains("qnetscheme://com.pridelor.common")) {
                openLandingPage(context, adUrl);
                return;
            }
        } else {
            if ("appMarketDetails".equals(jumpType)) {
                HashMap<String, String> map = advertSet.appStoreParam;
                if (map != null) {
                    AppMarketLauncher.getInstance().openMarketDetails(context, map.get("mi"), map.get("huawei"));
                }
                return;
            }
            if ("nativeAdv".equals(jumpType)) {
                openLandingPage(context, adUrl);
                return;
            }
        }

        // When UrlChecker.intercept returns true, the click counts as handled and nothing else is
        // opened.
        if (UrlChecker.intercept(0, adUrl)) {
            return;
        }

        if (!TextUtils.isEmpty(adUrl) && RegexUtils.isWebUrl(adUrl)) {
            Intent intent = new Intent(context, BrowserActivity.class);
            // NEW_TASK is needed because the layout's context may not be an Activity, and a
            // non-Activity context can start activities only with this flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(adUrl));
            context.startActivity(intent);
        }
    }

    public void openLandingPage(Context context, String url) {
        // Takes the text between the first and second "url=": "x?url=y" gives "y", and
        // "x?url=y&url=z" gives "y&". A URL with no "url=" opens nothing.
        String[] parts = url.split("url=");
        if (parts.length < 2) {
            return;
        }
        String landingPage = parts[1];
        Uri uri = Uri.parse(landingPage);
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * A null context counts as dead, and an Activity counts as dead once it is destroyed or
     * finishing. Any other context counts as alive.
     */
    private boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            return !((Activity) context).isDestroyed() && !((Activity) context).isFinishing();
        }
        return true;
    }
}

/*
 * Loads one native ad from the Tencent ad SDK into a caller-supplied NativeAdContainer and wires
 * its views, clicks, exposure and video playback. The caller calls loadAd first, which stores the
 * Activity and container in fields that every later step reads. requestNativeAd checks the ad id
 * and SDK state, then loads asynchronously. On success, showAd and bindAdToViews fill the layout's
 * views by resource name and register the clickable views and listeners. Every failure goes
 * through onAdError, which either starts the request again with the advertiser switched or reports
 * the error to the base class.
 */
package com.pridelor.libbase.adlibrary.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.adlibrary.AdManager2;
import com.pridelor.libbase.adlibrary.base.BaseAdProvider;
import com.pridelor.libbase.adlibrary.data.AdConfigData;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import qcom.common.AdLog.AdLogger;
import qcom.common.AdLog.ResourceUtils;

public class GdtNativeAd extends BaseAdProvider {

    /**
     * Passed unchanged to loadData on every request, including retries.
     */
    private static final int NATIVE_AD_TYPE = 1;
    /**
     * Set by loadAd and read by every later step: id resolution, SDK construction, resource-id
     * lookups and the destroyed checks.
     */
    private Activity activity;
    /**
     * Searched by resource name for optional child views, and handed to the SDK as the ad's root
     * in bindAdToView.
     */
    private NativeAdContainer adContainer;
    /**
     * First ad of the most recent successful load; null until then. resumeAdData and the rendering
     * steps read it.
     */
    private NativeUnifiedADData nativeAdData;

    public GdtNativeAd(String mediaId, String stadiumId, AdConfigData.AdType adType, boolean imageAd) {
        super(mediaId, stadiumId, adType, imageAd);
    }

    /**
     * Copies the field to a local before the null check, so the check and the resume call see the
     * same object.
     */
    public void resumeAdData() {
        NativeUnifiedADData data = nativeAdData;
        if (data != null) {
            data.resume();
        }
    }

    /**
     * Both fields must be stored before the request starts, because requestNativeAd, the listeners
     * and any retry from onAdError read them rather than taking parameters.
     */
    public void loadAd(Activity activity, NativeAdContainer adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
        requestNativeAd();
    }

    private void requestNativeAd() {
        useTencentAd();
        String adId = resolveAdId(activity);
        AdLogger.d("loadTecentNativeUnified posId:" + adId);
        // An empty id is not sent to the SDK. It goes through onAdError with code 8000, which may
        // re-enter this method on the retry path.
        if (TextUtils.isEmpty(adId)) {
            onAdError(8000, "该广告位id为空");
            return;
        }
        // When the SDK is not initialized, this starts initialization but does not wait for it.
        // The attempt is treated as failed with code 8004, so the retry path or the failure report
        // runs at once.
        if (!AdManager2.getInstance().isInitialized()) {
            AdManager2.getInstance().initGdtSdk(activity);
            onAdError(8004, "gdt not init");
            return;
        }
        // The listener captures adId, so handleLoadError in onNoAD receives the id this particular
        // request used.
        NativeUnifiedAD unifiedAD = new NativeUnifiedAD(activity, adId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                // Only the first element is kept. A null or empty list is handled like a no-ad
                // result, through onAdError with code 5004.
                if (adList != null && adList.size() > 0) {
                    // onLoadSuccess runs before nativeAdData is assigned and before any view is
                    // bound, so the base class sees success even if rendering later stops on a
                    // destroyed Activity.
                    onLoadSuccess();
                    nativeAdData = adList.get(0);
                    AdLogger.d(String.format(Locale.getDefault(),
                            "(pic_width,pic_height) = (%d , %d)",
                            nativeAdData.getPictureWidth(), nativeAdData.getPictureHeight()));
                    showAd(nativeAdData);
                    AdLogger.d("eCPMLevel = " + nativeAdData.getECPMLevel()
                            + " , videoDuration = " + nativeAdData.getVideoDuration());
                } else {
                    onAdError(5004, "没有广告");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                AdLogger.d("onNoAd error code: " + adError.getErrorCode() + ", error msg: "
                        + adError.getErrorMsg());
                // The SDK's raw code, message and the ad id reach handleLoadError before onAdError
                // decides between a retry and a final error.
                handleLoadError(activity, adError.getErrorCode(), adError.getErrorMsg(), adId);
                onAdError(adError.getErrorCode(), adError.getErrorMsg());
            }
        });
        // loadData returns immediately. Results arrive later through onADLoaded or onNoAD.
        unifiedAD.loadData(NATIVE_AD_TYPE);
    }


    /**
     * Every view is optional. A view is filled only when ResourceUtils finds a positive id and the
     * container holds a view with it, so a missing view is skipped without error. On a destroyed
     * Activity, notifyError is called and nothing is filled.
     */
    private void renderAdContent(NativeUnifiedADData adData) {
        if (activity.isDestroyed()) {
            notifyError(8001, "activity is destroy");
            return;
        }
        // Pattern types 1 and 2 use the same title, description, icon and image views. Type 3
        // fills three image views plus its own title and description views. Any other value leaves
        // the layout untouched.
        switch (adData.getAdPatternType()) {
            case 1:
            case 2:
                int imgLogoId = ResourceUtils.getId(activity, "gdt_img_logo");
                if (imgLogoId > 0) {
                    ImageView iv_logo = adContainer.findViewById(imgLogoId);
                    if (iv_logo != null) {
                        Glide.with(iv_logo).load(adData.getIconUrl()).into(iv_logo);
                    }
                }
                int imgUrlId = ResourceUtils.getId(activity, "gdt_img_url");
                if (imgUrlId > 0) {
                    ImageView iv_url = adContainer.findViewById(imgUrlId);
                    if (iv_url != null) {
                        Glide.with(iv_url).load(adData.getImgUrl()).into(iv_url);
                    }
                }
                int textId = ResourceUtils.getId(activity, "gdt_text_title");
                if (textId > 0) {
                    TextView text_title = adContainer.findViewById(textId);
                    if (text_title != null) {
                        text_title.setText(adData.getTitle());
                    }
                }
                int textDescId = ResourceUtils.getId(activity, "gdt_text_desc");
                if (textDescId > 0) {
                    TextView text_desc = adContainer.findViewById(textDescId);
                    if (text_desc != null) {
                        text_desc.setText(adData.getDesc());
                    }
                }
                break;
            case 3:
                int image_1 = ResourceUtils.getId(activity, "gdt_img_1");
                if (image_1 > 0) {
                    ImageView iv_img1 = adContainer.findViewById(image_1);
                    if (iv_img1 != null) {
                        // The three image views take getImgList entries 0, 1 and 2 in order, one
                        // index per view.
                        Glide.with(iv_img1).load(adData.getImgList().get(0)).into(iv_img1);
                    }
                }
                int image_2 = ResourceUtils.getId(activity, "gdt_img_2");
                if (image_2 > 0) {
                    ImageView iv_img2 = adContainer.findViewById(image_2);
                    if (iv_img2 != null) {
                        Glide.with(iv_img2).load(adData.getImgList().get(1)).into(iv_img2);
                    }
                }
                int image_3 = ResourceUtils.getId(activity, "gdt_img_3");
                if (image_3 > 0) {
                    ImageView iv_img3 = adContainer.findViewById(image_3);
                    if (iv_img3 != null) {
                        Glide.with(iv_img3).load(adData.getImgList().get(2)).into(iv_img3);
                    }
                }

                int textTitle = ResourceUtils.getId(activity, "gdt_native_3img_title");
                if (textTitle > 0) {
                    TextView tv_title = adContainer.findViewById(textTitle);
                    if (tv_title != null) {
                        tv_title.setText(adData.getTitle());
                    }
                }

                int textDesc = ResourceUtils.getId(activity, "gdt_native_3img_desc");
                if (textDesc > 0) {
                    TextView tv_desc = adContainer.findViewById(textDesc);
                    if (tv_desc != null) {
                        tv_desc.setText(adData.getDesc());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Kept separate from bindAdToViews, which does the actual work.
     */
    private void showAd(NativeUnifiedADData adData) {
        bindAdToViews(adData);
    }

    /**
     * Re-checks isDestroyed after rendering. renderAdContent has already called notifyError in
     * that case, so this return adds no second notification and skips all SDK binding.
     */
    private void bindAdToViews(NativeUnifiedADData adData) {
        renderAdContent(adData);
        if (activity.isDestroyed()) {
            return;
        }
        // Reuses the view names of pattern types 1 and 2 plus the info container. For a type 3
        // layout, only those of these names that exist become clickable. Example: a layout holding
        // only gdt_text_title and gdt_text_desc yields a two-view list.
        List<View> clickableViews = new ArrayList<>();
        int adInfoId = ResourceUtils.getId(activity, "gdt_ad_info_container");
        if (adInfoId > 0) {
            View adInfo = adContainer.findViewById(adInfoId);
            if (adInfo != null) {
                clickableViews.add(adInfo);
            }
        }

        int logoId = ResourceUtils.getId(activity, "gdt_img_logo");
        if (logoId > 0) {
            ImageView logo = adContainer.findViewById(logoId);
            if (logo != null) {
                clickableViews.add(logo);
            }
        }
        int urlId = ResourceUtils.getId(activity, "gdt_img_url");
        if (urlId > 0) {
            ImageView url = adContainer.findViewById(urlId);
            if (url != null) {
                clickableViews.add(url);
            }
        }
        int titleId = ResourceUtils.getId(activity, "gdt_text_title");
        if (titleId > 0) {
            TextView title = adContainer.findViewById(titleId);
            if (title != null) {
                clickableViews.add(title);
            }
        }
        int descId = ResourceUtils.getId(activity, "gdt_text_desc");
        if (descId > 0) {
            TextView desc = adContainer.findViewById(descId);
            if (desc != null) {
                clickableViews.add(desc);
            }
        }
        // The views are bound to the ad before the event listener is set. Null is passed for the
        // third argument.
        adData.bindAdToView(activity, adContainer, null, clickableViews);
        adData.setNativeAdEventListener(new NativeADEventListener() {

            @Override
            public void onADExposed() {
                AdLogger.d("广告曝光");
                // Exposure is forwarded with the stored Activity so the base class can record it.
                onAdExposed(activity);
            }

            @Override
            public void onADClicked() {
                AdLogger.d("广告被点击");
                reportClick();
            }

            @Override
            public void onADError(AdError adError) {
                AdLogger.d("错误回调 error code :" + adError.getErrorCode() + "  error msg: "
                        + adError.getErrorMsg());
                // Errors reported after binding also go through onAdError, so with retries
                // remaining they start a fresh request instead of only reporting.
                onAdError(adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
                AdLogger.d("广告状态变化");
            }
        });

        // Only pattern type 2 binds a media view, and the view is made visible first. The other
        // types leave gdt_media_view as the layout set it.
        if (adData.getAdPatternType() == 2) {
            int mediaViewId = ResourceUtils.getId(activity, "gdt_media_view");
            if (mediaViewId > 0) {
                MediaView videoView = adContainer.findViewById(mediaViewId);
                if (videoView != null) {
                    videoView.setVisibility(View.VISIBLE);
                    adData.bindMediaView(videoView, null, new NativeADMediaListener() {
                        @Override
                        public void onVideoInit() {
                            AdLogger.d("onVideoInit: ");
                        }

                        @Override
                        public void onVideoLoading() {
                            AdLogger.d("onVideoLoading: ");
                        }

                        @Override
                        public void onVideoReady() {
                            AdLogger.d("onVideoReady: ");
                        }

                        @Override
                        public void onVideoLoaded(int videoDuration) {
                            AdLogger.d("onVideoLoaded: ");
                        }

                        @Override
                        public void onVideoStart() {
                            AdLogger.d("onVideoStart: ");
                        }

                        @Override
                        public void onVideoPause() {
                            AdLogger.d("onVideoPause: ");
                            // Pause, resume and completion each call resumeAdData, which resumes
                            // whatever ad nativeAdData holds, if any.
                            resumeAdData();
                        }

                        @Override
                        public void onVideoResume() {
                            AdLogger.d("onVideoResume: ");
                            resumeAdData();
                        }

                        @Override
                        public void onVideoCompleted() {
                            AdLogger.d("onVideoCompleted: ");
                            resumeAdData();
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            AdLogger.d("onVideoError: ");
                        }

                        @Override
                        public void onVideoStop() {
                            AdLogger.d("onVideoStop");
                        }

                        @Override
                        public void onVideoClicked() {
                            AdLogger.d("onVideoClicked");
                        }
                    });
                }
            }
        }
    }

    /**
     * The only error sink for load and binding failures. The cycle of requests ends only when
     * canRetryLoad returns false, at which point the last code and message go to onLoadError.
     */
    private void onAdError(int code, String msg) {
        if (canRetryLoad()) {
            // retry the request on the Tencent network
            advertiser = "tencent_you_liang_hui";
            // The advertiser change and count increment happen before the new request, so
            // canRetryLoad and the request can see the new state on the next pass.
            incrementLoadCount();
            requestNativeAd();
        } else {
            onLoadError(code, msg);
        }
    }
}

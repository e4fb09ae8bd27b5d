/*
 * Requests an AdMob unified native ad and, once it arrives, builds a wrapper ad view around a
 * child layout chosen by the subclass. It registers the headline, body, image, media and
 * call-to-action views, fills in their text and icon, and then either adds the view to the parent
 * or hands it to a hook for the detached case. The ad, the view and the widget references are set
 * during inflation and cleared by both teardown methods. SDK callbacks from the shared AdListener
 * are forwarded to the base-class listener and to AdsManager. Subclasses tune layout,
 * clickability, margins and styling through overridable hooks.
 */
package com.minovex.library.ads.bean.admob.advance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.log.util.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.minovex.library.util.DeviceUtils;
import com.minovex.library.util.TaskExecutor;
import com.minovex.library.utils.ThreadUtils;
import com.minovex.library.util.ViewUtils;
import com.minovex.library.ads.AdResIds;
import com.minovex.library.ads.AdsManager;
import com.minovex.library.ads.bean.AbsBannerAd;
import com.minovex.library.ads.config.AdsConfig;
import com.minovex.library.ads.image.BitmapLoader;

public abstract class BaseAdvanceNative extends AbsBannerAd {
	/**
	 * Set by the loader callback before inflateAdView runs; destroy also calls destroy on it,
	 * while onlyDestroySelf only drops the reference.
	 */
	private UnifiedNativeAd mUnifiedNativeAd;
	private UnifiedNativeAdView mUnifiedNativeAdView;
	
	private TextView mTitleTv;
	private Button actionBtn;
	private TextView mAdBrand;
	
	/**
	 * Kept from inflation; onAdClicked requires it to be non-null before it resets the ad.
	 */
	private Context mContext;
	
	@Override
	protected void init(Context context, ViewGroup parent) {
		// Outside release builds with test mode on, the unit id is replaced before the loader is
		// built, so the builder uses the replaced id.
		if (!AdsManager.isRelease() && AdsManager.isTestMode()) {
			Logger.d("ads", "admob native ad use test id");
			adUnitId = "ca-app-pub-3940256099942544/1044960115";
		}
		
		AdLoader adLoader = new AdLoader.Builder(
				context.getApplicationContext(),
				adUnitId)
				.forUnifiedNativeAd(unifiedNativeAd -> {
					// Runs when the ad arrives: clears the request flag, stores the ad, builds and
					// attaches the view, and then reports the load to the base class.
					mRequesting = false;
					mUnifiedNativeAd = unifiedNativeAd;
					inflateAdView(context, parent);
					onAdLoaded(parent);
				}).withAdListener(mListener)
				.withNativeAdOptions(
						new NativeAdOptions.Builder().build())
				.build();
		// Marked as requesting before loadAd; the success callback, onAdLoaded and
		// onAdFailedToLoad each clear it again.
		mRequesting = true;
		// A non-empty AdsManager app id is registered as a test device on the request; otherwise a
		// plain request is sent.
		if (DeviceUtils.isEmpty(AdsManager.getAppId())) {
			adLoader.loadAd(new AdRequest.Builder().build());
		} else {
			adLoader.loadAd(new AdRequest.Builder().addTestDevice(AdsManager.getAppId()).build());
		}
	}
	
	/**
	 * Drops every reference without calling destroy on the native ad; onAdFailedToLoad uses it
	 * after a failed request.
	 */
	@Override
	public void onlyDestroySelf() {
		super.onlyDestroySelf();
		mUnifiedNativeAd = null;
		mUnifiedNativeAdView = null;
		mTitleTv = null;
		actionBtn = null;
		mAdBrand = null;
		mContext = null;
	}
	
	/**
	 * The base destroy runs first, then the native ad is destroyed and every reference this class
	 * holds is cleared.
	 */
	@Override
	public void destroy() {
		Logger.i("ads", "destroy admob ad" + getAdLog());
		super.destroy();
		if (mUnifiedNativeAd != null && mUnifiedNativeAd instanceof UnifiedNativeAd) {
			mUnifiedNativeAd.destroy();
		}
		mUnifiedNativeAd = null;
		mUnifiedNativeAdView = null;
		mTitleTv = null;
		actionBtn = null;
		mAdBrand = null;
		mContext = null;
	}
	
	/**
	 * Only an inflated but empty headline blocks showing; if no title view was found, or inflation
	 * has not run, the result stays true.
	 */
	@Override
	protected boolean canShowView() {
		boolean canShow = true;
		if (mTitleTv != null) {
			if (DeviceUtils.isEmpty(mTitleTv.getText())) {
				Logger.w("ads", "titleTv is empty");
				canShow = false;
			}
		}
		Logger.d("ads", "admob native ad canShow:" + canShow);
		return canShow;
	}
	
	private void inflateAdView(Context context, ViewGroup parent) {
		if (mUnifiedNativeAd == null) {
			return;
		}
		
		this.mContext = context;
		Logger.i("ads", "admob native ad inflate ad to view");
		setParent(parent);
		final ExtendsViewField extendsViewFiled = getExtendsViewFiled();
		
		VideoController vc = mUnifiedNativeAd.getVideoController();
		// hasVideo needs both a controller and video content, and it matters only together with
		// isUseWithoutMediaViewLayout when the child layout is chosen.
		boolean hasVideo = vc != null && vc.hasVideoContent();
		mUnifiedNativeAdView = getNativeUnifiedAdView(context, parent, isUseWithoutMediaViewLayout(), hasVideo);
		
		if (mUnifiedNativeAdView == null) {
			return;
		}
		
		// Without a parent, the subclass's default layout params are applied so the detached view
		// still carries sizing rules.
		if (parent == null && getDefaultLayoutParam(context) != null) {
			mUnifiedNativeAdView.setLayoutParams(getDefaultLayoutParam(context));
		}
		
		MediaView mediaView = (MediaView) ViewUtils.findView(mUnifiedNativeAdView, AdResIds.id.adMediaView);
		mTitleTv = (TextView) ViewUtils.findView(mUnifiedNativeAdView, AdResIds.id.adTitleTv);
		mAdBrand = (TextView) ViewUtils.findView(mUnifiedNativeAdView, AdResIds.id.adBrandTip);
		ImageView adIcoView = (ImageView) ViewUtils.findView(mUnifiedNativeAdView, AdResIds.id.iconImg);
		ImageView appInstallImageView = (ImageView) ViewUtils.findView(mUnifiedNativeAdView, AdResIds.id.nativeAdImage);
		TextView appInstallDescView = (TextView) ViewUtils.findView(mUnifiedNativeAdView, AdResIds.id.nativeAdDesc);
		actionBtn = (Button) ViewUtils.findView(mUnifiedNativeAdView, AdResIds.id.adActionBtn);
		
		String title = null;
		String actionBtnStr = null;
		NativeAd.Image icon = null;
		String desc = null;
		
		if (mUnifiedNativeAd != null) {
			mUnifiedNativeAd.getImages();
			title = mUnifiedNativeAd.getHeadline();
			actionBtnStr = mUnifiedNativeAd.getCallToAction();
			icon = mUnifiedNativeAd.getIcon();
			desc = mUnifiedNativeAd.getBody();
		}
		
		// When only the action button should be clickable, the headline, image and body views are
		// not registered as ad assets; otherwise each one is registered only if its
		// ExtendsViewField flag allows it and the view exists.
		if (!isOnlyActionBtnClickable()) {
			if (extendsViewFiled.titleClickEnable && mTitleTv != null) {
				mUnifiedNativeAdView.setHeadlineView(mTitleTv);
			}
			
			if (extendsViewFiled.imageClickEnable && appInstallImageView != null) {
				mUnifiedNativeAdView.setImageView(appInstallImageView);
			}
			
			if (extendsViewFiled.descClickEnable && appInstallDescView != null) {
				mUnifiedNativeAdView.setBodyView(appInstallDescView);
			}
		}

		if (actionBtn != null && mUnifiedNativeAdView != null) {
			mUnifiedNativeAdView.setCallToActionView(actionBtn);
		}
		
		// Any ImageView later added inside the media view is set to adjust its bounds and to
		// center-crop.
		if (mediaView != null) {
			mUnifiedNativeAdView.setMediaView(mediaView);
			mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
				@Override
				public void onChildViewAdded(View parent, View child) {
					if (child instanceof ImageView) {
						ImageView img = (ImageView) child;
						img.setAdjustViewBounds(true);
						img.setScaleType(ImageView.ScaleType.CENTER_CROP);
					}
				}
				
				@Override
				public void onChildViewRemoved(View parent, View child) {
					
				}
			});
		} else {
			// The warning about a layout without a media view is logged only in non-release
			// builds.
			if (!AdsManager.isRelease()) {
				Logger.log("DEBUG: Admob Native Ad Has No MediaView, Please see log with tag: MediaView");
				
				String msg = "MediaView: Admob Native Ad Should Contain MediaView AND ImageView, "
						+ "Because of The New Policy: http://bit.ly/2LQt9cJ";
				Log.e("ads", msg);
			}
		}
		
		// The ad is bound only after all asset views above have been registered on the ad view.
		mUnifiedNativeAdView.setNativeAd(mUnifiedNativeAd);
		
		if (vc != null) {
			vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
				@Override
				public void onVideoEnd() {
					Logger.d("ads", "Admob Video Play Finish");
					super.onVideoEnd();
				}
			});
		}
		
		// The button background comes from getActionBtnDrawable, which by default loads the
		// AdsConfig action background resource.
		mTitleTv.setText(title);
		if (actionBtn != null) {
			actionBtn.setText(actionBtnStr);
			
			if (getActionBtnTypeface() != null) {
				actionBtn.setTypeface(getActionBtnTypeface());
			}
			
			if (getActionBtnDrawable(context) != null) {
				actionBtn.setBackgroundDrawable(getActionBtnDrawable(context));
			}
		}
		
		// The shine is stopped unless the field flag enables it; AbTestUpdateBtnAdmobNative can
		// still stop it later in onInflateComplete.
		if (!extendsViewFiled.actionButtonShineEnable) {
			stopBtnShine(actionBtn);
		}
		
		if (adIcoView != null && icon != null) {
			Uri logoUrl = icon.getUri();
			// The icon loads only when its URI has a non-empty path; a Glide failure is reported
			// through AdsManager and not rethrown.
			if (logoUrl != null && !DeviceUtils.isEmpty(logoUrl.getPath())) {
				try {
					Glide
							.with(AdsManager.getApplication())
							.load(logoUrl)
							.into(adIcoView);
				} catch (Exception e) {
					AdsManager.reportException(new Exception("admob load logo error"));
				}
			}
			
			// Icon taps go to childClick, which clicks the action button or, failing that, the
			// title.
			if (extendsViewFiled.iconClickEnable) {
				adIcoView.setOnClickListener(view -> childClick());
			}
		}
		
		if (appInstallDescView != null && !TextUtils.isEmpty(desc)) {
			appInstallDescView.setText(desc);
		}
		
		// In the detached case the view is not added anywhere or made visible here;
		// onInflateCompleteWithOutParent is the only hook called.
		if (parent == null) {
			Logger.d("ads", "admob native ad parent is null");
			onInflateCompleteWithOutParent(context, mUnifiedNativeAdView);
			return;
		}
		
		// The parent is emptied so it holds only this ad view. With margins on, the params match
		// the parent type to get horizontal card margins, and other parent types fall back to
		// plain addView.
		parent.removeAllViews();
		if (isNeedMargin()) {
			if (parent instanceof RelativeLayout) {
				RelativeLayout.LayoutParams layoutParam = getRelativeLayoutParam(context);
				parent.addView(mUnifiedNativeAdView, layoutParam);
			} else if (parent instanceof FrameLayout) {
				FrameLayout.LayoutParams layoutParam = getFrameLayoutParam(context);
				parent.addView(mUnifiedNativeAdView, layoutParam);
			} else if (parent instanceof LinearLayout) {
				LinearLayout.LayoutParams layoutParam = getLinearLayoutParam(context);
				parent.addView(mUnifiedNativeAdView, layoutParam);
			} else {
				parent.addView(mUnifiedNativeAdView);
			}
		} else {
			parent.addView(mUnifiedNativeAdView);
		}
		
		parent.setVisibility(View.VISIBLE);
		// Runs only after the view is in the parent and the parent is visible.
		onInflateComplete(context, mUnifiedNativeAdView);
	}
	
	/**
	 * Loads with center crop; on success it reveals the above-picture view and the brand label.
	 * Both listener methods return false, so Glide still applies the result or the failure to the
	 * target.
	 */
	private void loadImageFromUri(Uri mImageUri, ImageView mPictureImageView) {
		if (mPictureImageView == null) {
			return;
		}
		
		try {
			Glide
					.with(AdsManager.getApplication())
					.load(mImageUri)
					.centerCrop()
					.listener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean
								isFirstResource) {
							return false;
						}
						
						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target
								, DataSource dataSource, boolean isFirstResource) {
							showPictureAbove();
							showAdBrand();
							return false;
						}
					})
					.into(mPictureImageView);
		} catch (Exception e) {
			AdsManager.reportException(e);
		}
	}
	
	private void showAdBrand() {
		if (mAdBrand != null) {
			mAdBrand.setVisibility(View.VISIBLE);
		}
	}
	
	private void showPictureAbove() {
		// Looked up through getAdView on each call rather than cached.
		ImageView mPictureAboveImageView = (ImageView) ViewUtils.findView(getAdView(), AdResIds.id.adPicAbove);
		if (mPictureAboveImageView != null) {
			mPictureAboveImageView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Does nothing without a blur view from the subclass or a URI. Otherwise it downloads through
	 * BitmapLoader.downloadScaledBitmap with argument 10 on a background task and posts the bitmap
	 * to the main thread, where views may be touched.
	 */
	private void blurImage(Context context, View adView, Uri imgUri) {
		final ImageView blurImgView = getBlurImageView(context, adView);
		if (blurImgView == null || imgUri == null) {
			return;
		}
		
		TaskExecutor.execute(() -> {
			try {
				Bitmap bitmap = BitmapLoader.downloadScaledBitmap(imgUri.toString(), 10);
				ThreadUtils.getMainHandler().post(() -> {
					blurImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					blurImgView.setImageBitmap(bitmap);
				});
			} catch (Exception e) {
				AdsManager.reportException(e);
			}
		});
	}
	
	/**
	 * Inflates the wrapper, removes its own children and inserts one child layout. The
	 * without-media-view layout is used only when the subclass opts in, the ad has video and that
	 * layout id is non-zero; every other case uses getNativeLayoutAdView.
	 */
	private UnifiedNativeAdView getNativeUnifiedAdView(Context context, ViewGroup parent, boolean
			isUseWithoutMediaViewLayout, boolean hasVideo) {
		UnifiedNativeAdView unifiedNativeAdView =
				(UnifiedNativeAdView) LayoutInflater
						.from(context)
						.inflate(AdResIds.layout.ad_admob_advanced_native_unified_ad, parent, false);
		unifiedNativeAdView.removeAllViews();
		
		if (isUseWithoutMediaViewLayout && hasVideo &&
				getNativeLayoutAdViewWithoutMediaView() != 0) {
			View childUnifiedAdView = LayoutInflater
					.from(context)
					.inflate(getNativeLayoutAdViewWithoutMediaView(), unifiedNativeAdView, false);
			unifiedNativeAdView.addView(childUnifiedAdView);
		} else {
			View childUnifiedAdView = LayoutInflater
					.from(context)
					.inflate(getNativeLayoutAdView(), unifiedNativeAdView, false);
			unifiedNativeAdView.addView(childUnifiedAdView);
		}
		
		return unifiedNativeAdView;
	}
	
	protected abstract int getNativeLayoutAdView();
	
	/**
	 * Zero means no alternate layout, which turns off that branch in getNativeUnifiedAdView.
	 */
	protected int getNativeLayoutAdViewWithoutMediaView() {
		return 0;
	}
	
	protected boolean isUseWithoutMediaViewLayout() {
		return false;
	}
	
	protected boolean isOnlyActionBtnClickable() {
		return false;
	}
	
	protected LinearLayout.LayoutParams getLinearLayoutParam(Context context) {
		// card_margin is applied to left and right only; getDimension returns pixels as a float,
		// so 12.5 becomes 12 here.
		int margin = (int) context.getResources().getDimension(AdResIds.dimen.card_margin);
		LinearLayout.LayoutParams layoutParams =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(margin, 0, margin, 0);
		return layoutParams;
	}
	
	protected FrameLayout.LayoutParams getFrameLayoutParam(Context context) {
		int margin = (int) context.getResources().getDimension(AdResIds.dimen.card_margin);
		FrameLayout.LayoutParams layoutParams =
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(margin, 0, margin, 0);
		return layoutParams;
	}
	
	protected RelativeLayout.LayoutParams getRelativeLayoutParam(Context context) {
		int margin = (int) context.getResources().getDimension(AdResIds.dimen.card_margin);
		RelativeLayout.LayoutParams layoutParams =
				new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(margin, 0, margin, 0);
		return layoutParams;
	}
	
	/**
	 * Forwards a tap to the registered action button, or to the title when no button was found.
	 */
	protected void childClick() {
		if (actionBtn != null) {
			actionBtn.callOnClick();
		} else if (mTitleTv != null) {
			mTitleTv.callOnClick();
		}
	}
	
	protected Typeface getActionBtnTypeface() {
		return null;
	}
	
	protected Drawable getActionBtnDrawable(Context context) {
		return context.getResources().getDrawable(AdsConfig.getInstance().getActionBgResId());
	}
	
	protected ImageView getBlurImageView(Context context, View parent) {
		return null;
	}
	
	protected ViewGroup.LayoutParams getDefaultLayoutParam(Context context) {
		return null;
	}
	
	protected boolean isNeedMargin() {
		return true;
	}
	
	protected void onInflateComplete(Context context, View nativeExpressADView) {
	
	}
	
	protected void onInflateCompleteWithOutParent(Context context, View nativeExpressADView) {
	
	}
	
	@Override
	public View getAdView() {
		return mUnifiedNativeAdView;
	}
	
	/**
	 * Shared by every load of this instance and passed to the AdLoader in init.
	 */
	private AdListener mListener = new AdListener() {
		@Override
		public void onAdClosed() {
			Logger.i("ads", "admob ad native close" + getAdLog());
			if (mAdListener != null) {
				mAdListener.onAdClosed(BaseAdvanceNative.this);
			}
		}
		
		@Override
		public void onAdImpression() {
			Logger.i("ads", "admob ad native show" + getAdLog());
			if (mAdListener != null) {
				mAdListener.onAdShown(BaseAdvanceNative.this);
			}
			
			AdsManager.logAdError(BaseAdvanceNative.this, "show");
			AdsManager.notifyAdEvent(BaseAdvanceNative.this);
		}
		
		@Override
		public void onAdClicked() {
			Logger.i("ads", "admob ad native click" + getAdLog());
			if (mAdListener != null) {
				mAdListener.onAdClicked(BaseAdvanceNative.this);
			}
			AdsManager.logAdError(BaseAdvanceNative.this, "click");
			AdsManager.notifyAdEvent(BaseAdvanceNative.this);
			
			// After a click, and only when context, parent and listener are all present, the
			// request and load flags are reset, the view reference is dropped and the listener is
			// told the ad was destroyed; the native ad object itself is not destroyed here.
			if (mContext != null && getParent() != null && mAdListener != null) {
				mRequesting = false;
				mAdsLoaded = false;
				mUnifiedNativeAdView = null;
				mAdListener.onAdDestroyed(BaseAdvanceNative.this);
			}
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
			// A failure clears the request flag and notifies the listener, and then
			// onlyDestroySelf releases all references.
			Logger.e("ads", "admob ad native load failed" + getAdLog());
			mRequesting = false;
			if (mAdListener != null) {
				mAdListener.onAdLoadFailed(BaseAdvanceNative.this);
			}
			onlyDestroySelf();
		}
		
		@Override
		public void onAdLoaded() {
			// Only clears the flag; the view work happens in the forUnifiedNativeAd callback.
			Logger.i("ads", "admob ad native load" + getAdLog());
			mRequesting = false;
		}
		
	};
}

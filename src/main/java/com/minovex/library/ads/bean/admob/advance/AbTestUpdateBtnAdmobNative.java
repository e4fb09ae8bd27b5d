/*
 * Restyles the native ad's call-to-action button from an A/B test config after the base class has
 * inflated the ad view, whether the view was placed in a parent or built without one. A colour
 * string from the config recolours the button, and a disabled shine flag stops the button shine.
 */
package com.minovex.library.ads.bean.admob.advance;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.minovex.library.util.ViewUtils;
import com.minovex.library.ads.AdResIds;
import com.minovex.library.ads.abtest.AbTestButtonConfig;

public abstract class AbTestUpdateBtnAdmobNative extends BaseAdvanceNative {
	/**
	 * May return null, in which case setBtnStyle leaves the button untouched.
	 */
	public abstract <T extends AbTestButtonConfig> T getAbTestConfig();
	
	@Override
	protected void onInflateComplete(Context context, View mUnifiedNativeAdView) {
		super.onInflateComplete(context, mUnifiedNativeAdView);
		setBtnStyle((Button) ViewUtils.findView(mUnifiedNativeAdView, AdResIds.id.adActionBtn));
	}
	
	@Override
	protected void onInflateCompleteWithOutParent(Context context, View mUnifiedNativeAdView) {
		super.onInflateCompleteWithOutParent(context, mUnifiedNativeAdView);
		setBtnStyle((Button) ViewUtils.findView(mUnifiedNativeAdView, AdResIds.id.adActionBtn));
	}
	
	protected void setBtnStyle(Button actionBtn) {
		if (actionBtn == null) {
			return;
		}
		
		AbTestButtonConfig mConfig = getAbTestConfig();
		if (mConfig == null) {
			return;
		}
		
		String color = mConfig.getButtonColor();
		if (!TextUtils.isEmpty(color)) {
			// Color.parseColor throws on an unparseable string, so the catch leaves the existing
			// background as it was.
			try {
				color = color.trim();
				int colorInt = Color.parseColor(color);
				Drawable background = actionBtn.getBackground();
				// A GradientDrawable is recoloured in place, which keeps its shape and corners;
				// any other background is replaced by a flat colour.
				if (background instanceof GradientDrawable) {
					((GradientDrawable) background).setColor(colorInt);
				} else {
					actionBtn.setBackgroundColor(colorInt);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		boolean isShine = mConfig.isButtonShine();
		if (!isShine) {
			stopBtnShine(actionBtn);
		}
	}
}

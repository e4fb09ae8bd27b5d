/*
 * A BannerView subclass that passes attach, window-focus gain and detach events on to one optional
 * listener, after the base class has handled each event. Every callback is skipped while no
 * listener is set.
 */
package com.pridelor.libbase.adlibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import qcom.common.banner.BannerView;

public class QNetBannerView extends BannerView {

    public QNetBannerView(Context context) {
        super(context);
    }

    public QNetBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QNetBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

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
        // A false value (focus lost) is not reported, and repeated focus gains each trigger
        // onWindowFocused.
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

/////////////////////////// setter ///////////////////////////////

    public void setLifeListener(QNetBannerLifeListener lifeListener) {
        // Replaces any earlier listener; passing null turns off all callbacks.
        this.lifeListener = lifeListener;
    }


/////////////////////////// property ///////////////////////////////

    private QNetBannerLifeListener lifeListener;

/////////////////////////// interface ///////////////////////////////

    public interface QNetBannerLifeListener {
        void onAttached();

        void onWindowFocused();

        void onClick();

        void onDetached();
    }

}

/*
 * A FrameLayout that reports its own click, attach, window-focus gain and detach events to one
 * optional listener. Each callback is skipped while no listener is set, and setLifeListener can
 * replace the listener or clear it at any time.
 */
package com.pridelor.libbase.adlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class QNetAdLayout extends FrameLayout {

    public QNetAdLayout(Context context) {
        super(context);
        initView(context);
    }

    public QNetAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QNetAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // Registered by every constructor; a later setOnClickListener call on this view would
        // replace it and stop onClick from being reported.
        this.setOnClickListener(v -> handleClick(v));
    }

/////////////////////////// event func ///////////////////////////////

    private void handleClick(View view) {
        if (lifeListener != null) {
            lifeListener.onClick();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // The listener is told only after super has run, so the view is already attached when
        // onAttached fires.
        super.onAttachedToWindow();
        if (lifeListener != null) {
            lifeListener.onAttached();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Only gaining focus is reported; losing focus is ignored, and this can fire many times
        // during one attachment.
        if (hasWindowFocus) {
            if (lifeListener != null) {
                lifeListener.onWindowFocused();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // onDetached runs after super has finished detaching the view.
        super.onDetachedFromWindow();
        if (lifeListener != null) {
            lifeListener.onDetached();
        }
    }

/////////////////////////// setter ///////////////////////////////

    public void setLifeListener(QNetAdLayoutLifeListener lifeListener) {
        this.lifeListener = lifeListener;
    }


/////////////////////////// property ///////////////////////////////

    private QNetAdLayoutLifeListener lifeListener;

/////////////////////////// interface ///////////////////////////////

    public interface QNetAdLayoutLifeListener {
        void onAttached();

        void onWindowFocused();

        void onClick();

        void onDetached();
    }

}

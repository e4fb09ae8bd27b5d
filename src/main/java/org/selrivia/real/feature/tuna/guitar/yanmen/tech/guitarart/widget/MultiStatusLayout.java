/*
 * Shows one of two pre-inflated overlays, a loading indicator or a failure view, chosen by an
 * integer status code. setStatus and setStatusWithRetry store the code, and updateView then swaps
 * the single child and the visibility to match. Because status starts at 1, a newly built layout
 * is already visible and showing the loading view. Hiding the layout also stops the loading
 * animation.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import real.guitar.learn.model.R;

public class MultiStatusLayout extends FrameLayout {

    private GuitarLoadingView loadingView;
    private View failView;
    private int status = 1;

    public MultiStatusLayout(Context context) {
        this(context, null);
    }

    public MultiStatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Both overlays are inflated without being attached, so each can later be added as the
        // only child. The loading layout's root must be a GuitarLoadingView, or this cast fails.
        loadingView = (GuitarLoadingView) inflater.inflate(R.layout.layout_status_loading, this, false);
        failView = inflater.inflate(R.layout.layout_status_fail, this, false);
        updateView();
    }

    public void setStatus(int status) {
        this.status = status;
        updateView();
    }

    public void setStatusWithRetry(int status, OnClickListener onClickListener) {
        this.status = status;
        // The listener goes on the whole failure view, so a tap anywhere on it triggers the retry.
        // It stays set for later failures.
        failView.setOnClickListener(onClickListener);
        updateView();
    }

    // 1: loading, 2-4: failure states, 5: success
    private void updateView() {
        // Codes outside 1 to 5 match no case and leave the current child and visibility unchanged.
        switch (status) {
            case 1:
                showLoading();
                break;
            case 2:
            case 3:
            case 4:
                showFail();
                break;
            case 5:
                hide();
                break;
        }
    }

    private void showLoading() {
        show();
        removeAllViews();
        addView(loadingView);
        loadingView.restart();
    }

    private void showFail() {
        show();
        removeAllViews();
        addView(failView);
    }


    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
        loadingView.stop();
    }

    public void setLoadingText(String loadingText) {
        if (loadingView != null) {
            loadingView.setLoadingText(loadingText);
        }
    }
}

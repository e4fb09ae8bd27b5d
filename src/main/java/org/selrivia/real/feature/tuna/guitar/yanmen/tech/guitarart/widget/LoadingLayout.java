/*
 * Wraps an inflated progress bar and a marker image that rides along the bar's filled edge.
 * Progress changes are animated by an ObjectAnimator on the bar's progress property. Each
 * animation frame moves the marker to match, clamped inside the bar's width.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import real.guitar.learn.model.R;

public class LoadingLayout extends FrameLayout {
    private ProgressBar progressBar;
    private AppCompatImageView pickBar;
    private ObjectAnimator progressAnimator;
    private int animDuration;

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.loading_layout, this, true);
        // Default duration used by setProgress: the platform's medium animation time.
        animDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        progressBar = findViewById(R.id.progressBar);
        pickBar = findViewById(R.id.pickBar);
    }

    public void setMax(int max) {
        progressBar.setMax(max);
    }

    public int getMax() {
        return progressBar.getMax();
    }

    public void setProgress(int process) {
        animateProgress(process, animDuration);
    }

    public void animateProgress(int process, long duration) {
        // end() jumps a running animation to its final value first, so the new animation starts
        // from that progress rather than from a midway value.
        if(progressAnimator != null && progressAnimator.isStarted()) {
            progressAnimator.end();
        }
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), process).setDuration(duration);
        progressAnimator.addUpdateListener(this::onProgressUpdate);
        progressAnimator.start();
    }

    private void onProgressUpdate(ValueAnimator valueAnimator) {
        int value = (int) valueAnimator.getAnimatedValue();
        float pbWidth = progressBar.getMeasuredWidth();
        float pbMax = progressBar.getMax();
        int piWidth  = pickBar.getWidth();
        // Centres the marker on the filled length. Example: bar width 400, max 100, value 50 and a
        // 40 px marker give 200 - 20 = 180. Note that piWidth / 2 is integer division.
        float translateX = (pbWidth / pbMax) * value - (piWidth / 2);
        // Clamps to 0..pbWidth - piWidth so the marker never leaves the bar at either end.
        if (translateX < 0) {
            translateX = 0; }
        else if(translateX > (pbWidth - piWidth)) {
            translateX = pbWidth - piWidth; }
        pickBar.setTranslationX(translateX);
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public AppCompatImageView getPickBar() {
        return pickBar;
    }
}

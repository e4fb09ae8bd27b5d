/*
 * Shows a loading animation in which a guitar image spins about its vertical axis, plus an
 * optional caption. The image swaps between two drawables each time it turns edge-on. restart
 * resets the counters and starts a fresh animator, and stop cancels it. The repeat listener counts
 * sweeps, and the update listener uses that count to pick the next drawable.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.StringUtils;

import real.guitar.learn.model.R;

public class GuitarLoadingView extends FrameLayout {
    private AppCompatImageView guitarImage;
    private TextView loadingText;
    private ObjectAnimator rotateAnimator;
    private int[] guitarImages = new int[] {R.drawable.ic_guitar_1, R.drawable.ic_guitar_2};
    /**
     * Number of completed 0–180 or 180–0 sweeps since restart; it decides which drawable is shown
     * next.
     */
    private int repeatCount;
    /**
     * Index of the drawable currently shown, which lets showImageFrame skip redundant
     * setImageResource calls.
     */
    private int currentImage;

    public GuitarLoadingView(Context context) {
        this(context, null, 0);
    }

    public GuitarLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuitarLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.guitar_loading_view, this, true);
        guitarImage = findViewById(com.pridelor.common.R.id.image);
        guitarImage.setImageResource(guitarImages[currentImage]);
        loadingText = findViewById(R.id.loadingTv);
    }

    public void restart() {
        repeatCount = 0;
        currentImage = 0;
        // Cancels any running animator before a new one is created, so two animators never drive
        // rotationY at once.
        stop();
        startRotation();
    }

    public void stop() {
        if(rotateAnimator != null && rotateAnimator.isStarted()) {
            rotateAnimator.cancel();
        }
    }

    private void startRotation() {
        rotateAnimator = ObjectAnimator.ofFloat(guitarImage, "rotationY", 0, 180);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(this::onRotationUpdate);
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                guitarImage.setRotationY(guitarImage.getRotationY());
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                repeatCount += 1;
            }
        });
        rotateAnimator.start();
    }

    private void onRotationUpdate(ValueAnimator valueAnimator) {
        float rotationY = guitarImage.getRotationY();
        // Acts only in the 90–100 degree window, where the image is edge-on and a drawable swap
        // cannot be seen.
        if(rotationY < 90 || rotationY > 100) return;
        // With two images, repeatCount 0 gives 1, and repeatCount 1 gives 2, which showImageFrame
        // wraps to 0. The images therefore alternate on each sweep.
        showImageFrame(repeatCount % guitarImages.length + 1);
    }

    private void showImageFrame(int i) {
        if(i >= guitarImages.length) { i = 0; }
        // Several frames fall inside the window on each sweep; this check lets only the first of
        // them change the drawable.
        if(currentImage == i) return;
        guitarImage.setImageResource(guitarImages[i]);
        currentImage = i;
    }

    public void setLoadingText(String text) {
        // Null or empty text leaves the current caption unchanged.
        if(loadingText == null || StringUtils.isEmpty(text)) return;
        loadingText.setText(text);
    }
}

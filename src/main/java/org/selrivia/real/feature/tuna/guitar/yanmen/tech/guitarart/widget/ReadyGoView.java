/*
 * Plays a two-step countdown overlay. start makes the view visible and subscribes to a timer that
 * ticks at once and then every 1200 ms. Each tick, handled on the main thread, starts slide and
 * fade animations of the ready and go text views. The fourth tick calls reset, which disposes the
 * timer, hides the view and moves both texts back to the off-screen translation. A registered
 * CountdownListener hears of every tick after that tick's animations have started.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.util.ViewUtils;

import real.guitar.learn.model.R;

public class ReadyGoView extends RelativeLayout {

    private TextView readyText;
    private TextView goText;
    /**
     * Length in ms of every slide and fade. Changing it affects only animations started
     * afterwards. Values below the 1200 ms tick let each step finish before the next one begins.
     */
    private long animationDuration = 400;
    /**
     * Screen width in pixels, read once at construction. The texts rest at this translation
     * between runs, sit at half of it while shown, and leave toward 0.
     */
    private int offsetX;
    private io.reactivex.disposables.Disposable countdownSubscription;
    private CountdownListener countdownListener;

    public ReadyGoView(Context context) {
        super(context, null);
        initViews();
    }

    public ReadyGoView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViews();
    }

    public ReadyGoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_ready_go, this, false);
        addView(root);
        readyText = (TextView) ViewUtils.findView(root, R.id.ready);
        goText = (TextView) ViewUtils.findView(root, R.id.go);
        readyText.setAlpha(0.0f);
        goText.setAlpha(0.0f);
        readyText.setTranslationX(ScreenUtils.getScreenWidth(getContext()));
        goText.setTranslationX(ScreenUtils.getScreenWidth(getContext()));
        setVisibility(GONE);
        offsetX = ScreenUtils.getScreenWidth(getContext());
    }


    public void slideIn(final View view) {
        // Moves the view from the off-screen offset to half of it, for example 1080 → 540 px on a
        // screen 1080 pixels wide, while fading it in. The slide and the fade start together and
        // last the same time.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, TRANSLATION_X, offsetX, offsetX / 2);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, ALPHA, 0.0f, 1.0f);
        objectAnimator.setDuration(animationDuration);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.addUpdateListener(this::onSlideOutUpdate);
        alphaAnimator.setDuration(animationDuration);
        objectAnimator.start();
        alphaAnimator.start();
    }

    private void onSlideOutUpdate(ValueAnimator animation) {
        // Each animation frame requests a new layout pass of this view while the translation
        // changes.
        requestLayout();
    }

    public void slideOut(final View view) {
        // Continues from the middle position to 0, for example 540 → 0, while fading out. The
        // accelerating interpolator makes the text speed up as it leaves.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, TRANSLATION_X, offsetX / 2, 0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, ALPHA, 1.0f, 0.0f);
        objectAnimator.setDuration(animationDuration);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.addUpdateListener(this::onSlideInUpdate);
        alphaAnimator.setDuration(animationDuration);
        objectAnimator.start();
        alphaAnimator.start();
    }


    private void onSlideInUpdate(ValueAnimator animation) {
        requestLayout();
    }

    public void start() {
        setVisibility(VISIBLE);
        // interval(0, 1200 ms) emits 0 at once, then 1, 2, 3 and so on. Observing on the main
        // thread matters because onTick changes views.
        countdownSubscription = Observable.interval(0L, 1200L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<Long>) this::onTick);
    }

    private void onTick(Long t) throws Exception {
        // Tick 0 brings in the first text, tick 1 swaps it for the second, and tick 2 takes the
        // second out. Tick 3 resets, so the steps fall at 0, 1200, 2400 and 3600 ms.
        if (t == 0) {
            slideIn(readyText);
        } else if (t == 1) {
            slideIn(goText);
            slideOut(readyText);
        } else if (t == 2) {
            slideOut(goText);
        } else if (t >= 3) {
            reset();
        }

        if (countdownListener != null) {
            // The listener gets the tick plus one, so it sees 1, 2, 3 and 4. The call for 4 still
            // happens after reset has disposed the timer within the same onTick.
            countdownListener.onCountdown(this, t + 1);
        }
    }

    public void reset() {
        if (countdownSubscription != null) {
            // Disposing stops further ticks. If start was never called, only the visual reset
            // runs.
            countdownSubscription.dispose();
        }
        setVisibility(GONE);
        // Only the translation is restored here. Alpha is not touched.
        readyText.setTranslationX(offsetX);
        goText.setTranslationX(offsetX);
    }

    public long getmAnimationDuration() {
        return animationDuration;
    }

    public void setmAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setOnCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    public interface CountdownListener {
        void onCountdown(ReadyGoView view, long count);
    }
}

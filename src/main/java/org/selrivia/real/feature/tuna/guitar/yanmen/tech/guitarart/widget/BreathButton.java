/*
 * A Button that, once breathing is enabled, pulses its own alpha between 1 and 0.18 with an
 * endlessly repeating reversed animation, and returns to full opacity when stopped.
 * setBreathEnabled gates startBreathing, and the animator is kept in a field so that a start call
 * during a running pulse is ignored.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class BreathButton extends Button {

    /**
     * Milliseconds for one fade from 1 to 0.18, so a full pulse takes twice this; it is read only
     * when a new animator is built.
     */
    private long interval = 1000;
    private boolean breathEnabled;

    private ObjectAnimator animator;
    public BreathButton(Context context) {
        super(context);
    }

    public BreathButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BreathButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Disabling only clears the flag; a pulse already running continues until stopBreathing.
     */
    public void setBreathEnabled(boolean enabled) {
        breathEnabled = enabled;
        if (!breathEnabled) {
            return;
        }

        startBreathing();
    }

    public void startBreathing() {

        if (!breathEnabled) {
            return;
        }

        // An animator that has ended is replaced by a new one, which picks up the current
        // interval.
        if (animator != null) {
            if (animator.isRunning()) {
                return;
            }
        }

        // 创建一个渐变动画对象，从完全不透明到透明，再从透明到不透明，循环播放
        animator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.18f);
        animator.setDuration(interval); // 设置动画时长
        animator.setInterpolator(new AccelerateDecelerateInterpolator()); // 设置插值器为加速减速插值器，效果平滑
        animator.setRepeatCount(ObjectAnimator.INFINITE); // 设置无限循环播放
        animator.setRepeatMode(ObjectAnimator.REVERSE); // 设置重复模式为反向播放，即从透明到不透明再从不透明到透明
        animator.start(); // 开始播放渐变动画
    }

    /**
     * breathEnabled stays set, so a later startBreathing call restarts the pulse.
     */
    public void stopBreathing() {
        if (animator != null) {
            animator.end();  // 停止动画
        }
        // Alpha is set back to 1 whatever value the pulse stopped on.
        setAlpha(1f);  // 恢复透明度
    }
}

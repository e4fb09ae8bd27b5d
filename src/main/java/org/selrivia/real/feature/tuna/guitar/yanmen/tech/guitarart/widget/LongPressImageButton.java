/*
 * Makes an image button that, once long-pressed, calls a RepeatListener at a fixed interval until
 * the press ends. The long-click listener starts a background thread that polls isPressed and
 * sends messages to a Handler. The Handler then invokes the listener on its own thread.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import androidx.appcompat.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

public class LongPressImageButton extends AppCompatImageButton {
    private long repeatInterval = 300;
    private RepeatListener repeatListener;
    private RepeatHandler repeatHandler;

    /**
     * Holds the button weakly so queued messages do not keep it alive. A cleared reference or a
     * missing listener drops the message.
     */
    private static class RepeatHandler extends Handler {
        private WeakReference<LongPressImageButton> buttonRef;

        RepeatHandler(WeakReference<LongPressImageButton> buttonRef) {
            this.buttonRef = buttonRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LongPressImageButton button = buttonRef.get();
            if(button != null && button.repeatListener != null) {
                button.repeatListener.onRepeat();
            }
        }
    }

    private class PressRepeater implements Runnable {
        private int tickCount;

        @Override
        public void run() {
            // Polls five times per interval and fires on every fifth tick. With the default 300 ms
            // it sleeps 60 ms per tick, so the first callback arrives after four sleeps, about 240
            // ms after the long-press.
            while(isPressed()) {
                tickCount++;
                if(tickCount % 5 == 0) {
                    repeatHandler.sendEmptyMessage(1);
                }
                SystemClock.sleep(repeatInterval / 5);
            }
        }
    }

    public LongPressImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLongClick();
    }

    public LongPressImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLongClick();
    }

    private void setupLongClick() {
        // Created in the constructor, so the Handler binds to the constructing thread's looper and
        // onRepeat runs there, not on the polling thread.
        repeatHandler = new RepeatHandler(new WeakReference<>(this));
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new Thread(new PressRepeater()).start();
                // Returning true consumes the long click, so no ordinary click follows the
                // release.
                return true;
            }
        });
    }

    public void setRepeatListener(RepeatListener repeatListener, long repeatInterval) {
        this.repeatListener = repeatListener;
        this.repeatInterval = repeatInterval;
    }

    /**
     * Keeps the current interval, which is 300 ms unless it was set earlier.
     */
    public void setLongClickRepeatListener(RepeatListener repeatListener) {
        setRepeatListener(repeatListener, this.repeatInterval);
    }

    public interface RepeatListener {
        /**
         * 长按执行回调函数
         */
        void onRepeat();
    }
}

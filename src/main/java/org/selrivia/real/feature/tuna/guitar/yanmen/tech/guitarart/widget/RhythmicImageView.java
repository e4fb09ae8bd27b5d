/*
 * Image button for rhythm input. While a finger is down it shows a pressed background and image,
 * and it reports press, release and long press through FingerStateListener. A long press is
 * decided only on release, by comparing the time held with the system long-press timeout, so no
 * callback fires while the finger is still down. Both image ids stay 0 until setImages is called.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import real.guitar.learn.model.R;

public class RhythmicImageView extends AppCompatImageView {

    private int normalImage;
    private int pressedImage;

    private long pressTime;
    private int longPressTimeout;

    private FingerStateListener fingerListener;

    public RhythmicImageView(Context context) {
        this(context, null);
    }

    public RhythmicImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RhythmicImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read once from the platform configuration, in milliseconds.
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        long now;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Wall-clock time of the press, compared on release. For example, down at 10000 ms
                // and up at 10650 ms with a 500 ms timeout gives 650 ≥ 500, which counts as a long
                // press.
                pressTime = System.currentTimeMillis();
                setBackgroundResource(R.drawable.ic_arpeggios_press);
                setImageResource(pressedImage);
                if (fingerListener != null) {
                    fingerListener.onPress();
                }
                // The click is performed on touch down rather than on release.
                performClick();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundResource(R.drawable.ic_arpeggios);
                setImageResource(normalImage);
                // The release and long-press callbacks, and performLongClick, all depend on a
                // listener being set. Without one, only the images are restored.
                if (fingerListener != null) {
                    fingerListener.onRelease();
                    now = System.currentTimeMillis();
                    if (isLongPress(pressTime, now)) {
                        fingerListener.onLongPress();
                        performLongClick();
                    }
                }
                break;
        }
        // Returning true for every action, including ACTION_DOWN, keeps the following up and
        // cancel events coming to this view.
        return true;
    }

    private boolean isLongPress(long lastDown, long eventTime) {
        return eventTime - lastDown >= longPressTimeout;
    }

    public void setFingerStateListener(FingerStateListener listener) {
        fingerListener = listener;
    }

    public void setImages(int normal, int pressed) {
        normalImage = normal;
        pressedImage = pressed;
        setImageResource(normalImage);
    }

    public interface FingerStateListener {
        void onPress();
        void onRelease();
        void onLongPress();
    }
}

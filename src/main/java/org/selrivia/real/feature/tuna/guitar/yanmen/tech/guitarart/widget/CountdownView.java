package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Counts whole seconds down to 0, telling the listener each second (the start value and 0
 * included), and draws the seconds left with a ring of the time left that shrinks in the set
 * direction (counter-clockwise). Paused, it keeps the seconds left; cancelled, it tells nothing
 * more.
 */
public class CountdownView extends View {

    public enum Mode {
        CCW
    }

    public interface OnCountdownListener {
        void onCountdown(CountdownView view, int time);
    }

    /**
     * Ticks run on the main thread, so the listener is called there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private Mode mode = Mode.CCW;
    private OnCountdownListener listener;
    private int total;
    private int left;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            notifyTime();
            if (left > 0) {
                handler.postDelayed(this, 1000);
            } else {
                running = false;
            }
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(8f);
        ring.setColor(Color.rgb(0xFF, 0xC5, 0x69));
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnCountdownListener(OnCountdownListener listener) {
        this.listener = listener;
    }

    /**
     * start(3) notifies 3 at once, then 2, 1 and 0 a second apart; a start while counting restarts
     * from the new value.
     */
    public void start(int seconds) {
        // Drops a pending tick, so a restart does not run two chains at once.
        handler.removeCallbacks(tick);
        total = seconds;
        left = seconds;
        running = true;
        notifyTime();
        handler.postDelayed(tick, 1000);
    }

    /**
     * Leaves running set, so resume can carry on from the seconds left.
     */
    public void pause() {
        handler.removeCallbacks(tick);
    }

    public void resume() {
        // running is false after 0 or cancel, so resume then does nothing.
        if (running) {
            handler.removeCallbacks(tick);
            // The next tick comes a full second after resume; the part of a second run before
            // pause is not kept.
            handler.postDelayed(tick, 1000);
        }
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void notifyTime() {
        invalidate();
        if (listener != null) {
            listener.onCountdown(this, left);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        bounds.set(8f, 8f, size - 8f, size - 8f);
        // The ring's share is the time left: 4 of 10 seconds gives 144 degrees; a total of 0 draws
        // no ring instead of dividing by zero.
        float sweep = total == 0 ? 0 : 360f * left / total;
        // Counter-clockwise (the only mode) draws the ring with a negative sweep.
        canvas.drawArc(bounds, -90f, -sweep, false, ring);
        text.setTextSize(size / 3f);
        canvas.drawText(String.valueOf(left), size / 2f, size / 2f + size / 9f, text);
    }
}

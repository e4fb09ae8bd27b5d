/*
 * Draws a countdown button: a grey circle showing the whole seconds left, ringed by a red arc that
 * grows clockwise from the top. start() sets the duration and sends the first tick. A Handler then
 * ticks every 100 ms, adding to elapsed and redrawing, and calls OnSkipListener.onSkip once
 * elapsed reaches the duration. Detaching from the window removes any pending ticks.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SkipView extends View {

    Paint textPaint;
    Paint circlePaint;
    Paint arcPaint;
    Boolean finished = false;

    int seconds = 5;
    float textWidth;

    private OnSkipListener skipListener;
    private Handler timerHandler;
    private RectF arcRect;
    private int elapsed = 0;
    /**
     * Total countdown in ms, set by start(int); both the arc and the digits are derived from
     * elapsed against it.
     */
    private int duration = 5000; // milliseconds
    private float radius, arcRadius;
    private final int tickMessage = 20200609;

    /**
     * Creates the view in code, with the same paints and timer as the XML constructor.
     */
    public SkipView(Context context) {
        super(context);
        initPaints();
    }

    public SkipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setTextSize(36.0f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);

        circlePaint = new Paint();
        circlePaint.setColor(Color.GRAY);
        circlePaint.setAntiAlias(true);

        arcPaint = new Paint();
        arcPaint.setColor(Color.RED);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(5.0f);
        arcPaint.setStyle(Paint.Style.STROKE);

        textWidth = textPaint.measureText("跳过");
        // The circle is sized from the label's width plus 20 px, and the arc sits 5 px outside it.
        // For example, a 72 px label gives radius 46 and arcRadius 51, so wrap_content measures
        // 102 px.
        radius = (textWidth + 20) / 2;
        arcRadius = (radius * 2 + 10) / 2;

        // The ring runs from 3 to 2*arcRadius-3 (3 to 99 in that example), leaving room for the 5
        // px stroke. It lines up with the centred circle when the view has its wrap_content size.
        arcRect = new RectF(3, 3, 2 * arcRadius - 2 - 1, 2 * arcRadius - 2 - 1);

        // The Handler is bound to the looper of the thread that creates the view, so ticks and
        // invalidate run on that thread.
        timerHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);

                invalidate();
                elapsed += 100;
                // On the last tick onSkip is called and pending messages are removed; for example,
                // start(3) ends after 30 ticks.
                if (elapsed >= duration) {
                    if (skipListener != null) {
                        skipListener.onSkip();
                    }
                    timerHandler.removeCallbacksAndMessages(null);
                    finished = true;
                } else {
                    timerHandler.sendEmptyMessageDelayed(tickMessage, 100);
                }
            }
        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch only changes alpha as pressed feedback; returning true keeps the rest of the
        // gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
                setAlpha(1.0f);
                break;
        }
        return true;
    }

    public void setmOnSkipListener(OnSkipListener listener) {
        this.skipListener = listener;
    }

    public void start() {
        start(5);
    }

    public void start(int second) {
        seconds = second;
        duration = second * 1000;
        timerHandler.sendEmptyMessage(tickMessage);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = 0, measureHeight = 0;

        int mw = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // AT_MOST (wrap_content) uses the arc diameter; any other mode takes the spec size as it
        // is.
        if (mw == MeasureSpec.AT_MOST) {
            measureWidth = (int) (arcRadius * 2);
        } else {
            measureWidth = widthSize;
        }

        int mh = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (mh == MeasureSpec.AT_MOST) {
            measureHeight = (int) (arcRadius * 2);
        } else {
            measureHeight = heightSize;
        }
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Rotating by -90 degrees about the centre moves the arc's 0-degree start from 3 o'clock
        // to 12 o'clock.
        canvas.rotate(-90, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        // For example, elapsed 1500 of 3000 gives a 180-degree half ring.
        float sweepAngle = 1.0f * elapsed / duration * 360;
        canvas.drawArc(arcRect, 0, sweepAngle, false, arcPaint);
        canvas.restore();

        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, radius, circlePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float top = fm.top;
        float bottom = fm.bottom;
        float ascent = fm.ascent;
        float descent = fm.descent;
        // Subtracting the mean of top and bottom centres the glyph box on the view's middle.
        int baseLine = (int) (getMeasuredHeight() / 2 - (top + bottom) / 2);
        // Integer division floors the remaining time: 2900 ms left shows 2, and 3000 shows 3.
        canvas.drawText((duration - elapsed) / 1000 + "", getMeasuredWidth() / 2, baseLine, textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticking, so a detached view gets no more redraws or onSkip calls.
        if (timerHandler != null) timerHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public interface OnSkipListener {
        void onSkip();
    }
}

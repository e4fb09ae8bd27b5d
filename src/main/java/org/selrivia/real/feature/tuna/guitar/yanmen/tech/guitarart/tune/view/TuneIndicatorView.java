/*
 * Draws a horizontal tuning meter: a rounded background with a border, a colored bar showing how
 * far currentPitch is from centerPitch, and 23 tick marks on top. The setters only store a pitch
 * and call invalidate, so the bar and the listener callbacks both come from the next onDraw.
 * drawIndicator halves the pitch difference and picks green, orange or red by how large it is,
 * then reports that value to the optional TunerStateListener. Callbacks fire on every draw,
 * including redraws not caused by a pitch change.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.tune.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class TuneIndicatorView extends View {
    private Paint paint;
    private RectF rect;
    private float cornerRadiusX = 16;
    private float cornerRadiusY = 16;
    /**
     * Both pitches start at 0, so before either setter runs the difference is 0 and the meter
     * shows in tune.
     */
    private float currentPitch;
    private float centerPitch;
    private String inTuneColor = "#FF23C382";
    private String offTuneColor = "#FFEEA54E";
    private String farOffTuneColor = "#FFEC5252";
    private float strokeWidth = 6;

    public TuneIndicatorView(Context context) {
        super(context);
    }

    public TuneIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TuneIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    {
        // Instance initializer: runs before the body of each of the three constructors, so paint
        // and rect are never null in onDraw.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw order matters: the ticks come last, so they are painted over the colored bar.
        drawBackground(canvas);
        drawIndicator(canvas);
        drawTicks(canvas);
    }

    private void drawBackground(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#6F7382"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rect, cornerRadiusX, cornerRadiusY, paint);

        paint.setColor(Color.parseColor("#C7D5F6"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The inset of 3 is half the stroke width of 6, so the border stroke stays inside the view
        // bounds.
        rect.set(3, 3, getWidth() - 3, getHeight() - 3);
        canvas.drawRoundRect(rect, cornerRadiusX, cornerRadiusY, paint);
    }

    private void drawTicks(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#B5B8BF"));
        float lineWidth = 4;
        float maxPitchInterval = 24;
        // Splits the width into 24 equal gaps around 23 ticks of width 4. For example, width 484
        // gives (484 - 92) / 24 ≈ 16.33, so tick 1 starts at 16.33 and tick 23 starts at 463.67.
        float lineInterval = (getWidth() - 23 * lineWidth) / maxPitchInterval;
        for (int i = 1; i < 24; i ++) {
            float x = i * lineInterval + (i - 1) * lineWidth;
            // drawLine takes its thickness from the paint's stroke width, which is still 6 from
            // drawBackground.
            canvas.drawLine(x, strokeWidth, x + lineWidth, getHeight() - strokeWidth, paint);
        }
    }

    private void drawIndicator(Canvas canvas) {
        // getWidth() / 2 and getWidth() / 24 use integer division before widening to float. For
        // example, width 490 gives a center of 245 and a step of 20 pixels per unit.
        float stdPitchX = getWidth() / 2;
        float ps = getWidth() / 24;
        float flatBottom = getHeight() - strokeWidth;
        float flatRight = getWidth() - strokeWidth;
        // For example, current 440 and center 430 give 5; with width 480 the orange bar runs from
        // x 240 to 240 + 100 - 6 = 334.
        float mPitchInterval = (currentPitch - centerPitch) / 2;
        // Beyond ±12 no bar is drawn and only onOutOfRange is reported; the background and ticks
        // are still drawn.
        if (mPitchInterval > 12  || mPitchInterval < -12) {
            if (tunerStateListener != null) {
                tunerStateListener.onOutOfRange();
            }
            return;
        }
        // Strictly within ±1, the whole inner area is filled green instead of drawing a bar from
        // the center.
        if (-1 < mPitchInterval && mPitchInterval < 1) {
            paint.setColor(Color.parseColor(inTuneColor));
            paint.setStyle(Paint.Style.FILL);
            rect.set(strokeWidth, strokeWidth, flatRight, flatBottom);
            canvas.drawRoundRect(rect, cornerRadiusX, cornerRadiusY, paint);
            if (tunerStateListener != null) {
                tunerStateListener.onInTune(mPitchInterval);
            }
        } else if (mPitchInterval >= 1 && mPitchInterval < 8) {
            paint.setColor(Color.parseColor(offTuneColor));
            paint.setStyle(Paint.Style.FILL);
            rect.set(stdPitchX, strokeWidth, stdPitchX + ps * mPitchInterval - strokeWidth, flatBottom);
            canvas.drawRect(rect, paint);
            if (tunerStateListener != null) {
                tunerStateListener.onOffTune(mPitchInterval);
            }
        } else if (mPitchInterval <= -1 && mPitchInterval > -8) {
            paint.setColor(Color.parseColor(offTuneColor));
            paint.setStyle(Paint.Style.FILL);
            rect.set(stdPitchX + ps * mPitchInterval - strokeWidth, strokeWidth, stdPitchX, flatBottom);
            canvas.drawRect(rect, paint);
            if (tunerStateListener != null) {
                tunerStateListener.onOffTune(mPitchInterval);
            }
        } else if (mPitchInterval <= -8) {
            paint.setColor(Color.parseColor(farOffTuneColor));
            paint.setStyle(Paint.Style.FILL);
            rect.set(stdPitchX + ps * mPitchInterval - strokeWidth, strokeWidth, stdPitchX, flatBottom);
            canvas.drawRect(rect, paint);
            if (tunerStateListener != null) {
                tunerStateListener.onFarOffTune(mPitchInterval);
            }
        } else if (mPitchInterval >= 8) {
            paint.setColor(Color.parseColor(farOffTuneColor));
            paint.setStyle(Paint.Style.FILL);
            rect.set(stdPitchX, strokeWidth, stdPitchX + ps * mPitchInterval - strokeWidth, flatBottom);
            canvas.drawRect(rect, paint);
            if (tunerStateListener != null) {
                tunerStateListener.onFarOffTune(mPitchInterval);
            }
        }
    }

    public float getCenterPitch() {
        return centerPitch;
    }

    /**
     * invalidate schedules onDraw, which is where the new value takes effect and the listener is
     * notified.
     */
    public void setCenterPitch(float centerPitch) {
        this.centerPitch = centerPitch;
        invalidate();
    }

    public void setCurrentPitch(float currentPitch) {
        this.currentPitch = currentPitch;
        invalidate();
    }

    /**
     * Optional: while it is null, drawing still happens but no state is reported.
     */
    private TunerStateListener tunerStateListener;

    public void setTunerStateListener(TunerStateListener tunerStateListener) {
        this.tunerStateListener = tunerStateListener;
    }

    /**
     * Each interval passed is half of currentPitch minus centerPitch, the same value that picks
     * the branch in drawIndicator.
     */
    public interface TunerStateListener {
        void onInTune(float interval);
        void onOffTune(float interval);
        void onFarOffTune(float interval);
        void onOutOfRange();
    }
}

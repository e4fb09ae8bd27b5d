/*
 * Paints a diagonal band of light that sweeps again and again across a button. A background
 * ShineThread sleeps for delay ms and then posts an invalidate. Each onDraw moves the gradient
 * right by step; once the band passes 1.2 widths, it wraps to 0 and sets a 400 ms pause before the
 * next sweep. The running flag and the shineThread reference together decide when the thread's
 * loop ends.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.ui.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import androidx.appcompat.widget.AppCompatButton;
import android.util.AttributeSet;

public class SlideShineButton extends AppCompatButton {
    private Paint paint;
    private LinearGradient gradient;
    private Matrix matrix;
    private float width;
    private int offset = 0, step = 0;
    private int delay = 20;
    private ShineThread shineThread;
    private boolean running;
    private boolean attached;

    private boolean animateEnabled = true;

    public SlideShineButton(Context context) {
        super(context);
        init();
    }

    public SlideShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideShineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gradient != null) {
            matrix.setTranslate(offset, 0);
            matrix.preRotate(40);
            gradient.setLocalMatrix(matrix);
            canvas.drawPaint(paint);

            offset += step;
            // For example, width 200 gives step 10, so the band wraps on the 25th frame at offset
            // 250. That is about 0.5 s of sweep before the pause.
            if (offset > width * 6 / 5) {
                offset = 0;
                delay = 400;
            } else {
                delay = 20;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach comes before layout, so the thread is then started from onSizeChanged
        // once a width exists. Only a re-attach, with attached already true, starts it here.
        if (animateEnabled) {
            running = true;
            if (attached && shineThread == null) {
                setupGradient();
                shineThread = new ShineThread();
                shineThread.start();
            }
        }
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing both makes the thread's loop exit after its current sleep.
        running = false;
        shineThread = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Starts the sweep once a real width is known, unless a thread is already set.
        if (running && shineThread == null) {
            setupGradient();
            shineThread = new ShineThread();
            shineThread.start();
        }
    }

    private void setupGradient() {
        width = getWidth();
        // The step is width/20 in whole pixels, so a width under 20 px gives step 0 and the band
        // stays still.
        step = getWidth() / 20;
        // The band spans a quarter of the width, fading from transparent at both ends to a
        // translucent light colour in the middle. CLAMP leaves the rest of the button unpainted by
        // the band.
        gradient = new LinearGradient(-width / 4, 0, 0, 0, new int[]{0x00FAFAFA, 0x80FAFAFA, 0x00FAFAFA},
                new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    public void setAnimateEnable(boolean enabled) {
        this.animateEnabled = enabled;
        // Passing false stops the animation; passing true starts it when attached.
        if (!enabled) {
            running = false;
            shineThread = null;
        } else if (attached) {
            running = true;
            if (shineThread == null) {
                setupGradient();
                shineThread = new ShineThread();
                shineThread.start();
            }
        }
    }

    private class ShineThread extends Thread {
        @Override
        public void run() {
            try {
                // The identity check ends an old thread once a newer one replaces it or the field
                // is cleared.
                while (running && shineThread == this) {
                    sleep(delay);
                    postInvalidate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

// Stand-in for the airsaid ChordView (not served): draws a chord diagram, six strings and five
// frets from the chord's lowest fretted position, a dot per fretted string, x for a muted string
// and o for an open one.
package com.github.airsaid.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ChordView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Chord chord;

    public ChordView(Context context) {
        this(context, null);
    }

    public ChordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChord(Chord chord) {
        this.chord = chord;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float gapX = w / 7f, gapY = h / 7f;
        paint.setColor(Color.BLACK);
        paint.setTextSize(gapY * 0.8f);
        for (int s = 0; s < 6; s++) {
            canvas.drawLine(gapX * (s + 1), gapY * 1.5f, gapX * (s + 1), gapY * 6.5f, paint);
        }
        for (int f = 0; f < 6; f++) {
            canvas.drawLine(gapX, gapY * (1.5f + f), gapX * 6, gapY * (1.5f + f), paint);
        }
        int[] frets = chord == null ? null : chord.getFrets();
        if (frets == null) {
            return;
        }
        int base = Integer.MAX_VALUE;
        for (int fret : frets) {
            if (fret > 0) base = Math.min(base, fret);
        }
        base = base == Integer.MAX_VALUE || base <= 3 ? 1 : base;
        for (int s = 0; s < frets.length && s < 6; s++) {
            float x = gapX * (s + 1);
            if (frets[s] < 0) {
                canvas.drawText("x", x - gapY * 0.2f, gapY, paint);
            } else if (frets[s] == 0) {
                canvas.drawText("o", x - gapY * 0.2f, gapY, paint);
            } else {
                canvas.drawCircle(x, gapY * (1f + frets[s] - base + 1), gapY * 0.35f, paint);
            }
        }
    }
}

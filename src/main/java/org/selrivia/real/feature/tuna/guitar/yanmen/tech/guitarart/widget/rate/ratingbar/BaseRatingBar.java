package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.rate.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of three stars (drawn as dots) of which the first {@code rating} are filled: the 0 to 3
 * stars a song or level was played to.
 */
public class BaseRatingBar extends View {
    private static final int STARS = 3;

    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rating;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filled.setColor(Color.rgb(0xFF, 0xC5, 0x69));
        empty.setColor(Color.rgb(0x60, 0x60, 0x60));
    }

    public void setRating(float rating) {
        this.rating = rating;
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STARS;
        // 80% of half the smaller of a cell's width and the height: 300 by 60 gives cells of 100
        // and a radius of 24.
        float radius = Math.min(cell, getHeight()) / 2f * 0.8f;
        for (int i = 0; i < STARS; i++) {
            // Rounded half up: 1.5 fills two, 2.4 fills two; above 3 fills all, below 0.5 none.
            canvas.drawCircle(cell * i + cell / 2f, getHeight() / 2f, radius, i < Math.round(rating) ? filled : empty);
        }
    }
}

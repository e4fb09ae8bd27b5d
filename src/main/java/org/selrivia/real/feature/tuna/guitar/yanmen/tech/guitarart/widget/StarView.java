package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget;

import android.content.Context;
import android.util.AttributeSet;

import org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget.rate.ratingbar.BaseRatingBar;

/**
 * The stars of a game result, 0 to 3, shown as the rating bar shows them.
 */
public class StarView extends BaseRatingBar {

    public StarView(Context context) {
        super(context);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The count is not clamped: the bar fills all three stars for 3 or more and none for 0 or
     * less.
     */
    public void setStar(int stars) {
        setRating(stars);
    }

    public void setStars(int stars, boolean animate) {
        setRating(stars);
    }
}

/*
 * Shows the current life count as a row of identical icons. All children are rebuilt whenever life
 * or maxLife changes value.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import real.guitar.learn.model.R;

public class LifeLayout extends LinearLayout {
    private int maxLife = 3;
    private int life = 3;

    public LifeLayout(Context context) {
        this(context, null);
    }

    public LifeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LifeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rebuildLifeIcons();
    }

    public void setMaxLife(int maxLife) {
        if(this.maxLife != maxLife) {
            this.maxLife = maxLife;
            rebuildLifeIcons();
        }
    }

    public int getMaxLife() {
        return maxLife;
    }

    /**
     * Rejects only values above maxLife. A later setMaxLife call is not checked against the
     * current life.
     */
    public void setLife(int life) {
        if(life > maxLife) {
            throw new IllegalArgumentException("life not > max life");
        }
        if(this.life != life) {
            this.life = life;
            rebuildLifeIcons();
        }
    }

    public int getLife() {
        return life;
    }

    private void rebuildLifeIcons() {
        removeAllViews();
        // dnum is the number of lives lost, so len = maxLife - dnum equals life. For example,
        // maxLife 3 and life 1 draws one icon. A zero or negative life draws none.
        int dnum = maxLife - life;
        for(int i = 0, len = maxLife - dnum; i < len; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.ic_life);
            // Right padding spaces the icons apart, including after the last one.
            imageView.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.px_37), 0);
            addView(imageView);
        }
    }
}

/*
 * Image view that shows a pressed or normal background and image according to a flag set by
 * setIsSelected. isSelected is overridden to return that flag, which is separate from the View's
 * own selected state. setSelected therefore changes neither what this view reports nor what it
 * shows.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import real.guitar.learn.model.R;

public class RhythmicSelectView extends AppCompatImageView {


    private int normalImage;
    private int pressedImage;

    private boolean selected;

    public RhythmicSelectView(Context context) {
        this(context, null);
    }

    public RhythmicSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RhythmicSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImages(int normal, int pressed) {
        normalImage = normal;
        pressedImage = pressed;
        // Shows the normal image whatever the current flag is. Call setIsSelected afterwards to
        // show a selected state.
        setImageResource(normalImage);
    }


    public void setIsSelected(boolean selected) {
        this.selected = selected;
        setBackgroundResource(this.selected ? R.drawable.ic_arpeggios_press : R.drawable.ic_arpeggios);
        setImageResource(this.selected ? pressedImage : normalImage);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }
}

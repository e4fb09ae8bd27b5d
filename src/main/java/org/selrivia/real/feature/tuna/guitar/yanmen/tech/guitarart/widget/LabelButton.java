/*
 * Builds a clickable, centred row holding one TextView whose text, pixel size, colour and optional
 * leading icon come from LabelButton XML attributes. Without a text attribute, no child view is
 * created at all. In that case the setters change nothing on screen.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import real.guitar.learn.model.R;

/**
 * 图标 + 文字
 */
public class LabelButton extends LinearLayout {
    private TextView labelView;
    private int imageResId;
    private CharSequence text;
    private float textSize;
    private int textColor;

    public LabelButton(Context context) {
        this(context, null);
    }

    public LabelButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LabelButton);
        // Attributes are read by position in R.styleable.LabelButton, so these indices must follow
        // that array's order. -1 marks no icon.
        imageResId = ta.getResourceId(3, -1);
        text = ta.getText(2);
        // The default of 16 is in pixels, matching the COMPLEX_UNIT_PX unit applied in setupLabel.
        textSize = ta.getDimension(0, 16);
        textColor = ta.getColor(1, Color.WHITE);
        ta.recycle();
        setupLabel();
    }

    private void setupLabel() {
        setFocusable(true);
        setClickable(true);
        setGravity(Gravity.CENTER);
        if(text != null) {
            labelView = new TextView(getContext());
            labelView.setText(text);
            labelView.setTextColor(textColor);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if(imageResId != -1) {
                labelView.setCompoundDrawablesRelativeWithIntrinsicBounds(imageResId, 0, 0, 0);
                labelView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.px_18));
            }
            addView(labelView);
        }
    }

    public int getmImgResId() {
        return imageResId;
    }

    /**
     * Stores the id even when no label exists, so getmImgResId still reflects it. An id of 0
     * clears the label's drawable.
     */
    public void setmImgResId(int imgResId) {
        this.imageResId = imgResId;
        if(labelView != null) {
            labelView.setCompoundDrawablesRelativeWithIntrinsicBounds(imgResId, 0, 0, 0);
        }
    }

    public CharSequence getText() {
        return text;
    }

    /**
     * Puts the string resource into the view only. The text field keeps its earlier value, so
     * getText does not reflect this call.
     */
    public void setText(int text) {
        if(labelView != null) {
            labelView.setText(text);
        }
    }

    public void setText(CharSequence text) {
        this.text = text;
        if(labelView != null) {
            labelView.setText(text);
        }
    }
}

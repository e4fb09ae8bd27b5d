/*
 * A clickable frame that inflates an icon and a label and fills them from styled attributes,
 * hiding the icon when no image resource is given and the label when the text is empty. The
 * constructor runs init, which sets the selector background and focus, inflates the children and
 * then applies the attributes, so the children exist before any setter touches them. The getters
 * return the values read from the attributes during construction.
 */
package org.selrivia.real.feature.tuna.guitar.yanmen.tech.guitarart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import real.guitar.learn.model.R;

public class Button extends FrameLayout {

    private ImageView iconView;
    private TextView textView;

    private int imageResId;
    private CharSequence text;
    private int textColor;
    private float textSize;

    public Button(Context context) {
        this(context, null);
    }

    public Button(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setBackgroundResource(R.drawable.selector_btn);
        setFocusable(true);
        setClickable(true);
        initViews();
        // Must follow initViews, because applying the attributes writes into iconView and
        // textView.
        readStyleAttributes(attrs);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_button, this, true);
        iconView = findViewById(R.id.img_button);
        textView = findViewById(R.id.txt_button);
    }

    private void readStyleAttributes(AttributeSet attrs) {
        // Indices used here: 0 text size, 1 text color, 2 text, 3 image.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Button);
        // -1 stands for no image, which setImage turns into a hidden icon.
        imageResId = a.getResourceId(3, -1);
        text = a.getText(2);
        // The dimension is read in pixels and applied to the label in pixels, so it is scaled once.
        textSize = a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f,
                getResources().getDisplayMetrics()));
        // Defaults to white when the attribute is absent.
        textColor = a.getColor(1, Color.WHITE);
        setImage(imageResId);
        setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setTextColor(textColor);
        a.recycle();
    }

    /**
     * Any value other than -1 is loaded as a drawable resource.
     */
    public void setImage(int resId) {
        if (resId != -1) {
            iconView.setImageResource(resId);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
    }

    public int getImageResId() {
        return imageResId;
    }

    /**
     * Null or empty text hides the label; the old text stays in the TextView while it is hidden.
     */
    public void setText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(VISIBLE);
        } else {
            textView.setVisibility(GONE);
        }
    }

    public CharSequence getText() {
        return text;
    }

    /**
     * TextView.setTextSize(float) takes scaled sp units, whereas construction applies a pixel
     * value.
     */
    public void setTextSize(float textSize) {
        textView.setTextSize(textSize);
    }

    public float getTextSize() {
        return this.textSize;
    }

    public void setTextColor(int textColor) {
        textView.setTextColor(textColor);
    }

    public int getTextColor() {
        return textColor;
    }

}

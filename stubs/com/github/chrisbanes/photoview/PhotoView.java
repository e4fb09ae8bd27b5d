// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, JitPack only, not served): an image view
// that fits its picture; the image viewer only creates it, loads into it and listens for taps.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only fits the picture, with no pinch or double-tap zoom, unlike PhotoView.
        setScaleType(ScaleType.FIT_CENTER);
    }
}

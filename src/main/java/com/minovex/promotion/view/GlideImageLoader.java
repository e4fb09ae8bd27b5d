/*
 * Banner image loader that loads each image path with Glide, center-cropped.
 */
package com.minovex.promotion.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import qom.youth.banner.loader.ImageLoader;

class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, View target) {
        loadImage(context, path, (ImageView) target);
    }

    public void loadImage (Context context, Object path, ImageView imageView) {
        // Loading through the application context ties the request to the application's lifecycle
        // rather than to an activity's. The target view must be an ImageView, because displayImage
        // casts it to one.
        Glide.with(context.getApplicationContext())
                .load(path)
                .centerCrop()
                .into(imageView);
    }

}

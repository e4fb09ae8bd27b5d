/*
 * Loads an image into an ImageView with Glide. A non-empty URL loads with the holder resource
 * shown while loading. A null or zero-length URL loads the error resource instead.
 */
package com.pridelor.libbase.login.binding.viewadapter.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片绑定适配器
 */
public class ImageBindingAdapter {

    /**
     * 绑定图片属性
     *
     * @param imageView 图片控件
     * @param imageUrl  图片链接
     * @param holder    占位图
     * @param error     链接为空时显示的图片
     */
    public static void loadImage(ImageView imageView, String imageUrl, int holder, int error) {

        // TextUtils.isEmpty treats null and zero-length alike, so both go to the resource branch.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(imageView.getContext())
                    .load(imageUrl)
                    .apply(new RequestOptions().placeholder(holder))
                    .into(imageView);
        } else {
            // Boxing the int makes Glide load it as a resource id.
            Glide.with(imageView.getContext())
                    .load(Integer.valueOf(error))
                    .into(imageView);
        }
    }
}

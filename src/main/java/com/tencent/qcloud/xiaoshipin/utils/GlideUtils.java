/*
 * Wraps Glide so that each call loads an image into an ImageView, either from a URL string or from
 * a resource id, and either as it is or cropped to a circle with circleCropTransform.
 */
package com.tencent.qcloud.xiaoshipin.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载
 */
public class GlideUtils {

    public static void loadNormalPic(Context context, String url, ImageView imageView) {
        // Glide.with(context) binds the request to that context's lifecycle, so the request is
        // cleared when an Activity context is destroyed.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadCirclePic(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadLocalPic(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadLocalCirclePic(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}

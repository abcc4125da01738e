package com.zenmerel.ttm.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageUtils {

    /*
     * Insert the ImageView reference and the context and download the image from the url and show it in the ImageView
     * */
    public static void displayRoundImageFromUrl(Context ctx, String url, ImageView img){
        // Crops first so the corners are rounded on the final cropped image: 12 px radius, no
        // margin, all four corners.
        MultiTransformation multi = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(12,0, RoundedCornersTransformation.CornerType.ALL)
        );

        // Glide loads asynchronously and ties the request to ctx's lifecycle. Starting a load with
        // a destroyed Activity throws.
        Glide.with(ctx)
                .load(url)
                .apply(RequestOptions.bitmapTransform(multi))
                .into(img);
    }




    /*
    * Insert the ImageView reference and the context and download the image from the url and set it to the ImageView
    * */
    public static void displayImageFromUrl(Context ctx, String url, ImageView img){
        // No explicit transformation, so Glide chooses one from the ImageView's scale type.
        Glide.with(ctx)
                .load(url)
                .into(img);

    }


}

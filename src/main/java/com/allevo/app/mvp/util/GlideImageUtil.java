package com.allevo.app.mvp.util;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.allevo.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/** Glide 图片加载工具类 */
public class GlideImageUtil {

    public static void showImage(Context context, String url, ImageView imageView) {
        // Any load failure shows R.mipmap.error in place of the image.
        Glide.with(context).load(url)
                .apply(new RequestOptions().error(R.mipmap.error))
                .into(imageView);
    }

    /** Same as showImage, with the view first. */
    public static void setImageByUrl(ImageView imageView, String url, Context context) {
        showImage(context, url, imageView);
    }

    public static void showImage(Context context, int resId, ImageView imageView) {
        // The same error image is used for a resource that fails to load.
        Glide.with(context).load(resId)
                .apply(new RequestOptions().error(R.mipmap.error))
                .into(imageView);
    }

    /**
     * Loads the image centre-cropped with rounded corners.
     *
     * @param radius     corner radius in px
     * @param margin     inset of the rounded shape in px
     * @param cornerType which corners are rounded
     */
    public static void setFilletImageByUrl(ImageView imageView, String url, int radius, int margin,
                                           RoundedCornersTransformation.CornerType cornerType, Context context) {
        // CenterCrop runs first, so the corners are cut on the cropped image that fills the view.
        // In the other order, the crop would cut the rounded corners away.
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(),
                new RoundedCornersTransformation(radius, margin, cornerType))).error(R.mipmap.error);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Clears Glide's memory cache (on the main thread) and its disk cache (on a background thread).
     */
    public static void clearImageAllCache(Context context) {
        // The application context keeps the background thread from holding an activity.
        final Context appContext = context.getApplicationContext();
        // Glide's clearMemory() must run on the main thread. Called from any other thread, the
        // memory cache is left as it is.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(appContext).clearMemory();
        }
        // clearDiskCache() must run off the main thread. Each call starts its own thread and
        // reports no result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache();
            }
        }).start();
    }
}

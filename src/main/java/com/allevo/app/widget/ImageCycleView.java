package com.allevo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Image carousel; its ImageCycleViewListener is also the callback type of the other banners.
 */
public class ImageCycleView extends BannerView {

    public ImageCycleView(Context context) {
        super(context);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setImageResources(List<T> imageList, final ImageCycleViewListener<T> listener) {
        // Adapts the listener to BannerViewListener. The listener is called without a null check
        // whenever the banner calls back.
        setImageResources(imageList, new BannerViewListener<T>() {
            @Override
            public void displayImage(T imageURL, ImageView imageView) {
                listener.displayImage(imageURL, imageView);
            }

            @Override
            public void onImageClick(int position, View imageView) {
                listener.onImageClick(position, imageView);
            }
        });
    }

    public interface ImageCycleViewListener<T> {
        /** Loads one image into its page. */
        void displayImage(T imageURL, ImageView imageView);

        /** A page was clicked; position is the index in the image list. */
        void onImageClick(int position, View imageView);
    }
}

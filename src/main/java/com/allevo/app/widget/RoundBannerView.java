/*
 * Reuses BannerView's carousel but clips each image to a rounded rectangle. setImageResources
 * adapts the local ImageCycleViewListener to a BannerViewListener, passing both display and click
 * calls through unchanged. createImageView decorates each ImageView that the base class creates.
 */
package com.allevo.app.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import java.util.List;

/**
 * Carousel like BannerView whose images have rounded corners.
 */
public class RoundBannerView extends BannerView {

    public RoundBannerView(Context context) {
        super(context);
    }

    public RoundBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setImageResources(List<T> imageList, final ImageCycleViewListener<T> listener) {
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

    @Override
    protected ImageView createImageView(Context context) {
        ImageView imageView = super.createImageView(context);
        final int radius = dp(8);
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is built from the view's current size each time it is requested, so
                // the rounding follows size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline only shapes shadows; clipping makes the image content itself
        // take the rounded shape.
        imageView.setClipToOutline(true);
        return imageView;
    }

    public interface ImageCycleViewListener<T> {
        void displayImage(T imageURL, ImageView imageView);

        void onImageClick(int position, View imageView);
    }
}

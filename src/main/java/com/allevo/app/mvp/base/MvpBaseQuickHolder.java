/*
 * List row holder with chained setters for Glide image loading, enabled state, backgrounds,
 * spanned text and a nested RecyclerView. Each setter looks up the view by id through getView and
 * returns this, so calls can be chained inside an adapter's convert.
 */
package com.allevo.app.mvp.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.app.GlideApp;
import com.allevo.app.R;
import com.allevo.app.widget.RecycleViewDivider;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.frame.adapter.BaseViewHolder;

/**
 * 简单的Holder
 */
public class MvpBaseQuickHolder extends BaseViewHolder {

    public MvpBaseQuickHolder(View view) {
        super(view);
    }

    /**
     * 使用glide加载图片
     *
     * @param viewId
     * @param url
     */
    public MvpBaseQuickHolder setGlideImg(@IdRes int viewId, String url) {
        // Glide is scoped to the ImageView's own context here, while setImageByUrl uses the
        // context passed in. The error drawable replaces the image when loading fails.
        ImageView iv = getView(viewId);
        GlideApp.with(iv.getContext()).load(url).error(R.mipmap.error).into(iv);
        return this;
    }

    /**
     * 设置项目状态enable
     *
     * @param viewId
     * @param isEnabled
     */
    public MvpBaseQuickHolder setEnabled(int viewId, boolean isEnabled) {
        View view = getView(viewId);
        view.setEnabled(isEnabled);
        return this;
    }

    public MvpBaseQuickHolder setBackgroundResource(int viewId, int url) {
        // The view must be an ImageView. The second argument is applied as a background resource
        // id, not loaded from the network.
        ImageView iv = getView(viewId);
        iv.setBackgroundResource(url);
        return this;
    }

    /**
     * 加载网络图片
     *
     * @param viewId
     * @param url
     * @param mContext
     */
    public MvpBaseQuickHolder setImageByUrl(int viewId, String url, Context mContext) {
        ImageView iv = getView(viewId);
        GlideApp.with(mContext).load(url).error(R.mipmap.error).into(iv);
        return this;
    }

    /**
     * 加载网络圆形图片
     */
    public MvpBaseQuickHolder setRoundImageByUrl(int viewId, String url, final Context mContext) {
        final ImageView iv = getView(viewId);

        // Loaded as a Bitmap so the custom target can wrap it. The error drawable is set by the
        // target directly, so it is not cropped to a circle.
        GlideApp.with(mContext)
                .asBitmap()
                .load(url)
                .error(R.mipmap.error)
                .into(new BitmapImageViewTarget(iv) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        //设置为圆形图片
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        iv.setImageDrawable(circularBitmapDrawable);

                    }
                });
        return this;
    }

    /**
     * 适用于item中嵌套RecyclerView
     * direction：0横向，其他纵向
     * height：Border thickness
     * width：Boundary width
     * hdCount：Header count from the first
     * ftCount：Footer count from the last
     *
     * @param viewId
     * @param mContext
     */
    public MvpBaseQuickHolder setLayoutManager(int viewId, RecyclerView.Adapter adapter, Context mContext, int direction, int height, int width, int hdCount, int ftCount) {

        RecyclerView rv = getView(viewId);

        // use a linear layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // direction 0 gives horizontal; any other value, for example 1, gives vertical. Reverse
        // layout is off in both cases.
        if (direction == 0) {
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            linearLayoutManager.setReverseLayout(false);
        } else {
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            linearLayoutManager.setReverseLayout(false);
        }
        rv.setLayoutManager(linearLayoutManager);

        //Add line spacing
        while (rv.getItemDecorationCount() > 0) {
            rv.removeItemDecorationAt(0);
        }
        // The divider colour is fixed. Height, width and the header and footer counts come from
        // the caller.
        rv.addItemDecoration(RecycleViewDivider.builder()
                .color(Color.parseColor("#f0f2f5"))
                .height(height)
                .width(width)
                .headerCount(hdCount)
                .footerCount(ftCount)
                .build());

        // The adapter is attached last, once the layout manager and divider are in place.
        rv.setAdapter(adapter);

        return this;
    }

    public MvpBaseQuickHolder setSpannedText(int viewId, Spanned text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
}

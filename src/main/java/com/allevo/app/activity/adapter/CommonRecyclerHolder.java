/*
 * Wraps a RecyclerView row and caches its child views by id in a SparseArray, so each id is
 * searched in the row at most once while found. Every setter fetches its view through getView,
 * changes one property and returns the holder, so calls can be chained. Instances come only from
 * the static factory because the constructor is private.
 */
package com.allevo.app.activity.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevo.app.GlideApp;
import com.allevo.app.R;

/**
 * 用于recyclerview 的 viewholder
 */
public class CommonRecyclerHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;
    private Context context;

    private CommonRecyclerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.views = new SparseArray<View>();
    }

    public static CommonRecyclerHolder getRecyclerHolder(Context context, View itemView) {
        return new CommonRecyclerHolder(context, itemView);
    }

    /**
     * Returns the live cache itself, so changes made through it affect later getView calls.
     */
    public SparseArray<View> getViews() {
        return this.views;
    }

    /**
     * 通过viewId获取控件
     *
     * @param viewId 控件id
     * @return itemView中的控件
     */
    public <T extends View> T getView(int viewId) {
        // A cache hit skips findViewById. A miss looks the id up in the row and stores the result.
        // An id absent from the row yields null, so it is searched again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the real view class, or a
        // ClassCastException is thrown at the caller's assignment.
        return (T) view;
    }

    /**
     * 为recyclerview配置网格layoutmanager
     *
     * @param viewId 控件id
     * @return ViewHolder本身
     */
    public CommonRecyclerHolder setGridLayoutManager(int viewId, final RecyclerView.Adapter adapter) {
        RecyclerView rv = getView(viewId);
        // Fixed at three columns, vertical and not reversed, built with the context stored at
        // construction.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(adapter);
        return this;
    }

    /**
     * 设置显示的文字(TextView)
     *
     * @param viewId 控件id
     * @param text   显示文本
     * @return ViewHolder本身
     */
    public CommonRecyclerHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 设置背景控件
     */
    public CommonRecyclerHolder setBackgroundColor(int viewId, int bgColor) {
        // The view must be a TextView because of this cast, even though the call itself exists on
        // every View.
        TextView tv = getView(viewId);
        tv.setBackgroundColor(bgColor);
        return this;
    }


    /**
     * 设置背景图片控件
     */
    public CommonRecyclerHolder setBackgroundResource(int viewId, int bgRes) {
        // The view must be a LinearLayout here, or the assignment throws ClassCastException.
        LinearLayout tv = getView(viewId);
        tv.setBackgroundResource(bgRes);
        return this;
    }

    /**
     * 设置文字颜色（TextView）
     */
    public CommonRecyclerHolder setTextColor(int viewId, int textColor) {
        TextView tv = getView(viewId);
        tv.setTextColor(textColor);
        return this;
    }

    /**
     * 设置spanned文字显示文本
     *
     * @param viewId 控件id
     * @param text   显示文本
     * @return ViewHolder本身
     */
    public CommonRecyclerHolder setSpannedText(int viewId, Spanned text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * 设置点击事件
     *
     * @param viewId          布局或控件Id
     * @param onClickListener OnClickListener实例
     * @return ViewHolder本身
     */
    public CommonRecyclerHolder setViewOnClickListener(int viewId, View.OnClickListener onClickListener) {
        View v = getView(viewId);
        v.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 设置隐藏显示的控件 (例如checkbox等..)
     *
     * @param viewId     控件id
     * @param visibility View.GONE或View.VISIBLE
     * @return viewholder
     */
    public CommonRecyclerHolder setVisibility(int viewId, int visibility) {
        View v = getView(viewId);
        v.setVisibility(visibility);
        return this;
    }

    /**
     * 设置显示的图片(ImageView)
     *
     * @param viewId     控件id
     * @param drawableId drawable资源id
     * @return ViewHolder本身
     */
    public CommonRecyclerHolder setImageResource(int viewId, int drawableId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(drawableId);
        return this;
    }

    /**
     * Url显示图片(ImageView)
     */
    public CommonRecyclerHolder setImageByUrl(int viewId, String url, final Context mContext) {
        ImageView iv = getView(viewId);
        // On a failed load the ImageView shows R.mipmap.error. The Glide request is tied to the
        // context passed in, not the stored one.
        GlideApp.with(mContext).load(url).error(R.mipmap.error).into(iv);
        return this;
    }

    /**
     * 为recyclerview配置横向layoutmanager
     *
     * @param viewId 控件id
     * @return ViewHolder本身
     */
    public CommonRecyclerHolder setLayoutManager(int viewId, final RecyclerView.Adapter adapter, final Context mContext) {
        RecyclerView rv = getView(viewId);
        // Uses the context argument rather than the stored one, then switches the list to
        // horizontal before attaching the adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(adapter);
        return this;
    }
}

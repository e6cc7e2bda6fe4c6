/*
 * Inflates a row once and stores itself as the row view's tag, so a recycled row hands back the
 * same holder through get. Child views are found through getView and cached, and every chained
 * setter works through it. mPosition is updated on each reuse so it matches the row being bound.
 */
package com.allevo.app.activity.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * ListView / GridView row holder used by CommonAdapter: kept as the row's tag and caches the
 * child views it has looked up.
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mContext = context;
        mPosition = position;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * Reuses the holder of convertView, or inflates layoutId when there is no row to reuse.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // ListView passes back a recycled row only for the same view type, so with
        // MoreLayoutAdapte the reused row was inflated from the matching layout and layoutId is
        // not needed again.
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // The tag is a ViewHolder for every row inflated by the constructor, which sets it there.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * A found view is cached per id; an id missing from the row yields null and is searched for
     * again on the next call. The unchecked cast means a wrong type fails at the caller's
     * assignment.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    /**
     * @param visibility View.VISIBLE, View.INVISIBLE or View.GONE
     */
    public ViewHolder setVisiable(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setCheckBox(int viewId, boolean checked) {
        CheckBox cb = getView(viewId);
        cb.setChecked(checked);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(drawableId);
        return this;
    }

    /**
     * Loads the image at url with Glide; R.mipmap.error is shown when loading fails.
     */
    public ViewHolder setImageByUrl(int viewId, String url) {
        ImageView iv = getView(viewId);
        // Glide is bound to the holder's context, the one the adapter was built with.
        Glide.with(mContext).load(url).apply(RequestOptions.errorOf(R.mipmap.error)).into(iv);
        return this;
    }
}

/*
 * Wraps a row view for the multi-type adapter and offers chained setters that find a child by id
 * through getView and apply text, images or listeners to it.
 */
package com.allevo.app.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevo.app.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Holder for CommonRecylerMoreTypeAdapter rows; caches the child views it has looked up.
 */
public class CommonRecylerMoreTypeHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public CommonRecylerMoreTypeHolder(View itemView) {
        super(itemView);
    }

    public static CommonRecylerMoreTypeHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        return new CommonRecylerMoreTypeHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    /**
     * The first call per id searches the item view and caches the result; later calls return the
     * cached view. An id not found gives null, which does not count as a hit, so it is searched
     * again each time. The cast to T is unchecked, so asking for the wrong type fails where the
     * result is assigned.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public CommonRecylerMoreTypeHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * For styled text such as the prices built by PriceUtil.
     */
    public CommonRecylerMoreTypeHolder setSpannableText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public CommonRecylerMoreTypeHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    /**
     * Loads the image at url with Glide through the given context; R.mipmap.error on failure.
     */
    public CommonRecylerMoreTypeHolder setImageByUrl(int viewId, String url, Context context) {
        ImageView iv = getView(viewId);
        // Glide ties the load to the given context's lifecycle; the error drawable replaces the
        // image only when the load fails.
        Glide.with(context).load(url).apply(RequestOptions.errorOf(R.mipmap.error)).into(iv);
        return this;
    }

    public CommonRecylerMoreTypeHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}

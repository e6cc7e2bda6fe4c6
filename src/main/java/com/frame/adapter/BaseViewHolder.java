/*
 * RecyclerView holder that caches child views by id and offers chained setters for binding rows.
 * getView finds a view once with findViewById and serves later calls from a SparseArray, and every
 * setter goes through it. BaseQuickAdapter passes itself in through setAdapter when it creates the
 * holder; addOnClickListener needs that to route child clicks to the adapter's
 * OnItemChildClickListener.
 */
package com.frame.adapter;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * @description :通用ViewHolder，缓存子View并提供链式设置方法
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache keyed by view id; an id not found under itemView is stored as null, so it is searched
     * again on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * Package-private, so only the adapter in this package sets it; until then, child clicks are
     * dropped.
     */
    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * @param visible true shows the view, false sets it GONE
     */
    public BaseViewHolder setGone(@IdRes int viewId, boolean visible) {
        // Like the other setters, this calls into the found view directly, so an id not present in
        // the row throws a NullPointerException.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * @param visible true shows the view, false sets it INVISIBLE
     */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setBackgroundRes(@IdRes int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * a click on this child goes to the adapter's OnItemChildClickListener
     */
    public BaseViewHolder addOnClickListener(@IdRes final int viewId) {
        // Unlike the setters, this skips an id that is not present in the row instead of calling
        // into null.
        View view = getView(viewId);
        if (view != null) {
            view.setClickable(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressWarnings("unchecked")
                public void onClick(View v) {
                    // The position is read at click time, not at bind time, so a row moved or
                    // removed since binding reports its current index; NO_POSITION is dropped.
                    int position = getAdapterPosition();
                    if (adapter != null && adapter.getOnItemChildClickListener() != null
                            && position != RecyclerView.NO_POSITION) {
                        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                    }
                }
            });
        }
        return this;
    }
}

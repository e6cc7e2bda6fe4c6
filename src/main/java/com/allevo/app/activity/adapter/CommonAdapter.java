package com.allevo.app.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter for ListView / GridView over a list of T with one row layout; subclasses only bind
 * a row in convert. The list is held by reference, so changes to it show after
 * notifyDataSetChanged().
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are not called.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the row's holder when the ListView passes a recycled view.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, getItemLayoutId(position), position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * Row layout for a position; MoreLayoutAdapte overrides it to pick one of two layouts.
     */
    protected int getItemLayoutId(int position) {
        // With one layout, any recycled row fits; subclasses with more layouts must also report
        // view types.
        return mItemLayoutId;
    }

    public abstract void convert(ViewHolder holder, T item, int position);
}

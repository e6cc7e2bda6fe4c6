/*
 * Picks a delegate per item in getItemViewType, then uses the returned index both to create the
 * holder from that delegate's layout and to bind through that delegate's convert. Delegates must
 * be added before the list is shown, and their order matters: an item two delegates accept goes to
 * the earlier one.
 */
package com.allevo.app.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are drawn by delegates: each item uses the first added
 * delegate whose isForViewType accepts it, and the view type is that delegate's index.
 */
public class CommonRecylerMoreTypeAdapter<T> extends RecyclerView.Adapter<CommonRecylerMoreTypeHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private final List<CommonRecylerMoreTypeDelegate<T>> mDelegates = new ArrayList<>();

    public CommonRecylerMoreTypeAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public CommonRecylerMoreTypeAdapter<T> addItemViewDelegate(CommonRecylerMoreTypeDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // An item that no delegate accepts throws, so together the delegates must cover every item
        // in the list.
        T item = mDatas.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No CommonRecylerMoreTypeDelegate accepts position " + position);
    }

    @Override
    public CommonRecylerMoreTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CommonRecylerMoreTypeHolder.createViewHolder(mContext, parent, mDelegates.get(viewType).getItemViewLayoutId());
    }

    @Override
    public void onBindViewHolder(CommonRecylerMoreTypeHolder holder, int position) {
        // The holder's own view type is used, so binding goes to the delegate whose layout the
        // holder was built from.
        mDelegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}

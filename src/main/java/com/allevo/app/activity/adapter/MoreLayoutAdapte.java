package com.allevo.app.activity.adapter;

import android.content.Context;

import java.util.List;

/**
 * CommonAdapter with two row layouts: even positions use the first, odd positions the second.
 * Both layouts should hold the ids that convert binds.
 */
public abstract class MoreLayoutAdapte<T> extends CommonAdapter<T> {

    private final int mSecondLayoutId;

    public MoreLayoutAdapte(Context context, List<T> mDatas, int firstLayoutId, int secondLayoutId) {
        super(context, mDatas, firstLayoutId);
        this.mSecondLayoutId = secondLayoutId;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types give the ListView a recycle pool per layout, so a reused row always has
        // the layout its position needs.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // E.g. position 5 gives 1, the second layout.
        return position % 2;
    }

    @Override
    protected int getItemLayoutId(int position) {
        return getItemViewType(position) == 0 ? mItemLayoutId : mSecondLayoutId;
    }
}

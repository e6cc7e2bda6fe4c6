package com.allevo.app.fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with header views above and footer views below the subclass's own
 * ("advance") items. Header and footer view types are above 10000, which callers' span lookups
 * use to give them a whole row.
 */
public abstract class RecyclerViewAdapterWith2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types are 100000 plus the header's index and footer types 200000 plus the footer's
     * index, so each fixed view gets its own type and holder.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    /**
     * Each add redraws the whole list.
     */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    /**
     * Offset of the top of the item at position from the top of the list, counting the measured
     * heights of the header views above it (items below the headers add nothing).
     */
    public int getTopInPostion(int position) {
        int top = 0;
        // Only headers before position count; a header not yet laid out has height 0.
        for (int i = 0; i < position && i < mHeaderViews.size(); i++) {
            top += mHeaderViews.get(i).getHeight();
        }
        return top;
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + getAdvanceCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = mHeaderViews.size();
        if (position < headers) {
            return TYPE_HEADER + position;
        }
        int items = getAdvanceCount();
        if (position < headers + items) {
            // Subclass positions start at 0 after the headers; with 2 headers, adapter position 5
            // is item 3.
            return getAdvanceViewType(position - headers);
        }
        return TYPE_FOOTER + position - headers - items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footers are checked first because footer types also pass the header test.
        if (viewType >= TYPE_FOOTER) {
            return new FixedHolder(mFooterViews.get(viewType - TYPE_FOOTER));
        }
        if (viewType >= TYPE_HEADER) {
            return new FixedHolder(mHeaderViews.get(viewType - TYPE_HEADER));
        }
        return onCreateAdvanceViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are bound once, when their holder is made.
        if (!(holder instanceof FixedHolder)) {
            onBindAdvanceViewHolder(holder, position - mHeaderViews.size());
        }
    }

    /**
     * Number of the subclass's own items.
     */
    public abstract int getAdvanceCount();

    /**
     * View type of the subclass item at position (0-based among its own items); keep it below
     * 10000.
     */
    public abstract int getAdvanceViewType(int position);

    protected abstract RecyclerView.ViewHolder onCreateAdvanceViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindAdvanceViewHolder(RecyclerView.ViewHolder holder, int position);

    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}

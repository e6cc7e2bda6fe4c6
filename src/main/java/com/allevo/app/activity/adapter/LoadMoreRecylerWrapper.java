/*
 * Adds one footer position after the inner items while the state is anything but LOADING_NONE;
 * inner positions pass through unchanged because the footer comes last. setLoadState stores the
 * state and refreshes the whole list, so the footer's spinner and text are bound again from the
 * new state. The state starts at LOADING_COMPLETE, so the empty footer row is there from the
 * start.
 */
package com.allevo.app.activity.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps an adapter and adds a load-more footer row below its items. The footer follows
 * setLoadState: LOADING shows a spinner, LOADING_COMPLETE keeps an empty row, LOADING_END says
 * there is no more data, and LOADING_NONE removes the row.
 */
public class LoadMoreRecylerWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int LOADING = 1;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;
    public static final int LOADING_NONE = 4;

    /**
     * Must differ from every view type the inner adapter returns.
     */
    private static final int TYPE_FOOTER = 200000;

    private final RecyclerView.Adapter mInnerAdapter;
    private int loadState = LOADING_COMPLETE;

    public LoadMoreRecylerWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return loadState != LOADING_NONE;
    }

    private boolean isFooter(int position) {
        // The footer sits at index inner count, e.g. after 10 items it is position 10 of 11.
        return hasFooter() && position == mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(parent);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            FooterHolder footer = (FooterHolder) holder;
            // The spinner shows only while LOADING; the text is INVISIBLE for LOADING_COMPLETE,
            // which keeps the row's height, and visible otherwise, reading 正在加载... while LOADING
            // and 没有更多了 for LOADING_END.
            footer.progress.setVisibility(loadState == LOADING ? View.VISIBLE : View.GONE);
            footer.text.setVisibility(loadState == LOADING_COMPLETE ? View.INVISIBLE : View.VISIBLE);
            footer.text.setText(loadState == LOADING ? "正在加载..." : "没有更多了");
        } else {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + (hasFooter() ? 1 : 0);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // The lookup in place at attach time is kept so inner items keep their span sizes;
            // only the footer is widened to the full span count. A lookup set on the grid later
            // replaces this one.
            final GridLayoutManager.SpanSizeLookup innerLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFooter(position) ? grid.getSpanCount() : innerLookup.getSpanSize(position);
                }
            });
        }
    }

    /**
     * Footer row built in code: a small spinner and a line of text, centred.
     */
    private static class FooterHolder extends RecyclerView.ViewHolder {
        final ProgressBar progress;
        final TextView text;

        FooterHolder(ViewGroup parent) {
            // The row is built in code, so no layout resource is needed; it fills the list's width
            // and wraps its height.
            super(new LinearLayout(parent.getContext()));
            LinearLayout layout = (LinearLayout) itemView;
            // 12 dp converted to pixels for this screen, e.g. 24 px at density 2; the text gets
            // half of it as a gap after the spinner.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(pad, pad, pad, pad);
            progress = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleSmall);
            text = new TextView(parent.getContext());
            text.setPadding(pad / 2, 0, 0, 0);
            layout.addView(progress);
            layout.addView(text);
        }
    }
}

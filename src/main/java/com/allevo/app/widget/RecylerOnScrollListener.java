/*
 * Asks for more data when scrolling settles at the end of a list. onScrolled records the direction
 * of the last nonzero movement. On reaching idle after movement toward the end,
 * onScrollStateChanged checks whether the last item is completely visible.
 */
package com.allevo.app.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore when the list stops scrolling upward with its last item in view.
 */
public abstract class RecylerOnScrollListener extends RecyclerView.OnScrollListener {
    private boolean slidingUp;

    public abstract void onLoadMore();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !slidingUp) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int last = RecyclerView.NO_POSITION;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one position per span, and the largest one stands for the
            // whole list.
            for (int p : ((StaggeredGridLayoutManager) manager).findLastCompletelyVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
        }
        // Example: with 20 items, loading starts only when position 19 is fully shown. An empty
        // adapter or another layout manager leaves last at NO_POSITION, and nothing is called.
        if (manager != null && last != RecyclerView.NO_POSITION && last == manager.getItemCount() - 1) {
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy != 0) {
            slidingUp = dy > 0;
        }
    }
}

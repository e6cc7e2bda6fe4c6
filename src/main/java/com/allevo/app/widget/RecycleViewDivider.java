/*
 * Adds item offsets to a RecyclerView and paints them in one colour, so the gaps look like
 * dividers. getItemOffsets reserves the space according to the layout manager, and onDraw fills
 * whatever space lies between each child and its decorated bounds. Both use skip, so header and
 * footer positions stay flush. The values come from the Builder, which changes a single instance
 * that build then hands out.
 */
package com.allevo.app.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Coloured gaps between RecyclerView items: height is the gap between rows, width the gap
 * between columns. The first headerCount and last footerCount items get no gap.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    /**
     * The fill colour is set through Builder.color; sizes left unset in the builder stay 0, which
     * means no gap.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int height;
    private int width;
    private int headerCount;
    private int footerCount;

    private RecycleViewDivider() {
        paint.setStyle(Paint.Style.FILL);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * True for a view not bound to an adapter position, for the first headerCount positions and
     * for the last footerCount. Example: with 10 items, 1 header and 2 footers, only positions 1
     * to 7 get gaps.
     */
    private boolean skip(int position, RecyclerView parent) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return position == RecyclerView.NO_POSITION || position < headerCount || position >= count - footerCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (skip(position, parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            int column = lp.getSpanIndex();
            // spread the column gap so every cell keeps the same width
            outRect.left = column * width / spanCount;
            // Example: 3 columns and width 30 give column 0 a left of 0 and a right of 20, column
            // 1 gives 10 and 10, and column 2 gives 20 and 0, so every cell gives up 20 pixels.
            outRect.right = width - (column + lp.getSpanSize()) * width / spanCount;
            outRect.bottom = height;
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            // A horizontal list separates items with a right gap; vertical lists and any other
            // manager fall through to a bottom gap.
            outRect.right = width;
        } else {
            outRect.bottom = height;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (skip(parent.getChildAdapterPosition(child), parent)) {
                continue;
            }
            // fill the area between the child and its decorated bounds
            parent.getDecoratedBoundsWithMargins(child, bounds);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // These are the top, bottom, left and right strips; each is empty when the matching
            // offset is 0.
            c.drawRect(bounds.left, bounds.top, bounds.right, top, paint);
            c.drawRect(bounds.left, bottom, bounds.right, bounds.bottom, paint);
            c.drawRect(bounds.left, top, left, bottom, paint);
            c.drawRect(right, top, bounds.right, bottom, paint);
        }
    }

    public static class Builder {
        private final RecycleViewDivider divider = new RecycleViewDivider();

        public Builder color(int color) {
            divider.paint.setColor(color);
            return this;
        }

        public Builder height(int height) {
            divider.height = height;
            return this;
        }

        public Builder width(int width) {
            divider.width = width;
            return this;
        }

        public Builder headerCount(int headerCount) {
            divider.headerCount = headerCount;
            return this;
        }

        public Builder footerCount(int footerCount) {
            divider.footerCount = footerCount;
            return this;
        }

        /**
         * Returns the same object the setters changed, so calling a setter after build still
         * changes a divider that is in use.
         */
        public RecycleViewDivider build() {
            return divider;
        }
    }
}

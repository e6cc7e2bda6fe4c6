/*
 * Reserves a line's thickness to the right of and below each RecyclerView cell and draws the
 * theme's list divider into it. getItemOffsets uses the span index to leave the last column
 * without a right offset. onDraw paints one horizontal and one vertical line for each child.
 */
package com.allevo.app.widget.itemdecoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines between RecyclerView cells, drawn with the theme's list divider.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private final Drawable mDivider;
    private final int mSize;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        Drawable divider = a.getDrawable(0);
        a.recycle();
        // Falls back to a solid colour drawable when the theme defines no list divider.
        mDivider = divider != null ? divider : new ColorDrawable(0xFFE5E5E5);
        // A ColorDrawable reports an intrinsic height of -1, so the fallback gives a 1 pixel line;
        // the minimum of 1 covers any drawable without a size.
        mSize = Math.max(1, mDivider.getIntrinsicHeight());
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any other layout manager counts as one column, so every item then gets only a bottom
        // offset.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int spanIndex = view.getLayoutParams() instanceof GridLayoutManager.LayoutParams
                ? ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() : 0;
        // no line after the last column
        outRect.set(0, 0, spanIndex == spanCount - 1 ? 0 : mSize, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // horizontal line under the cell
            int left = child.getLeft() - lp.leftMargin;
            // The extra mSize runs the line under the cell's right gap, so the corners where lines
            // cross are filled.
            int right = child.getRight() + lp.rightMargin + mSize;
            int top = child.getBottom() + lp.bottomMargin;
            mDivider.setBounds(left, top, right, top + mSize);
            mDivider.draw(c);
            // vertical line right of the cell
            int vTop = child.getTop() - lp.topMargin;
            int vBottom = child.getBottom() + lp.bottomMargin;
            int vLeft = child.getRight() + lp.rightMargin;
            mDivider.setBounds(vLeft, vTop, vLeft + mSize, vBottom);
            mDivider.draw(c);
        }
    }
}

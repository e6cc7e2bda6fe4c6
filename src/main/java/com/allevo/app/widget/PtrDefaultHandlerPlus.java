/*
 * Decides whether a pull-to-refresh frame may start a pull by looking past wrapper layouts.
 * checkContentCanBePulledDown searches the content tree depth first for the first visible list,
 * scroll view, web view, RecyclerView or NestedScrollView. It then asks the inherited
 * canChildScrollUp about that view, or about the content itself when no such view is found.
 */
package com.allevo.app.widget;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-down check that also looks into wrapper layouts: the pull is allowed only when the first
 * scrollable view inside the content is at its top.
 */
public abstract class PtrDefaultHandlerPlus extends PtrDefaultHandler {

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        View target = findScrollable(content);
        return !canChildScrollUp(target != null ? target : content);
    }

    /**
     * Returns the first match in child order. A view that is not VISIBLE hides its whole subtree,
     * and null means nothing matched.
     */
    private static View findScrollable(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView
                || view instanceof android.support.v7.widget.RecyclerView
                || view instanceof android.support.v4.widget.NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

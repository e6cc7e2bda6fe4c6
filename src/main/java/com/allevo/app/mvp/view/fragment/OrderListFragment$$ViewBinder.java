/*
 * Connects a fragment's view fields to views in its layout: bind looks up each view by id in the
 * given source and stores it on the target, cast to the field's type, and unbind nulls the same
 * two fields.
 */
package com.allevo.app.mvp.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.allevo.app.R;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field, so a failed lookup can report which binding was
        // missing.
        view = finder.findRequiredView(source, R.id.frame_recycleView, "field 'frameRecycleView'");
        target.frameRecycleView = finder.castView(view, R.id.frame_recycleView, "field 'frameRecycleView'");
        view = finder.findRequiredView(source, R.id.main_view, "field 'mainView'");
        target.mainView = finder.castView(view, R.id.main_view, "field 'mainView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields drops the target's references to the views, so bind must run again
        // before they are used.
        target.frameRecycleView = null;
        target.mainView = null;
    }
}

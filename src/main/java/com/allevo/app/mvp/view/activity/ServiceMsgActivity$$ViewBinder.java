/*
 * Wires the service-message screen's list view from the inflated layout into the activity, failing
 * with the field description if the id is missing, and clears it on unbind.
 */
package com.allevo.app.mvp.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.allevo.app.R;

public class ServiceMsgActivity$$ViewBinder<T extends ServiceMsgActivity> implements ButterKnife.ViewBinder<T> {
    @java.lang.Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.frame_recycleView, "field 'frameRecycleView'");
        target.frameRecycleView = (RecyclerView) finder.castView(view, R.id.frame_recycleView, "field 'frameRecycleView'");
    }

    @java.lang.Override
    public void unbind(T target) {
        target.frameRecycleView = null;
    }
}

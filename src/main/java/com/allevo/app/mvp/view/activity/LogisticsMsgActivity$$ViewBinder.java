/*
 * Connects LogisticsMsgActivity to its layout: bind looks up the required frame_recycleView view
 * in the source and stores it in the activity's field, and unbind sets that field back to null.
 */
package com.allevo.app.mvp.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.allevo.app.R;

public class LogisticsMsgActivity$$ViewBinder<T extends LogisticsMsgActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.frame_recycleView, "field 'frameRecycleView'");
        target.frameRecycleView = finder.castView(view, R.id.frame_recycleView, "field 'frameRecycleView'");
    }

    @Override
    public void unbind(T target) {
        target.frameRecycleView = null;
    }
}

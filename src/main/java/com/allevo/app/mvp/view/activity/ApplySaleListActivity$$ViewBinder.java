/*
 * Finds the RecyclerView with id frame_recycleView in source and stores it in the target's
 * frameRecycleView field; unbind sets that field back to null.
 */
package com.allevo.app.mvp.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.allevo.app.R;

public class ApplySaleListActivity$$ViewBinder<T extends ApplySaleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field name if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.frame_recycleView, "field 'frameRecycleView'");
    target.frameRecycleView = finder.castView(view, R.id.frame_recycleView, "field 'frameRecycleView'");
  }

  @Override
  public void unbind(T target) {
    target.frameRecycleView = null;
  }
}

/*
 * Puts the withdrawal-record screen's recycler view and title text into the activity's fields by
 * id; findRequiredView throws if either id is missing from the layout. unbind clears both fields
 * again.
 */
package com.allevo.app.activity.mine.accountbalance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allevo.app.R;

public class TiXianRecordActivity$$ViewBinder<T extends TiXianRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame_recycleView, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.frame_recycleView, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the activity's references to the views.
    target.recyclerview = null;
    target.tvTitle = null;
  }
}

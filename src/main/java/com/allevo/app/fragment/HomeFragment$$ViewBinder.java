/*
 * Connects a HomeFragment to its inflated layout. bind looks up the tip-count text and the list
 * view by id and stores them in the fragment's fields. It then hooks the message icon and the
 * search text to the fragment's onViewClicked through debouncing click listeners. unbind clears
 * only the two stored fields; the click listeners stay on their views.
 */
package com.allevo.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.app.R;

public class HomeFragment$$ViewBinder<T extends com.allevo.app.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so both fields are
    // non-null once bind returns.
    view = finder.findRequiredView(source, R.id.tv_tip_num, "field 'tvTipNum'");
    target.tvTipNum = finder.castView(view, R.id.tv_tip_num, "field 'tvTipNum'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.iv_msg, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTipNum = null;
    target.recyclerview = null;
  }
}

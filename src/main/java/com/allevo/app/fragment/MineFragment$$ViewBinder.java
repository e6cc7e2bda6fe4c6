/*
 * Butter Knife binder for MineFragment. bind finds the required RecyclerView by id in the given
 * source and casts it into the fragment's fragmentMineNewRv field, and unbind sets that field back
 * to null.
 */
package com.allevo.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.allevo.app.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fragmentMineNew_rv, "field 'fragmentMineNewRv'");
    target.fragmentMineNewRv = (RecyclerView) finder.castView(view, R.id.fragmentMineNew_rv, "field 'fragmentMineNewRv'");
  }

  @Override public void unbind(T target) {
    target.fragmentMineNewRv = null;
  }
}

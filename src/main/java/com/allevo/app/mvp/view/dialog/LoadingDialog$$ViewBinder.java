/*
 * Looks up tipTextView in the source and stores it in LoadingDialog's mTipText, then clears that
 * field on unbind. findRequiredView fails with the field description when the layout lacks the
 * view.
 */
package com.allevo.app.mvp.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allevo.app.R;

public class LoadingDialog$$ViewBinder<T extends LoadingDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tipTextView, "field 'mTipText'");
    target.mTipText = finder.castView(view, R.id.tipTextView, "field 'mTipText'");
  }

  @Override public void unbind(T target) {
    target.mTipText = null;
  }
}

/*
 * Looks up four views in the source: the message text, the cancel and confirm buttons and the
 * outer layout. It stores them in NoTitleDialog's fields and nulls all four on unbind. Each lookup
 * is required, so a layout missing any of these ids fails at bind time instead of leaving a null
 * field.
 */
package com.allevo.app.mvp.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allevo.app.R;

public class NoTitleDialog$$ViewBinder<T extends NoTitleDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'content'");
    target.content = finder.castView(view, R.id.tv_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view = finder.findRequiredView(source, R.id.dialog_layout, "field 'dialogLayout'");
    target.dialogLayout = finder.castView(view, R.id.dialog_layout, "field 'dialogLayout'");
  }

  @Override public void unbind(T target) {
    target.content = null;
    target.tvCancel = null;
    target.tvConfirm = null;
    target.dialogLayout = null;
  }
}

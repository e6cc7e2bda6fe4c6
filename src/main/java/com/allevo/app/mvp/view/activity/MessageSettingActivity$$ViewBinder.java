/*
 * Looks up the three views of a MessageSettingActivity by resource id, casts each to its field
 * type and stores it on the target, and unbind clears the same three fields so the target no
 * longer holds those views.
 */
package com.allevo.app.mvp.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.app.R;

public class MessageSettingActivity$$ViewBinder<T extends MessageSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent instead of handing back null, and the quoted
    // text names the field in that failure.
    view = finder.findRequiredView(source, R.id.setup_log_switch, "field 'setupLogSwitch'");
    target.setupLogSwitch = finder.castView(view, R.id.setup_log_switch, "field 'setupLogSwitch'");
    view = finder.findRequiredView(source, R.id.setup_service_switch, "field 'setupServiceSwitch'");
    target.setupServiceSwitch = finder.castView(view, R.id.setup_service_switch, "field 'setupServiceSwitch'");
    view = finder.findRequiredView(source, R.id.setup_delete_btn, "field 'setupDeleteBtn'");
    target.setupDeleteBtn = finder.castView(view, R.id.setup_delete_btn, "field 'setupDeleteBtn'");
  }

  @Override public void unbind(T target) {
    target.setupLogSwitch = null;
    target.setupServiceSwitch = null;
    target.setupDeleteBtn = null;
  }
}

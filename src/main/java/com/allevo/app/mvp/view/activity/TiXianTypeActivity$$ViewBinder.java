/*
 * Connects the withdrawal-method screen's views to the activity: seven fields for the bank card
 * row, the Alipay row and the empty-state layout, plus click handling on the two row layouts. Both
 * rows forward to the same onViewClicked, which tells them apart by view id.
 */
package com.allevo.app.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.app.R;

public class TiXianTypeActivity$$ViewBinder<T extends TiXianTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing; the description
    // for alipay_checked keeps the field's spelling alipayChrcked so it names the real field.
    view = (View) finder.findRequiredView(source, R.id.bank_icon, "field 'bankIcon'");
    target.bankIcon = (ImageView) finder.castView(view, R.id.bank_icon, "field 'bankIcon'");
    view = (View) finder.findRequiredView(source, R.id.bank_name, "field 'bankName'");
    target.bankName = (TextView) finder.castView(view, R.id.bank_name, "field 'bankName'");
    view = (View) finder.findRequiredView(source, R.id.bank_number, "field 'bankNumber'");
    target.bankNumber = (TextView) finder.castView(view, R.id.bank_number, "field 'bankNumber'");
    view = (View) finder.findRequiredView(source, R.id.bank_checked, "field 'bankChecked'");
    target.bankChecked = (ImageView) finder.castView(view, R.id.bank_checked, "field 'bankChecked'");
    view = (View) finder.findRequiredView(source, R.id.alipay_number, "field 'alipayNumber'");
    target.alipayNumber = (TextView) finder.castView(view, R.id.alipay_number, "field 'alipayNumber'");
    view = (View) finder.findRequiredView(source, R.id.alipay_checked, "field 'alipayChrcked'");
    target.alipayChrcked = (ImageView) finder.castView(view, R.id.alipay_checked, "field 'alipayChrcked'");
    view = (View) finder.findRequiredView(source, R.id.no_empty_layout, "field 'no_empty_layout'");
    target.no_empty_layout = (LinearLayout) finder.castView(view, R.id.no_empty_layout, "field 'no_empty_layout'");
    // The row layouts are not stored; only a listener is attached. DebouncingOnClickListener drops
    // a click that arrives while a previous click is still being debounced, so a fast double tap
    // calls onViewClicked once.
    view = (View) finder.findRequiredView(source, R.id.bank_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.alipay_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the seven fields are cleared; the click listeners stay on the views.
    target.bankIcon = null;
    target.bankName = null;
    target.bankNumber = null;
    target.bankChecked = null;
    target.alipayNumber = null;
    target.alipayChrcked = null;
    target.no_empty_layout = null;
  }
}

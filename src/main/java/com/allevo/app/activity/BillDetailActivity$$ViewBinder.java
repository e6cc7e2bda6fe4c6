/*
 * Connects BillDetailActivity's layout to its fields and its click handler. bind looks up each
 * required view by id in source through the finder, casts it to the field's widget type and stores
 * it on target. unbind clears those same ten fields. Four views (bill_state_bg, bill_layout,
 * billDetail_lookMethod and copy) get a DebouncingOnClickListener that forwards to
 * target.onViewClicked, which then switches on the view id. Every lookup is required, so a missing
 * id makes bind fail before the activity uses any field.
 */
package com.allevo.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.app.R;

public class BillDetailActivity$$ViewBinder<T extends BillDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // bill_state_bg is both a field and a click source, so the one view found here is cast into
    // the field and then given the listener. The description string names both uses for the error
    // raised if the id is absent.
    view = (View) finder.findRequiredView(source, R.id.bill_state_bg, "field 'billStateBg' and method 'onViewClicked'");
    target.billStateBg = (ImageView) finder.castView(view, R.id.bill_state_bg, "field 'billStateBg'");
    // The debouncing wrapper drops a tap that lands before the previous tap has been handled, so a
    // quick double tap does not, for example, call finish or open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bill_money, "field 'billMoney'");
    target.billMoney = (TextView) finder.castView(view, R.id.bill_money, "field 'billMoney'");
    view = (View) finder.findRequiredView(source, R.id.bill_nums, "field 'billNums'");
    target.billNums = (TextView) finder.castView(view, R.id.bill_nums, "field 'billNums'");
    view = (View) finder.findRequiredView(source, R.id.repayment_money, "field 'repaymentMoney'");
    target.repaymentMoney = (TextView) finder.castView(view, R.id.repayment_money, "field 'repaymentMoney'");
    view = (View) finder.findRequiredView(source, R.id.benjin_repayment_money, "field 'benjinRepaymentMoney'");
    target.benjinRepaymentMoney = (TextView) finder.castView(view, R.id.benjin_repayment_money, "field 'benjinRepaymentMoney'");
    view = (View) finder.findRequiredView(source, R.id.repayment_percentage, "field 'repaymentPercentage'");
    target.repaymentPercentage = (TextView) finder.castView(view, R.id.repayment_percentage, "field 'repaymentPercentage'");
    view = (View) finder.findRequiredView(source, R.id.li_xi_money, "field 'liXiMoney'");
    target.liXiMoney = (TextView) finder.castView(view, R.id.li_xi_money, "field 'liXiMoney'");
    view = (View) finder.findRequiredView(source, R.id.be_overdue_time, "field 'beOverdueTime'");
    target.beOverdueTime = (TextView) finder.castView(view, R.id.be_overdue_time, "field 'beOverdueTime'");
    view = (View) finder.findRequiredView(source, R.id.pay_time, "field 'payTime'");
    target.payTime = (TextView) finder.castView(view, R.id.pay_time, "field 'payTime'");
    view = (View) finder.findRequiredView(source, R.id.order_num, "field 'orderNum'");
    target.orderNum = (TextView) finder.castView(view, R.id.order_num, "field 'orderNum'");
    // The last three views are only click sources, so the found view is not stored and the shared
    // local view variable is simply reused.
    view = (View) finder.findRequiredView(source, R.id.bill_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.billDetail_lookMethod, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.copy, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.billStateBg = null;
    target.billMoney = null;
    target.billNums = null;
    target.repaymentMoney = null;
    target.benjinRepaymentMoney = null;
    target.repaymentPercentage = null;
    target.liXiMoney = null;
    target.beOverdueTime = null;
    target.payTime = null;
    target.orderNum = null;
  }
}

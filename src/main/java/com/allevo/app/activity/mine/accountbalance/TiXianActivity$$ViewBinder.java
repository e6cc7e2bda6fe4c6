/*
 * Puts the withdrawal screen's layout views into the activity's fields and connects its two
 * clickable rows. bind looks up each required view by id in source, casts it to the field's
 * declared type, and stores it on target. For tvGoRecharge and select_put_type_layout it also
 * attaches a listener that forwards to target.onViewClicked, which then chooses its action by view
 * id. unbind clears the same nine fields, so bind must have run on a source whose layout contains
 * every id listed.
 */
package com.allevo.app.activity.mine.accountbalance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.app.R;

public class TiXianActivity$$ViewBinder<T extends TiXianActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, and the quoted description names the field in
    // that error; every binding below follows the same find-then-cast pair.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.bank_icon, "field 'bankIcon'");
    target.bankIcon = finder.castView(view, R.id.bank_icon, "field 'bankIcon'");
    view = finder.findRequiredView(source, R.id.bank_name, "field 'bankName'");
    target.bankName = finder.castView(view, R.id.bank_name, "field 'bankName'");
    view = finder.findRequiredView(source, R.id.bank_number, "field 'bankNumber'");
    target.bankNumber = finder.castView(view, R.id.bank_number, "field 'bankNumber'");
    view = finder.findRequiredView(source, R.id.put_forward_money, "field 'putForwardMoney'");
    target.putForwardMoney = finder.castView(view, R.id.put_forward_money, "field 'putForwardMoney'");
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
    // This description names both the field and the method because this one view feeds the field
    // and the click handler.
    view = finder.findRequiredView(source, R.id.tv_go_recharge, "field 'tvGoRecharge' and method 'onViewClicked'");
    target.tvGoRecharge = finder.castView(view, R.id.tv_go_recharge, "field 'tvGoRecharge'");
    // The debouncing listener drops a repeat click that arrives before the previous click has been
    // handled, so the submit action cannot fire twice from one fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nav_home2_rl, "field 'navHome2Rl'");
    target.navHome2Rl = finder.castView(view, R.id.nav_home2_rl, "field 'navHome2Rl'");
    view = finder.findRequiredView(source, R.id.select_put_type_layout, "field 'select_put_type_layout' and method 'onViewClicked'");
    target.select_put_type_layout = finder.castView(view, R.id.select_put_type_layout, "field 'select_put_type_layout'");
    // This is the same forwarding as above; onViewClicked tells the two views apart by getId.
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
    // Clearing the fields drops the activity's references to the views; the click listeners stay
    // attached to the views themselves.
    target.ivSearch = null;
    target.bankIcon = null;
    target.bankName = null;
    target.bankNumber = null;
    target.putForwardMoney = null;
    target.balance = null;
    target.tvGoRecharge = null;
    target.navHome2Rl = null;
    target.select_put_type_layout = null;
  }
}

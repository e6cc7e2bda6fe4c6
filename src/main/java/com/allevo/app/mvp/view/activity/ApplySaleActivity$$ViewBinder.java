/*
 * Binds the views of ApplySaleActivity to its fields and wires its two click targets. bind finds
 * each view by id in source, casts it to the field's type and stores it on the target. The
 * ll_add_photo and rl_comment views also get a DebouncingOnClickListener that forwards to
 * target.onViewClicked, which tells the two apart by view id. unbind clears the same eleven
 * fields, so the activity no longer holds its views.
 */
package com.allevo.app.mvp.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.app.R;
import com.allevo.app.widget.ContentWithSpaceEditText;

public class ApplySaleActivity$$ViewBinder<T extends ApplySaleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout. Every id listed here must therefore exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.orderdetail_shop_ly, "field 'orderdetailShopLy'");
    target.orderdetailShopLy = finder.castView(view, R.id.orderdetail_shop_ly, "field 'orderdetailShopLy'");
    view = finder.findRequiredView(source, R.id.rl_return_balance, "field 'rlReturnBalance'");
    target.rlReturnBalance = finder.castView(view, R.id.rl_return_balance, "field 'rlReturnBalance'");
    view = finder.findRequiredView(source, R.id.rl_return_alipay, "field 'rlReturnAlipay'");
    target.rlReturnAlipay = finder.castView(view, R.id.rl_return_alipay, "field 'rlReturnAlipay'");
    view = finder.findRequiredView(source, R.id.et_user_money, "field 'etUserMoney'");
    target.etUserMoney = finder.castView(view, R.id.et_user_money, "field 'etUserMoney'");
    view = finder.findRequiredView(source, R.id.et_problem_desc, "field 'etProblemDesc'");
    target.etProblemDesc = finder.castView(view, R.id.et_problem_desc, "field 'etProblemDesc'");
    view = finder.findRequiredView(source, R.id.tv_text_number, "field 'tvTextNumber'");
    target.tvTextNumber = finder.castView(view, R.id.tv_text_number, "field 'tvTextNumber'");
    view = finder.findRequiredView(source, R.id.ll_add_photo, "field 'llAddPhoto' and method 'onViewClicked'");
    target.llAddPhoto = finder.castView(view, R.id.ll_add_photo, "field 'llAddPhoto'");
    // The debouncing listener ignores repeat clicks in quick succession, so a fast double tap does
    // not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_imgs, "field 'llImgs'");
    target.llImgs = finder.castView(view, R.id.ll_imgs, "field 'llImgs'");
    view = finder.findRequiredView(source, R.id.et_user_phone, "field 'etUserPhone'");
    target.etUserPhone = finder.castView(view, R.id.et_user_phone, "field 'etUserPhone'");
    // rl_comment gets the same handler as ll_add_photo. onViewClicked routes by id, so these ids
    // must match its switch cases.
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment' and method 'onViewClicked'");
    target.rlComment = finder.castView(view, R.id.rl_comment, "field 'rlComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvOrderNumber = null;
    target.orderdetailShopLy = null;
    target.rlReturnBalance = null;
    target.rlReturnAlipay = null;
    target.etUserMoney = null;
    target.etProblemDesc = null;
    target.tvTextNumber = null;
    target.llAddPhoto = null;
    target.llImgs = null;
    target.etUserPhone = null;
    target.rlComment = null;
  }
}

/*
 * Connects BillRecordDetailActivity's eight bound views. bind finds each required id in source,
 * casts it to LinearLayout or TextView and stores it on target, and unbind sets the same eight
 * fields back to null. No click listeners are attached here. A missing id, or a view of the wrong
 * type, makes the finder fail during bind, before initData can use any field.
 */
package com.allevo.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allevo.app.R;

public class BillRecordDetailActivity$$ViewBinder<T extends BillRecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // billRecordDetailAddLl is the container that initData fills with one inflated row per ordered
    // item.
    view = (View) finder.findRequiredView(source, R.id.billRecordDetail_add_ll, "field 'billRecordDetailAddLl'");
    target.billRecordDetailAddLl = (LinearLayout) finder.castView(view, R.id.billRecordDetail_add_ll, "field 'billRecordDetailAddLl'");
    view = (View) finder.findRequiredView(source, R.id.billRecordDetail_ddkMoney_tv, "field 'billRecordDetailDdkMoneyTv'");
    target.billRecordDetailDdkMoneyTv = (TextView) finder.castView(view, R.id.billRecordDetail_ddkMoney_tv, "field 'billRecordDetailDdkMoneyTv'");
    view = (View) finder.findRequiredView(source, R.id.billRecordDetail_shopMoney_tv, "field 'billRecordDetailShopMoneyTv'");
    target.billRecordDetailShopMoneyTv = (TextView) finder.castView(view, R.id.billRecordDetail_shopMoney_tv, "field 'billRecordDetailShopMoneyTv'");
    view = (View) finder.findRequiredView(source, R.id.billRecordDetail_yunfeiMoney_tv, "field 'billRecordDetailYunfeiMoneyTv'");
    target.billRecordDetailYunfeiMoneyTv = (TextView) finder.castView(view, R.id.billRecordDetail_yunfeiMoney_tv, "field 'billRecordDetailYunfeiMoneyTv'");
    view = (View) finder.findRequiredView(source, R.id.billRecordDetail_zzMoney_tv, "field 'billRecordDetailZzMoneyTv'");
    target.billRecordDetailZzMoneyTv = (TextView) finder.castView(view, R.id.billRecordDetail_zzMoney_tv, "field 'billRecordDetailZzMoneyTv'");
    view = (View) finder.findRequiredView(source, R.id.billRecordDetail_realMoney_tv, "field 'billRecordDetailRealMoneyTv'");
    target.billRecordDetailRealMoneyTv = (TextView) finder.castView(view, R.id.billRecordDetail_realMoney_tv, "field 'billRecordDetailRealMoneyTv'");
    // tax_rate and invoice_layout form the invoice section that initData hides or labels according
    // to tax_type.
    view = (View) finder.findRequiredView(source, R.id.tax_rate, "field 'tax_rate'");
    target.tax_rate = (TextView) finder.castView(view, R.id.tax_rate, "field 'tax_rate'");
    view = (View) finder.findRequiredView(source, R.id.invoice_layout, "field 'invoice_layout'");
    target.invoice_layout = (LinearLayout) finder.castView(view, R.id.invoice_layout, "field 'invoice_layout'");
  }

  /**
   * Clears only the fields. Rows that initData added to billRecordDetailAddLl remain in the view
   * tree.
   */
  @Override
  public void unbind(T target) {
    target.billRecordDetailAddLl = null;
    target.billRecordDetailDdkMoneyTv = null;
    target.billRecordDetailShopMoneyTv = null;
    target.billRecordDetailYunfeiMoneyTv = null;
    target.billRecordDetailZzMoneyTv = null;
    target.billRecordDetailRealMoneyTv = null;
    target.tax_rate = null;
    target.invoice_layout = null;
  }
}

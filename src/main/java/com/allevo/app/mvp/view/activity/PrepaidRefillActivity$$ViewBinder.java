/*
 * Binds the nineteen views of a PrepaidRefillActivity: for each resource id it finds the view,
 * casts it to the type of the matching field and stores it on the target. Three of them,
 * prompt_image_layout, expand_more_layout and payment, also get a debouncing click listener that
 * forwards to the target's onViewClicked, which tells them apart by view id. unbind nulls every
 * field that bind set.
 */
package com.allevo.app.mvp.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.app.R;

public class PrepaidRefillActivity$$ViewBinder<T extends PrepaidRefillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, so each listener is attached to whatever view holds just
    // after its lookup, before the next reassignment.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.phone_address, "field 'phoneAddress'");
    target.phoneAddress = finder.castView(view, R.id.phone_address, "field 'phoneAddress'");
    // The description names both the field and the method, so a missing view reports both bindings
    // that depend on it.
    view = finder.findRequiredView(source, R.id.prompt_image_layout, "field 'prompt_image_layout' and method 'onViewClicked'");
    target.prompt_image_layout = finder.castView(view, R.id.prompt_image_layout, "field 'prompt_image_layout'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the clicked view, whose id onViewClicked switches on.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_amount, "field 'rechargeAmount'");
    target.rechargeAmount = finder.castView(view, R.id.recharge_amount, "field 'rechargeAmount'");
    view = finder.findRequiredView(source, R.id.expand_more, "field 'expandMore'");
    target.expandMore = finder.castView(view, R.id.expand_more, "field 'expandMore'");
    view = finder.findRequiredView(source, R.id.prompt_image, "field 'prompt_image'");
    target.prompt_image = finder.castView(view, R.id.prompt_image, "field 'prompt_image'");
    view = finder.findRequiredView(source, R.id.layout_price_detail, "field 'layoutPriceDetail'");
    target.layoutPriceDetail = finder.castView(view, R.id.layout_price_detail, "field 'layoutPriceDetail'");
    view = finder.findRequiredView(source, R.id.expand_more_layout, "field 'expandMoreLayout' and method 'onViewClicked'");
    target.expandMoreLayout = finder.castView(view, R.id.expand_more_layout, "field 'expandMoreLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_view, "field 'main_view'");
    target.main_view = finder.castView(view, R.id.main_view, "field 'main_view'");
    // payment is bound as a field and also routed to onViewClicked, where it starts the order
    // flow.
    view = finder.findRequiredView(source, R.id.payment, "field 'payment' and method 'onViewClicked'");
    target.payment = finder.castView(view, R.id.payment, "field 'payment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.recharge_number, "field 'rechargeNumber'");
    target.rechargeNumber = finder.castView(view, R.id.recharge_number, "field 'rechargeNumber'");
    view = finder.findRequiredView(source, R.id.original_price, "field 'originalPrice'");
    target.originalPrice = finder.castView(view, R.id.original_price, "field 'originalPrice'");
    view = finder.findRequiredView(source, R.id.concessional_rate, "field 'concessionalRate'");
    target.concessionalRate = finder.castView(view, R.id.concessional_rate, "field 'concessionalRate'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.total_layout, "field 'totalLayout'");
    target.totalLayout = finder.castView(view, R.id.total_layout, "field 'totalLayout'");
    view = finder.findRequiredView(source, R.id.recharge_money, "field 'recharge_money'");
    target.recharge_money = finder.castView(view, R.id.recharge_money, "field 'recharge_money'");
  }

  /**
   * Only the fields are cleared here, and the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.phoneNumber = null;
    target.phoneAddress = null;
    target.prompt_image_layout = null;
    target.rechargeAmount = null;
    target.expandMore = null;
    target.prompt_image = null;
    target.layoutPriceDetail = null;
    target.expandMoreLayout = null;
    target.main_view = null;
    target.payment = null;
    target.banner = null;
    target.rechargeNumber = null;
    target.originalPrice = null;
    target.concessionalRate = null;
    target.number = null;
    target.total = null;
    target.totalLayout = null;
    target.recharge_money = null;
  }
}

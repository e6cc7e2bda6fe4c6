/*
 * Binds the two required TextViews of TrainDealExplainActivity by id and clears them again in
 * unbind; no click listeners are attached, since the screen is read-only.
 */
package com.allevo.app.activity.traintickets;

import android.view.View;

import butterknife.ButterKnife;

import com.allevo.app.R;

public class TrainDealExplainActivity$$ViewBinder<T extends com.allevo.app.activity.traintickets.TrainDealExplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trainDealExplain_tv_1, "field 'trainDealExplainTv1'");
    target.trainDealExplainTv1 = finder.castView(view, R.id.trainDealExplain_tv_1, "field 'trainDealExplainTv1'");
    view = finder.findRequiredView(source, R.id.trainDealExplain_tv_2, "field 'trainDealExplainTv2'");
    target.trainDealExplainTv2 = finder.castView(view, R.id.trainDealExplain_tv_2, "field 'trainDealExplainTv2'");
  }

  @Override
  public void unbind(T target) {
    target.trainDealExplainTv1 = null;
    target.trainDealExplainTv2 = null;
  }
}

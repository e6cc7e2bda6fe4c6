/*
 * Looks up the progress image and the tips text in PlaceOrderActivity's layout and stores them on
 * its fields, failing if either id is absent. unbind clears both fields, and no click listeners
 * are attached.
 */
package com.allevo.app.activity.traintickets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allevo.app.R;

public class PlaceOrderActivity$$ViewBinder<T extends PlaceOrderActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.anim_train_pro, "field 'animTrainPro'");
    target.animTrainPro = (ImageView) finder.castView(view, R.id.anim_train_pro, "field 'animTrainPro'");
    view = (View) finder.findRequiredView(source, R.id.tips_text, "field 'tipsText'");
    target.tipsText = (TextView) finder.castView(view, R.id.tips_text, "field 'tipsText'");
  }

  @Override
  public void unbind(T target) {
    target.animTrainPro = null;
    target.tipsText = null;
  }
}

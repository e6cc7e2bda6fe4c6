/*
 * Connects seven views of the passenger-editing layout to fields of the activity and sends clicks
 * on three of them to its single onViewClicked method, while unbind clears the same fields. For
 * each id, bind looks the view up in source through the finder, casts it to the field's type and
 * stores it on the target. The clickable views also get a debouncing listener. The text passed
 * with each lookup names the field and method, so a missing view or a wrong type can be reported
 * by name.
 */
package com.allevo.app.activity.traintickets;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.app.R;

public class TrainEditPersonActivity$$ViewBinder<T extends TrainEditPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All three listeners are identical because onViewClicked receives the clicked view and tells
    // the three apart by its id.
    view = finder.findRequiredView(source, R.id.trainEditPerson_name_iv, "field 'trainEditPersonNameIv' and method 'onViewClicked'");
    target.trainEditPersonNameIv = finder.castView(view, R.id.trainEditPerson_name_iv, "field 'trainEditPersonNameIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trainEditPerson_cardType_ll, "field 'trainEditPersonCardTypeLl' and method 'onViewClicked'");
    target.trainEditPersonCardTypeLl = finder.castView(view, R.id.trainEditPerson_cardType_ll, "field 'trainEditPersonCardTypeLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trainEditPerson_sure_btn, "field 'trainEditPersonSureBtn' and method 'onViewClicked'");
    target.trainEditPersonSureBtn = finder.castView(view, R.id.trainEditPerson_sure_btn, "field 'trainEditPersonSureBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are only assigned, with no listener, because the activity reads their input
    // or sets their text itself.
    view = finder.findRequiredView(source, R.id.trainEditPerson_name_et, "field 'trainEditPersonNameEt'");
    target.trainEditPersonNameEt = finder.castView(view, R.id.trainEditPerson_name_et, "field 'trainEditPersonNameEt'");
    view = finder.findRequiredView(source, R.id.trainEditPerson_IDType_tv, "field 'trainEditPersonIDTypeTv'");
    target.trainEditPersonIDTypeTv = finder.castView(view, R.id.trainEditPerson_IDType_tv, "field 'trainEditPersonIDTypeTv'");
    view = finder.findRequiredView(source, R.id.trainEditPerson_IDNum_et, "field 'trainEditPersonIDNumEt'");
    target.trainEditPersonIDNumEt = finder.castView(view, R.id.trainEditPerson_IDNum_et, "field 'trainEditPersonIDNumEt'");
    view = finder.findRequiredView(source, R.id.trainEditPerson_receiveNo_cb, "field 'trainEditPersonReceiveNoCb'");
    target.trainEditPersonReceiveNoCb = finder.castView(view, R.id.trainEditPerson_receiveNo_cb, "field 'trainEditPersonReceiveNoCb'");
  }

  /**
   * Nulls every field set in bind so the activity no longer holds the views; the click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.trainEditPersonNameIv = null;
    target.trainEditPersonCardTypeLl = null;
    target.trainEditPersonSureBtn = null;
    target.trainEditPersonNameEt = null;
    target.trainEditPersonIDTypeTv = null;
    target.trainEditPersonIDNumEt = null;
    target.trainEditPersonReceiveNoCb = null;
  }
}

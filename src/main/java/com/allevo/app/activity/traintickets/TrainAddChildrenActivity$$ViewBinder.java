/*
 * Connects TrainAddChildrenActivity's fields to the views of its layout. bind looks up each
 * required view by id, casts it to the field's type and stores it on the activity. Four of those
 * views also get a debounced click listener: the name icon, the confirm button, the notes text and
 * the birthday row. Each listener forwards to target.onViewClicked, so one method picks the action
 * by view id. unbind clears the same eight fields so the activity stops holding views after
 * teardown.
 */
package com.allevo.app.activity.traintickets;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.app.R;

public class TrainAddChildrenActivity$$ViewBinder<T extends com.allevo.app.activity.traintickets.TrainAddChildrenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that error, so a layout missing any of these ids breaks binding outright.
    view = finder.findRequiredView(source, R.id.trainAddChildren_name_et, "field 'trainAddChildrenNameEt'");
    target.trainAddChildrenNameEt = finder.castView(view, R.id.trainAddChildren_name_et, "field 'trainAddChildrenNameEt'");
    view = finder.findRequiredView(source, R.id.trainAddChildren_name_iv, "field 'trainAddChildrenNameIv' and method 'onViewClicked'");
    target.trainAddChildrenNameIv = finder.castView(view, R.id.trainAddChildren_name_iv, "field 'trainAddChildrenNameIv'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs the reset it posts after a click, so a fast double tap on the confirm button reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trainAddChildren_birthDay_et, "field 'trainAddChildrenBirthDayEt'");
    target.trainAddChildrenBirthDayEt = finder.castView(view, R.id.trainAddChildren_birthDay_et, "field 'trainAddChildrenBirthDayEt'");
    view = finder.findRequiredView(source, R.id.trainAddChildren_selectPerson_tv, "field 'trainAddChildrenSelectPersonTv'");
    target.trainAddChildrenSelectPersonTv = finder.castView(view, R.id.trainAddChildren_selectPerson_tv, "field 'trainAddChildrenSelectPersonTv'");
    view = finder.findRequiredView(source, R.id.trainAddChildren_selectPerson_et, "field 'trainAddChildrenSelectPersonEt'");
    target.trainAddChildrenSelectPersonEt = finder.castView(view, R.id.trainAddChildren_selectPerson_et, "field 'trainAddChildrenSelectPersonEt'");
    view = finder.findRequiredView(source, R.id.trainAddChildren_sure_btn, "field 'trainAddChildrenSureBtn' and method 'onViewClicked'");
    target.trainAddChildrenSureBtn = finder.castView(view, R.id.trainAddChildren_sure_btn, "field 'trainAddChildrenSureBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Here the notes text view gets a click listener, so it acts as a button that opens the notice
    // dialog.
    view = finder.findRequiredView(source, R.id.trainAddChildren_notes_tv, "field 'trainAddChildrenNotesTv' and method 'onViewClicked'");
    target.trainAddChildrenNotesTv = finder.castView(view, R.id.trainAddChildren_notes_tv, "field 'trainAddChildrenNotesTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.birthDay_layout, "field 'birthDay_layout' and method 'onViewClicked'");
    target.birthDay_layout = finder.castView(view, R.id.birthDay_layout, "field 'birthDay_layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views and
   * still point at target.
   */
  @Override
  public void unbind(T target) {
    target.trainAddChildrenNameEt = null;
    target.trainAddChildrenNameIv = null;
    target.trainAddChildrenBirthDayEt = null;
    target.trainAddChildrenSelectPersonTv = null;
    target.trainAddChildrenSelectPersonEt = null;
    target.trainAddChildrenSureBtn = null;
    target.trainAddChildrenNotesTv = null;
    target.birthDay_layout = null;
  }
}

/*
 * Connects the train-ticket search result screen to the views in its layout and routes their taps
 * to one handler. bind looks up each view by resource id, casts it and stores it in a
 * package-visible field of the screen. Seven of the views also get a debouncing click listener
 * that forwards to target.onViewClicked, which tells them apart by view id. unbind later clears
 * the same fields so the screen stops holding the views; the listeners are left in place.
 */
package com.allevo.app.activity.traintickets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.app.R;

/**
 * The type bound T lets the binder write the package-visible fields of SearchTicketsResultActivity
 * or a subclass directly, with no reflection.
 */
public class SearchTicketsResultActivity$$ViewBinder<T extends SearchTicketsResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before the variable
    // is overwritten by the next findRequiredView call.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the inflated
    // layout, and castView fails when the view is not the declared type. A layout change therefore
    // surfaces at bind time, not later.
    view = (View) finder.findRequiredView(source, R.id.searchTicketsResult_start_tv, "field 'searchTicketsResultStartTv'");
    target.searchTicketsResultStartTv = (TextView) finder.castView(view, R.id.searchTicketsResult_start_tv, "field 'searchTicketsResultStartTv'");
    view = (View) finder.findRequiredView(source, R.id.searchTicketsResult_end_tv, "field 'searchTicketsResultEndTv'");
    target.searchTicketsResultEndTv = (TextView) finder.castView(view, R.id.searchTicketsResult_end_tv, "field 'searchTicketsResultEndTv'");
    // This view needs both a field and a click handler, so the listener is attached to the same
    // view right after the cast.
    view = (View) finder.findRequiredView(source, R.id.searchTicketsResult_beforeDay_tv, "field 'searchTicketsResultBeforeDayTv' and method 'onViewClicked'");
    target.searchTicketsResultBeforeDayTv = (TextView) finder.castView(view, R.id.searchTicketsResult_beforeDay_tv, "field 'searchTicketsResultBeforeDayTv'");
    // DebouncingOnClickListener drops a tap that follows another debounced tap too quickly, so a
    // double tap cannot trigger two day shifts or two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The date text view only gets a field; taps on the date are handled through the selectDay_ll
    // layout bound next.
    view = (View) finder.findRequiredView(source, R.id.searchTicketsResult_selectDay_tv, "field 'searchTicketsResultSelectDayTv'");
    target.searchTicketsResultSelectDayTv = (TextView) finder.castView(view, R.id.searchTicketsResult_selectDay_tv, "field 'searchTicketsResultSelectDayTv'");
    view = (View) finder.findRequiredView(source, R.id.searchTicketsResult_selectDay_ll, "field 'searchTicketsResultSelectDayLl' and method 'onViewClicked'");
    target.searchTicketsResultSelectDayLl = (LinearLayout) finder.castView(view, R.id.searchTicketsResult_selectDay_ll, "field 'searchTicketsResultSelectDayLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.searchTicketsResult_afterDay_tv, "field 'searchTicketsResultAfterDayTv' and method 'onViewClicked'");
    target.searchTicketsResultAfterDayTv = (TextView) finder.castView(view, R.id.searchTicketsResult_afterDay_tv, "field 'searchTicketsResultAfterDayTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each filter row (departure order, train type and station) is clickable as a whole layout,
    // while its icon and text views below are bound only for display updates.
    view = (View) finder.findRequiredView(source, R.id.searchTicketsResult_realyGo_ll, "field 'searchTicketsResultRealyGoLl' and method 'onViewClicked'");
    target.searchTicketsResultRealyGoLl = (LinearLayout) finder.castView(view, R.id.searchTicketsResult_realyGo_ll, "field 'searchTicketsResultRealyGoLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.searchTicketsResult_allCarType_ll, "field 'searchTicketsResultAllCarTypeLl' and method 'onViewClicked'");
    target.searchTicketsResultAllCarTypeLl = (LinearLayout) finder.castView(view, R.id.searchTicketsResult_allCarType_ll, "field 'searchTicketsResultAllCarTypeLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.searchTicketsResult_stationSelect_ll, "field 'searchTicketsResultStationSelectLl' and method 'onViewClicked'");
    target.searchTicketsResultStationSelectLl = (LinearLayout) finder.castView(view, R.id.searchTicketsResult_stationSelect_ll, "field 'searchTicketsResultStationSelectLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Icon and label views with no click handler; only their fields are assigned.
    view = (View) finder.findRequiredView(source, R.id.searchTicketsResult_realyGo_iv, "field 'searchTicketsResultRealyGoIv'");
    target.searchTicketsResultRealyGoIv = (ImageView) finder.castView(view, R.id.searchTicketsResult_realyGo_iv, "field 'searchTicketsResultRealyGoIv'");
    view = (View) finder.findRequiredView(source, R.id.searchTicketsResult_realyGo_tv, "field 'searchTicketsResultRealyGoTv'");
    target.searchTicketsResultRealyGoTv = (TextView) finder.castView(view, R.id.searchTicketsResult_realyGo_tv, "field 'searchTicketsResultRealyGoTv'");
    view = (View) finder.findRequiredView(source, R.id.searchTicketsResult_carType_iv, "field 'searchTicketsResultCarTypeIv'");
    target.searchTicketsResultCarTypeIv = (ImageView) finder.castView(view, R.id.searchTicketsResult_carType_iv, "field 'searchTicketsResultCarTypeIv'");
    view = (View) finder.findRequiredView(source, R.id.searchTicketsResult_carType_tv, "field 'searchTicketsResultCarTypeTv'");
    target.searchTicketsResultCarTypeTv = (TextView) finder.castView(view, R.id.searchTicketsResult_carType_tv, "field 'searchTicketsResultCarTypeTv'");
    view = (View) finder.findRequiredView(source, R.id.searchTicketsResult_stationSelect_iv, "field 'searchTicketsResultStationSelectIv'");
    target.searchTicketsResultStationSelectIv = (ImageView) finder.castView(view, R.id.searchTicketsResult_stationSelect_iv, "field 'searchTicketsResultStationSelectIv'");
    view = (View) finder.findRequiredView(source, R.id.searchTicketsResult_stationSelect_tv, "field 'searchTicketsResultStationSelectTv'");
    target.searchTicketsResultStationSelectTv = (TextView) finder.castView(view, R.id.searchTicketsResult_stationSelect_tv, "field 'searchTicketsResultStationSelectTv'");
    // The back button has no field, only a click listener, which is why unbind does not clear it.
    view = (View) finder.findRequiredView(source, R.id.back_imgBtn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the same 15 fields that bind assigned, in the same order. Click listeners stay attached,
   * and the views may still call target.onViewClicked afterwards.
   */
  @Override
  public void unbind(T target) {
    target.searchTicketsResultStartTv = null;
    target.searchTicketsResultEndTv = null;
    target.searchTicketsResultBeforeDayTv = null;
    target.searchTicketsResultSelectDayTv = null;
    target.searchTicketsResultSelectDayLl = null;
    target.searchTicketsResultAfterDayTv = null;
    target.searchTicketsResultRealyGoLl = null;
    target.searchTicketsResultAllCarTypeLl = null;
    target.searchTicketsResultStationSelectLl = null;
    target.searchTicketsResultRealyGoIv = null;
    target.searchTicketsResultRealyGoTv = null;
    target.searchTicketsResultCarTypeIv = null;
    target.searchTicketsResultCarTypeTv = null;
    target.searchTicketsResultStationSelectIv = null;
    target.searchTicketsResultStationSelectTv = null;
  }
}

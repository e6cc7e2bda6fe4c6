/*
 * Connects DateSelectionActivity's annotated fields and click handler to its layout. bind looks up
 * each id inside source, casts the view to the field's type and stores it on the target. The two
 * month arrows and the back button all get listeners that forward to the one onViewClicked, which
 * tells them apart by id. unbind clears the stored view fields so the activity stops holding them.
 */
package com.allevo.app.activity.traintickets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.app.R;
import com.allevo.app.widget.DateSelection.weiget.CalendarView;

public class DateSelectionActivity$$ViewBinder<T extends DateSelectionActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes bind fail; the quoted
   * description names the field or method in that failure message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.last_month, "field 'lastMonth' and method 'onViewClicked'");
    target.lastMonth = (ImageView) finder.castView(view, R.id.last_month, "field 'lastMonth'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on an arrow pages
    // the calendar once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
    view = (View) finder.findRequiredView(source, R.id.next_month, "field 'nextMonth' and method 'onViewClicked'");
    target.nextMonth = (ImageView) finder.castView(view, R.id.next_month, "field 'nextMonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.calendar, "field 'calendar'");
    target.calendar = (CalendarView) finder.castView(view, R.id.calendar, "field 'calendar'");
    view = (View) finder.findRequiredView(source, R.id.dateSelection_view1, "field 'dateSelectionView1'");
    // Stored as a plain View with no cast, because the field is declared as View.
    target.dateSelectionView1 = view;
    view = (View) finder.findRequiredView(source, R.id.dateSelection_view2, "field 'dateSelectionView2'");
    target.dateSelectionView2 = view;
    view = (View) finder.findRequiredView(source, R.id.dateSelection_ll, "field 'dateSelectionLl'");
    target.dateSelectionLl = (LinearLayout) finder.castView(view, R.id.dateSelection_ll, "field 'dateSelectionLl'");
    // The back button is looked up only to attach its listener and has no field, so unbind has
    // nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.back_imgBtn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Listeners set in bind stay attached to the views; only the field references are dropped.
   */
  @Override
  public void unbind(T target) {
    target.lastMonth = null;
    target.time = null;
    target.nextMonth = null;
    target.calendar = null;
    target.dateSelectionView1 = null;
    target.dateSelectionView2 = null;
    target.dateSelectionLl = null;
  }
}

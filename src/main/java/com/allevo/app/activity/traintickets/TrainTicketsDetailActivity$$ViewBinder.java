/*
 * Connects a TrainTicketsDetailActivity to its layout: bind looks up each required view by
 * resource id in the given source, casts it and stores it in the matching field of the target, and
 * unbind clears the same thirteen fields. The three date-navigation views also get a click
 * listener that forwards to the activity's onViewClicked, which tells them apart by view id. bind
 * must run after the layout exists and before any of these fields is read.
 */
package com.allevo.app.activity.traintickets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.app.R;

public class TrainTicketsDetailActivity$$ViewBinder<T extends TrainTicketsDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field and method when the id is
        // absent from the source, so a layout missing any of these views stops binding here
        // instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.trainTicketsDetail_beforeDay_tv, "field 'trainTicketsDetailBeforeDayTv' and method 'onViewClicked'");
        target.trainTicketsDetailBeforeDayTv = finder.castView(view, R.id.trainTicketsDetail_beforeDay_tv, "field 'trainTicketsDetailBeforeDayTv'");
        // DebouncingOnClickListener ignores a click that arrives before the previous click has
        // finished dispatching, so a quick double tap on a date arrow moves the date once rather
        // than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The day-picker row uses the same handler as the two arrows.
        view = finder.findRequiredView(source, R.id.trainTicketsDetail_selectDay_ll, "field 'trainTicketsDetailSelectDayLl' and method 'onViewClicked'");
        target.trainTicketsDetailSelectDayLl = finder.castView(view, R.id.trainTicketsDetail_selectDay_ll, "field 'trainTicketsDetailSelectDayLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.trainTicketsDetail_afterDay_tv, "field 'trainTicketsDetailAfterDayTv' and method 'onViewClicked'");
        target.trainTicketsDetailAfterDayTv = finder.castView(view, R.id.trainTicketsDetail_afterDay_tv, "field 'trainTicketsDetailAfterDayTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the views are display-only: each is bound to a field but gets no listener.
        view = finder.findRequiredView(source, R.id.trainTicketsDetail_time_tv, "field 'trainTicketsDetailTimeTv'");
        target.trainTicketsDetailTimeTv = finder.castView(view, R.id.trainTicketsDetail_time_tv, "field 'trainTicketsDetailTimeTv'");
        view = finder.findRequiredView(source, R.id.v_start_site, "field 'vStartSite'");
        target.vStartSite = finder.castView(view, R.id.v_start_site, "field 'vStartSite'");
        view = finder.findRequiredView(source, R.id.v_start_time, "field 'vStartTime'");
        target.vStartTime = finder.castView(view, R.id.v_start_time, "field 'vStartTime'");
        view = finder.findRequiredView(source, R.id.v_start_date, "field 'vStartDate'");
        target.vStartDate = finder.castView(view, R.id.v_start_date, "field 'vStartDate'");
        view = finder.findRequiredView(source, R.id.v_car_code, "field 'vCarCode'");
        target.vCarCode = finder.castView(view, R.id.v_car_code, "field 'vCarCode'");
        view = finder.findRequiredView(source, R.id.v_run_time, "field 'vRunTime'");
        target.vRunTime = finder.castView(view, R.id.v_run_time, "field 'vRunTime'");
        view = finder.findRequiredView(source, R.id.v_end_site, "field 'vEndSite'");
        target.vEndSite = finder.castView(view, R.id.v_end_site, "field 'vEndSite'");
        view = finder.findRequiredView(source, R.id.v_end_time, "field 'vEndTime'");
        target.vEndTime = finder.castView(view, R.id.v_end_time, "field 'vEndTime'");
        view = finder.findRequiredView(source, R.id.v_end_date, "field 'vEndDate'");
        target.vEndDate = finder.castView(view, R.id.v_end_date, "field 'vEndDate'");
        // The seat container is bound as a LinearLayout; requestSuccess fills it with one inflated
        // row per seat.
        view = finder.findRequiredView(source, R.id.v_site_container, "field 'mSiteContainer'");
        target.mSiteContainer = finder.castView(view, R.id.v_site_container, "field 'mSiteContainer'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the activity's references to the views; the listeners set in
        // bind are not removed here and stay on the views.
        target.trainTicketsDetailBeforeDayTv = null;
        target.trainTicketsDetailSelectDayLl = null;
        target.trainTicketsDetailAfterDayTv = null;
        target.trainTicketsDetailTimeTv = null;
        target.vStartSite = null;
        target.vStartTime = null;
        target.vStartDate = null;
        target.vCarCode = null;
        target.vRunTime = null;
        target.vEndSite = null;
        target.vEndTime = null;
        target.vEndDate = null;
        target.mSiteContainer = null;
    }
}

/*
 * Binds the train search screen's views into a TrainHomeFragment and wires up its clicks. bind
 * looks up each view by id in source through the ButterKnife Finder and stores it in the matching
 * fragment field. For clickable views it also attaches a DebouncingOnClickListener that passes the
 * clicked View to target.onViewClicked, which then switches on the view's id. unbind clears the
 * same ten fields, so it belongs after bind, and the fragment must not use those fields once it
 * has run.
 */
package com.allevo.app.activity.traintickets;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.app.R;

/**
 * Generic over T, so one binder serves TrainHomeFragment and any subclass; ButterKnife finds it
 * through the $$ViewBinder suffix on the target's class name.
 */
public class TrainHomeFragment$$ViewBinder<T extends TrainHomeFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * target is final so the anonymous listeners below can capture it; each listener holds the
     * fragment for as long as its view holds the listener.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener has to be attached right after
        // its own lookup and before the next lookup overwrites the local.
        View view;
        // findRequiredView treats the view as mandatory; the description names the field and
        // method that need it and is used in the error raised when the layout lacks this id.
        view = (View) finder.findRequiredView(source, R.id.searchTickets_iv_back, "field 'searchTicketsIvBack' and method 'onViewClicked'");
        // castView converts the found View to the field's declared type (ImageView here), and
        // reuses the description if the cast fails.
        target.searchTicketsIvBack = finder.castView(view, R.id.searchTickets_iv_back, "field 'searchTicketsIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view ends up here, and onViewClicked tells them apart by
                // view.getId(), so a new clickable view needs both a listener in this method and a
                // case there.
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.searchTickets_start_tv, "field 'searchTicketsStartTv' and method 'onViewClicked'");
        target.searchTicketsStartTv = finder.castView(view, R.id.searchTickets_start_tv, "field 'searchTicketsStartTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.searchTickets_change_iv, "field 'searchTicketsChangeIv' and method 'onViewClicked'");
        target.searchTicketsChangeIv = finder.castView(view, R.id.searchTickets_change_iv, "field 'searchTicketsChangeIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.searchTickets_end_tv, "field 'searchTicketsEndTv' and method 'onViewClicked'");
        target.searchTicketsEndTv = finder.castView(view, R.id.searchTickets_end_tv, "field 'searchTicketsEndTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two date TextViews and the switch get fields only and no click listener; the date
        // row becomes clickable through searchTickets_time_ll at the end.
        view = (View) finder.findRequiredView(source, R.id.searchTickets_time_tv, "field 'searchTicketsTimeTv'");
        target.searchTicketsTimeTv = finder.castView(view, R.id.searchTickets_time_tv, "field 'searchTicketsTimeTv'");
        view = (View) finder.findRequiredView(source, R.id.searchTickets_time1_tv, "field 'searchTicketsTime1Tv'");
        target.searchTicketsTime1Tv = finder.castView(view, R.id.searchTickets_time1_tv, "field 'searchTicketsTime1Tv'");
        view = (View) finder.findRequiredView(source, R.id.searchTickets_open_sc, "field 'searchTicketsOpenSc'");
        target.searchTicketsOpenSc = finder.castView(view, R.id.searchTickets_open_sc, "field 'searchTicketsOpenSc'");
        view = (View) finder.findRequiredView(source, R.id.searchTickets_search_btn, "field 'searchTicketsSearchBtn' and method 'onViewClicked'");
        target.searchTicketsSearchBtn = finder.castView(view, R.id.searchTickets_search_btn, "field 'searchTicketsSearchBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.searchTickets_start_ll, "field 'searchTicketsStartLl' and method 'onViewClicked'");
        target.searchTicketsStartLl = finder.castView(view, R.id.searchTickets_start_ll, "field 'searchTicketsStartLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.searchTickets_end_ll, "field 'searchTicketsEndLl' and method 'onViewClicked'");
        target.searchTicketsEndLl = finder.castView(view, R.id.searchTickets_end_ll, "field 'searchTicketsEndLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This row has a click binding but no field, so it is looked up only to attach its
        // listener, and unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.searchTickets_time_ll, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls exactly the fields that bind assigned; the click listeners stay on the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.searchTicketsIvBack = null;
        target.searchTicketsStartTv = null;
        target.searchTicketsChangeIv = null;
        target.searchTicketsEndTv = null;
        target.searchTicketsTimeTv = null;
        target.searchTicketsTime1Tv = null;
        target.searchTicketsOpenSc = null;
        target.searchTicketsSearchBtn = null;
        target.searchTicketsStartLl = null;
        target.searchTicketsEndLl = null;
    }
}

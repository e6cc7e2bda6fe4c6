/*
 * Binds MessageCenterActivity's views. It stores the time and text views of the logistics and
 * service rows, plus their two SwipeMenuLayout containers, in fields. Clicks on five more views
 * (the settings icon, both rows and both delete buttons) go to the single onViewClicked method.
 * unbind clears the six fields but leaves the listeners in place.
 */
package com.allevo.app.mvp.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.app.R;
import com.allevo.app.widget.SwipeMenuLayout;

public class MessageCenterActivity$$ViewBinder<T extends MessageCenterActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call throws if the id is not found in the source, and castView
        // throws if the view does not match the field's type; the error names the field from the
        // description string.
        view = finder.findRequiredView(source, R.id.log_time_tv, "field 'logTimeTv'");
        target.logTimeTv = finder.castView(view, R.id.log_time_tv, "field 'logTimeTv'");
        view = finder.findRequiredView(source, R.id.log_tv, "field 'logTv'");
        target.logTv = finder.castView(view, R.id.log_tv, "field 'logTv'");
        view = finder.findRequiredView(source, R.id.service_time_tv, "field 'serviceTimeTv'");
        target.serviceTimeTv = finder.castView(view, R.id.service_time_tv, "field 'serviceTimeTv'");
        view = finder.findRequiredView(source, R.id.service_tv, "field 'serviceTv'");
        target.serviceTv = finder.castView(view, R.id.service_tv, "field 'serviceTv'");
        view = finder.findRequiredView(source, R.id.log_content, "field 'logContent'");
        target.logContent = finder.castView(view, R.id.log_content, "field 'logContent'");
        view = finder.findRequiredView(source, R.id.service_content, "field 'serviceContent'");
        target.serviceContent = finder.castView(view, R.id.service_content, "field 'serviceContent'");
        // The five click-only views are not stored in fields, so each is needed only long enough
        // to attach its listener.
        view = finder.findRequiredView(source, R.id.iv_set, "method 'onViewClicked'");
        // Every listener here is a DebouncingOnClickListener, which ignores a click that arrives
        // right after another, so a fast double tap on a delete button sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.message_log_ly, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.log_del_btn, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.service_del_btn, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.message_service_ly, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.logTimeTv = null;
        target.logTv = null;
        target.serviceTimeTv = null;
        target.serviceTv = null;
        target.logContent = null;
        target.serviceContent = null;
    }
}

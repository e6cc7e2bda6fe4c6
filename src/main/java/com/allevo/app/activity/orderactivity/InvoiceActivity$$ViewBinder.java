/*
 * Connects an InvoiceActivity's views for ButterKnife. bind looks up each required view in source
 * and stores tvTitle2 and llFloatMsg on the target. It also routes clicks on five views to
 * target.onViewClicked through debouncing listeners, which drop rapid repeat taps. unbind clears
 * only the two stored fields.
 */
package com.allevo.app.activity.orderactivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.app.R;

/**
 * Both methods take the same target: bind assigns its fields and attaches listeners, and unbind
 * undoes only the field assignments.
 */
public class InvoiceActivity$$ViewBinder<T extends InvoiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the binding in the error ButterKnife raises when a required
        // view is absent from the layout.
        view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2' and method 'onViewClicked'");
        target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
        // tv_title2 is the only view that is both kept in a field and given a click handler; the
        // same view object receives both.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_float_msg, "field 'llFloatMsg'");
        target.llFloatMsg = finder.castView(view, R.id.ll_float_msg, "field 'llFloatMsg'");
        // qualifications_remind, rl_save_invo, iv_close_msg and addressee_region are looked up
        // only to attach click handling, so the target keeps no reference to them.
        view = finder.findRequiredView(source, R.id.qualifications_remind, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_save_invo, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_close_msg, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.addressee_region, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * The click listeners stay attached to their views; only the two field references are dropped.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle2 = null;
        target.llFloatMsg = null;
    }
}

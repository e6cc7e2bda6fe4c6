/*
 * Wires up OrderDetailActivity's clicks. bind finds the call_qq and copy views in source and sends
 * a click on either one to target.onViewClicked with the clicked view, so that method must tell
 * the two apart by id.
 */
package com.allevo.app.mvp.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.app.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from source, and the string names the
        // bound method in that failure.
        view = finder.findRequiredView(source, R.id.call_qq, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.copy, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nothing to undo here, because bind stores no fields on the target.
     */
    @Override
    public void unbind(T target) {
    }
}

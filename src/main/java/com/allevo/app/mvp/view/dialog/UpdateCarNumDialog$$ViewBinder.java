/*
 * Connects UpdateCarNumDialog to the views in its layout. bind looks up each view by id in source
 * and stores the edit field and the container layout in the target's fields. It also gives the
 * reduce, add, cancel and confirm views debounced click listeners. All four listeners forward to
 * target.onViewClicked, which tells the buttons apart by view id. unbind clears only the two view
 * fields, so the listeners stay attached to their views.
 */
package com.allevo.app.mvp.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.app.R;

public class UpdateCarNumDialog$$ViewBinder<T extends UpdateCarNumDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if source has no view with this id; the description string names
        // the field in that error.
        view = finder.findRequiredView(source, R.id.edit_car_num, "field 'editCarNum'");
        target.editCarNum = finder.castView(view, R.id.edit_car_num, "field 'editCarNum'");
        view = finder.findRequiredView(source, R.id.car_dialog_layout, "field 'carDialogLayout'");
        target.carDialogLayout = finder.castView(view, R.id.car_dialog_layout, "field 'carDialogLayout'");
        view = finder.findRequiredView(source, R.id.car_num_reduce, "method 'onViewClicked'");
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap steps the count only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.car_num_add, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.car_cancle, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.car_sure, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are released; the click listeners set in bind are not removed.
        target.editCarNum = null;
        target.carDialogLayout = null;
    }
}

/*
 * Connects UpdateVersionDialog to its layout. bind looks up the cancel, content and
 * immediate-update views by id in source and stores each in a field of the target. Only the cancel
 * view gets a debounced click listener, which forwards to target.onViewClicked. unbind nulls all
 * three fields.
 */
package com.allevo.app.mvp.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.app.R;

public class UpdateVersionDialog$$ViewBinder<T extends UpdateVersionDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The cancel view is both stored and wired for clicks, so the description names both uses.
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'cancelUpdate' and method 'onViewClicked'");
        target.cancelUpdate = finder.castView(view, R.id.tv_cancel, "field 'cancelUpdate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_content, "field 'updateContent'");
        target.updateContent = finder.castView(view, R.id.tv_content, "field 'updateContent'");
        // Only stored; this binder attaches no click handler to the immediate-update view.
        view = finder.findRequiredView(source, R.id.immediate_update, "field 'immediateUpdate'");
        target.immediateUpdate = finder.castView(view, R.id.immediate_update, "field 'immediateUpdate'");
    }

    @Override
    public void unbind(T target) {
        target.cancelUpdate = null;
        target.updateContent = null;
        target.immediateUpdate = null;
    }
}

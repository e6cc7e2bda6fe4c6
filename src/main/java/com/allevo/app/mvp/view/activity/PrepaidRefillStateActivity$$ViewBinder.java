/*
 * Wires the refill-state screen's animation image and status text from the inflated layout into
 * the activity's fields, and clears them again on unbind.
 */
package com.allevo.app.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allevo.app.R;

public class PrepaidRefillStateActivity$$ViewBinder<T extends PrepaidRefillStateActivity> implements ButterKnife.ViewBinder<T> {
    @java.lang.Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is absent, and
        // castView checks the found view against the field's declared type.
        view = (View) finder.findRequiredView(source, R.id.anim_train_pro, "field 'animTrainPro'");
        target.animTrainPro = (ImageView) finder.castView(view, R.id.anim_train_pro, "field 'animTrainPro'");
        view = (View) finder.findRequiredView(source, R.id.tips_text, "field 'tipsText'");
        target.tipsText = (TextView) finder.castView(view, R.id.tips_text, "field 'tipsText'");
    }

    @java.lang.Override
    public void unbind(T target) {
        target.animTrainPro = null;
        target.tipsText = null;
    }
}

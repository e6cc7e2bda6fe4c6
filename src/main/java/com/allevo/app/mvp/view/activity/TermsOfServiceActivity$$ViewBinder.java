/*
 * Binds the terms screen's navigation bar container, back button and title into the activity so
 * init can restyle them, and nulls the three fields on unbind.
 */
package com.allevo.app.mvp.view.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allevo.app.R;

public class TermsOfServiceActivity$$ViewBinder<T extends TermsOfServiceActivity> implements ButterKnife.ViewBinder<T> {
    @java.lang.Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each findRequiredView fails with the quoted field description when the id is absent from
        // the layout, and castView checks the found view against the field's type.
        view = (View) finder.findRequiredView(source, R.id.navTitle, "field 'navTitle'");
        target.navTitle = (RelativeLayout) finder.castView(view, R.id.navTitle, "field 'navTitle'");
        view = (View) finder.findRequiredView(source, R.id.back_imgBtn, "field 'backImgBtn'");
        target.backImgBtn = (ImageButton) finder.castView(view, R.id.back_imgBtn, "field 'backImgBtn'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @java.lang.Override
    public void unbind(T target) {
        target.navTitle = null;
        target.backImgBtn = null;
        target.tvTitle = null;
    }
}

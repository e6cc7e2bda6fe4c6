/*
 * Binds TrainMainActivity's fragment container, its two tab radio buttons and its radio group into
 * the activity's fields by id, with no click bindings. Every lookup is required, so the layout
 * must contain all four ids, and unbind clears the same four fields.
 */
package com.allevo.app.activity.traintickets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.allevo.app.R;

public class TrainMainActivity$$ViewBinder<T extends TrainMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.trainMain_fl, "field 'trainMain_fl'");
        target.trainMain_fl = finder.castView(view, R.id.trainMain_fl, "field 'trainMain_fl'");
        view = (View) finder.findRequiredView(source, R.id.searchTickets_home_rb, "field 'searchTicketsHomeRb'");
        target.searchTicketsHomeRb = finder.castView(view, R.id.searchTickets_home_rb, "field 'searchTicketsHomeRb'");
        view = (View) finder.findRequiredView(source, R.id.searchTickets_orderlist_rb, "field 'searchTicketsOrderlistRb'");
        target.searchTicketsOrderlistRb = finder.castView(view, R.id.searchTickets_orderlist_rb, "field 'searchTicketsOrderlistRb'");
        view = (View) finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
        target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    }

    /**
     * Only the fields are cleared; the radio group keeps whatever listener the activity set on it.
     */
    @Override
    public void unbind(T target) {
        target.trainMain_fl = null;
        target.searchTicketsHomeRb = null;
        target.searchTicketsOrderlistRb = null;
        target.radiogroup = null;
    }
}

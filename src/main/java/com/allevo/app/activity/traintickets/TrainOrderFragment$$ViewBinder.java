/*
 * Copies nine views from an inflated train-order layout into the matching fields of a
 * TrainOrderFragment and later releases them. bind looks up each id in source through the
 * ButterKnife Finder and casts the result to the field's declared type. unbind sets the same nine
 * fields back to null, so the fragment's view fields may only be used between the two calls.
 */
package com.allevo.app.activity.traintickets;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allevo.app.R;

public class TrainOrderFragment$$ViewBinder<T extends TrainOrderFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source, and castView throws if the view
        // is not the field's type. The quoted field name goes into that error message.
        view = finder.findRequiredView(source, R.id.all_order, "field 'allOrder'");
        target.allOrder = finder.castView(view, R.id.all_order, "field 'allOrder'");
        view = finder.findRequiredView(source, R.id.substitute_payment, "field 'substitutePayment'");
        target.substitutePayment = finder.castView(view, R.id.substitute_payment, "field 'substitutePayment'");
        view = finder.findRequiredView(source, R.id.refund_form, "field 'refundForm'");
        target.refundForm = finder.castView(view, R.id.refund_form, "field 'refundForm'");
        view = finder.findRequiredView(source, R.id.invalid_single, "field 'invalidSingle'");
        target.invalidSingle = finder.castView(view, R.id.invalid_single, "field 'invalidSingle'");
        view = finder.findRequiredView(source, R.id.successful, "field 'successful'");
        target.successful = finder.castView(view, R.id.successful, "field 'successful'");
        view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
        view = finder.findRequiredView(source, R.id.train_order_viewpage, "field 'trainOrderViewpage'");
        target.trainOrderViewpage = finder.castView(view, R.id.train_order_viewpage, "field 'trainOrderViewpage'");
        view = finder.findRequiredView(source, R.id.back_imgBtn, "field 'backImgBtn'");
        target.backImgBtn = finder.castView(view, R.id.back_imgBtn, "field 'backImgBtn'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    /**
     * Must null exactly the fields bind assigned; a field added to bind but not here keeps its
     * view referenced after unbind.
     */
    @Override public void unbind(T target) {
        target.allOrder = null;
        target.substitutePayment = null;
        target.refundForm = null;
        target.invalidSingle = null;
        target.successful = null;
        target.radioGroup = null;
        target.trainOrderViewpage = null;
        target.backImgBtn = null;
        target.tvTitle = null;
    }
}

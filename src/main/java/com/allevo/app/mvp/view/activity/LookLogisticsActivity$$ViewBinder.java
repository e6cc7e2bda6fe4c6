/*
 * Binds LookLogisticsActivity's five views from the source by id into its fields. It also sends
 * clicks on the order number and waybill number text views to onViewClicked, and unbind nulls the
 * five fields afterwards.
 */
package com.allevo.app.mvp.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.app.R;

public class LookLogisticsActivity$$ViewBinder<T extends LookLogisticsActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.order_confirm_item_imgView, "field 'orderConfirmItemImgView'");
        target.orderConfirmItemImgView = finder.castView(view, R.id.order_confirm_item_imgView, "field 'orderConfirmItemImgView'");
        // findRequiredView throws if the id is missing from the source, and castView throws if the
        // view does not match the field's type; the description string names the field and method
        // in that error.
        view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber' and method 'onViewClicked'");
        target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // copies to the clipboard only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_logistic_name, "field 'tvLogisticName'");
        target.tvLogisticName = finder.castView(view, R.id.tv_logistic_name, "field 'tvLogisticName'");
        view = finder.findRequiredView(source, R.id.tv_logistic_number, "field 'tvLogisticNumber' and method 'onViewClicked'");
        target.tvLogisticNumber = finder.castView(view, R.id.tv_logistic_number, "field 'tvLogisticNumber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.frame_recycleView, "field 'frameRecycleView'");
        target.frameRecycleView = finder.castView(view, R.id.frame_recycleView, "field 'frameRecycleView'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views.
        target.orderConfirmItemImgView = null;
        target.tvOrderNumber = null;
        target.tvLogisticName = null;
        target.tvLogisticNumber = null;
        target.frameRecycleView = null;
    }
}

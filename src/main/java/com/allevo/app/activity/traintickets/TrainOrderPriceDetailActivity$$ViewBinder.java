/*
 * Binds thirteen views of the price detail layout into fields of a TrainOrderPriceDetailActivity
 * and clears them again. Five LinearLayouts are the price rows, and eight TextViews show prices
 * and counts. Rows 1, 2 and 5 each have both a price view and a count view, while rows 3 and 4
 * have a price view only. bind fetches each view by id from source through the ButterKnife Finder
 * and casts it to the field's type, and unbind sets all thirteen fields to null.
 */
package com.allevo.app.activity.traintickets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allevo.app.R;

public class TrainOrderPriceDetailActivity$$ViewBinder<T extends TrainOrderPriceDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines finds one view and casts it, reusing the single local view variable. The
     * quoted text names the field in any error raised.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not in source, so every one of these views must
        // exist in the layout, including rows the activity later hides.
        view = finder.findRequiredView(source, R.id.trainOrderPriceDetail_price1_tv, "field 'trainOrderPriceDetailPrice1Tv'");
        target.trainOrderPriceDetailPrice1Tv = finder.castView(view, R.id.trainOrderPriceDetail_price1_tv, "field 'trainOrderPriceDetailPrice1Tv'");
        view = finder.findRequiredView(source, R.id.trainOrderPriceDetail_priceNum1_tv, "field 'trainOrderPriceDetailPriceNum1Tv'");
        target.trainOrderPriceDetailPriceNum1Tv = finder.castView(view, R.id.trainOrderPriceDetail_priceNum1_tv, "field 'trainOrderPriceDetailPriceNum1Tv'");
        view = finder.findRequiredView(source, R.id.trainOrderPriceDetail_price2_tv, "field 'trainOrderPriceDetailPrice2Tv'");
        target.trainOrderPriceDetailPrice2Tv = finder.castView(view, R.id.trainOrderPriceDetail_price2_tv, "field 'trainOrderPriceDetailPrice2Tv'");
        view = finder.findRequiredView(source, R.id.trainOrderPriceDetail_priceNum2_tv, "field 'trainOrderPriceDetailPriceNum2Tv'");
        target.trainOrderPriceDetailPriceNum2Tv = finder.castView(view, R.id.trainOrderPriceDetail_priceNum2_tv, "field 'trainOrderPriceDetailPriceNum2Tv'");
        view = finder.findRequiredView(source, R.id.trainOrderPriceDetail_price3_tv, "field 'trainOrderPriceDetailPrice3Tv'");
        target.trainOrderPriceDetailPrice3Tv = finder.castView(view, R.id.trainOrderPriceDetail_price3_tv, "field 'trainOrderPriceDetailPrice3Tv'");
        view = finder.findRequiredView(source, R.id.trainOrderPriceDetail_price4_tv, "field 'trainOrderPriceDetailPrice4Tv'");
        target.trainOrderPriceDetailPrice4Tv = finder.castView(view, R.id.trainOrderPriceDetail_price4_tv, "field 'trainOrderPriceDetailPrice4Tv'");
        // The row containers are bound as well, since the activity shows or hides a whole row by
        // its LinearLayout rather than by its text views.
        view = finder.findRequiredView(source, R.id.trainOrderPrice1_ll, "field 'trainOrderPrice1Ll'");
        target.trainOrderPrice1Ll = finder.castView(view, R.id.trainOrderPrice1_ll, "field 'trainOrderPrice1Ll'");
        view = finder.findRequiredView(source, R.id.trainOrderPrice2_ll, "field 'trainOrderPrice2Ll'");
        target.trainOrderPrice2Ll = finder.castView(view, R.id.trainOrderPrice2_ll, "field 'trainOrderPrice2Ll'");
        view = finder.findRequiredView(source, R.id.trainOrderPrice3_ll, "field 'trainOrderPrice3Ll'");
        target.trainOrderPrice3Ll = finder.castView(view, R.id.trainOrderPrice3_ll, "field 'trainOrderPrice3Ll'");
        view = finder.findRequiredView(source, R.id.trainOrderPrice4_ll, "field 'trainOrderPrice4Ll'");
        target.trainOrderPrice4Ll = finder.castView(view, R.id.trainOrderPrice4_ll, "field 'trainOrderPrice4Ll'");
        // Row 5 is bound after the four row containers, but binding order does not matter because
        // each lookup is independent of the others.
        view = finder.findRequiredView(source, R.id.trainOrderPriceDetail_price5_tv, "field 'trainOrderPriceDetailPrice5Tv'");
        target.trainOrderPriceDetailPrice5Tv = finder.castView(view, R.id.trainOrderPriceDetail_price5_tv, "field 'trainOrderPriceDetailPrice5Tv'");
        view = finder.findRequiredView(source, R.id.trainOrderPriceDetail_priceNum5_tv, "field 'trainOrderPriceDetailPriceNum5Tv'");
        target.trainOrderPriceDetailPriceNum5Tv = finder.castView(view, R.id.trainOrderPriceDetail_priceNum5_tv, "field 'trainOrderPriceDetailPriceNum5Tv'");
        view = finder.findRequiredView(source, R.id.trainOrderPrice5_ll, "field 'trainOrderPrice5Ll'");
        target.trainOrderPrice5Ll = finder.castView(view, R.id.trainOrderPrice5_ll, "field 'trainOrderPrice5Ll'");
    }

    /**
     * Clears the same thirteen fields bind set; any field added to bind needs a matching line
     * here.
     */
    @Override public void unbind(T target) {
        target.trainOrderPriceDetailPrice1Tv = null;
        target.trainOrderPriceDetailPriceNum1Tv = null;
        target.trainOrderPriceDetailPrice2Tv = null;
        target.trainOrderPriceDetailPriceNum2Tv = null;
        target.trainOrderPriceDetailPrice3Tv = null;
        target.trainOrderPriceDetailPrice4Tv = null;
        target.trainOrderPrice1Ll = null;
        target.trainOrderPrice2Ll = null;
        target.trainOrderPrice3Ll = null;
        target.trainOrderPrice4Ll = null;
        target.trainOrderPriceDetailPrice5Tv = null;
        target.trainOrderPriceDetailPriceNum5Tv = null;
        target.trainOrderPrice5Ll = null;
    }
}

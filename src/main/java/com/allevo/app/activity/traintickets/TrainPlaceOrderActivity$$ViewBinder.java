/*
 * Wires the train order screen's layout views into the fields of TrainPlaceOrderActivity, hooks
 * seven of those views to the activity's single click handler, and later clears the fields again.
 * bind looks up each view by resource id in the given source, casts it to the field's declared
 * type and stores it on the target. Every view that also gets a click listener forwards to
 * target.onViewClicked, which tells the views apart by id. unbind must mirror bind field for
 * field, so any field added to one method has to be added to the other.
 */
package com.allevo.app.activity.traintickets;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.app.R;

/**
 * The type parameter is bounded by TrainPlaceOrderActivity, so the binder can fill the
 * package-visible fields of that activity or of any subclass of it.
 */
public class TrainPlaceOrderActivity$$ViewBinder<T extends TrainPlaceOrderActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs once per layout, after the content view exists, because findRequiredView can only
     * succeed once the ids are inflated in source. Each view follows the same steps: look it up,
     * cast it and assign it, then optionally attach a click listener.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each listener captures target rather than this
        // local, so reassigning the local never changes which handler a listener calls.
        View view;
        // findRequiredView fails at bind time when the id is absent from the layout. The
        // description string goes into that failure message and names both the field and the
        // handler that depend on the view.
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_deplain_ll, "field 'trainPlaceOrderDeplainLl' and method 'onViewClicked'");
        // castView converts the found view to the field's declared type, here LinearLayout, and
        // fails with the same kind of description if the layout holds a different widget class
        // under this id.
        target.trainPlaceOrderDeplainLl = finder.castView(view, R.id.trainPlaceOrder_deplain_ll, "field 'trainPlaceOrderDeplainLl'");
        // A debouncing listener drops a second click that arrives before the first one is fully
        // handled, which keeps a quick double tap from opening the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners call this same method. The view passed in is the clicked
                // view, so the handler's switch on getId is the only place that decides what a tap
                // does.
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_carType_ll, "field 'trainPlaceOrderCarTypeLl' and method 'onViewClicked'");
        target.trainPlaceOrderCarTypeLl = finder.castView(view, R.id.trainPlaceOrder_carType_ll, "field 'trainPlaceOrderCarTypeLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This container and the image after it get no listener; the click for the popup toggle
        // sits on the pop_ll layout bound just below.
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_ll, "field 'trainPlaceOrderLl'");
        target.trainPlaceOrderLl = finder.castView(view, R.id.trainPlaceOrder_ll, "field 'trainPlaceOrderLl'");
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_pop_iv, "field 'trainPlaceOrderPopIv'");
        target.trainPlaceOrderPopIv = finder.castView(view, R.id.trainPlaceOrder_pop_iv, "field 'trainPlaceOrderPopIv'");
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_pop_ll, "field 'trainPlaceOrderPopLl' and method 'onViewClicked'");
        target.trainPlaceOrderPopLl = finder.castView(view, R.id.trainPlaceOrder_pop_ll, "field 'trainPlaceOrderPopLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here through the price text views, the views are bound only as fields. The activity
        // reads or changes them from code, for example the checkbox states at submit time.
        view = (View) finder.findRequiredView(source, R.id.seat_type_icon, "field 'seat_type_icon'");
        target.seat_type_icon = finder.castView(view, R.id.seat_type_icon, "field 'seat_type_icon'");
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_receiveNo_cb, "field 'trainPlaceOrderReceiveNoCb'");
        target.trainPlaceOrderReceiveNoCb = finder.castView(view, R.id.trainPlaceOrder_receiveNo_cb, "field 'trainPlaceOrderReceiveNoCb'");
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_receiveNo_cb2, "field 'trainPlaceOrderReceiveNoCb2'");
        target.trainPlaceOrderReceiveNoCb2 = finder.castView(view, R.id.trainPlaceOrder_receiveNo_cb2, "field 'trainPlaceOrderReceiveNoCb2'");
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_seatType_tv, "field 'trainPlaceOrderSeatTypeTv'");
        target.trainPlaceOrderSeatTypeTv = finder.castView(view, R.id.trainPlaceOrder_seatType_tv, "field 'trainPlaceOrderSeatTypeTv'");
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_price_tv, "field 'trainPlaceOrderPriceTv'");
        target.trainPlaceOrderPriceTv = finder.castView(view, R.id.trainPlaceOrder_price_tv, "field 'trainPlaceOrderPriceTv'");
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_addChildren_tv, "field 'trainPlaceOrder_addChildren_tv'");
        target.trainPlaceOrder_addChildren_tv = finder.castView(view, R.id.trainPlaceOrder_addChildren_tv, "field 'trainPlaceOrder_addChildren_tv'");
        // The agreement text is clickable so that it opens the agreement dialog, while the
        // separate second checkbox records whether the user agreed.
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_Agreement_tv, "field 'trainPlaceOrderAgreementTv' and method 'onViewClicked'");
        target.trainPlaceOrderAgreementTv = finder.castView(view, R.id.trainPlaceOrder_Agreement_tv, "field 'trainPlaceOrderAgreementTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_ll1, "field 'trainPlaceOrderLl1'");
        target.trainPlaceOrderLl1 = finder.castView(view, R.id.trainPlaceOrder_ll1, "field 'trainPlaceOrderLl1'");
        // The phone field is a project widget. castView only has to match that declared type; its
        // text is read later without spaces at submit time.
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_phone_cwse, "field 'trainPlaceOrderPhoneCwse'");
        target.trainPlaceOrderPhoneCwse = finder.castView(view, R.id.trainPlaceOrder_phone_cwse, "field 'trainPlaceOrderPhoneCwse'");
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_notes_tv, "field 'trainPlaceOrderNotesTv' and method 'onViewClicked'");
        target.trainPlaceOrderNotesTv = finder.castView(view, R.id.trainPlaceOrder_notes_tv, "field 'trainPlaceOrderNotesTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_price1_tv, "field 'trainPlaceOrderPrice1Tv'");
        target.trainPlaceOrderPrice1Tv = finder.castView(view, R.id.trainPlaceOrder_price1_tv, "field 'trainPlaceOrderPrice1Tv'");
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_price2_tv, "field 'trainPlaceOrderPrice2Tv'");
        target.trainPlaceOrderPrice2Tv = finder.castView(view, R.id.trainPlaceOrder_price2_tv, "field 'trainPlaceOrderPrice2Tv'");
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_priceNum_tv, "field 'trainPlaceOrderPriceNumTv'");
        target.trainPlaceOrderPriceNumTv = finder.castView(view, R.id.trainPlaceOrder_priceNum_tv, "field 'trainPlaceOrderPriceNumTv'");
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_priceAll_tv, "field 'trainPlaceOrderPriceAllTv'");
        target.trainPlaceOrderPriceAllTv = finder.castView(view, R.id.trainPlaceOrder_priceAll_tv, "field 'trainPlaceOrderPriceAllTv'");
        // The pay button is the one place where an order is submitted or paid. Which of the two
        // happens depends on its current label, not on anything stored here.
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_goPay_tv, "field 'trainPlaceOrderGoPayTv' and method 'onViewClicked'");
        target.trainPlaceOrderGoPayTv = finder.castView(view, R.id.trainPlaceOrder_goPay_tv, "field 'trainPlaceOrderGoPayTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_priceAllNum_tv, "field 'trainPlaceOrderPriceAllNumTv'");
        target.trainPlaceOrderPriceAllNumTv = finder.castView(view, R.id.trainPlaceOrder_priceAllNum_tv, "field 'trainPlaceOrderPriceAllNumTv'");
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_receiveNo_ll, "field 'trainPlaceOrderReceiveNoLl'");
        target.trainPlaceOrderReceiveNoLl = finder.castView(view, R.id.trainPlaceOrder_receiveNo_ll, "field 'trainPlaceOrderReceiveNoLl'");
        // The field type is plain View, so the found view is assigned directly with no cast step.
        view = (View) finder.findRequiredView(source, R.id.trainPlaceOrder_receiveNo_view, "field 'trainPlaceOrderReceiveNoView'");
        target.trainPlaceOrderReceiveNoView = view;
        view = (View) finder.findRequiredView(source, R.id.bus_rider_layout, "field 'bus_rider_layout'");
        target.bus_rider_layout = finder.castView(view, R.id.bus_rider_layout, "field 'bus_rider_layout'");
        // The add-passenger row is clickable, and the handler refuses a second child once the
        // rider list already holds two rows.
        view = (View) finder.findRequiredView(source, R.id.add_passenger_layout, "field 'add_passenger_layout' and method 'onViewClicked'");
        target.add_passenger_layout = finder.castView(view, R.id.add_passenger_layout, "field 'add_passenger_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The scroll view gets a touch listener from the activity, not from this binder, so it is
        // bound only as a field here.
        view = (View) finder.findRequiredView(source, R.id.train_scrool_view, "field 'train_scrool_view'");
        target.train_scrool_view = finder.castView(view, R.id.train_scrool_view, "field 'train_scrool_view'");
        view = (View) finder.findRequiredView(source, R.id.v_start_site, "field 'vStartSite'");
        target.vStartSite = finder.castView(view, R.id.v_start_site, "field 'vStartSite'");
        view = (View) finder.findRequiredView(source, R.id.v_start_time, "field 'vStartTime'");
        target.vStartTime = finder.castView(view, R.id.v_start_time, "field 'vStartTime'");
        view = (View) finder.findRequiredView(source, R.id.v_start_date, "field 'vStartDate'");
        target.vStartDate = finder.castView(view, R.id.v_start_date, "field 'vStartDate'");
        view = (View) finder.findRequiredView(source, R.id.v_car_code, "field 'vCarCode'");
        target.vCarCode = finder.castView(view, R.id.v_car_code, "field 'vCarCode'");
        view = (View) finder.findRequiredView(source, R.id.v_run_time, "field 'vRunTime'");
        target.vRunTime = finder.castView(view, R.id.v_run_time, "field 'vRunTime'");
        view = (View) finder.findRequiredView(source, R.id.v_end_site, "field 'vEndSite'");
        target.vEndSite = finder.castView(view, R.id.v_end_site, "field 'vEndSite'");
        view = (View) finder.findRequiredView(source, R.id.v_end_time, "field 'vEndTime'");
        target.vEndTime = finder.castView(view, R.id.v_end_time, "field 'vEndTime'");
        view = (View) finder.findRequiredView(source, R.id.v_end_date, "field 'vEndDate'");
        target.vEndDate = finder.castView(view, R.id.v_end_date, "field 'vEndDate'");
        // mainView is bound last. The activity uses it only as the anchor view when showing its
        // payment popups.
        view = (View) finder.findRequiredView(source, R.id.main_view, "field 'mainView'");
        target.mainView = finder.castView(view, R.id.main_view, "field 'mainView'");
    }

    /**
     * Sets every field that bind filled back to null, so the activity keeps no references to views
     * from a layout that has gone away. The listeners set in bind stay on their views and are not
     * removed here.
     */
    @Override
    public void unbind(T target) {
        // The fields are cleared in the same order bind assigned them, which makes a missing entry
        // easy to spot when the two lists are compared.
        target.trainPlaceOrderDeplainLl = null;
        target.trainPlaceOrderCarTypeLl = null;
        target.trainPlaceOrderLl = null;
        target.trainPlaceOrderPopIv = null;
        target.trainPlaceOrderPopLl = null;
        target.seat_type_icon = null;
        target.trainPlaceOrderReceiveNoCb = null;
        target.trainPlaceOrderReceiveNoCb2 = null;
        target.trainPlaceOrderSeatTypeTv = null;
        target.trainPlaceOrderPriceTv = null;
        target.trainPlaceOrder_addChildren_tv = null;
        target.trainPlaceOrderAgreementTv = null;
        target.trainPlaceOrderLl1 = null;
        target.trainPlaceOrderPhoneCwse = null;
        target.trainPlaceOrderNotesTv = null;
        target.trainPlaceOrderPrice1Tv = null;
        target.trainPlaceOrderPrice2Tv = null;
        target.trainPlaceOrderPriceNumTv = null;
        target.trainPlaceOrderPriceAllTv = null;
        target.trainPlaceOrderGoPayTv = null;
        target.trainPlaceOrderPriceAllNumTv = null;
        target.trainPlaceOrderReceiveNoLl = null;
        // The plain View field is cleared like the cast ones, so all 35 fields bound above are
        // reset.
        target.trainPlaceOrderReceiveNoView = null;
        target.bus_rider_layout = null;
        target.add_passenger_layout = null;
        target.train_scrool_view = null;
        target.vStartSite = null;
        target.vStartTime = null;
        target.vStartDate = null;
        target.vCarCode = null;
        target.vRunTime = null;
        target.vEndSite = null;
        target.vEndTime = null;
        target.vEndDate = null;
        target.mainView = null;
    }
}

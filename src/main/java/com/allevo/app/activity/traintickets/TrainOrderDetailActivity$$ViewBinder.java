/*
 * Binds the train order detail screen's views to fields of the activity and routes a set of its
 * clickable views to a single handler. bind runs first: for each layout id it looks the view up
 * through the finder, casts it to the field's type and stores it on the target, and where a click
 * is wanted it attaches a debouncing listener that forwards to target.onViewClicked. unbind later
 * clears every field bind set, so bind must come before unbind for the same target. The only state
 * shared is the target's own view fields.
 */
package com.allevo.app.activity.traintickets;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevo.app.R;

/**
 * The type bound T lets bind write straight into TrainOrderDetailActivity's view fields and call
 * its onViewClicked, so those members must be visible from this package. A subclass of the
 * activity can be passed as T and still reuses this binding.
 */
public class TrainOrderDetailActivity$$ViewBinder<T extends TrainOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object views are searched in, and the finder decides how to search it, so the
   * same code serves whatever root the caller passes. Each lookup is independent; if any required
   * id is missing or has the wrong type, binding stops with an exception and later fields stay
   * unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached before the next lookup
    // overwrites it, so that order must be kept when adding views.
    View view;
    // findRequiredView throws rather than returning null when the id is absent from source, so
    // none of these fields can be null after a successful bind. The quoted text only names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.trainOrderDetail_orderStatus_tv, "field 'trainOrderDetailOrderStatusTv'");
    // castView picks its target type from the field being assigned, here whatever TextView-like
    // type the activity declares, and fails with a message naming the field if the layout holds an
    // incompatible view.
    target.trainOrderDetailOrderStatusTv = finder.castView(view, R.id.trainOrderDetail_orderStatus_tv, "field 'trainOrderDetailOrderStatusTv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_tips_tv, "field 'trainOrderDetailTipsTv'");
    target.trainOrderDetailTipsTv = finder.castView(view, R.id.trainOrderDetail_tips_tv, "field 'trainOrderDetailTipsTv'");
    // The description names both the field and the click method because this view is stored and
    // also wired for clicks; the message is what a missing-view error shows.
    view = finder.findRequiredView(source, R.id.trainOrderDetail_priceDetail_ll, "field 'trainOrderDetailPriceDetailLl' and method 'onViewClicked'");
    target.trainOrderDetailPriceDetailLl = finder.castView(view, R.id.trainOrderDetail_priceDetail_ll, "field 'trainOrderDetailPriceDetailLl'");
    // DebouncingOnClickListener forwards through doClick and drops a click that arrives while an
    // earlier one is still being handled, which guards against double taps firing onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this screen calls the same onViewClicked, so the activity must
        // tell them apart by the passed view's id; adding a listener here without a matching
        // branch there gives a click that does nothing.
        target.onViewClicked(p0);
      }
    });
    // A second price-detail container with its own id gets the same field-plus-click treatment as
    // the first; both feed the same handler.
    view = finder.findRequiredView(source, R.id.trainOrderDetail_priceDetail_ll1, "field 'trainOrderDetailPriceDetailLl1' and method 'onViewClicked'");
    target.trainOrderDetailPriceDetailLl1 = finder.castView(view, R.id.trainOrderDetail_priceDetail_ll1, "field 'trainOrderDetailPriceDetailLl1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here through the end-day field the views are display-only: they are found, cast and
    // stored, but get no listener, so taps on them never reach onViewClicked.
    view = finder.findRequiredView(source, R.id.trainOrderDetail_orderNowPrice_tv, "field 'trainOrderDetailOrderNowPriceTv'");
    target.trainOrderDetailOrderNowPriceTv = finder.castView(view, R.id.trainOrderDetail_orderNowPrice_tv, "field 'trainOrderDetailOrderNowPriceTv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_orderBeforePrice_tv, "field 'trainOrderDetailOrderBeforePriceTv'");
    target.trainOrderDetailOrderBeforePriceTv = finder.castView(view, R.id.trainOrderDetail_orderBeforePrice_tv, "field 'trainOrderDetailOrderBeforePriceTv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_orderNum_tv, "field 'trainOrderDetailOrderNumTv'");
    target.trainOrderDetailOrderNumTv = finder.castView(view, R.id.trainOrderDetail_orderNum_tv, "field 'trainOrderDetailOrderNumTv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_orderStartAddress_tv, "field 'trainOrderDetailOrderStartAddressTv'");
    target.trainOrderDetailOrderStartAddressTv = finder.castView(view, R.id.trainOrderDetail_orderStartAddress_tv, "field 'trainOrderDetailOrderStartAddressTv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_orderStartTime_tv, "field 'trainOrderDetailOrderStartTimeTv'");
    target.trainOrderDetailOrderStartTimeTv = finder.castView(view, R.id.trainOrderDetail_orderStartTime_tv, "field 'trainOrderDetailOrderStartTimeTv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_orderStartDay_tv, "field 'trainOrderDetailOrderStartDayTv'");
    target.trainOrderDetailOrderStartDayTv = finder.castView(view, R.id.trainOrderDetail_orderStartDay_tv, "field 'trainOrderDetailOrderStartDayTv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_orderTrainNum_tv, "field 'trainOrderDetailOrderTrainNumTv'");
    target.trainOrderDetailOrderTrainNumTv = finder.castView(view, R.id.trainOrderDetail_orderTrainNum_tv, "field 'trainOrderDetailOrderTrainNumTv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_trainNumDiffTime_tv, "field 'trainOrderDetailTrainNumDiffTimeTv'");
    target.trainOrderDetailTrainNumDiffTimeTv = finder.castView(view, R.id.trainOrderDetail_trainNumDiffTime_tv, "field 'trainOrderDetailTrainNumDiffTimeTv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_orderEndAddress_tv, "field 'trainOrderDetailOrderEndAddressTv'");
    target.trainOrderDetailOrderEndAddressTv = finder.castView(view, R.id.trainOrderDetail_orderEndAddress_tv, "field 'trainOrderDetailOrderEndAddressTv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_orderEndTime_tv, "field 'trainOrderDetailOrderEndTimeTv'");
    target.trainOrderDetailOrderEndTimeTv = finder.castView(view, R.id.trainOrderDetail_orderEndTime_tv, "field 'trainOrderDetailOrderEndTimeTv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_orderEndDay_tv, "field 'trainOrderDetailOrderEndDayTv'");
    target.trainOrderDetailOrderEndDayTv = finder.castView(view, R.id.trainOrderDetail_orderEndDay_tv, "field 'trainOrderDetailOrderEndDayTv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_ticketsNum_tv, "field 'trainOrderDetailTicketsNumTv'");
    target.trainOrderDetailTicketsNumTv = finder.castView(view, R.id.trainOrderDetail_ticketsNum_tv, "field 'trainOrderDetailTicketsNumTv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_ticketsName_tv, "field 'trainOrderDetailTicketsNameTv'");
    target.trainOrderDetailTicketsNameTv = finder.castView(view, R.id.trainOrderDetail_ticketsName_tv, "field 'trainOrderDetailTicketsNameTv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_ticketsIDNum_tv, "field 'trainOrderDetailTicketsIDNumTv'");
    target.trainOrderDetailTicketsIDNumTv = finder.castView(view, R.id.trainOrderDetail_ticketsIDNum_tv, "field 'trainOrderDetailTicketsIDNumTv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_ticketsSeatType_tv, "field 'trainOrderDetailTicketsSeatTypeTv'");
    target.trainOrderDetailTicketsSeatTypeTv = finder.castView(view, R.id.trainOrderDetail_ticketsSeatType_tv, "field 'trainOrderDetailTicketsSeatTypeTv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_ticketsSeatStatus_tv, "field 'trainOrderDetailTicketsSeatStatusTv'");
    target.trainOrderDetailTicketsSeatStatusTv = finder.castView(view, R.id.trainOrderDetail_ticketsSeatStatus_tv, "field 'trainOrderDetailTicketsSeatStatusTv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_ticketsSeatNum_tv, "field 'trainOrderDetailTicketsSeatNumTv'");
    target.trainOrderDetailTicketsSeatNumTv = finder.castView(view, R.id.trainOrderDetail_ticketsSeatNum_tv, "field 'trainOrderDetailTicketsSeatNumTv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_ticketsChildrenName_tv, "field 'trainOrderDetailTicketsChildrenNameTv'");
    target.trainOrderDetailTicketsChildrenNameTv = finder.castView(view, R.id.trainOrderDetail_ticketsChildrenName_tv, "field 'trainOrderDetailTicketsChildrenNameTv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_ticketsChildrenType_tv, "field 'trainOrderDetailTicketsChildrenTypeTv'");
    target.trainOrderDetailTicketsChildrenTypeTv = finder.castView(view, R.id.trainOrderDetail_ticketsChildrenType_tv, "field 'trainOrderDetailTicketsChildrenTypeTv'");
    // The children container is stored as a field, not only its text views, so the activity can
    // show or hide the whole block as one unit.
    view = finder.findRequiredView(source, R.id.trainOrderDetail_ticketsChildren_ll, "field 'trainOrderDetailTicketsChildrenLl'");
    target.trainOrderDetailTicketsChildrenLl = finder.castView(view, R.id.trainOrderDetail_ticketsChildren_ll, "field 'trainOrderDetailTicketsChildrenLl'");
    // The pay action is both kept as a field and made clickable, so the activity can change its
    // text or visibility and also react when it is tapped.
    view = finder.findRequiredView(source, R.id.trainOrderDetail_statusToPay_tv, "field 'trainOrderDetailStatusToPayTv' and method 'onViewClicked'");
    target.trainOrderDetailStatusToPayTv = finder.castView(view, R.id.trainOrderDetail_statusToPay_tv, "field 'trainOrderDetailStatusToPayTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trainOrderDetail_statusRefund_tv, "field 'trainOrderDetailStatusRefundTv' and method 'onViewClicked'");
    target.trainOrderDetailStatusRefundTv = finder.castView(view, R.id.trainOrderDetail_statusRefund_tv, "field 'trainOrderDetailStatusRefundTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Two separate refund views are bound to two separate fields but share the one click handler,
    // so the handler must compare ids to know which was tapped.
    view = finder.findRequiredView(source, R.id.trainOrderDetail_statusRefund2_tv, "field 'trainOrderDetailStatusRefund2Tv' and method 'onViewClicked'");
    target.trainOrderDetailStatusRefund2Tv = finder.castView(view, R.id.trainOrderDetail_statusRefund2_tv, "field 'trainOrderDetailStatusRefund2Tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The six views from here through the contact container are all clickable and all stored, so
    // each can be toggled by the activity as well as handled in onViewClicked.
    view = finder.findRequiredView(source, R.id.trainOrderDetail_againOrderTickets_btn, "field 'trainOrderDetailAgainOrderTicketsBtn' and method 'onViewClicked'");
    target.trainOrderDetailAgainOrderTicketsBtn = finder.castView(view, R.id.trainOrderDetail_againOrderTickets_btn, "field 'trainOrderDetailAgainOrderTicketsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trainOrderDetail_howPickTickets_btn, "field 'trainOrderDetailHowPickTicketsBtn' and method 'onViewClicked'");
    target.trainOrderDetailHowPickTicketsBtn = finder.castView(view, R.id.trainOrderDetail_howPickTickets_btn, "field 'trainOrderDetailHowPickTicketsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trainOrderDetail_trainTicketsRefundRule_btn, "field 'trainOrderDetailTrainTicketsRefundRuleBtn' and method 'onViewClicked'");
    target.trainOrderDetailTrainTicketsRefundRuleBtn = finder.castView(view, R.id.trainOrderDetail_trainTicketsRefundRule_btn, "field 'trainOrderDetailTrainTicketsRefundRuleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trainOrderDetail_refundRealTime_btn, "field 'trainOrderDetailRefundRealTimeBtn' and method 'onViewClicked'");
    target.trainOrderDetailRefundRealTimeBtn = finder.castView(view, R.id.trainOrderDetail_refundRealTime_btn, "field 'trainOrderDetailRefundRealTimeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trainOrderDetail_ticketsChangesRule_btn, "field 'trainOrderDetailTicketsChangesRuleBtn' and method 'onViewClicked'");
    target.trainOrderDetailTicketsChangesRuleBtn = finder.castView(view, R.id.trainOrderDetail_ticketsChangesRule_btn, "field 'trainOrderDetailTicketsChangesRuleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container here is bound as a clickable layout rather than a button; its whole area takes
    // the tap and forwards it like the buttons above.
    view = finder.findRequiredView(source, R.id.trainOrderDetail_contactGoudiwService_ll, "field 'trainOrderDetailContactGoudiwServiceLl' and method 'onViewClicked'");
    target.trainOrderDetailContactGoudiwServiceLl = finder.castView(view, R.id.trainOrderDetail_contactGoudiwService_ll, "field 'trainOrderDetailContactGoudiwServiceLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These second-set ticket fields repeat the first set's names with a 2 suffix and have their
    // own ids; they are display-only and need their own entries in unbind.
    view = finder.findRequiredView(source, R.id.trainOrderDetail_ticketsNum2_tv, "field 'trainOrderDetailTicketsNum2Tv'");
    target.trainOrderDetailTicketsNum2Tv = finder.castView(view, R.id.trainOrderDetail_ticketsNum2_tv, "field 'trainOrderDetailTicketsNum2Tv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_ticketsSeatType2_tv, "field 'trainOrderDetailTicketsSeatType2Tv'");
    target.trainOrderDetailTicketsSeatType2Tv = finder.castView(view, R.id.trainOrderDetail_ticketsSeatType2_tv, "field 'trainOrderDetailTicketsSeatType2Tv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_ticketsSeatStatus2_tv, "field 'trainOrderDetailTicketsSeatStatus2Tv'");
    target.trainOrderDetailTicketsSeatStatus2Tv = finder.castView(view, R.id.trainOrderDetail_ticketsSeatStatus2_tv, "field 'trainOrderDetailTicketsSeatStatus2Tv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_ticketsSeatNum2_tv, "field 'trainOrderDetailTicketsSeatNum2Tv'");
    target.trainOrderDetailTicketsSeatNum2Tv = finder.castView(view, R.id.trainOrderDetail_ticketsSeatNum2_tv, "field 'trainOrderDetailTicketsSeatNum2Tv'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_ticketsIDNum2_tv, "field 'trainOrderDetailTicketsIDNum2Tv'");
    target.trainOrderDetailTicketsIDNum2Tv = finder.castView(view, R.id.trainOrderDetail_ticketsIDNum2_tv, "field 'trainOrderDetailTicketsIDNum2Tv'");
    // The two train-type containers and the two show-type containers below are stored without
    // listeners, which suits the activity switching between alternative layouts by visibility.
    view = finder.findRequiredView(source, R.id.trainType1_ll, "field 'trainType1Ll'");
    target.trainType1Ll = finder.castView(view, R.id.trainType1_ll, "field 'trainType1Ll'");
    view = finder.findRequiredView(source, R.id.trainType2_ll, "field 'trainType2Ll'");
    target.trainType2Ll = finder.castView(view, R.id.trainType2_ll, "field 'trainType2Ll'");
    // The no-data view is found and cast like the rest, so the layout must still contain it even
    // when it is not shown, or bind fails here.
    view = finder.findRequiredView(source, R.id.noData_sl, "field 'noDataSl'");
    target.noDataSl = finder.castView(view, R.id.noData_sl, "field 'noDataSl'");
    // mainView is the field for the main content root; its id, main_view, is a plain
    // shared-looking name, so a layout with a nested view using the same id would resolve to
    // whichever view the finder returns first.
    view = finder.findRequiredView(source, R.id.main_view, "field 'mainView'");
    target.mainView = finder.castView(view, R.id.main_view, "field 'mainView'");
    view = finder.findRequiredView(source, R.id.showType1_ll, "field 'showType1Ll'");
    target.showType1Ll = finder.castView(view, R.id.showType1_ll, "field 'showType1Ll'");
    view = finder.findRequiredView(source, R.id.trainOrderDetail_orderTips_tv, "field 'trainOrderDetailOrderTipsTv'");
    target.trainOrderDetailOrderTipsTv = finder.castView(view, R.id.trainOrderDetail_orderTips_tv, "field 'trainOrderDetailOrderTipsTv'");
    view = finder.findRequiredView(source, R.id.showType2_ll, "field 'showType2Ll'");
    target.showType2Ll = finder.castView(view, R.id.showType2_ll, "field 'showType2Ll'");
    // The operation container is stored last among the fields; after this point every field that
    // unbind clears has been set.
    view = finder.findRequiredView(source, R.id.orderOperation_ll, "field 'orderOperationLl'");
    target.orderOperationLl = finder.castView(view, R.id.orderOperation_ll, "field 'orderOperationLl'");
    // The copy view is looked up only to receive a listener: no field holds it, so its description
    // names just the method and unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.copy, "method 'onViewClicked'");
    // As with the others, the tap goes through the debouncing listener to the shared
    // onViewClicked, where the copy id must be handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind resets the fields bind assigned so the activity no longer holds these views; it does
   * not detach click listeners or touch the copy view, which has no field.
   */
  @Override
  public void unbind(T target) {
    // Fields are nulled in the same order bind assigns them, which makes it easy to check that a
    // field added to bind also appears here; a field left out would keep its view after unbind.
    target.trainOrderDetailOrderStatusTv = null;
    target.trainOrderDetailTipsTv = null;
    target.trainOrderDetailPriceDetailLl = null;
    target.trainOrderDetailPriceDetailLl1 = null;
    target.trainOrderDetailOrderNowPriceTv = null;
    target.trainOrderDetailOrderBeforePriceTv = null;
    target.trainOrderDetailOrderNumTv = null;
    target.trainOrderDetailOrderStartAddressTv = null;
    target.trainOrderDetailOrderStartTimeTv = null;
    target.trainOrderDetailOrderStartDayTv = null;
    target.trainOrderDetailOrderTrainNumTv = null;
    target.trainOrderDetailTrainNumDiffTimeTv = null;
    target.trainOrderDetailOrderEndAddressTv = null;
    target.trainOrderDetailOrderEndTimeTv = null;
    target.trainOrderDetailOrderEndDayTv = null;
    target.trainOrderDetailTicketsNumTv = null;
    target.trainOrderDetailTicketsNameTv = null;
    target.trainOrderDetailTicketsIDNumTv = null;
    target.trainOrderDetailTicketsSeatTypeTv = null;
    target.trainOrderDetailTicketsSeatStatusTv = null;
    target.trainOrderDetailTicketsSeatNumTv = null;
    target.trainOrderDetailTicketsChildrenNameTv = null;
    target.trainOrderDetailTicketsChildrenTypeTv = null;
    target.trainOrderDetailTicketsChildrenLl = null;
    target.trainOrderDetailStatusToPayTv = null;
    target.trainOrderDetailStatusRefundTv = null;
    target.trainOrderDetailStatusRefund2Tv = null;
    target.trainOrderDetailAgainOrderTicketsBtn = null;
    target.trainOrderDetailHowPickTicketsBtn = null;
    target.trainOrderDetailTrainTicketsRefundRuleBtn = null;
    target.trainOrderDetailRefundRealTimeBtn = null;
    target.trainOrderDetailTicketsChangesRuleBtn = null;
    target.trainOrderDetailContactGoudiwServiceLl = null;
    target.trainOrderDetailTicketsNum2Tv = null;
    target.trainOrderDetailTicketsSeatType2Tv = null;
    target.trainOrderDetailTicketsSeatStatus2Tv = null;
    target.trainOrderDetailTicketsSeatNum2Tv = null;
    target.trainOrderDetailTicketsIDNum2Tv = null;
    target.trainType1Ll = null;
    target.trainType2Ll = null;
    target.noDataSl = null;
    target.mainView = null;
    target.showType1Ll = null;
    target.trainOrderDetailOrderTipsTv = null;
    target.showType2Ll = null;
    // This is the final field set by bind; after this line every stored view reference on target
    // is null, so code in the activity running after unbind must not touch them.
    target.orderOperationLl = null;
  }
}

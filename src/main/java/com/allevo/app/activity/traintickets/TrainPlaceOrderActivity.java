/*
 * Runs the train ticket order screen: it shows the chosen train, lets the user pick a seat class,
 * optionally add one child and agree to the terms, then submits the order and pays for it. init
 * reads the train bean from the intent, and initData fills the views, adds the adult rider row and
 * builds the payment popups. A first tap on the pay button sends the order through the presenter.
 * The order screen it opens returns order details to onActivityResult, which switches the page
 * into pay mode. A second tap fetches the balance, and requestSuccess uses that to show the
 * confirm-pay window. From that point, leaving the page returns to the train home screen instead
 * of the previous one.
 */
package com.allevo.app.activity.traintickets;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allevo.app.R;
import com.allevo.app.activity.traintickets.bean.TrainOrderDetailBean;
import com.allevo.app.activity.traintickets.bean.TrainTicketsDetailBean;
import com.allevo.app.manager.ActivityManager;
import com.allevo.app.mvp.base.MvpBaseRequestActivity;
import com.allevo.app.mvp.bean.ChildrenInfoBean;
import com.allevo.app.mvp.bean.StringBean;
import com.allevo.app.mvp.bean.SubmissionTrainOrderBean;
import com.allevo.app.mvp.presenter.TrainPlaceOrderPt;
import com.allevo.app.mvp.util.IntentUtil;
import com.allevo.app.mvp.util.PayUtil;
import com.allevo.app.mvp.widget.XRadioGroup;
import com.allevo.app.util.DialogUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.ConfirmPayPopupWindow;
import com.allevo.app.widget.ContentWithSpaceEditText;
import com.allevo.app.widget.PayWayPopupWindow;
import com.allevo.app.widget.TextViewDel;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Requests go through TrainPlaceOrderPt, and the results come back to requestSuccess with a tag
 * that names the call.
 */
public class TrainPlaceOrderActivity extends MvpBaseRequestActivity<TrainPlaceOrderPt, BaseBean> {

    @Bind(R.id.main_view)
    LinearLayout mainView;
    @Bind(R.id.trainPlaceOrder_deplain_ll)
    LinearLayout trainPlaceOrderDeplainLl;
    @Bind(R.id.trainPlaceOrder_carType_ll)
    RelativeLayout trainPlaceOrderCarTypeLl;
    @Bind(R.id.trainPlaceOrder_ll)
    LinearLayout trainPlaceOrderLl;
    @Bind(R.id.trainPlaceOrder_pop_iv)
    ImageView trainPlaceOrderPopIv;
    @Bind(R.id.trainPlaceOrder_pop_ll)
    LinearLayout trainPlaceOrderPopLl;
    @Bind(R.id.seat_type_icon)
    ImageView seat_type_icon;
    @Bind(R.id.trainPlaceOrder_receiveNo_cb)
    CheckBox trainPlaceOrderReceiveNoCb;
    @Bind(R.id.trainPlaceOrder_receiveNo_cb2)
    CheckBox trainPlaceOrderReceiveNoCb2;
    @Bind(R.id.trainPlaceOrder_seatType_tv)
    TextView trainPlaceOrderSeatTypeTv;
    @Bind(R.id.trainPlaceOrder_price_tv)
    TextView trainPlaceOrderPriceTv;
    @Bind(R.id.trainPlaceOrder_addChildren_tv)
    TextView trainPlaceOrder_addChildren_tv;
    @Bind(R.id.trainPlaceOrder_Agreement_tv)
    TextView trainPlaceOrderAgreementTv;
    @Bind(R.id.trainPlaceOrder_ll1)
    LinearLayout trainPlaceOrderLl1;
    @Bind(R.id.trainPlaceOrder_phone_cwse)
    ContentWithSpaceEditText trainPlaceOrderPhoneCwse;
    @Bind(R.id.trainPlaceOrder_notes_tv)
    TextView trainPlaceOrderNotesTv;
    @Bind(R.id.trainPlaceOrder_price1_tv)
    TextViewDel trainPlaceOrderPrice1Tv;
    @Bind(R.id.trainPlaceOrder_price2_tv)
    TextView trainPlaceOrderPrice2Tv;
    @Bind(R.id.trainPlaceOrder_priceNum_tv)
    TextView trainPlaceOrderPriceNumTv;
    @Bind(R.id.trainPlaceOrder_priceAll_tv)
    TextView trainPlaceOrderPriceAllTv;
    @Bind(R.id.trainPlaceOrder_goPay_tv)
    TextView trainPlaceOrderGoPayTv;
    @Bind(R.id.trainPlaceOrder_priceAllNum_tv)
    TextView trainPlaceOrderPriceAllNumTv;
    @Bind(R.id.trainPlaceOrder_receiveNo_ll)
    LinearLayout trainPlaceOrderReceiveNoLl;
    @Bind(R.id.trainPlaceOrder_receiveNo_view)
    View trainPlaceOrderReceiveNoView;
    @Bind(R.id.bus_rider_layout)
    LinearLayout bus_rider_layout;
    @Bind(R.id.add_passenger_layout)
    LinearLayout add_passenger_layout;
    @Bind(R.id.train_scrool_view)
    ScrollView train_scrool_view;
    @Bind(R.id.v_start_site)
    TextView vStartSite;
    @Bind(R.id.v_start_time)
    TextView vStartTime;
    @Bind(R.id.v_start_date)
    TextView vStartDate;
    @Bind(R.id.v_car_code)
    TextView vCarCode;
    @Bind(R.id.v_run_time)
    TextView vRunTime;
    @Bind(R.id.v_end_site)
    TextView vEndSite;
    @Bind(R.id.v_end_time)
    TextView vEndTime;
    @Bind(R.id.v_end_date)
    TextView vEndDate;

    /**
     * Tracks whether the trainPlaceOrderLl1 panel is expanded, so the pop toggle and the scroll
     * touch listener agree on its state.
     */
    private boolean isShow = false;
    /**
     * Created on the first seat-class tap and reused after that. Its rows are rebuilt on every
     * open.
     */
    private Dialog seating_type_dialog;
    /**
     * The child-entry screen is started with REQUEST_CODE_1. A result of -1 equals
     * Activity.RESULT_OK, the only result that adds a child.
     */
    private int REQUEST_CODE_1 = 1, RESULT_CODE_1 = -1;
    /**
     * The pair used to match the result coming back from the order screen opened in
     * requestSuccess.
     */
    private int SUB_ORDER_REQUEST_CODE = 2, SUB_ORDER_RESULT_CODE = 3;
    /**
     * seatType holds the selected seat's code for the submit map. child_name and child_brith come
     * back from the child screen and are sent only when a child row exists.
     */
    private String seatType, child_name, child_brith;
    /**
     * The unit price of the selected seat. setBusNum doubles it when there are two riders.
     */
    private float train_price;
    /**
     * This map is reused across clicks, so keys from an earlier submit persist. The child keys are
     * removed on submit when no child row exists.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * The payment-method chooser. Its balance is set from the getBalance result, and the wallet
     * option checks against that balance.
     */
    private PayWayPopupWindow popupWindow;
    private PayUtil payUtil = null;
    /**
     * Filled from the order detail in onActivityResult and passed to updatePay. They stay empty
     * until an order has been created.
     */
    private String orderNum = "", orderId = "", payPrice = "";
    private TrainTicketsDetailBean trainBean;
    private TrainOrderDetailBean orderInfoBean;
    /**
     * Becomes false once an order exists, which sends back navigation to the train home screen
     * instead of the previous page.
     */
    private boolean CanPreviousPage = true;

    /**
     * getExtras must carry the "train_info" serializable. Every later method reads trainBean
     * without a null check.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initNav(getString(R.string.train_place_order_title));
        trainPlaceOrderPhoneCwse.setContentType(0);
        trainBean = (TrainTicketsDetailBean) getIntent().getExtras().getSerializable("train_info");
    }

    /**
     * Fills the route and time views and applies the selected seat. It then clears the rider list
     * and adds only the adult row, without a delete icon, so the list always starts with exactly
     * one child view at index 0. changLayout(true) starts the page in submit mode.
     */
    @Override
    protected void initData() {
        vStartSite.setText(trainBean.data.from_station_name);
        vStartTime.setText(trainBean.data.start_time);
        vStartDate.setText(trainBean.data.fromstation_date);
        vEndSite.setText(trainBean.data.to_station_name);
        vEndTime.setText(trainBean.data.arrive_time);
        vEndDate.setText(trainBean.data.tostation_date);
        vRunTime.setText(trainBean.data.run_time);
        vCarCode.setText(trainBean.data.train_code);
        setSeatType();
        bus_rider_layout.removeAllViews();
        changLayout(true);
        addPassenger(false, trainBean.data.user_info.name, false, trainBean.data.user_info.id_card, false);
        // Any touch on the scroll area collapses the expanded panel and resets the toggle icon and
        // flag, keeping them in step with the pop_ll click.
        train_scrool_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (trainPlaceOrderLl1.getVisibility() == View.VISIBLE) {
                    trainPlaceOrderLl1.setVisibility(View.GONE);
                    trainPlaceOrderPopIv.setImageResource(R.mipmap.close);
                    isShow = false;
                }
                // Returning false leaves the event unconsumed, so scrolling still works.
                return false;
            }
        });
        initPay();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_train_place_order;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }

    /**
     * Applies whichever seat has isCheck set: its name, unit price, total, code and price are
     * copied into the views and fields. If several seats were checked, the last one in the list
     * wins, because the loop does not stop.
     */
    private void setSeatType() {
        for (int i = 0; i < trainBean.data.seat.size(); i++) {
            if (trainBean.data.seat.get(i).isCheck) {
                trainPlaceOrderSeatTypeTv.setText(trainBean.data.seat.get(i).seat_name);
                trainPlaceOrderPriceTv.setText(PriceUtil.getPriceSp(Float.valueOf(trainBean.data.seat.get(i).price), 14, 20, 14));
                // A second row in the rider list means a child was added, so the total is twice
                // the unit price. For example, a price of 100 shows 200 with a child and 100
                // without.
                if (bus_rider_layout.getChildCount() > 1) {
                    trainPlaceOrderPriceAllTv.setText(PriceUtil.getPriceSp(Float.valueOf(trainBean.data.seat.get(i).price * 2), 14, 20, 14));
                } else {
                    trainPlaceOrderPriceAllTv.setText(PriceUtil.getPriceSp(Float.valueOf(trainBean.data.seat.get(i).price), 14, 20, 14));
                }
                // The receiveNo row and its divider are shown only for this one seat name. For
                // every other seat they are hidden, but the checkbox state is kept and still sent
                // as "stand" on submit.
                if (trainBean.data.seat.get(i).seat_name.equals("二等座")) {
                    trainPlaceOrderReceiveNoView.setVisibility(View.VISIBLE);
                    trainPlaceOrderReceiveNoLl.setVisibility(View.VISIBLE);
                } else {
                    trainPlaceOrderReceiveNoView.setVisibility(View.GONE);
                    trainPlaceOrderReceiveNoLl.setVisibility(View.GONE);

                }
                // These fields are what the submit map and setBusNum read, so a seat change made
                // in the dialog reaches the order only through this method.
                seatType = trainBean.data.seat.get(i).seat_code;
                train_price = trainBean.data.seat.get(i).price;
            }
        }
    }

    /**
     * true puts the page in edit/submit mode. false locks seat, phone and the first checkbox,
     * hides the add-child row and shows the price breakdown toggle for paying. The button text set
     * here is also the mode flag that onViewClicked compares against.
     */
    private void changLayout(boolean isChange) {
        if (isChange) {
            trainPlaceOrderPopLl.setVisibility(View.GONE);
            add_passenger_layout.setVisibility(View.VISIBLE);
            trainPlaceOrderCarTypeLl.setEnabled(true);
            seat_type_icon.setVisibility(View.VISIBLE);
            trainPlaceOrderGoPayTv.setText("提交订单");
            trainPlaceOrderPhoneCwse.setEnabled(true);
            trainPlaceOrderReceiveNoCb.setEnabled(true);
        } else {
            trainPlaceOrderPopLl.setVisibility(View.VISIBLE);
            add_passenger_layout.setVisibility(View.GONE);
            trainPlaceOrderCarTypeLl.setEnabled(false);
            seat_type_icon.setVisibility(View.GONE);
            trainPlaceOrderGoPayTv.setText("去付款");
            trainPlaceOrderPhoneCwse.setEnabled(false);
            trainPlaceOrderReceiveNoCb.setEnabled(false);
            // In pay mode the child row loses its delete and tip icons, and its ID line is
            // replaced with the child's birth date, which is the second list row.
            if (bus_rider_layout.getChildCount() > 1) {
                bus_rider_layout.getChildAt(1).findViewById(R.id.trainPlaceOrder_delete_iv).setVisibility(View.GONE);
                bus_rider_layout.getChildAt(1).findViewById(R.id.trainPlaceOrder_tip_iv).setVisibility(View.INVISIBLE);
                TextView adult_num = bus_rider_layout.getChildAt(1).findViewById(R.id.trainPlaceOrder_IDTypeAndNum_tv);
                adult_num.setText(child_brith);
            }
        }
    }

    /**
     * Inflates one rider row and appends it to bus_rider_layout. isDele, isChild and isTips switch
     * the delete icon, the child label and the tip icon; the adult row uses false for all three.
     */
    private void addPassenger(boolean isDele, String name, boolean isChild, String card_num, boolean isTips) {
        View adult_view = View.inflate(mContext, R.layout.list_item_addperson1, null);
        ImageView delete_img = adult_view.findViewById(R.id.trainPlaceOrder_delete_iv);
        TextView adult_name = adult_view.findViewById(R.id.trainPlaceOrder_name_tv);
        TextView adult_type = adult_view.findViewById(R.id.trainPlaceOrder_personType_tv);
        TextView adult_num = adult_view.findViewById(R.id.trainPlaceOrder_IDTypeAndNum_tv);
        ImageView adult_tips = adult_view.findViewById(R.id.trainPlaceOrder_tip_iv);
        delete_img.setVisibility(isDele ? View.VISIBLE : View.GONE);
        adult_name.setText(name);
        adult_type.setVisibility(isChild ? View.VISIBLE : View.INVISIBLE);
        adult_num.setText(card_num);
        adult_tips.setVisibility(isTips ? View.VISIBLE : View.INVISIBLE);
        // Deleting is the only way a rider row is removed after setup. The price is reset to one
        // rider right away so it matches the new child count.
        delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bus_rider_layout.removeView(adult_view);
                setBusNum(false);
            }
        });
        // The tip icon on the child row opens the same child-ticket notes as the notes link.
        adult_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogNotes();
            }
        });
        bus_rider_layout.addView(adult_view);
    }

    /**
     * true means adult plus child: it shows "x2人", the extra count line and a doubled total. false
     * returns to a single rider. Because the total uses train_price, it reflects the seat selected
     * at the time of the call.
     */
    private void setBusNum(boolean isMultiplayer) {
        if (isMultiplayer) {
            trainPlaceOrderPriceNumTv.setText("x2人");
            trainPlaceOrderPriceAllNumTv.setVisibility(View.VISIBLE);
            trainPlaceOrder_addChildren_tv.setText("添加儿童票(0)");
            trainPlaceOrderPriceAllTv.setText(PriceUtil.getPriceSp(Float.valueOf(train_price * 2), 14, 20, 14));
        } else {
            trainPlaceOrderPriceNumTv.setText("x1人");
            trainPlaceOrderPriceAllNumTv.setVisibility(View.GONE);
            trainPlaceOrder_addChildren_tv.setText("添加儿童票(1)");
            trainPlaceOrderPriceAllTv.setText(PriceUtil.getPriceSp(Float.valueOf(train_price), 14, 20, 14));
        }
    }

    /**
     * Single handler for every bound clickable view; the view id picks the action.
     */
    @OnClick({R.id.add_passenger_layout, R.id.trainPlaceOrder_Agreement_tv, R.id.trainPlaceOrder_deplain_ll, R.id.trainPlaceOrder_carType_ll, R.id.trainPlaceOrder_goPay_tv, R.id.trainPlaceOrder_notes_tv, R.id.trainPlaceOrder_pop_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_passenger_layout://添加儿童
                // The adult row is always present, so more than one row already includes a child,
                // and only one child is allowed.
                if (bus_rider_layout.getChildCount() > 1) {
                    ToastUtil.showToast(mContext, "最多可以添加一个儿童");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("PassengerInfo", trainBean);
                // The result comes back to onActivityResult under REQUEST_CODE_1.
                IntentUtil.goActivityForResult(mContext, TrainAddChildrenActivity.class, bundle, REQUEST_CODE_1, false, false);
                break;
            case R.id.trainPlaceOrder_deplain_ll://交易说明
                startActivity(new Intent(mContext, TrainDealExplainActivity.class));

                break;
            case R.id.trainPlaceOrder_carType_ll://席别
                showDialogSeatType(trainBean.data);
                break;
            case R.id.trainPlaceOrder_goPay_tv://提交订单并付款
                // Checks run in order: the phone number must be non-empty after removing spaces,
                // then the agreement checkbox must be ticked. Only then is the order map built.
                if (TextUtils.isEmpty(trainPlaceOrderPhoneCwse.getTextWithoutSpace().trim())) {
                    ToastUtil.showCenterToast(mContext, "联系手机号码不能为空");
                } else if (!trainPlaceOrderReceiveNoCb2.isChecked()) {

                    ToastUtil.showCenterToast(mContext, "请先同意火车票预订协议");
                } else {
                    // Keys written on every submit overwrite the values from earlier taps. stand
                    // is 1 when the first checkbox is ticked and 0 otherwise.
                    map.put("date", trainBean.data.date);
                    map.put("checi", trainBean.data.train_code);
                    map.put("from_station_code", trainBean.data.from_station_code);
                    map.put("to_station_code", trainBean.data.to_station_code);
                    map.put("real_name", trainBean.data.user_info.name);
                    map.put("idnumber", trainBean.data.user_info.id_card);
                    map.put("price", train_price);
                    map.put("celphone", trainPlaceOrderPhoneCwse.getTextWithoutSpace().trim());
                    map.put("zwcode", seatType);
                    map.put("stand", trainPlaceOrderReceiveNoCb.isChecked() ? 1 : 0);
                    // Child keys are sent only when a second row exists, using the name and birth
                    // date saved from the child screen.
                    if (bus_rider_layout.getChildCount() > 1) {
                        map.put("with_child", 1);
                        map.put("child_name", child_name);
                        map.put("child_birth", child_brith);
                    } else {
                        map.remove("with_child");
                        map.remove("child_name");
                        map.remove("child_birth");
                    }
                    map.put("start_time", trainBean.data.start_time);
                    map.put("arrive_time", trainBean.data.arrive_time);
                    map.put("run_time", trainBean.data.run_time_minute);
                    // The label acts as the state. "提交订单", set by changLayout(true), submits the
                    // order. Any other label, in practice "去付款" from pay mode, fetches the balance
                    // before payment, so editing either string breaks this branch.
                    if (trainPlaceOrderGoPayTv.getText().toString().trim().equals("提交订单")) {
                        mPresenter.SubmissionOrder(map);
                    } else {
                        mPresenter.getBalance();
                    }
                }
                break;
            case R.id.trainPlaceOrder_notes_tv://购票须知
                showDialogNotes();
                break;
            case R.id.trainPlaceOrder_pop_ll:
                // Toggles the breakdown panel and keeps the icon and isShow consistent with it.
                if (!isShow) {
                    trainPlaceOrderLl1.setVisibility(View.VISIBLE);
                    trainPlaceOrderPopIv.setImageResource(R.mipmap.open);
                    isShow = true;
                } else {
                    trainPlaceOrderLl1.setVisibility(View.GONE);
                    trainPlaceOrderPopIv.setImageResource(R.mipmap.close);
                    isShow = false;
                }
                break;
            case R.id.trainPlaceOrder_Agreement_tv:
                showDialogAgreement();
                break;
        }
    }

    /**
     * Lists every seat that still has tickets as a radio row with its price, and marks the seat
     * whose isCheck is set.
     */
    private void showDialogSeatType(final TrainTicketsDetailBean.DataBean bean) {
        // On the first call the dialog is only created; later calls show the cached instance.
        // Either way the rows below are rebuilt from the current seat list.
        if (seating_type_dialog == null) {
            seating_type_dialog = DialogUtil.getDialog(mContext, R.layout.dialog_all_seattype, true);
        } else {
            seating_type_dialog.show();
        }

        final XRadioGroup xRadioGroup = (XRadioGroup) seating_type_dialog.findViewById(R.id.dialog_seatType_rg);
        // Clearing the group first stops a second opening from showing duplicate rows.
        xRadioGroup.removeAllViews();
        for (int i = 0; i < bean.seat.size(); i++) {
            // A seat whose num is "" or "0" is skipped.
            if (!"".equals(bean.seat.get(i).num) && !"0".equals(bean.seat.get(i).num)) {
                LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_all_seattype, null);
                // sold-out seats get no row, so each row keeps its seat index
                view.setTag(i);
                final RadioButton rb = (RadioButton) view.findViewById(R.id.dialog_seatType_rb);
                rb.setText(bean.seat.get(i).seat_name + "（￥" + bean.seat.get(i).price + "）");
                if (bean.seat.get(i).isCheck) {
                    Drawable drawable = getResources().getDrawable(R.drawable.train_17);
                    drawable.setBounds(0, 0, 45, 33);
                    rb.setCompoundDrawables(null, null, drawable, null);
                    rb.setTextColor(getResInt(R.color.train_color_4));
                }
                xRadioGroup.addView(view);

                // A tap re-marks every row: only the tapped seat gets isCheck true, and all others
                // get false. The dialog then closes and setSeatType copies the new seat into the
                // page.
                rb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int childCount = xRadioGroup.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            LinearLayout childAt = (LinearLayout) xRadioGroup.getChildAt(i);
                            // The radio button must be the first child of the item layout for this
                            // cast to hold.
                            RadioButton childRb = (RadioButton) childAt.getChildAt(0);
                            // The tag maps the row back to its seat, so a seat list of [sold out,
                            // A, B] gives rows tagged 1 and 2.
                            int seatIndex = (Integer) childAt.getTag();
                            if (rb == childRb) {
                                trainBean.data.seat.get(seatIndex).isCheck = true;
                                Drawable drawable = getResources().getDrawable(R.drawable.train_17);
                                drawable.setBounds(0, 0, 45, 33);
                                childRb.setCompoundDrawables(null, null, drawable, null);
                                childRb.setTextColor(getResInt(R.color.train_color_4));
                            } else {
                                trainBean.data.seat.get(seatIndex).isCheck = false;
                                Drawable drawable = getResources().getDrawable(R.mipmap.train_17_1);
                                drawable.setBounds(0, 0, 45, 33);
                                childRb.setCompoundDrawables(null, null, drawable, null);
                                childRb.setTextColor(getResInt(R.color.train_color_2));
                            }
                        }
                        seating_type_dialog.dismiss();
                        setSeatType();
                    }
                });
            }
        }
    }


    /**
     * Handles two results: a child entry from the child screen, and the created order returned by
     * the order screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child data is saved for the submit map, and a deletable child row with a tip icon is
        // added. The total then doubles through setBusNum(true).
        if (requestCode == REQUEST_CODE_1 && resultCode == RESULT_CODE_1) {
            if (data != null) {
                ChildrenInfoBean childrenInfo = (ChildrenInfoBean) data.getSerializableExtra("ChildrenInfo");
                child_name = childrenInfo.name;
                child_brith = childrenInfo.birthDay;
                addPassenger(true, childrenInfo.name, true, "身高1.2-1.5米需购儿童票，用" + childrenInfo.IDType + "证件取票", true);
                setBusNum(true);
            }
        } else if (requestCode == SUB_ORDER_REQUEST_CODE && resultCode == SUB_ORDER_RESULT_CODE) {
            // Switches to pay mode and blocks normal back navigation before the price views are
            // filled.
            changLayout(false);
            CanPreviousPage = false;
            orderInfoBean = (TrainOrderDetailBean) data.getSerializableExtra("info");
            if (orderInfoBean != null && orderInfoBean.data != null) {
                // The displayed prices now come from the created order rather than the seat price.
                // total_price fills price1 and real_total_price fills the others, after
                // PriceUtil.formatStr turns the strings into numbers.
                trainPlaceOrderPriceAllTv.setText(PriceUtil.getPriceSp(Float.valueOf(PriceUtil.formatStr(orderInfoBean.data.real_total_price)), 14, 20, 14));
                trainPlaceOrderPriceTv.setText(PriceUtil.getPriceSp(Float.valueOf(PriceUtil.formatStr(orderInfoBean.data.real_total_price)), 14, 20, 14));
                trainPlaceOrderPrice1Tv.setText(PriceUtil.getPriceSp(Float.valueOf(PriceUtil.formatStr(orderInfoBean.data.total_price)), 14, 20, 14));
                trainPlaceOrderPrice2Tv.setText(PriceUtil.getPriceSp(Float.valueOf(PriceUtil.formatStr(orderInfoBean.data.real_total_price)), 14, 20, 14));
                // These three values are what the getBalance success path passes to updatePay.
                payPrice = orderInfoBean.data.real_total_price;
                orderId = orderInfoBean.data.id;
                orderNum = orderInfoBean.data.order_no;
            }
        }
    }

    /**
     * Builds the child-ticket notes dialog from inline HTML text; Utils.setHtmlColor turns that
     * text into the styled content.
     */
    private void showDialogNotes() {
        String notesStr = "<font color='#999999' size='30px'>1.低于1.5米儿童可购儿童票，但必须跟成人票一起购买，使用同行成人证件购票并凭此证件取票。高于1.5米的儿童须购全价票。如果儿童无有效证件，则只能在线下售票窗口购买。</font><br>" +
                "<font color='#999999' size='30px'> 2.儿童按实际订票价收取，出票成功后，如产生差价退票，会在3-7个工作日返回您的支付账户。</font><br>" +
                "<font color='#999999' size='30px'>3.购买儿童票时，乘车儿童有有效身份证件的，请填写本人有效身份证件信息。乘车儿童没有有效身份证证件的，使用同行成年人的有效身份证件信息；购票时不受第一条限制，但购票后、开车前须办理换票手续方可进站乘车。</font><br>" +
                "<font color='#999999' size='30px'> 备注：请根据儿童实际身高购票，示例出行不承担因儿童身高与所购车票不符而无法进站的责任。</font><br>";

        // A fresh dialog is created on every call. Its close button dismisses only that dialog
        // instance.
        final Dialog dialog = DialogUtil.getDialogCenter(mContext, R.layout.dialog_common_explain, true);
        TextView content = dialog.findViewById(R.id.content);
        TextView name = dialog.findViewById(R.id.name);
        name.setText("购买儿童票须知");
        TextView close = dialog.findViewById(R.id.tv_close);
        close.setTextColor(getResInt(R.color.train_color_4));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        content.setText(Utils.setHtmlColor(notesStr));
    }

    /**
     * Shows the booking agreement as HTML text in its own dialog, which has an image close button.
     */
    private void showDialogAgreement() {
        String surer = "<font color='#666666' size='30px'>产品预订协议</font><br>" +
                "<font color='#666666' size='30px'>第一条 费用说明</font><br>" +
                "<font color='#666666' size='30px'>预订火车票，所需支付费用= 车票票面价*选择预订数量</font><br>" +
                "<font color='#666666' size='30px'>车票票面价：车票票面实际价格。</font><br>" +
                "<font color='#666666' size='30px'>注：</font><br>" +
                "<font color='#666666' size='30px'>1）若您前往火车站或者火车票代售点自行换取订单内车票时，按铁路局的相关规定，可能产生￥5/张的费用，此项收费与示例出行无关。</font><br>" +
                "<font color='#666666' size='30px'>2）同日期、同车次、同座位类型2张票可一次性下单。</font><br>" +
                "<font color='#666666' size='30px'>第二条 取票说明</font><br>" +
                "<font color='#666666' size='30px'>1）若您使用二代居民身份证预订火车票产品，可凭预订时所使用的乘车人有效二代居民身份证原件到车站售票窗口、铁路客票代售点或车站自动售票机上办理换票手续。</font><br>" +
                "<font color='#666666' size='30px'>2）若您持有的二代居民身份证无法自动识读或者使用二代居民身份证以外的其他有效身份证件预订的，需出示预订时所使用的乘车人有效身份证件原件和窗口取票号， 到车站售票窗口或铁路运输企业授权的铁路客票代售点，由售票员录入证件号码和窗口取票号码并核实后办理换票手续。</font><br>" +
                "<font color='#666666' size='30px'>3）若您在预订成功后、换票前，不慎遗失有效身份证件，须由您本人到乘车站铁路公安制证口办理临时身份证明。</font><br>" +
                "<font color='#666666' size='30px'>4）有效身份证件信息、窗口取票号等经核实一致的，予以换票；不一致的，不予换票。</font><br>" +
                "<font color='#666666' size='30px'>注：部分动车组列车可持二代居民身份证直接检票进站。</font><br>" +
                "<font color='#666666' size='30px'>第三条 退票及改签说明</font><br>" +
                "<font color='#666666' size='30px'>1）在线退票服务时间为每天08:00~17:30,18:00后无法退次日9点前发车的车票。</font><br>" +
                "<font color='#666666' size='30px'>2）预订火车票成功后，如未取票且离产品内显示的火车发车时间大于3小时，您可在线申请退票。预订成功后，如已取票或离产品内显示的火车发车时间小于3小 时，您须在发车前携带纸质车票及购票时使用的有效身份证件至全国任意一个火车站的退票窗口办理退票。根据铁路局规定，开车前16天22点不收取退票费。开 车前48小时以上，手续费5%；开车前24-48小时之间，手续费10%；开车前24小时内，手续费20%。最终退票手续费以铁路局实际收取为准。其他客户，预订成功后，须携带预订时所使用的乘车人有效身份证件原件，在列车开车前前往车站退票窗口办理相关手续。</font><br>" +
                "<font color='#666666' size='30px'>3）预订成功后，示例出行不支持改签。</font><br>" +
                "<font color='#666666' size='30px'>第四条 退款说明</font><br>" +
                "<font color='#666666' size='30px'>退款规定：</font><br>" +
                "<font color='#666666' size='30px'>1) 产品预订失败退款：如果产品预订失败，示例出行将在确认失败后7个工作日左右退款至原支付渠道，由银行将所有支付款项全额退回。</font><br>" +
                "<font color='#666666' size='30px'>2) 产品差价退款：如果订单内含有的车票的实际票价低于您所支付的票价，示例出行将在确认实际票价后将差额退款至原支付渠道，由银行将差额款项退回。</font><br>" +
                "<font color='#666666' size='30px'>3) 产品退票退款：若客户自行将订单内含有的车票进行退票，示例出行将在确认退票后，将差额部分退回原支付渠道，由银行将差额款项退回。（退款账期约7个工作日左右）。退款方式：以上产品退款一律按客户订单支付时的原支付渠道退回。退款到帐日期：除产品退票退款以外，以上退款到账日期以银行为准，如超15个工作日未到帐，请至您的银行卡发卡行客服查询。</font><br>" +
                "<font color='#666666' size='30px'>第五条 示例出行服务承诺</font><br>" +
                "<font color='#666666' size='30px'>1) 产品预售期内第一时间短信通知您是否预订成功。</font><br>" +
                "<font color='#666666' size='30px'>2) 产品预售期外，我们会在进入预售期后的第1天19:00前通知您是否预订成功。</font><br>" +
                "<font color='#666666' size='30px'>3) 产品预订时间：只能购买第二天的票务。当天票务不受理。</font><br>" +
                "<font color='#666666' size='30px'>第六条 免责说明</font><br>" +
                "<font color='#666666' size='30px'>1) 由于产品内含火车票，而全国各铁路局会随时调整车次、票价、坐席等信息，故本网显示产品信息，如车次、票价、坐席信息等仅供参考，最终以实际购买的产品价格为准。</font><br>" +
                "<font color='#666666' size='30px'>2) 如因客户提供错误的订单信息（姓名、证件号码、日期、车次、座位类型等）或者因客户自身原因导致无法取票、车票丢失、车票损毁等情况所导致的损失，客户需自行承担相关损失费用。</font><br>" +
                "<font color='#666666' size='30px'>3) 订单退款将按承诺时限退款到客户订单支付的原渠道，客户支付渠道到客户账户的时间由支付渠道决定，请您与支付渠道沟通联系。</font><br>" +
                "<font color='#666666' size='30px'>4）由于火车票信息可能随时变化，以及网络传输问题，示例出行提供的此类信息可能并非最新或存在误差，因此仅供旅客作为一般参考，任何公司或个人不能将此作为示例出行做出任何承诺或做出任何保证的依据。</font><br>" +
                "<font color='#666666' size='30px'>5）示例出行提供的是火车票代购服务，您接受本协议，意味着您同意我们使用您填写的乘客信息进行代购，包括但不限于授权我们使用您的乘客信息创建12306帐号，同时您必须遵守12306的购票规定的服务条款（https://kyfw.12306.cn/otn/regist/rule），对于您违反购票服务条款引起的争议和法律问题，由您自行承担。</font><br>" +
                "<font color='#666666' size='30px'>6) 用户通过12306账户和密码登陆12306进行订票时，需要严格遵守《中国铁路客户服务中心网站服务条款》及其他12306官方公布的所有规定。所有操作均由用户自行完成,示例出行仅为您提供相应的技术支持服务。</font><br>" +
                "<font color='#666666' size='30px'>7)我司通过铁路官网或授权代售点为客户提供火车票代购服务。因受全国各铁路局的不同规定与要求，无法承诺百分之百代购成功，请您谅解。</font><br>" +
                "<font color='#666666' size='30px'>8) 若您同意本协议,示例出行会根据相关隐私权收集,存储您的交易数据信息,也会根据相关隐私权保护您的隐私信息。</font><br>" +
                "<font color='#666666' size='30px'>第七条 解决争议适用法律法规约定</font><br>" +
                "<font color='#666666' size='30px'>示例出行可根据国家法律法规变化及维护交易秩序、保护消费者权益需要，不时修改本协议，在您的预订生效后，如果在本须知或订单约定内容履行过程中，您对相关事宜的履行发生争议，您同意按照中华人民共和国颁布的相关法律法规来解决争议，并同意接受南京市人民法院的管辖。</font>";

        // Like the notes dialog, this one is rebuilt on every tap and is not cached.
        final Dialog dialog = DialogUtil.getDialogCenter(mContext, R.layout.dialog_train_agreement, true);
        ImageView close = dialog.findViewById(R.id.dialogTrainAdreement_close_iv);
        TextView content = dialog.findViewById(R.id.dialogTrainAdreement_content_tv);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        content.setText(Utils.setHtmlColor(surer));
    }

    /**
     * The presenter gets this activity so it can report results back to requestSuccess.
     */
    @Override
    protected TrainPlaceOrderPt setPresenter() {
        return new TrainPlaceOrderPt(this);
    }

    @Override
    protected void reRequest() {

    }

    /**
     * The tag names the presenter call that succeeded, and the data is cast to the bean type that
     * call returns.
     */
    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
        switch (tag.toString()) {
            case "SubmissionOrder":
                SubmissionTrainOrderBean bean = (SubmissionTrainOrderBean) data;
                // Opens the order screen for the new order id. Its result returns to
                // onActivityResult under SUB_ORDER_REQUEST_CODE and switches this page into pay
                // mode.
                PlaceOrderActivity.openActivity(mContext, bean.data.order_id, 1, SUB_ORDER_REQUEST_CODE);
                break;
            // The balance is stored in the pay-way popup first, so the wallet option can compare
            // against it, and then the confirm window opens with the saved order values.
            case "getBalance":
                StringBean stringBean = (StringBean) data;
                String money = stringBean.data;
                popupWindow.setMoney(money);
                updatePay(orderId, orderNum, payPrice);
                break;
        }
    }

    /**
     * Builds both payment popups once. The pay-way chooser changes the confirm window's type, and
     * the confirm window opens the chooser or starts the payment.
     */
    private void initPay() {
        payUtil = new PayUtil(mContext);
        popupWindow = new PayWayPopupWindow(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Choosing this row selects chooser index 1, sets the confirm window to type
                    // 4, closes the chooser and refreshes the confirm window.
                    case R.id.rl_alipay:
                        popupWindow.setSelect(1);
                        popupWindow.dismiss();
                        payUtil.confirmPayPopupWindow.setType(4);
                        payUtil.confirmPayPopupWindow.update();
                        break;
                    // The wallet option is accepted only when the balance is at least the amount
                    // shown in the confirm window; otherwise a top-up message appears and the
                    // chooser stays open.
                    case R.id.rl_money_pay:
                        String x = payUtil.confirmPayPopupWindow.getMoney();
                        if (popupWindow.getMoney() < PriceUtil.formatStr(x.substring(1, x.length() - 1))) {
                            ToastUtil.showToast(mContext, "您的账户余额不足以支付该订单，请及时充值");
                        } else {
                            popupWindow.setSelect(0);
                            popupWindow.dismiss();
                            payUtil.confirmPayPopupWindow.setType(1);
                            payUtil.confirmPayPopupWindow.update();
                        }
                        break;
                }
            }
        });
        // The confirm window starts as type 4, the same type the first chooser row sets.
        payUtil.confirmPayPopupWindow = new ConfirmPayPopupWindow(mContext, 4);
        payUtil.confirmPayPopupWindow.goPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Opens the chooser at the bottom of mainView so the user can switch payment
                    // methods.
                    case R.id.alipay_select:
                        popupWindow.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        break;
                    // The order id goes in param, and the order number and pay-for value go in
                    // paramAli. Both come from the values updatePay stored on the confirm window,
                    // and PayUtil receives both maps along with the balance-pay endpoint.
                    case R.id.rl_pay:
                        Map<String, Object> param = new HashMap<>();
                        param.put("order_id", payUtil.confirmPayPopupWindow.getOrderId());
                        Map<String, Object> paramAli = new HashMap<>();
                        paramAli.put("number", payUtil.confirmPayPopupWindow.getOrderNumber());
                        paramAli.put("type", payUtil.confirmPayPopupWindow.getPayfor());
                        payUtil.updatePayTo(payUtil.confirmPayPopupWindow, "https://app.example:856/api/v2/huoche/balancepay", param, paramAli, BaseBean.class);
                        break;
                }
            }
        });
        // Restores full background opacity when the confirm window closes, undoing the dimming
        // applied in updatePay.
        payUtil.confirmPayPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.setBackgroundAlpha(mContext, 1f);
            }
        });
    }

    /**
     * The amount is stored with a leading currency sign. The window is then shown at the bottom of
     * mainView and the background is dimmed to half opacity.
     */
    private void updatePay(String orderId, String orderNum, String price) {
        payUtil.confirmPayPopupWindow.setMoney("¥" + price);
        payUtil.confirmPayPopupWindow.setPayfor("huoche");
        payUtil.confirmPayPopupWindow.setOrderNumber(orderNum);
        payUtil.confirmPayPopupWindow.setOrderId(orderId);
        payUtil.confirmPayPopupWindow.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Utils.setBackgroundAlpha(mContext, 0.5f);
    }

    /**
     * Before an order exists, back simply closes the page. After one exists, it posts a sticky
     * event, opens the train home screen and finishes the search results, train detail and order
     * activities.
     */
    @Override
    public void onBackPressed() {
        if(CanPreviousPage){
            finish();
        }else {
            EventBus.getDefault().postSticky("0x1003");
            TrainMainActivity.openActivity(this, 1);
            ActivityManager.getInstance().deleteActivityfinish(SearchTicketsResultActivity.class);
            ActivityManager.getInstance().deleteActivityfinish(TrainTicketsDetailActivity.class);
            ActivityManager.getInstance().deleteActivityfinish(TrainPlaceOrderActivity.class);
        }
    }

    /**
     * Uses the same branching as onBackPressed, so both exits behave the same. It returns false in
     * both cases.
     */
    @Override
    public boolean getFinsh() {
        if(CanPreviousPage){
            finish();
        }else {
            EventBus.getDefault().postSticky("0x1003");
            TrainMainActivity.openActivity(this, 1);
            ActivityManager.getInstance().deleteActivityfinish(SearchTicketsResultActivity.class);
            ActivityManager.getInstance().deleteActivityfinish(TrainTicketsDetailActivity.class);
            ActivityManager.getInstance().deleteActivityfinish(TrainPlaceOrderActivity.class);
        }
        return false;
    }

    /**
     * Dismisses the chooser popup if it is still showing when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}

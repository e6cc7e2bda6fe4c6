/*
 * Shows one train ticket order loaded by its id, offers the actions its status allows, and runs
 * refund, seat re-occupation and payment for it. initData sends the detail request through the
 * presenter, and requestSuccess routes each reply by its tag. whenGetOrderDetailSuccess turns the
 * order's showstatus into one of two status layouts, fills one or two passenger rows, and stores
 * the ids, ticket numbers and prices that the click handlers later send back. Payment is a chain:
 * a balance request, then the confirm window built in initPay, then the pay-way window. A refund
 * or re-occupation reply sets a flag so that onDestroy posts a sticky EventBus event.
 */
package com.allevo.app.activity.traintickets;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allevo.app.R;
import com.allevo.app.activity.traintickets.bean.TrainOrderDetailBean;
import com.allevo.app.activity.traintickets.presenter.TrainOrderDetailPt;
import com.allevo.app.mvp.base.MvpBaseRequestActivity;
import com.allevo.app.mvp.bean.StringBean;
import com.allevo.app.mvp.util.IntentUtil;
import com.allevo.app.mvp.util.PayUtil;
import com.allevo.app.util.DialogUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.ConfirmPayPopupWindow;
import com.allevo.app.widget.PayWayPopupWindow;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Typed on its presenter and BaseBean, so every reply reaches requestSuccess or requestFail as a
 * BaseBean plus a tag naming the call that produced it, and each case casts it to its concrete
 * bean.
 */
public class TrainOrderDetailActivity extends MvpBaseRequestActivity<TrainOrderDetailPt, BaseBean> {

    /**
     * 订单状态
     */
    @Bind(R.id.trainOrderDetail_orderStatus_tv)
    TextView trainOrderDetailOrderStatusTv;
    /**
     * Holds a tips2 hint under the status title in the type-1 layout; it is hidden for a cancelled
     * order (showstatus "9").
     */
    @Bind(R.id.trainOrderDetail_tips_tv)
    TextView trainOrderDetailTipsTv;
    /**
     * Both price areas go to the same click branch: while isToDetail is true they open the price
     * breakdown with price1..price5 and count, otherwise they start payment the same way the pay
     * button does.
     */
    @Bind(R.id.trainOrderDetail_priceDetail_ll)
    LinearLayout trainOrderDetailPriceDetailLl;
    @Bind(R.id.trainOrderDetail_priceDetail_ll1)
    LinearLayout trainOrderDetailPriceDetailLl1;
    /**
     * 金额
     */
    @Bind(R.id.trainOrderDetail_orderNowPrice_tv)
    TextView trainOrderDetailOrderNowPriceTv;
    @Bind(R.id.trainOrderDetail_orderBeforePrice_tv)
    TextView trainOrderDetailOrderBeforePriceTv;
    /**
     * 订单信息
     */
    @Bind(R.id.trainOrderDetail_orderNum_tv)
    TextView trainOrderDetailOrderNumTv;
    @Bind(R.id.trainOrderDetail_orderStartAddress_tv)
    TextView trainOrderDetailOrderStartAddressTv;
    @Bind(R.id.trainOrderDetail_orderStartTime_tv)
    TextView trainOrderDetailOrderStartTimeTv;
    @Bind(R.id.trainOrderDetail_orderStartDay_tv)
    TextView trainOrderDetailOrderStartDayTv;
    @Bind(R.id.trainOrderDetail_orderTrainNum_tv)
    TextView trainOrderDetailOrderTrainNumTv;
    @Bind(R.id.trainOrderDetail_trainNumDiffTime_tv)
    TextView trainOrderDetailTrainNumDiffTimeTv;
    @Bind(R.id.trainOrderDetail_orderEndAddress_tv)
    TextView trainOrderDetailOrderEndAddressTv;
    @Bind(R.id.trainOrderDetail_orderEndTime_tv)
    TextView trainOrderDetailOrderEndTimeTv;
    @Bind(R.id.trainOrderDetail_orderEndDay_tv)
    TextView trainOrderDetailOrderEndDayTv;
    @Bind(R.id.trainOrderDetail_ticketsNum_tv)
    TextView trainOrderDetailTicketsNumTv;
    @Bind(R.id.trainOrderDetail_ticketsName_tv)
    TextView trainOrderDetailTicketsNameTv;
    @Bind(R.id.trainOrderDetail_ticketsIDNum_tv)
    TextView trainOrderDetailTicketsIDNumTv;
    @Bind(R.id.trainOrderDetail_ticketsSeatType_tv)
    TextView trainOrderDetailTicketsSeatTypeTv;
    @Bind(R.id.trainOrderDetail_ticketsSeatStatus_tv)
    TextView trainOrderDetailTicketsSeatStatusTv;
    @Bind(R.id.trainOrderDetail_ticketsSeatNum_tv)
    TextView trainOrderDetailTicketsSeatNumTv;
    @Bind(R.id.trainOrderDetail_ticketsChildrenName_tv)
    TextView trainOrderDetailTicketsChildrenNameTv;
    @Bind(R.id.trainOrderDetail_ticketsChildrenType_tv)
    TextView trainOrderDetailTicketsChildrenTypeTv;
    @Bind(R.id.trainOrderDetail_ticketsChildren_ll)
    LinearLayout trainOrderDetailTicketsChildrenLl;
    /**
     * One action button used for two actions; whenGetOrderDetailSuccess sets its label and
     * onViewClicked reads showstatus to choose: "0" asks to re-occupy the seat, "2" starts
     * payment.
     */
    @Bind(R.id.trainOrderDetail_statusToPay_tv)
    TextView trainOrderDetailStatusToPayTv;
    /**
     * Refund button of the first row (piaotype 1); the second button, below, belongs to the second
     * row (piaotype 2) and refunds with ticket_no2 instead of ticket_no.
     */
    @Bind(R.id.trainOrderDetail_statusRefund_tv)
    TextView trainOrderDetailStatusRefundTv;
    @Bind(R.id.trainOrderDetail_statusRefund2_tv)
    TextView trainOrderDetailStatusRefund2Tv;
    @Bind(R.id.trainOrderDetail_againOrderTickets_btn)
    Button trainOrderDetailAgainOrderTicketsBtn;
    @Bind(R.id.trainOrderDetail_howPickTickets_btn)
    Button trainOrderDetailHowPickTicketsBtn;
    @Bind(R.id.trainOrderDetail_trainTicketsRefundRule_btn)
    Button trainOrderDetailTrainTicketsRefundRuleBtn;
    @Bind(R.id.trainOrderDetail_refundRealTime_btn)
    Button trainOrderDetailRefundRealTimeBtn;
    @Bind(R.id.trainOrderDetail_ticketsChangesRule_btn)
    Button trainOrderDetailTicketsChangesRuleBtn;
    @Bind(R.id.trainOrderDetail_contactGoudiwService_ll)
    LinearLayout trainOrderDetailContactGoudiwServiceLl;
    @Bind(R.id.trainOrderDetail_ticketsNum2_tv)
    TextView trainOrderDetailTicketsNum2Tv;
    @Bind(R.id.trainOrderDetail_ticketsSeatType2_tv)
    TextView trainOrderDetailTicketsSeatType2Tv;
    @Bind(R.id.trainOrderDetail_ticketsSeatStatus2_tv)
    TextView trainOrderDetailTicketsSeatStatus2Tv;
    @Bind(R.id.trainOrderDetail_ticketsSeatNum2_tv)
    TextView trainOrderDetailTicketsSeatNum2Tv;
    @Bind(R.id.trainOrderDetail_ticketsIDNum2_tv)
    TextView trainOrderDetailTicketsIDNum2Tv;
    /**
     * The second passenger row; it is shown only when piao_num is "2" and cus_info has exactly two
     * entries.
     */
    @Bind(R.id.trainType1_ll)
    LinearLayout trainType1Ll;
    @Bind(R.id.trainType2_ll)
    LinearLayout trainType2Ll;
    /**
     * Made visible only after a detail reply arrives with non-null data.
     */
    @Bind(R.id.noData_sl)
    ScrollView noDataSl;
    /**
     * Anchor view for both payment popups, which are shown at its bottom centre.
     */
    @Bind(R.id.main_view)
    LinearLayout mainView;
    @Bind(R.id.showType1_ll)
    LinearLayout showType1Ll;
    @Bind(R.id.trainOrderDetail_orderTips_tv)
    TextView trainOrderDetailOrderTipsTv;
    @Bind(R.id.showType2_ll)
    LinearLayout showType2Ll;
    @Bind(R.id.orderOperation_ll)
    LinearLayout orderOperationLl;

    /**
     * Pay-way picker built in initPay; requestSuccess stores the balance from "getBalance" in it,
     * and its balance-pay check compares against that value.
     */
    private PayWayPopupWindow popupWindow;

    /**
     * 票价
     */
    private String price1 = "", price2 = "", price3 = "", price4 = "", price5 = "", count = "", showstatus = "";
    /**
     * 成人或学生票
     */
    private String ticket_no = "";
    /**
     * 儿童票
     */
    private String ticket_no2 = "";
    /**
     * 订单号
     */
    private String orderNum = "", order_id = "";
    /**
     * 支付价格
     */
    private String payPrice = "";
    /**
     * 是否跳转到详情
     */
    private boolean isToDetail = true;
    //退出时是否发送刷新订单数据的事件
    private boolean isRefreshOrderData = false;
    //订票成功且已发车
    private boolean isDeparted = false;

    /**
     * 打开TrainOrderDetailActivity
     */
    public static void openActivity(Activity con, String order_id) {
        // The key "order_id" must match the one read in initData, or the screen loads nothing.
        Bundle bundle = new Bundle();
        bundle.putString("order_id", order_id);
        IntentUtil.goActivity(con, TrainOrderDetailActivity.class, bundle, true, true);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Only sets the title here; the request and the payment windows are set up in initData.
        initNav(getString(R.string.train_order_detail_title));

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without an intent, neither the detail request nor the payment windows are created.
        if (intent != null) {
            order_id = intent.getStringExtra("order_id");
            // This id is what the first request uses; whenGetOrderDetailSuccess then replaces
            // order_id with the id in the server reply.
            mPresenter.getTrainOrderDetail(order_id);
            initPay();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_train_order_detail;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }


    @OnClick({R.id.copy, R.id.trainOrderDetail_priceDetail_ll, R.id.trainOrderDetail_statusToPay_tv, R.id.trainOrderDetail_statusRefund_tv, R.id.trainOrderDetail_statusRefund2_tv, R.id.trainOrderDetail_againOrderTickets_btn, R.id.trainOrderDetail_priceDetail_ll1, R.id.trainOrderDetail_trainTicketsRefundRule_btn, R.id.trainOrderDetail_howPickTickets_btn, R.id.trainOrderDetail_refundRealTime_btn, R.id.trainOrderDetail_ticketsChangesRule_btn, R.id.trainOrderDetail_contactGoudiwService_ll})
    public void onViewClicked(View view) {
        // Routes every bound click by view id; ids not listed in the @OnClick set never reach this
        // method.
        switch (view.getId()) {
            case R.id.trainOrderDetail_refundRealTime_btn:
                showDialogQuestion(3);
                break;
            case R.id.trainOrderDetail_priceDetail_ll:
                // isToDetail is switched to false only for an unpaid order that has not timed out,
                // so for that order a tap on the price area opens payment instead of the
                // breakdown.
                if (isToDetail) {
                    TrainOrderPriceDetailActivity.openActivity(mContext, price1, price2, price3, price4, price5, count);
                } else {
                    mPresenter.getBalance();
                }
                break;
            case R.id.trainOrderDetail_statusToPay_tv:
                // showstatus is set only by a detail reply, so before the first reply neither
                // branch matches and the tap does nothing.
                if (showstatus.equals("0")) {
                    mPresenter.occupy_huoche_order(order_id);
                } else if (showstatus.equals("2")) {
                    mPresenter.getBalance();
                }
                break;
            case R.id.trainOrderDetail_statusRefund_tv:
            case R.id.trainOrderDetail_statusRefund2_tv:
                // True only for the second button, so the dialog refunds the child row's
                // ticket_no2; the first button refunds ticket_no.
                showDialogRefund(view.getId() != R.id.trainOrderDetail_statusRefund_tv);
                break;
            case R.id.trainOrderDetail_againOrderTickets_btn:
                // Opens the booking screen and closes this one, so back navigation does not return
                // to this order.
                TrainMainActivity.openActivity(mContext, 1);
                finish();
                break;
            case R.id.trainOrderDetail_priceDetail_ll1:
                if (isToDetail) {
                    TrainOrderPriceDetailActivity.openActivity(mContext, price1, price2, price3, price4, price5, count);
                } else {
                    mPresenter.getBalance();
                }
                break;
            case R.id.trainOrderDetail_trainTicketsRefundRule_btn:
                showDialogQuestion(2);
                break;
            case R.id.trainOrderDetail_howPickTickets_btn:
                showDialogQuestion(1);
                break;
            case R.id.trainOrderDetail_ticketsChangesRule_btn:
                showDialogQuestion(4);
                break;
            case R.id.trainOrderDetail_contactGoudiwService_ll:
                Utils.ContactQQ(mContext);
                break;
            case R.id.copy:
                // Copies orderNum, which is filled from order_no when a detail reply is shown.
                ClipboardManager cm = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", orderNum);
                cm.setPrimaryClip(mClipData);
                ToastUtil.showToast(mContext, "订单编号已复制");
                break;
        }
    }

    /**
     * 设置退款dialog
     *
     * @param isChildren true=(儿童票，第二张票)   false=(成人票，第一张票)
     */
    private void showDialogRefund(boolean isChildren) {
        // The confirm button dismisses the dialog and sends the refund request; the result comes
        // back in requestSuccess under the tag "trainOrderRefund", which reloads the order.
        final Dialog dialog = DialogUtil.getDialogCenter(mContext, R.layout.dialog_tickets_refund, true);
        TextView content = (TextView) dialog.findViewById(R.id.dialogTicketsRefund_content_tv);
        content.setText("您是否确认要退票！");
        Button cancel = (Button) dialog.findViewById(R.id.dialogTicketsRefund_cancel_btn);
        Button sure = (Button) dialog.findViewById(R.id.dialogTicketsRefund_sure_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Picks which stored ticket number to refund; each field keeps the last non-empty
                // ticket_no seen for its row.
                if (isChildren) {
                    mPresenter.trainOrderRefund(order_id, ticket_no2);
                } else {
                    mPresenter.trainOrderRefund(order_id, ticket_no);
                }
            }
        });
    }

    /**
     * 火车问题/规则弹窗
     */
    private void showDialogQuestion(int typeIndex) {
        String content = "", title = "";
        // Each typeIndex from 1 to 4 picks a fixed title and text (pickup, refund rules, refund
        // timing, change rules); any other value leaves both empty.
        switch (typeIndex) {
            case 1:
                //如何取票
                title = "如何取票";
                content = "1）若您使用二代居民身份证预订火车票产品，可凭预订时所使用的乘车人有效二代居民身份证原件到车站售票窗口、铁路客票代售点或车站自动售票机上办理换票手续。\n" +
                        "2）若您持有的二代居民身份证无法自动识读或者使用二代居民身份证以外的其他有效身份证件预订的，需出示预订时所使用的乘车人有效身份证件原件和窗口取票号， " +
                        "到车站售票窗口或铁路运输企业授权的铁路客票代售点，由售票员录入证件号码和窗口取票号码并核实后办理换票手续。\n" +
                        "3）若您在预订成功后、换票前，不慎遗失有效身份证件，须由您本人到乘车站铁路公安制证口办理临时身份证明。\n" +
                        "4）有效身份证件信息、窗口取票号等经核实一致的，予以换票；不一致的，不予换票。\n" +
                        "注：部分动车组列车可持二代居民身份证直接检票进站。";
                break;
            case 2:
                //火车票退票规则
                title = "火车票退票规则";
                content = "1）在线退票服务时间为每天08:00~17:30,18:00后无法退次日9点前发车的车票。\n" +
                        "2）预订火车票成功后，如未取票且离产品内显示的火车发车时间大于3小时，您可在线申请退票。预订成功后，如已取票或离产品内显示的火车发车时间小于3小 时，您须在发车前携带纸质车票及购票时使用的有效身份证件至全国任意一个火车站的退票窗口办理退票。根据铁路局规定，开车前16天22点不收取退票费。开 车前48小时以上，手续费5%；开车前24-48小时之间，手续费10%；开车前24小时内，手续费20%。最终退票手续费以铁路局实际收取为准。其他客户，预订成功后，须携带预订时所使用的乘车人有效身份证件原件，在列车开车前前往车站退票窗口办理相关手续。";
                break;
            case 3:
                //退票实时到账
                title = "退票退款到账时间";
                content = "1) 产品预订失败退款：如果产品预订失败，畅行将在确认失败后7个工作日左右退款至原支付渠道，由银行将所有支付款项全额退回。\n" +
                        "2) 产品差价退款：如果订单内含有的车票的实际票价低于您所支付的票价，畅行将在确认实际票价后将差额退款至原支付渠道，由银行将差额款项退回。\n" +
                        "3) 产品退票退款：若客户自行将订单内含有的车票进行退票，畅行将在确认退票后，将差额部分退回原支付渠道，由银行将差额款项退回。（退款账期约7个工作日左右）。\n" +
                        "4)退款方式：以上产品退款一律按客户订单支付时的原支付渠道退回。\n" +
                        "5)退款到帐日期：除产品退票退款以外，以上退款到账日期以银行为准，如超15个工作日未到帐，请至您的银行卡发卡行客服查询。";
                break;
            case 4:
                //火车票改签规则
                title = "火车票改签规则";
                content = "1）预订成功后,畅行不支持改签。";
                break;
        }
        // The dialog is filled only after the texts are chosen; its close label gets the train
        // colour and only dismisses the dialog.
        final Dialog dialog = DialogUtil.getDialogCenter(mContext, R.layout.dialog_common_explain1, true);
        TextView tv1 = (TextView) dialog.findViewById(R.id.content);
        TextView tv_title = (TextView) dialog.findViewById(R.id.name);
        tv_title.setText(title);
        TextView tv_close = (TextView) dialog.findViewById(R.id.tv_close);
        tv_close.setTextColor(getResInt(R.color.train_color_4));
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv1.setText(content);
    }

    @Override
    protected TrainOrderDetailPt setPresenter() {
        return new TrainOrderDetailPt(this);
    }

    @Override
    protected void reRequest() {

    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
        // Dispatches on the tag the presenter attached; tags not listed here are ignored.
        switch (tag.toString()) {
            case "getTrainOrderDetail":
                //订单详情
                TrainOrderDetailBean bean = (TrainOrderDetailBean) data;
                // With null data the user gets a toast, and the content view stays in whatever
                // visibility it had.
                if (bean.data != null) {
                    noDataSl.setVisibility(View.VISIBLE);
                    whenGetOrderDetailSuccess(bean.data);
                } else {
                    ToastUtil.showCenterToast(mContext, "详情获取失败");
                }
                break;
            case "trainOrderRefund":
                // After a refund reply, the whole order is fetched again so that the status layout
                // and both rows are re-rendered, and the flag makes onDestroy notify other
                // screens.
                ToastUtil.showCenterToast(mContext, data.msg);
                mPresenter.getTrainOrderDetail(order_id);
                isRefreshOrderData = true;
                break;
            case "getBalance":
                //获取用户余额
                StringBean stringBean = (StringBean) data;
                // The balance goes into the pay-way picker before the confirm window opens, so the
                // balance-pay check compares against it; the order fields come from the latest
                // detail reply, and payPrice is "0.0" when the reply had no real_total_price.
                String money = stringBean.data;
                popupWindow.setMoney(money);
                updatePay(order_id, orderNum, payPrice);
                break;
            case "occupy_huoche_order":
                //重新占座成功
                ToastUtil.showCenterToast(mContext, data.msg);
                // After a successful re-occupation the order is fetched again, and the flag is set
                // so that onDestroy posts the refresh event.
                mPresenter.getTrainOrderDetail(order_id);
                isRefreshOrderData = true;
                break;
        }
    }

    @Override
    public void requestFail(BaseBean data, Object tag) {
        // A failed re-occupation also reloads the order and sets the refresh flag; every failure,
        // including that one, then goes to the base class handler.
        switch (tag.toString()) {
            case "occupy_huoche_order":
                //重新占座失败
                mPresenter.getTrainOrderDetail(order_id);
                isRefreshOrderData = true;
                break;
        }
        super.requestFail(data, tag);
    }

    /**
     * Full status layout: statusIndex selects the title in tips, tipIndex the hint in tips2,
     * operationType the buttons through setVisiable, and isChange greys the passenger rows.
     * Example: showstatus "4" calls (4, 3, 2, false), which shows the booked title, the pickup
     * hint and both refund buttons in normal colours.
     */
    private void showStatusType1(int statusIndex, int tipIndex, int operationType, boolean isChange) {
        showType1Ll.setVisibility(View.VISIBLE);
        showType2Ll.setVisibility(View.GONE);
        setVisiable(operationType);
        trainOrderDetailOrderStatusTv.setText(tips[statusIndex]);
        trainOrderDetailTipsTv.setText(tips2[tipIndex]);
        changeTextColor(isChange);
    }

    /**
     * Compact layout with only the title from tips and no hint line; it is used for invalid and
     * timed-out orders.
     */
    private void showStatusType2(int statusIndex, int operationType, boolean isChange) {
        showType1Ll.setVisibility(View.GONE);
        showType2Ll.setVisibility(View.VISIBLE);
        setVisiable(operationType);
        trainOrderDetailOrderTipsTv.setText(tips[statusIndex]);
        changeTextColor(isChange);
    }

    /**
     * Indexed by statusIndex, which matches showstatus for "0" to "11"; showstatus "13" uses index
     * 12 and "14" uses index 13.
     */
    private String[] tips = new String[]{"占座中", "已无效", "待付款", "待出票", "订票成功", "订票失败", "退票中", "退票成功", "退票失败", "已取消",
            "部分退票", "部分退款", "退款成功", "拒绝退款"};
    /**
     * Indexed by tipIndex; several statuses share a hint, for example index 5 for booking failed,
     * fully refunded and partly refunded.
     */
    private String[] tips2 = new String[]{"占座中，请耐心等待占座结果", "如需取消订单请前往 “我的” - “我的订单” 操作", "正在抢票，请耐心等待抢票结果",
            "请凭购票时有效证件到火车站或代售点取票", "系统已提交退票申请，请耐心等待退票处理", "系统已提交退款申请，请耐心等待退款处理",
            "如有疑问，请致电畅行客服咨询详情！", "退款金额请以实际退款金额为准"};

    /**
     * 修改退票显示状态
     */
    private void updateTicketRefundStatus(int status, boolean isFirstTicket) {
        // For any showstatus other than "0" to "3", a per-ticket status forces the full layout
        // with both refund buttons visible, which overrides the buttons that showStatusType1 or
        // showStatusType2 chose, for example none for "5".
        if (!"0".equals(showstatus) && !"1".equals(showstatus) && !"2".equals(showstatus) && !"3".equals(showstatus)) {
            showType1Ll.setVisibility(View.VISIBLE);
            showType2Ll.setVisibility(View.GONE);
            setVisiable(2);
        }
        String tipsStr;
        // Ticket status 4 keeps the row refundable; 6 to 11 put a fixed label on the row's refund
        // button, disable it and grey the row; any other value only gets the layout step above.
        switch (status) {
            case 4:
                //申请退票
                if (isFirstTicket) {
                    // isDeparted must already be set, which whenGetOrderDetailSuccess does before
                    // any row is processed, so a departed ticket keeps its refund button disabled.
                    trainOrderDetailStatusRefundTv.setEnabled(!isDeparted);
                    trainOrderDetailTicketsNameTv.setTextColor(getResInt(R.color.train_color_2));
                    trainOrderDetailTicketsIDNumTv.setTextColor(getResInt(R.color.train_color_2));
                    trainOrderDetailTicketsSeatTypeTv.setTextColor(getResInt(R.color.train_color_2));
                    trainOrderDetailTicketsSeatNumTv.setTextColor(getResInt(R.color.train_color_2));
                } else {
                    trainOrderDetailStatusRefund2Tv.setEnabled(!isDeparted);
                    trainOrderDetailTicketsChildrenNameTv.setTextColor(getResInt(R.color.train_color_2));
                    trainOrderDetailTicketsIDNum2Tv.setTextColor(getResInt(R.color.train_color_2));
                    trainOrderDetailTicketsSeatType2Tv.setTextColor(getResInt(R.color.train_color_2));
                    trainOrderDetailTicketsSeatNum2Tv.setTextColor(getResInt(R.color.train_color_2));
                }
                break;
            case 6:
                tipsStr = "退票处理中";
                setRefundButtonState(isFirstTicket, tipsStr);
                break;
            case 7:
                tipsStr = "已退票";
                setRefundButtonState(isFirstTicket, tipsStr);
                break;
            case 9:
                tipsStr = "退款成功";
                setRefundButtonState(isFirstTicket, tipsStr);
                break;
            case 8:
                tipsStr = "退票失败";
                setRefundButtonState(isFirstTicket, tipsStr);
                break;
            case 10:
                tipsStr = "退款失败";
                setRefundButtonState(isFirstTicket, tipsStr);
                break;
            case 11:
                tipsStr = "退款处理中";
                setRefundButtonState(isFirstTicket, tipsStr);
                break;
        }
    }

    /**
     * 设置退票状态按钮状态
     */
    private void setRefundButtonState(boolean isFirstTicket, String tipsStr) {
        // Marks a row as finished with refunding: the label replaces the button text, the button
        // is disabled and the row's fields turn grey.
        if (isFirstTicket) {
            trainOrderDetailStatusRefundTv.setText(tipsStr);
            trainOrderDetailStatusRefundTv.setEnabled(false);
            trainOrderDetailStatusRefundTv.setTextColor(getResInt(R.color.train_color_9));
            trainOrderDetailTicketsNameTv.setTextColor(getResInt(R.color.train_color_5));
            trainOrderDetailTicketsIDNumTv.setTextColor(getResInt(R.color.train_color_5));
            trainOrderDetailTicketsSeatTypeTv.setTextColor(getResInt(R.color.train_color_5));
            trainOrderDetailTicketsSeatNumTv.setTextColor(getResInt(R.color.train_color_5));
        } else {
            trainOrderDetailStatusRefund2Tv.setText(tipsStr);
            trainOrderDetailStatusRefund2Tv.setEnabled(false);
            trainOrderDetailStatusRefund2Tv.setTextColor(getResInt(R.color.train_color_9));
            trainOrderDetailTicketsChildrenNameTv.setTextColor(getResInt(R.color.train_color_5));
            trainOrderDetailTicketsIDNum2Tv.setTextColor(getResInt(R.color.train_color_5));
            trainOrderDetailTicketsSeatType2Tv.setTextColor(getResInt(R.color.train_color_5));
            trainOrderDetailTicketsSeatNum2Tv.setTextColor(getResInt(R.color.train_color_5));
        }
    }

    /**
     * 显示获取到的订单详情
     */
    private void whenGetOrderDetailSuccess(TrainOrderDetailBean.DataBean bean) {
        // Stores the ids and the amount to pay before the layout is built, because the click
        // handlers and the payment chain read these fields later.
        order_id = bean.id;
        orderNum = bean.order_no;
        payPrice = bean.real_total_price == null || bean.real_total_price.isEmpty() ? "0.0" : bean.real_total_price;
        // Departed means booked (showstatus "4") with cantuipiao "0"; updateTicketRefundStatus
        // uses it to keep the refund buttons off.
        isDeparted = "4".equals(bean.showstatus) && "0".equals(bean.cantuipiao);
        // A null or empty showstatus leaves the previous showstatus and the layout unchanged,
        // though the rows and prices below are still filled.
        if (bean.showstatus != null && !bean.showstatus.isEmpty()) {
            showstatus = bean.showstatus;
            switch (bean.showstatus) {
                case "0":
                    //占座中
                    showStatusType1(0, 0, 1, false);
                    trainOrderDetailStatusToPayTv.setText("去占座");
                    break;
                case "1":
                    //已无效
                    showStatusType2(1, 0, true);
                    break;
                case "2":
                    //待付款
                    if (bean.chaoshi != null && !bean.chaoshi.isEmpty() && bean.chaoshi.equals("1")) {
                        showStatusType2(1, 0, true);
                    } else {
                        showStatusType1(2, 1, 1, false);
                        // Only this branch turns the price areas into a payment shortcut; no other
                        // code sets the flag back to true.
                        isToDetail = false;
                        trainOrderDetailStatusToPayTv.setText("去支付");
                    }
                    break;
                case "3":
                    //待出票
                    showStatusType1(3, 2, 0, false);
                    break;
                case "4":
                    //订票成功
                    showStatusType1(4, 3, 2, false);
                    // When cantuipiao is "0" both refund buttons read as departed and are
                    // disabled; a later ticket status from 6 to 11 still replaces that label.
                    if (bean.cantuipiao != null && !bean.cantuipiao.isEmpty() && bean.cantuipiao.equals("0")) {
                        trainOrderDetailStatusRefundTv.setText("已发车");
                        trainOrderDetailStatusRefundTv.setEnabled(false);
                        trainOrderDetailStatusRefundTv.setTextColor(getResInt(R.color.train_color_9));
                        trainOrderDetailStatusRefund2Tv.setText("已发车");
                        trainOrderDetailStatusRefund2Tv.setEnabled(false);
                        trainOrderDetailStatusRefund2Tv.setTextColor(getResInt(R.color.train_color_9));
                    }
                    break;
                case "5":
                    //订票失败
                    showStatusType1(5, 5, 0, true);
                    break;
                case "6":
                    //退票中
                    showStatusType1(6, 4, 0, true);
                    break;
                case "7":
                    //退票成功
                    showStatusType1(7, 5, 0, true);
                    break;
                case "8":
                    //退票失败
                    showStatusType1(8, 6, 0, true);
                    break;
                case "9":
                    //已取消
                    showStatusType1(9, 0, 0, true);
                    trainOrderDetailTipsTv.setVisibility(View.GONE);
                    break;
                case "10":
                    //部分退票
                    showStatusType1(10, 4, 2, true);
                    break;
                case "11":
                    //部分退款
                    showStatusType1(11, 5, 2, true);
                    // The refunded amount and count for the breakdown are stored only for
                    // showstatus "11" and "13"; for every other status they keep their earlier
                    // values.
                    price5 = bean.real_total_tuikuan_price == null || bean.real_total_tuikuan_price.isEmpty() ? "0.0" : bean.real_total_tuikuan_price;
                    count = bean.total_tuikuan_number;
                    break;
                case "13":
                    //退款成功
                    showStatusType1(12, 7, 2, true);
                    price5 = bean.real_total_tuikuan_price == null || bean.real_total_tuikuan_price.isEmpty() ? "0.0" : bean.real_total_tuikuan_price;
                    count = bean.total_tuikuan_number;
                    break;
                case "14":
                    //拒绝退款
                    showStatusType1(13, 6, 2, true);
                    break;
            }
        }

        // With piao_num "1", the row is filled only when cus_info holds exactly one entry and its
        // piaotype is 1; otherwise the row keeps its layout defaults.
        if (bean.piao_num != null && !bean.piao_num.isEmpty()) {
            if (bean.piao_num.equals("1")) {
                //一张票(成人)
                trainType2Ll.setVisibility(View.GONE);
                if (bean.cus_info != null && bean.cus_info.size() == 1 && bean.cus_info.get(0).piaotype.intValue() == 1) {
                    getAllPiaoInfo(1, 0, bean);
                    if (bean.cus_info.get(0).status != null) {
                        updateTicketRefundStatus(bean.cus_info.get(0).status, true);
                    }
                }
            } else if (bean.piao_num.equals("2")) {
                //两张票
                if (bean.cus_info != null && bean.cus_info.size() == 2) {
                    trainType2Ll.setVisibility(View.VISIBLE);
                    // Each entry is routed by its own piaotype, not by its position: piaotype 1
                    // fills the first row and piaotype 2 the second, so entries listed child-first
                    // still land in the right rows.
                    getAllPiaoInfo(bean.cus_info.get(0).piaotype, 0, bean);
                    getAllPiaoInfo(bean.cus_info.get(1).piaotype, 1, bean);
                    // Refund states are applied only when both entries carry a status; if either
                    // one is null, both rows keep the look set by the status layout.
                    if (bean.cus_info.get(0).status != null && bean.cus_info.get(1).status != null) {
                        updateTicketRefundStatus(bean.cus_info.get(0).status, bean.cus_info.get(0).piaotype.intValue() == 1);
                        updateTicketRefundStatus(bean.cus_info.get(1).status, bean.cus_info.get(1).piaotype.intValue() == 1);
                    }
                }
            }
        }

        // price3 and price4 both take the real total for the breakdown; text that
        // Double.parseDouble cannot read makes it throw, while a missing value shows 0.
        if (bean.real_total_price != null && !bean.real_total_price.isEmpty()) {
            price3 = bean.real_total_price;
            price4 = bean.real_total_price;
            trainOrderDetailOrderNowPriceTv.setText(PriceUtil.getPriceSpDouble(Double.parseDouble(bean.real_total_price), 12, 16, 14));
        } else {
            trainOrderDetailOrderNowPriceTv.setText(PriceUtil.getPriceSpDouble(0, 12, 16, 14));
        }
        if (bean.total_price != null && !bean.total_price.isEmpty()) {
            // setFlags replaces all of the paint's flags with strike-through plus anti-aliasing,
            // which draws the original price crossed out.
            trainOrderDetailOrderBeforePriceTv.setText(PriceUtil.getPriceSp(bean.total_price, 10, 12));
            //给原价加上中划线
            trainOrderDetailOrderBeforePriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |
                    Paint.ANTI_ALIAS_FLAG);
        }
        trainOrderDetailOrderNumTv.setText("订单号:" + bean.order_no);
        trainOrderDetailOrderStartAddressTv.setText(bean.from_station);
        trainOrderDetailOrderStartTimeTv.setText(bean.start_time);
        trainOrderDetailOrderStartDayTv.setText(bean.from_date);
        trainOrderDetailOrderEndAddressTv.setText(bean.to_station);
        trainOrderDetailOrderEndTimeTv.setText(bean.arrive_time);
        trainOrderDetailOrderEndDayTv.setText(bean.to_date);
        trainOrderDetailTrainNumDiffTimeTv.setText(bean.run_time);
        trainOrderDetailOrderTrainNumTv.setText(bean.checi);
    }

    /**
     * 获取票的详情信息
     *
     * @param index 0=第一张票，1=第二张票
     */
    private void getAllPiaoInfo(int piaotype, int index, TrainOrderDetailBean.DataBean bean) {
        // piaotype 1 fills the first row and price1, piaotype 2 the second row and price2; a
        // missing price becomes "0.0", and any other piaotype is skipped.
        if (piaotype == 1) {
            price1 = bean.cus_info.get(index).price == null || bean.cus_info.get(index).price.isEmpty() ? "0.0" : bean.cus_info.get(index).price;
            getPiaoInfo(bean, index);
        } else if (piaotype == 2) {
            price2 = bean.cus_info.get(index).price == null || bean.cus_info.get(index).price.isEmpty() ? "0.0" : bean.cus_info.get(index).price;
            getPiaoChildrenInfo(bean, index);
        }
    }

    /**
     * 成人和学生票的信息获取和设置
     */
    private void getPiaoInfo(TrainOrderDetailBean.DataBean bean, int index) {
        // The stored ticket number is replaced only when the new value is non-empty; an empty one
        // still shows "无" in the row.
        if (bean.cus_info.get(index).ticket_no != null && !bean.cus_info.get(index).ticket_no.isEmpty()) {
            ticket_no = bean.cus_info.get(index).ticket_no;
            trainOrderDetailTicketsNumTv.setText("车票号:" + ticket_no);
        } else {
            trainOrderDetailTicketsNumTv.setText("车票号:无");
        }
        // Names longer than 4 characters are cut to the first 4 plus "...", for example "ABCDEFG"
        // becomes "ABCD..."; a null name leaves the old text.
        if (bean.cus_info.get(index).passengersename != null && bean.cus_info.get(index).passengersename.length() > 4) {
            trainOrderDetailTicketsNameTv.setText(bean.cus_info.get(index).passengersename.substring(0, 4) + "...");
        } else if (bean.cus_info.get(index).passengersename != null && bean.cus_info.get(index).passengersename.length() <= 4) {
            trainOrderDetailTicketsNameTv.setText(bean.cus_info.get(index).passengersename);
        }
        if (bean.cus_info.get(index).passportseno != null && !bean.cus_info.get(index).passportseno.isEmpty()) {
            // Keeps the first and last characters around 16 asterisks whatever the length, for
            // example "X12345Y" becomes "X****************Y"; a one-character value shows that
            // character at both ends.
            String card = bean.cus_info.get(index).passportseno.substring(0, 1) + "****************" + bean.cus_info.get(index).passportseno.substring(bean.cus_info.get(index).passportseno.length() - 1, bean.cus_info.get(index).passportseno.length());
            trainOrderDetailTicketsIDNumTv.setText(card);
        }
        trainOrderDetailTicketsSeatTypeTv.setText(bean.cus_info.get(index).zwname);
        if (bean.cus_info.get(index).cxin != null) {
            // Comma-separated seat text is joined with a space, for example "05,12A" becomes "05
            // 12A"; three or more parts leave the previous text.
            String cxin[] = bean.cus_info.get(index).cxin.split(",");
            if (cxin.length == 1) {
                trainOrderDetailTicketsSeatNumTv.setText(cxin[0]);
            } else if (cxin.length == 2) {
                trainOrderDetailTicketsSeatNumTv.setText(cxin[0] + " " + cxin[1]);
            }
        }
    }

    /**
     * 儿童票的信息获取和设置
     */
    private void getPiaoChildrenInfo(TrainOrderDetailBean.DataBean bean, int index) {
        // Same steps as getPiaoInfo for the second row, but it reads childname instead of
        // passengersename and stores the number in ticket_no2.
        if (bean.cus_info.get(index).ticket_no != null && !bean.cus_info.get(index).ticket_no.isEmpty()) {
            ticket_no2 = bean.cus_info.get(index).ticket_no;
            trainOrderDetailTicketsNum2Tv.setText("车票号:" + ticket_no2);
        } else {
            trainOrderDetailTicketsNum2Tv.setText("车票号:无");
        }
        if (bean.cus_info.get(index).childname != null && bean.cus_info.get(index).childname.length() > 4) {
            trainOrderDetailTicketsChildrenNameTv.setText(bean.cus_info.get(index).childname.substring(0, 4) + "...");
        } else if (bean.cus_info.get(index).childname != null && bean.cus_info.get(index).childname.length() <= 4) {
            trainOrderDetailTicketsChildrenNameTv.setText(bean.cus_info.get(index).childname);
        }
        if (bean.cus_info.get(index).passportseno != null && !bean.cus_info.get(index).passportseno.isEmpty()) {
            String card = bean.cus_info.get(index).passportseno.substring(0, 1) + "****************" + bean.cus_info.get(index).passportseno.substring(bean.cus_info.get(index).passportseno.length() - 1, bean.cus_info.get(index).passportseno.length());
            trainOrderDetailTicketsIDNum2Tv.setText(card);
        }
        trainOrderDetailTicketsSeatType2Tv.setText(bean.cus_info.get(index).zwname);
        if (bean.cus_info.get(index).cxin != null) {
            String cxin[] = bean.cus_info.get(index).cxin.split(",");
            if (cxin.length == 1) {
                trainOrderDetailTicketsSeatNum2Tv.setText(cxin[0]);
            } else if (cxin.length == 2) {
                trainOrderDetailTicketsSeatNum2Tv.setText(cxin[0] + " " + cxin[1]);
            }
        }
    }

    /**
     * Operation codes: 1 shows the pay/occupy button row, 2 shows both refund buttons, and any
     * other value hides all of them.
     */
    private void setVisiable(int i) {
        if (i == 1) {
            orderOperationLl.setVisibility(View.VISIBLE);
            trainOrderDetailStatusToPayTv.setVisibility(View.VISIBLE);
            trainOrderDetailStatusRefundTv.setVisibility(View.GONE);
            trainOrderDetailStatusRefund2Tv.setVisibility(View.GONE);
        } else if (i == 2) {
            orderOperationLl.setVisibility(View.GONE);
            trainOrderDetailStatusToPayTv.setVisibility(View.GONE);
            trainOrderDetailStatusRefundTv.setVisibility(View.VISIBLE);
            trainOrderDetailStatusRefund2Tv.setVisibility(View.VISIBLE);
        } else {
            orderOperationLl.setVisibility(View.GONE);
            trainOrderDetailStatusToPayTv.setVisibility(View.GONE);
            trainOrderDetailStatusRefundTv.setVisibility(View.GONE);
            trainOrderDetailStatusRefund2Tv.setVisibility(View.GONE);
        }
    }

    /**
     * Greys (true) or restores (false) the fields of both passenger rows at once;
     * updateTicketRefundStatus can then recolour a single row.
     */
    private void changeTextColor(boolean b) {
        if (b) {
            trainOrderDetailTicketsNameTv.setTextColor(getResInt(R.color.train_color_5));
            trainOrderDetailTicketsIDNumTv.setTextColor(getResInt(R.color.train_color_5));
            trainOrderDetailTicketsSeatTypeTv.setTextColor(getResInt(R.color.train_color_5));
            trainOrderDetailTicketsSeatNumTv.setTextColor(getResInt(R.color.train_color_5));

            trainOrderDetailTicketsChildrenNameTv.setTextColor(getResInt(R.color.train_color_5));
            trainOrderDetailTicketsIDNum2Tv.setTextColor(getResInt(R.color.train_color_5));
            trainOrderDetailTicketsSeatType2Tv.setTextColor(getResInt(R.color.train_color_5));
            trainOrderDetailTicketsSeatNum2Tv.setTextColor(getResInt(R.color.train_color_5));
        } else {
            trainOrderDetailTicketsNameTv.setTextColor(getResInt(R.color.train_color_2));
            trainOrderDetailTicketsIDNumTv.setTextColor(getResInt(R.color.train_color_2));
            trainOrderDetailTicketsSeatTypeTv.setTextColor(getResInt(R.color.train_color_2));
            trainOrderDetailTicketsSeatNumTv.setTextColor(getResInt(R.color.train_color_2));

            trainOrderDetailTicketsChildrenNameTv.setTextColor(getResInt(R.color.train_color_2));
            trainOrderDetailTicketsIDNum2Tv.setTextColor(getResInt(R.color.train_color_2));
            trainOrderDetailTicketsSeatType2Tv.setTextColor(getResInt(R.color.train_color_2));
            trainOrderDetailTicketsSeatNum2Tv.setTextColor(getResInt(R.color.train_color_2));
        }
    }

    /**
     * Created in initPay; its confirmPayPopupWindow is shared by updatePay, the pay-way picker and
     * dispatchTouchEvent.
     */
    private PayUtil payUtil = null;

    /**
     * Builds both payment windows once per screen. The picker's choice sets the confirm window's
     * type (4 for Alipay, 1 for balance), and the confirm window's select row reopens the picker.
     */
    private void initPay() {
        payUtil = new PayUtil(mContext);
        popupWindow = new PayWayPopupWindow(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_alipay://支付宝支付
                        popupWindow.setSelect(1);
                        popupWindow.dismiss();
                        payUtil.confirmPayPopupWindow.setType(4);
                        payUtil.confirmPayPopupWindow.update();
                        break;
                    case R.id.rl_money_pay://余额支付：
                        // The amount text was set by updatePay as "¥" plus the price; the
                        // substring drops its first and last characters before parsing.
                        String x = payUtil.confirmPayPopupWindow.getMoney();
                        // Balance pay is refused with a toast when the stored balance is below the
                        // order amount; the picker then stays open with its selection unchanged.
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
        // The confirm window starts as type 4, the same type the Alipay choice sets, until the
        // user picks balance pay.
        payUtil.confirmPayPopupWindow = new ConfirmPayPopupWindow(mContext, 4);
        //确认支付回调
        payUtil.confirmPayPopupWindow.goPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.alipay_select:
                        popupWindow.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        break;
                    case R.id.rl_pay:
                        // The request is built only from values that updatePay put into the
                        // confirm window, so updatePay must run before this button is used.
                        Map<String, Object> param = new HashMap<>();
                        param.put("order_id", payUtil.confirmPayPopupWindow.getOrderId());
                        Map<String, Object> paramAli = new HashMap<>();
                        paramAli.put("number", payUtil.confirmPayPopupWindow.getOrderNumber());
                        paramAli.put("type", payUtil.confirmPayPopupWindow.getPayfor());
                        payUtil.updatePayTo(payUtil.confirmPayPopupWindow, "https://app.trainshop.example:856/api/v2/huoche/balancepay", param, paramAli, BaseBean.class);
                        break;
                }
            }
        });
        //支付框消失回调
        payUtil.confirmPayPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity when the confirm window closes, undoing the 0.5 set in
                // updatePay.
                Utils.setBackgroundAlpha(mContext, 1f);
            }
        });
    }

    /**
     * 更新支付窗口显示
     */
    private void updatePay(String orderId, String orderNo, String money) {
        // The "¥" prefix here is what the balance check strips before it compares amounts.
        payUtil.confirmPayPopupWindow.setMoney("¥" + money);
        payUtil.confirmPayPopupWindow.setPayfor("huoche");
        payUtil.confirmPayPopupWindow.setOrderNumber(orderNo);
        payUtil.confirmPayPopupWindow.setOrderId(orderId);
        payUtil.confirmPayPopupWindow.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Utils.setBackgroundAlpha(mContext, 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the confirm window is showing, the activity's views get no touches; the popup has
        // its own window, so its own buttons still respond.
        if (payUtil.confirmPayPopupWindow != null && payUtil.confirmPayPopupWindow.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the picker if it is still open, so that its window does not outlive the activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (isRefreshOrderData) {
            // Sent as a sticky event so that a subscriber registered after this screen closes
            // still receives it; it is posted only when a refund or re-occupation reply arrived.
            EventBus.getDefault().postSticky("0x1003");
        }
    }
}

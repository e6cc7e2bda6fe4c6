/*
 * Shows one list of the user's orders and runs actions on three kinds of order: huafei, huoche and
 * mall goods. The int given to newInstance picks the list: 0 to 4 fetch by a status code, and 5
 * runs a keyword search using an extra from the host activity. Requests go through the OrderListPt
 * presenter, and replies come back to requestSuccess or requestFail keyed by a string tag. A
 * successful change to an order reloads the list from page one. Payment is a chain through shared
 * fields: doSomeThings stores the order number, id, amount and shopPayType and asks for the
 * balance, then the balance reply calls updatePay to show the confirm window, whose pay button
 * reads those values back.
 */
package com.allevo.app.mvp.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.allevo.app.R;
import com.allevo.app.activity.orderactivity.OrderSearchActivity;
import com.allevo.app.activity.traintickets.TrainOrderDetailActivity;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.mvp.adapter.OrderListAdapter;
import com.allevo.app.mvp.base.MvpBaseQuickHolder;
import com.allevo.app.mvp.base.MvpBaseSwipeListFragment;
import com.allevo.app.mvp.bean.HuaFeiBean;
import com.allevo.app.mvp.bean.OrderListBean;
import com.allevo.app.mvp.bean.StringBean;
import com.allevo.app.mvp.presenter.OrderListPt;
import com.allevo.app.mvp.util.IntentUtil;
import com.allevo.app.mvp.util.PayUtil;
import com.allevo.app.mvp.view.activity.OrderDetailActivity;
import com.allevo.app.mvp.view.dialog.NoTitleDialog;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.ConfirmPayPopupWindow;
import com.allevo.app.widget.PayWayPopupWindow;
import com.bigkoo.pickerview.OptionsPickerView;
import com.frame.adapter.BaseQuickAdapter;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Typed on the presenter, the reply bean and the row bean; the overrides below are the hooks the
 * swipe-list base class calls for loading, refreshing and retrying.
 */
public class OrderListFragment extends MvpBaseSwipeListFragment<OrderListPt, BaseBean, OrderListBean.DataBean.ListBean> {

    @Bind(R.id.main_view)
    LinearLayout mainView;
    @Bind(R.id.frame_recycleView)
    RecyclerView frameRecycleView;
    public static final String ORDER_TYPE = "ORDER_TYPE";
    /**
     * Selects the list: 0 to 4 are status tabs mapped by orderType, and 5 is search mode; it is
     * read from the arguments in init.
     */
    private int fragment_tag;
    /**
     * orderNum and orderMoney hold the last order whose action was tapped; orderId is set only for
     * huoche orders and otherwise keeps its earlier value.
     */
    private String orderNum = "";
    private String orderMoney = ""; //应付金额
    private String orderId = "";
    /**
     * Cancel reasons for mall orders; the row index the user picks in cancleOrder is looked up in
     * this list.
     */
    private List<String> cancels = new ArrayList<>();
    private OrderListAdapter adapter;
    private NoTitleDialog dialog;
    /**
     * Null when the host intent carries no keyword; used only when fragment_tag is 5.
     */
    private String keywords;
    private int shopPayType; // 1 - 商品；2 - 话费; 3 - 火车票
    private PayWayPopupWindow popupWindow; //调整支付方式
    /**
     * Created in initPay, which also assigns its confirmPayPopupWindow, so the pay branches of
     * doSomeThings depend on initData having run.
     */
    private PayUtil payUtil = null;  //支付工具类

    /**
     * Stores the tag in the arguments bundle so it is kept when the fragment is re-created; init
     * reads it back under ORDER_TYPE.
     */
    public static OrderListFragment newInstance(int fragment_tag) {
        Bundle args = new Bundle();
        args.putInt(ORDER_TYPE, fragment_tag);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseQuickAdapter<OrderListBean.DataBean.ListBean, MvpBaseQuickHolder> setAdapter() {
        // Keeps the adapter in a field as well as returning it, because initData attaches the row
        // click listener to it.
        return adapter = new OrderListAdapter(mActivity);
    }

    @Override
    public void loadMoreListRequest(int page) {
        // Later pages follow the same split as getOrderDataRequest but skip the overtime call, and
        // search paging sends keywords without the blank check.
        if (fragment_tag != 5) mPresenter.getOrderList(page, orderType(fragment_tag));
        else mPresenter.searchOrderList(keywords, page);
    }

    @Override
    protected OrderListPt setPresenter() {
        return new OrderListPt(this);
    }

    @Override
    protected void reRequest() {
        // A retry reloads page one of the current list.
        getOrderDataRequest();
    }

    @Override
    public void requestFail(BaseBean data, Object tag) {
        // a failed list request is not sent again, or a failing reply would repeat without end
        if (!"getOrderList".equals(tag) && !"searchOrderList".equals(tag) && !"getOrderOvertime".equals(tag))
            getOrderDataRequest();
        super.requestFail(data, tag);
    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
        // Tags name the presenter call that produced the reply; tags not listed here are ignored.
        switch (tag.toString()) {
            case "getOrderList":
                OrderListBean bean = (OrderListBean) data;
                notifyAdapterStatus(bean.data.list, loadMode);
                break;
            case "getBalance":
                StringBean stringBean = (StringBean) data;
                // Second step of the pay chain: the balance goes into the pay-way window for the
                // balance check, then the confirm window opens with the stored order fields.
                String money = stringBean.data;
                popupWindow.setMoney(money);
                updatePay(orderId, orderNum, orderMoney);
                break;
            case "update_huoche_order":         //手动更新订单
            case "occupy_huoche_order":         //手动占座
            case "refresh_state":               //刷新话费订单状态
            case "delete_huoche_order":         //删除订单
            case "cancel_huoche_order":         //取消订单
            case "delete_huafei_order":         //删除订单
            case "cancel_huafei_order":             //取消订单
            case "sureOrder":                       //确认收货
            case "deleteOrder":                      //删除订单
            case "cancelOrder":                      //取消订单
                // In search mode the search activity's static flag is also raised; the list is
                // then reloaded so the changed order shows its new state.
                if (fragment_tag == 5)
                    OrderSearchActivity.isSearchOrderRefreshData = true;
                modify = true;
                getOrderDataRequest();
                break;
            case "searchOrderList":
                OrderListBean bean2 = (OrderListBean) data;
                notifyAdapterStatus(bean2.data.list, loadMode);
                break;
        }
    }

    @Override
    public int getEmptyView() {
        return R.layout.layout_no_result;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        fragment_tag = getArguments().getInt(ORDER_TYPE);
        keywords = getActivity().getIntent().getStringExtra("SEARCHFOLLOW"); // 通过跳转获取搜索关键字
        initLlManager(frameRecycleView, 1, "#F0F2F5", 0, 0, 0, 0);
    }

    public static final String ORDER_ID = "ORDER_ID";

    @Override
    protected void initData() {
        getOrderDataRequest();
        // The order of these five strings matters, because the picker preselects index 2 and sends
        // back the chosen index into this list.
        cancels.add("我不想买了");
        cancels.add("信息填写错误，重新拍");
        cancels.add("卖家缺货");
        cancels.add("同城见面交易");
        cancels.add("其他原因");
        // The same button id maps to two operations, chosen by the label the adapter gave it; the
        // resulting operation code goes to doSomeThings along with the order kind from
        // getShopType.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            OrderListBean.DataBean.ListBean item = (OrderListBean.DataBean.ListBean) adapter.getItem(position);
            TextView tv_btn4 = (TextView) adapter.getViewByPosition(position, R.id.tv_btn4);
            TextView tv_btn1 = (TextView) adapter.getViewByPosition(position, R.id.tv_btn1);
            TextView tv_btn2 = (TextView) adapter.getViewByPosition(position, R.id.tv_btn2);
            TextView tv_btn3 = (TextView) adapter.getViewByPosition(position, R.id.tv_btn3);
            switch (view.getId()) {
                case R.id.tv_btn3:
                    // Example: tv_btn3 reading 刷新出票 sends operation 8, and any other label sends
                    // 3, which deletes.
                    if (tv_btn3.getText().toString().trim().equals("刷新出票"))
                        doSomeThings(item, getShopType(item), 8);
                    else
                        doSomeThings(item, getShopType(item), 3);
                    break;
                //点击手动占座  或者 查看商品
                case R.id.tv_btn2:
                    if (tv_btn2.getText().toString().trim().equals("手动占座"))
                        doSomeThings(item, getShopType(item), 7);
                    else
                        doSomeThings(item, getShopType(item), 1);
                    break;
                case R.id.tv_btn1:
                    if (tv_btn1.getText().toString().trim().equals("刷新状态"))
                        doSomeThings(item, getShopType(item), 6);
                    else
                        doSomeThings(item, getShopType(item), 2);
                    break;
                case R.id.tv_btn4:
                    if (tv_btn4.getText().toString().equals("确认收货"))
                        doSomeThings(item, getShopType(item), 4);
                    else
                        doSomeThings(item, getShopType(item), 5);
                    break;
                //点击订单详情
                case R.id.shop_detail_layout:
                    if (item.huoche != null) {
                        TrainOrderDetailActivity.openActivity(mActivity, item.huoche.id);
                    } else if (item.huafei != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString(ORDER_ID, item.huafei.order_no);
                        IntentUtil.goActivity(mActivity, OrderDetailActivity.class, bundle, true, false);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString(ORDER_ID, item.order_info.order_sn);
                        IntentUtil.goActivity(mActivity, OrderDetailActivity.class, bundle, true, false);
                    }
                    break;
            }
        });
        // Must run before any pay tap, since the pay branch of doSomeThings uses
        // payUtil.confirmPayPopupWindow.
        initPay();
    }

    private void getOrderDataRequest() {
        // Tabs 0 and 1 also ask the presenter for overdue orders before fetching the list.
        if (fragment_tag == 0 || fragment_tag == 1) mPresenter.getOrderOvertime();
        // In search mode, null or blank keywords show the empty layout without sending a request.
        if (fragment_tag != 5) mPresenter.getOrderList(1, orderType(fragment_tag));
        else if (keywords != null && !keywords.trim().isEmpty()) mPresenter.searchOrderList(keywords, 1);
        else showEmptyView();
    }

    @Override
    public void onRefreshRequest() {
        getOrderDataRequest();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }

    /**
     * Sticky delivery means an event posted before this fragment registered is still received once
     * it does; it runs on the main thread because it reloads the list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMain(String event) {
        // 0x1003 and 0x1012 reload any tab, while 0x1005 reloads only the search list.
        if (event.equals("0x1003")) {
            getOrderDataRequest();
        } else if (event.equals("0x1005")) {
            if (fragment_tag == 5)
                getOrderDataRequest();
        } else if(event.equals("0x1012")){
            getOrderDataRequest();
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }


    /**
     * 1 - 话费；2 - 火车票；3 - 商城
     */
    public int getShopType(OrderListBean.DataBean.ListBean item) {
        // huafei is checked before huoche, so an item carrying both counts as huafei; only when
        // both are null is it a mall order.
        if (item.huafei != null) return 1;
        else if (item.huoche != null) return 2;
        else return 3;
    }

    /**
     * @param shopType  1 - 话费
     *                  2 - 火车票
     *                  3 - 商城
     * @param operation 1 - 查看商品
     *                  2 - 取消订单
     *                  3 - 删除订单
     *                  4 - 确认收货
     *                  5 - 马上付款
     *                  6 - 刷新状态 (话费)
     *                  7 - 手动占座 (火车票)
     *                  8 - 刷新出票 (火车票)
     * @param item      实体
     */
    private void doSomeThings(OrderListBean.DataBean.ListBean item, int shopType, int operation) {
        // Each branch first records the order number for the pay chain. OrderOperation's last
        // argument uses its own numbering: 2 for huafei, 3 for huoche and 1 for mall.
        switch (shopType) {
            case 1:
                orderNum = item.huafei.order_no;
                switch (operation) {
                    // Operations not listed for a kind, such as 1 or 4 for huafei, do nothing.
                    case 2:
                        OrderOperation(3, item.huafei.id, item.huafei.order_no, 2);
                        break;
                    case 3:
                        OrderOperation(1, item.huafei.id, item.huafei.order_no, 2);
                        break;
                    case 5:
                        // Paying records the kind and amount, tags the confirm window and requests
                        // the balance; the window opens only when the getBalance reply reaches
                        // requestSuccess.
                        shopPayType = 2;
                        orderMoney = item.huafei.sj_account;
                        payUtil.confirmPayPopupWindow.setPayfor("huafei");
                        mPresenter.getBalance();
                        break;
                    case 6:
                        mPresenter.refresh_state(item.huafei.order_no);
                        break;
                }
                break;
            case 2:
                orderNum = item.huoche.order_no;
                // Only huoche orders set orderId, because their pay request is keyed by order_id
                // rather than by the order number.
                orderId = item.huoche.id;
                switch (operation) {
                    case 2:
                        OrderOperation(3, item.huoche.id, item.huoche.order_no, 3);
                        break;
                    case 3:
                        OrderOperation(1, item.huoche.id, item.huoche.order_no, 3);
                        break;
                    case 5:
                        shopPayType = 3;
                        orderMoney = item.huoche.real_total_price;
                        payUtil.confirmPayPopupWindow.setPayfor("huoche");
                        mPresenter.getBalance();
                        break;
                    case 7:
                        mPresenter.occupy_huoche_order(item.huoche.id);
                        break;
                    case 8:
                        mPresenter.update_huoche_order(item.huoche.id);
                        break;
                }
                break;
            case 3:
                orderNum = item.order_info.order_sn;
                switch (operation) {
                    case 1:
                        // Opens the detail screen of the first goods line only, even when the
                        // order has several.
                        if (!item.order_goods.isEmpty() && item.order_goods.size() > 0) {
                            Intent intent = APPIntent.getGoodDetailActivity(mActivity);
                            intent.putExtra("id", item.order_goods.get(0).goods_id);
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        // Mall cancels go through the reason picker instead of the confirm dialog.
                        cancleOrder(item.order_info.order_sn);
                        break;
                    case 3:
                        OrderOperation(1, item.order_info.order_id, item.order_info.order_sn, 1);
                        break;
                    case 4:
                        // Confirming receipt exists only for mall orders.
                        OrderOperation(2, item.order_info.order_id, item.order_info.order_sn, 1);
                        break;
                    case 5:
                        shopPayType = 1;
                        orderMoney = item.order_info.shifu_amount;
                        payUtil.confirmPayPopupWindow.setPayfor("goods");
                        mPresenter.getBalance();
                        break;
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloading each time the fragment is shown again makes the list reflect changes made
        // while it was hidden.
        if (!hidden)
            getOrderDataRequest();
    }

    private String orderType(int fragment_tag) {
        // Tags outside 0 to 4 give the empty string; tag 5 does not reach here because search mode
        // calls searchOrderList. Example: tag 3 gives CS_TO_CONFIRM.
        String orderTypeCode = "";
        switch (fragment_tag) {
            case 0:      //全部订单
                orderTypeCode = "1";
                break;
            case 1:      //待付款
                orderTypeCode = "CS_AWAIT_PAY";
                break;
            case 2:      //待发货
                orderTypeCode = "CS_AWAIT_SHIP";
                break;
            case 3:      //待收货
                orderTypeCode = "CS_TO_CONFIRM";
                break;
            case 4:      //待评价
                orderTypeCode = "CS_FINISHED";
                break;
        }
        return orderTypeCode;
    }

    /**
     * 取消订单
     */
    private void cancleOrder(String orderNum) {
        //条件选择器
        OptionsPickerView optionsPickerVie = new OptionsPickerView.Builder(mActivity, (options1, options2, options3, v) -> {
            // options1 is the chosen row index, so the reason text sent is cancels.get(options1);
            // options2 and options3 are not used with this single-level picker.
            mPresenter.cancelOrder(orderNum, cancels.get(options1));
        }).setSubCalSize(20)
                .setSubmitColor(mActivity.getResources().getColor(R.color.colorMidGray))
                .setCancelColor(mActivity.getResources().getColor(R.color.colorMidGray))
                .setTitleBgColor(0xFFF8F8F8)
                .setTextColorCenter(mActivity.getResources().getColor(R.color.colorDeepGray))
                .setSelectOptions(2)
                .build();
        optionsPickerVie.setPicker(cancels);
        optionsPickerVie.show();
    }

    /**
     * @param orderType 1 : 删除订单
     *                  2 ：商品确定收货
     *                  3 :  取消订单
     * @param order_id  订单ID
     */
    private void OrderOperation(int orderType, String order_id, String order_sn, int shopType) {
        // A single dialog is reused; each call resets its text and click listener, so the
        // arguments of the latest call replace any earlier ones.
        if (dialog == null) dialog = new NoTitleDialog(mActivity);
        if (orderType == 1) {
            dialog.showDialog("确认删除订单？");
            dialog.setCancelColor("取消", null);
            dialog.setSureColor("确定", null);
        } else if (orderType == 3) {
            dialog.showDialog("确认取消订单？");
            dialog.setCancelColor("取消", null);
            dialog.setSureColor("确定", null);
        } else {
            dialog.showDialog("您是否收到该订单商品？");
            dialog.setCancelColor("未收货", null);
            dialog.setSureColor("已收货", null);
        }
        // Both buttons dismiss the dialog, but only tv_confirm sends a request. Example: shopType
        // 3 with orderType 1 deletes a huoche order by its number, while cancelling one sends its
        // id.
        dialog.setOnClickListener(new int[]{R.id.tv_cancel, R.id.tv_confirm}, v -> {
            dialog.dismiss();
            switch (v.getId()) {
                case R.id.tv_confirm: {
                    if (shopType == 2) {
                        if (orderType == 1)
                            mPresenter.delete_huafei_order(order_sn);
                        else if (orderType == 3)
                            mPresenter.cancel_huafei_order(order_sn);
                    } else if(shopType == 3){
                        if (orderType == 1)
                            mPresenter.delete_huoche_order(order_sn);
                        else if (orderType == 3)
                            mPresenter.cancel_huoche_order(order_id);
                    }
                    else {
                        if (orderType == 1) {
                            mPresenter.deleteOrder(order_id, order_sn);
                        } else if (orderType == 2) {
                            mPresenter.sureOrder(order_id);
                        }
                    }
                }
            }
        });
    }


    /**
     * init 支付相关
     */
    private void initPay() {
        // The pay-way listener reads payUtil.confirmPayPopupWindow only on click, so assigning
        // that window further down is enough.
        payUtil = new PayUtil(mActivity);
        //调整支付方式
        popupWindow = new PayWayPopupWindow(mActivity, v -> {
            switch (v.getId()) {
                case R.id.rl_money_pay:
                    String x = payUtil.confirmPayPopupWindow.getMoney();
                    // Paying from balance is allowed only when the balance held by the pay-way
                    // window covers the amount read from the confirm window; otherwise a toast
                    // asks for a top-up and the choice stays as it was.
                    if (popupWindow.getMoney() >= PriceUtil.formatStr(x.substring(1, x.length() - 1))) {
                        popupWindow.setSelect(0);
                        popupWindow.dismiss();
                        // The type set here matches the chosen row, and update redraws the confirm
                        // window; the window starts with 4, the same value as the alipay row.
                        payUtil.confirmPayPopupWindow.setType(1);
                        payUtil.confirmPayPopupWindow.update();
                    } else {
                        ToastUtil.showToast(mActivity, "您的账户余额不足以支付该订单，请及时充值");
                    }
                    break;
                case R.id.rl_alipay:
                    popupWindow.setSelect(1);
                    popupWindow.dismiss();
                    payUtil.confirmPayPopupWindow.setType(4);
                    payUtil.confirmPayPopupWindow.update();
                    break;
            }
        });
        payUtil.confirmPayPopupWindow = new ConfirmPayPopupWindow(mActivity, 4);
        payUtil.confirmPayPopupWindow.goPay(v -> {
            switch (v.getId()) {
                case R.id.alipay_select: { //调整支付方式
                    popupWindow.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
                case R.id.rl_pay:
                    Map<String, Object> param = new HashMap<>();
                    // huoche pays by order_id and the other kinds by order_no; the second map
                    // carries the number and the payfor label set in doSomeThings.
                    if (shopPayType == 3) //火车票
                        param.put("order_id", payUtil.confirmPayPopupWindow.getOrderId());
                    else
                        param.put("order_no", payUtil.confirmPayPopupWindow.getOrderNumber());
                    Map<String, Object> paramAli = new HashMap<>();
                    paramAli.put("number", payUtil.confirmPayPopupWindow.getOrderNumber());
                    paramAli.put("type", payUtil.confirmPayPopupWindow.getPayfor());
                    // shopPayType picks the endpoint and the reply class, with huafei replies
                    // parsed as HuaFeiBean; while shopPayType is still 0, nothing is sent.
                    if (shopPayType == 1)
                        payUtil.updatePayTo(payUtil.confirmPayPopupWindow, "https://app.orders.example:856/api/v2/CallbackGoods", param, paramAli, BaseBean.class); //商品
                    else if (shopPayType == 2)
                        payUtil.updatePayTo(payUtil.confirmPayPopupWindow, "https://app.orders.example:856/api/v2/CallbackHuafei", param, paramAli, HuaFeiBean.class); //话费
                    else if (shopPayType == 3)
                        payUtil.updatePayTo(payUtil.confirmPayPopupWindow, "https://app.orders.example:856/api/v2/huoche/balancepay", param, paramAli, BaseBean.class); //火车票
                    break;
            }
        });
        // Restores full opacity when the window closes, undoing the dim from updatePay.
        payUtil.confirmPayPopupWindow.setOnDismissListener(() -> Utils.setBackgroundAlpha(mActivity, 1F));
    }

    /**
     * @param orderId    订单ID
     * @param orderNum   订单号
     * @param orderMoney 应付金额
     */
    private void updatePay(String orderId, String orderNum, String orderMoney) {
        // Prefixes the amount with ¥; the balance check in initPay reads this text back.
        payUtil.confirmPayPopupWindow.setMoney("¥" + orderMoney);
        payUtil.confirmPayPopupWindow.setOrderNumber(orderNum);
        payUtil.confirmPayPopupWindow.setOrderId(orderId);
        payUtil.confirmPayPopupWindow.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity while the window is up; the dismiss listener set in initPay restores
        // it.
        Utils.setBackgroundAlpha(mActivity, 0.5F);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the pay-way window if it is still showing, so it does not outlive the
        // fragment.
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    /**
     * Static, so every instance shares it; it is set true after any successful order action and is
     * never reset in this class.
     */
    public static boolean modify = false;  //订单内容是否修改

}

/*
 * Drives the order-confirmation screen: it loads a priced settlement for the chosen goods, lets
 * the user pick an address and an invoice, submits the order, and then opens a payment popup.
 * initData sends a settlement request for either cart items or a direct purchase, and update()
 * fills the address block, goods rows and price labels from the reply. Choosing an address or
 * invoice returns through onActivityResult; a new address triggers a fresh settlement handled by
 * updateFreight, and an invoice choice adds a tax amount to the displayed total. The totals
 * fields, invoiceType and taxation are shared between these steps, and upDataOrder sends allMoney
 * plus taxation as the order amount. After the order is created, PayUtil's confirm popup and the
 * pay-way popup handle payment, and the confirm popup also changes touch and back-key behaviour.
 */
package com.allevo.app.activity.orderactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.bean.AddressBean;
import com.allevo.app.bean.CartsBean;
import com.allevo.app.bean.InvoiceBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.mvp.util.PayUtil;
import com.allevo.app.util.FastjsonUtil;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.ConfirmPayPopupWindow;
import com.allevo.app.widget.OrderConfirmItemView;
import com.allevo.app.widget.PayWayPopupWindow;
import com.frame.bean.BaseBean;
import com.frame.util.PerferenceUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 */

public class OrderConfirmActivity extends BaseActivity {
    /**
     * Intent extra key holding an int: 0 loads cart items and any other value means a direct
     * purchase.
     */
    public static final String TYPE = "type";
    /**
     * Intent extra key for the goods selection: an id string in cart mode, or a JSON object string
     * in direct-purchase mode.
     */
    public static final String GOOD = "shopdata";
    /**
     * Extra key set to true when the address picker is opened from this screen.
     */
    public static final String CLICKABLE = "CLICKABLE";
    private RelativeLayout rlAddAddress, rlDefaultAddress;
    private TextView tvDefaultAddress, tvDefaultName, tvDefaultPhone, moren_address;
    private RelativeLayout rlInvoice;
    private LinearLayout llAddShop;
    private TextView tvOrderAllshopMoney;
    private TextView tvFreightMoney;
    private TextView tvDaiCardMoney;
    private TextView tvOrderPrice;
    private TextView tvOrderComfirm;
    /**
     * After update() runs, this holds the comma-joined ids returned by the server, and the
     * address-change settlement and the order submission send that value.
     */
    private String check_id;// 前一个页面，勾选中商品
    private AddressBean.DataBean dAddBean;
    /**
     * Sent as "type" with settlement and order requests; initData switches it to "goods" for a
     * direct purchase.
     */
    private String type = "cart";
    /**
     * Ids read from the settlement reply's "cartId" array; they key the per-item entries under
     * "goods".
     */
    private List<Long> productId;
    /**
     * Receives one CartsBean per returned id each time update() runs.
     */
    private List<CartsBean> cartsList;
    private EditText etRemark;
    private PayWayPopupWindow popupWindow;
    /**
     * Totals from the latest settlement reply: allMoney is total_price, freight comes from
     * "yunfei", dikou is total_dikou, shopMoney is allMoney minus freight, and taxation is the
     * invoice surcharge added on top.
     */
    float allMoney = 0f, freight = 0f, dikou = 0f, shopMoney = 0f, taxation = 0f;
    /**
     * Invoice choice returned by the invoice screen; it is passed back into that screen when
     * reopened and read when the order is submitted.
     */
    private InvoiceBean invoiceBean;
    private TextView tv_zegnzhi_money, tv_zengzhi_tmp;
    private View view_divide1;
    /**
     * updateFreight checks this value to decide whether to add a tax amount again after a new
     * settlement.
     */
    private int invoiceType = 0;//未选普票，1普票，2增值税发票
    /**
     * Created in initPopupWindow; dispatchTouchEvent and onBackPressed read its confirm popup, so
     * initView must run before touches or back presses.
     */
    private PayUtil payUtil = null;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // In cart mode this raw extra is sent as check_id; in direct-purchase mode it is parsed as
        // a JSON request body instead.
        check_id = intent.getStringExtra(GOOD);
        //0表示车里面的数据，1表示直接购买
        if (intent.getIntExtra(TYPE, 0) == 0) {
            // Cart settlement: the token, the selected ids and the "cart" type are posted through
            // updateAll.
            Map<String, Object> pa = new HashMap<>();
            pa.put("token", PerferenceUtil.getUserToken(mContext));
            pa.put("check_id", check_id);
            pa.put("type", type);
            updateAll(pa);
        } else {
            // Direct purchase: the extra string becomes the JSON body and the token is added to
            // it.
            JSONObject goodsJson = GsonUtil.getJSONObjectFromString(check_id);
            try {
                goodsJson.put("token", PerferenceUtil.getUserToken(mContext));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Set before the request so that later settlement and order requests send "goods".
            type = "goods";
            JsonObjectRequest buyRequest = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/goods/goodsadd", goodsJson,
                    new RequestUtil.OnPostResponse() {
                        @Override
                        public void onError(VolleyError error) {
                            // Without a settlement there is nothing to confirm, so an error closes
                            // the screen.
                            requestError(error);
                            finish();
                        }

                        @Override
                        public String onSuccess(JSONObject response) {
                            update(response);
                            return null;
                        }
                    });
            // The request is only queued while connected; offline, nothing loads and the labels
            // keep their layout defaults.
            if (App.isConnect()) {
                volleyController.addRequestToRequestQueue(buyRequest, TAG);
            }
        }
        // Registration comes last in initData and is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMain(String value) {
        // Receives every String posted on the default bus, including sticky ones, on the main
        // thread. A sticky string is delivered as soon as initData registers; because dAddBean is
        // null until a settlement reply arrives, such an event hides the label at that point.
        if (dAddBean != null && String.valueOf(dAddBean.getId()).equals(value)) {
            moren_address.setVisibility(View.VISIBLE);
        } else {
            moren_address.setVisibility(View.GONE);
        }
    }

    private void updateAll(Map<String, Object> pa) {
        // Posts the cart settlement map as JSON; a success goes to update(), and an error reports
        // and closes the screen like the direct-purchase path.
        JSONObject jsonObject = GsonUtil.getJSONObjectFromMapNom(pa);
        JsonObjectRequest request = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/goods/jiesuan", jsonObject,
                new RequestUtil.OnPostResponse() {
                    @Override
                    public void onError(VolleyError error) {
                        requestError(error);
                        finish();
                    }

                    @Override
                    public String onSuccess(JSONObject response) {
                        update(response);
                        return null;
                    }
                });
        if (App.isConnect()) {
            volleyController.addRequestToRequestQueue(request, TAG);
        }
    }

    private void update(JSONObject response) {
        // Totals are reset first, so a field missing from the reply shows as 0 instead of an old
        // value.
        allMoney = 0f;
        freight = 0f;
        String data = "";
        dikou = 0;
        try {
            // If "data" cannot be read, data stays empty and the steps below work on an empty
            // string.
            data = response.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The default address is present only when the reply carries "default_address"; otherwise
        // the add-address row is shown.
        com.alibaba.fastjson.JSONObject o = FastjsonUtil.getObject("default_address", data);
        if (o != null) {
            dAddBean = GsonUtil.getBean(o.toString(), AddressBean.DataBean.class);
        }
        if (dAddBean != null) {
            if (dAddBean.getIs_default() == 1) {
                moren_address.setVisibility(View.VISIBLE);
            } else {
                moren_address.setVisibility(View.GONE);
            }
            rlAddAddress.setVisibility(View.GONE);
            rlDefaultAddress.setVisibility(View.VISIBLE);
            tvDefaultName.setText(dAddBean.getAccept_name());
            // Masks the middle four digits of an 11-digit mobile number, for example 12345678901
            // becomes 123****8901; other formats are shown unchanged.
            tvDefaultPhone.setText(dAddBean.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            tvDefaultAddress.setText(dAddBean.getProvince_name() + dAddBean.getCity_name()
                    + dAddBean.getCounty_name() + dAddBean.getAddr());
        } else {
            rlAddAddress.setVisibility(View.VISIBLE);
            rlDefaultAddress.setVisibility(View.GONE);
        }
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
        // The returned ids are parsed as a list of Long and then drive both check_id and the goods
        // rows.
        productId = GsonUtil.getBeanList(jsonObject.getString("cartId"), new TypeToken<List<Long>>() {
        });
        llAddShop.removeAllViews();
        // Rebuilds check_id from the returned ids, for example [3, 7, 9] becomes "3,7,9", with no
        // comma after the last id; an empty list leaves it empty.
        check_id = "";
        if (!productId.isEmpty() || productId.size() != 0) {
            for (int i = 0; i < productId.size(); i++) {
                if (i == productId.size() - 1) {
                    check_id += String.valueOf(productId.get(i));
                } else {
                    check_id += String.valueOf(productId.get(i)) + ",";
                }
            }
        }
        try {
            // "yunfei" may come as a number or as a string; if reading it as a float throws, the
            // string form is parsed with PriceUtil.formatStr.
            freight = jsonObject.getFloat("yunfei");
        } catch (Exception e) {
            freight = PriceUtil.formatStr(jsonObject.getString("yunfei"));
        }
        try {
            // Both values share one try block: if total_price fails, dikou is also left at the 0
            // set above.
            allMoney = jsonObject.getFloat("total_price");
            dikou = jsonObject.getFloat("total_dikou");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each id is looked up as a string key in the "goods" object, and the resulting bean
        // becomes one row view that also receives the dikou total.
        for (int i = 0; i < productId.size(); i++) {
            CartsBean bean = GsonUtil.getBean(FastjsonUtil.getObject("goods", data)
                    .getString(productId.get(i).toString()), CartsBean.class);
            cartsList.add(bean);
            llAddShop.addView(new OrderConfirmItemView(bean, dikou, mContext));
        }
        // Goods subtotal: for example, total_price 110 with yunfei 10 gives 100, and the invoice
        // tax is later computed from this value.
        shopMoney = allMoney - freight;
        tvOrderAllshopMoney.setText(PriceUtil.getPriceSp(shopMoney, 11, 15, 11));
        // A missing "balance" becomes 0; the pay-way popup keeps this value for the balance check
        // in popupListener.
        popupWindow.setMoney(jsonObject.getFloat("balance") == null ? 0f : jsonObject.getFloat("balance"));
        // The deduction is shown with a leading minus and currency sign through getPriceSp3.
        tvDaiCardMoney.setText(PriceUtil.getPriceSp3(dikou, 11, 15, 11, "-￥"));
        tvOrderPrice.setText(PriceUtil.getPriceSp(allMoney, 11, 15, 11));
        tvFreightMoney.setText(PriceUtil.getPriceSp(freight, 11, 15, 11));
    }

    /**
     * Recomputes the totals from an address-change settlement without rebuilding the address block
     * or goods rows. It then applies the current invoice surcharge again, because a new freight
     * value changes shopMoney and therefore the tax.
     */
    private void updateFreight(JSONObject response) {
        allMoney = 0f;
        freight = 0f;
        dikou = 0f;
        String data = "";
        try {
            data = response.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the same freight fallback and shared try block as update().
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
        try {
            freight = jsonObject.getFloat("yunfei");
        } catch (Exception e) {
            freight = PriceUtil.formatStr(jsonObject.getString("yunfei"));
        }
        try {
            allMoney = jsonObject.getFloat("total_price");
            dikou = jsonObject.getFloat("total_dikou");
        } catch (Exception e) {
            e.printStackTrace();
        }
        shopMoney = allMoney - freight;
        tvOrderAllshopMoney.setText(PriceUtil.getPriceSp(shopMoney, 11, 15, 11));
        popupWindow.setMoney(jsonObject.getFloat("balance") == null ? 0f : jsonObject.getFloat("balance"));
        tvDaiCardMoney.setText("-" + PriceUtil.getPriceSp(dikou, 11, 15, 11));
        tvFreightMoney.setText(PriceUtil.getPriceSp(freight, 11, 15, 11));
        // Ordinary invoice: the rate is taken as a percentage from the user's pupiao_sl.
        if (invoiceType == 1) {
            if (Utils.getUserInfo() != null && Utils.getUserInfo().data.pupiao_sl != null
                    && !Utils.getUserInfo().data.pupiao_sl.isEmpty()) {
                // Rates written as "0", "0.0" or "0.00" drop the percentage from the label, but
                // the tax is still computed and equals 0.
                if (Utils.getUserInfo().data.pupiao_sl.equals("0") || Utils.getUserInfo().data.pupiao_sl.equals("0.0")
                        || Utils.getUserInfo().data.pupiao_sl.equals("0.00")) {
                    tv_zengzhi_tmp.setText(("普通发票"));
                } else {
                    tv_zengzhi_tmp.setText(("普通发票" + "(" + Utils.getUserInfo().data.pupiao_sl + "%)"));
                }
                // Tax equals shopMoney × rate × 0.01, passed through priceCalculation with 2; for
                // example, shopMoney 100 at rate "3" gives 3.0, and the displayed total becomes
                // allMoney + 3.0.
                taxation = PriceUtil.priceCalculation(
                        (float) (shopMoney * Float.parseFloat(Utils.getUserInfo().data.pupiao_sl) * 0.01), 2);
                tv_zegnzhi_money.setText(PriceUtil.getPriceSp(
                        PriceUtil.priceCalculation((float) (shopMoney * (Float.parseFloat(Utils.getUserInfo().data.pupiao_sl) * 0.01)), 2), 11, 15,
                        11));
                tvOrderPrice.setText(PriceUtil.getPriceSp(
                        PriceUtil.priceCalculation(allMoney + PriceUtil.priceCalculation(
                                (float) (shopMoney * (Float.parseFloat(Utils.getUserInfo().data.pupiao_sl) * 0.01)), 2),
                                2),
                        11, 15, 11));
            } else {
                // Without a stored rate, the ordinary invoice adds nothing and the total equals
                // allMoney.
                taxation = 0f;
                tv_zengzhi_tmp.setText(("普通发票"));
                tv_zegnzhi_money.setText(PriceUtil.getPriceSp(0f, 11, 15, 11));
                tvOrderPrice.setText(PriceUtil.getPriceSp(allMoney, 11, 15, 11));
            }
        } else if (invoiceType == 2) {
            // VAT invoice: the same calculation is done with zengzhi_sl as the rate.
            if (Utils.getUserInfo() != null && Utils.getUserInfo().data.zengzhi_sl != null
                    && !Utils.getUserInfo().data.zengzhi_sl.isEmpty()) {
                tv_zengzhi_tmp.setText(("增值税发票" + "(" + Utils.getUserInfo().data.zengzhi_sl + "%)"));
                tvOrderPrice.setText(PriceUtil.getPriceSp(
                        PriceUtil.priceCalculation(allMoney + PriceUtil.priceCalculation(
                                (float) (shopMoney * (Float.parseFloat(Utils.getUserInfo().data.zengzhi_sl) * 0.01)), 2),
                                2),
                        11, 15, 11));
                tv_zegnzhi_money.setText(PriceUtil.getPriceSp(
                        PriceUtil.priceCalculation((float) (shopMoney * (Float.parseFloat(Utils.getUserInfo().data.zengzhi_sl) * 0.01)), 2), 11, 15,
                        11));
                taxation = PriceUtil.priceCalculation(
                        (float) (shopMoney * Float.parseFloat(Utils.getUserInfo().data.zengzhi_sl) * 0.01), 2);
            } else {
                // Without a stored VAT rate, a fixed 6% is used; shopMoney 100 gives a tax of 6
                // and a total of allMoney + 6.
                tv_zengzhi_tmp.setText(("增值税发票(6%)"));
                tvOrderPrice.setText(PriceUtil.getPriceSp(
                        PriceUtil.priceCalculation(allMoney + PriceUtil.priceCalculation(
                                (float) (shopMoney * (0.06)), 2),
                                2),
                        11, 15, 11));
                tv_zegnzhi_money.setText(PriceUtil.getPriceSp(
                        PriceUtil.priceCalculation((float) (shopMoney * (0.06)), 2), 11, 15,
                        11));
                taxation = PriceUtil.priceCalculation(
                        (float) (shopMoney * 0.06), 2);
            }
        } else {
            // With no invoice chosen, only allMoney is shown and taxation keeps its last value,
            // which the invoice handler resets to 0.
            tvOrderPrice.setText(PriceUtil.getPriceSp(allMoney, 11, 15, 11));
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        // Binds the views, creates the empty lists that update() fills, and builds the popups.
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("确认订单");
        productId = new ArrayList<>();
        cartsList = new ArrayList<>();
        etRemark = (EditText) findViewById(R.id.et_remark);
        rlAddAddress = (RelativeLayout) findViewById(R.id.rl_add_address);
        rlAddAddress.setOnClickListener(listener);
        rlDefaultAddress = (RelativeLayout) findViewById(R.id.rl_default_address);
        rlDefaultAddress.setOnClickListener(listener);
        tvDefaultAddress = (TextView) findViewById(R.id.tv_address);
        moren_address = (TextView) findViewById(R.id.moren_address);
        tvDefaultName = (TextView) findViewById(R.id.tv_name);
        tvDefaultPhone = (TextView) findViewById(R.id.tv_phone);
        llAddShop = (LinearLayout) findViewById(R.id.ll_addshop);
        tvOrderAllshopMoney = (TextView) findViewById(R.id.tv_order_shop_money);
        tvFreightMoney = (TextView) findViewById(R.id.tv_freight_money);
        tvDaiCardMoney = (TextView) findViewById(R.id.tv_daidaicard_money);
        tvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        tvOrderComfirm = (TextView) findViewById(R.id.tv_order_confirm);
        tvOrderComfirm.setOnClickListener(listener);
        rlInvoice = (RelativeLayout) findViewById(R.id.rl_invoice);
        view_divide1 = findViewById(R.id.view_divide1);
        tv_zegnzhi_money = (TextView) findViewById(R.id.tv_zegnzhi_money);
        tv_zengzhi_tmp = (TextView) findViewById(R.id.tv_zengzhi_tmp);
        // Opens the invoice screen with the current choice; it shares request code 10001 with the
        // address picker, and onActivityResult separates them by result code.
        rlInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = APPIntent.getInvoiceActivity(mContext);
                Bundle bundle = new Bundle();
                bundle.putSerializable("invoice_information", invoiceBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10001);
            }
        });
        // Must run here so that payUtil and both popups exist before any settlement reply or touch
        // event uses them.
        initPopupWindow();
    }

    /*
     * 重写页面触摸事件，确认支付弹框显示时不响应触摸
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the confirm-pay popup is showing, returning false stops every touch from reaching
        // the screen beneath it.
        if (payUtil.confirmPayPopupWindow != null && payUtil.confirmPayPopupWindow.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /*
     * 重写返回事件
     */
    @Override
    public void onBackPressed() {
        // Backing out of an open payment popup does not return to the cart. It opens the
        // completed-order screen for the created order number with false and closes this screen.
        if (payUtil.confirmPayPopupWindow.isShowing()) {
            payUtil.confirmPayPopupWindow.dismiss();
            startActivity(APPIntent.getCompleteOrderActivity(mContext, payUtil.confirmPayPopupWindow.getOrderNumber(), false));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private void initPopupWindow() {
        // PayUtil owns the confirm popup, and this screen owns the pay-way popup whose choice
        // changes the confirm popup's type.
        payUtil = new PayUtil(mContext);
        // 支付方式选择弹框，选择完毕回显
        popupWindow = new PayWayPopupWindow(mContext, popupListener);
        // 确认支付弹框
        payUtil.confirmPayPopupWindow = new ConfirmPayPopupWindow(mContext, 4);
        // Undoes the 0.5 dimming that upDataOrder applies before showing the confirm popup.
        payUtil.confirmPayPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.setBackgroundAlpha(OrderConfirmActivity.this, 1.0F);
            }
        });
        // Clicks inside the confirm popup: one row opens the pay-way chooser, and the pay row
        // starts payment.
        payUtil.confirmPayPopupWindow.goPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // 选择支付方式
                    case R.id.alipay_select:
                        popupWindow.showAtLocation((View) findViewById(R.id.main_view),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        break;
                    // 立即支付
                    case R.id.rl_pay:
                        // Payment needs the created order number twice: as "order_no" in one map,
                        // and as "number" with the payfor type in the other, both passed to
                        // PayUtil.updatePayTo.
                        Map<String, Object> param = new HashMap<>();
                        param.put("order_no", payUtil.confirmPayPopupWindow.getOrderNumber());
                        Map<String, Object> paramAli = new HashMap<>();
                        paramAli.put("number", payUtil.confirmPayPopupWindow.getOrderNumber());
                        paramAli.put("type", payUtil.confirmPayPopupWindow.getPayfor());
                        payUtil.updatePayTo(payUtil.confirmPayPopupWindow, "https://app.shop.example:856/api/v2/CallbackGoods", param,
                                paramAli, BaseBean.class);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Submits the order with the current address, ids, remark, amount and invoice details, then
     * opens the payment popup on success. Without an address, nothing is sent and a toast asks the
     * user to choose one.
     */
    private void upDataOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", PerferenceUtil.getUserToken(mContext));
        params.put("type", type);
        if (dAddBean != null) {
            params.put("address_id", dAddBean.getId());
            params.put("cart_id_str", check_id);
            params.put("message", etRemark.getText().toString());
            // The submitted amount includes the invoice surcharge, for example allMoney 110 plus
            // taxation 3.0 gives 113.0.
            params.put("order_amount", PriceUtil.priceCalculation(allMoney + taxation, 2));
            // Invoice fields are sent only when is_invoice is 1. is_paper 0 sends the title, tax
            // id and invoice type; any other value sends the recipient name, phone, address and
            // region.
            if (invoiceBean != null && invoiceBean.getIs_invoice() == 1) {
                params.put("is_invoice", 1);
                params.put("is_paper", invoiceBean.getIs_paper());
                if (invoiceBean != null && invoiceBean.getIs_paper() == 0) {
                    params.put("inv_name", invoiceBean.getName());
                    params.put("tax_id", invoiceBean.getNumber());
                    params.put("pupiao_type", invoiceBean.getInvoice_type());
                } else {
                    params.put("consignee_name", invoiceBean.getAddressee_name());
                    params.put("consignee_mobile_phone", invoiceBean.getAddressee_phone());
                    params.put("consignee_address", invoiceBean.getAddressee_detailed_address());
                    params.put("province", invoiceBean.getProvince());
                    params.put("city", invoiceBean.getCity());
                    params.put("district", invoiceBean.getRegion());
                }
            } else {
                params.put("is_invoice", 0);

            }
            JsonObjectRequest request = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/order/orderact",
                    GsonUtil.getJSONObjectFromMapNom(params),
                    new RequestUtil.OnPostResponse() {
                        @Override
                        public void onError(VolleyError error) {
                            // On error the screen stays open, so the user can submit again.
                            requestError(error);
                        }

                        @Override
                        public String onSuccess(JSONObject response) {
                            // The invoice choice is cleared once the order exists; the labels keep
                            // their last text.
                            hideLoading();
                            String data = "";
                            try {
                                data = response.getString("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            invoiceBean = null;
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
                            // 开启弹窗
                            Utils.setBackgroundAlpha(OrderConfirmActivity.this, 0.5F);
                            // The order number is set before the popup is shown, because the pay
                            // row, onBackPressed and the pay-way handler all read it from the
                            // popup.
                            payUtil.confirmPayPopupWindow
                                    .setOrderNumber(jsonObject.getString("order_sn"));
                            payUtil.confirmPayPopupWindow.showAtLocation((View) findViewById(R.id.main_view),
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            // A missing "order_amount" becomes "0"; the popup amount is stored
                            // with a leading yen sign, which popupListener later removes before
                            // parsing.
                            float all = PriceUtil.formatStr(jsonObject.getString("order_amount") == null
                                    ? "0"
                                    : jsonObject.getString("order_amount"));
                            payUtil.confirmPayPopupWindow.setMoney("\u00a5" + all);
                            payUtil.confirmPayPopupWindow.setPayfor("goods");
                            // Posts a sticky string; since this screen is subscribed, onEventMain
                            // also receives it and compares it with the address id.
                            EventBus.getDefault().postSticky("0x1001");
                            return data;
                        }
                    });
            // The loading indicator is shown only when the request is actually queued.
            if (App.isConnect()) {
                showLoading("加载中", true);
                volleyController.addRequestToRequestQueue(request, TAG);
            } else {
                hideLoading();
            }
        } else {
            ToastUtil.showToast(mContext, "请选择收货地址");
            hideLoading();
        }
    }

    /**
     * Handles the address rows and the confirm button; when Utils.isGroupId15() is true, both
     * actions are blocked with a centered toast.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 选择收货地址
                case R.id.rl_add_address:
                case R.id.rl_default_address:
                    if (Utils.isGroupId15()) {
                        ToastUtil.showCenterToast(mContext, "功能不可用");
                    } else {
                        Intent intent = APPIntent.getAddAddressActivity(mContext);
                        // The picker returns with result code 10000 and a "DEFAULT_ADDRESS" extra,
                        // which onActivityResult handles.
                        intent.putExtra(CLICKABLE, true);
                        intent.putExtra("address_set", 1);
                        startActivityForResult(intent, 10001);
                    }
                    break;
                case R.id.tv_order_confirm:
                    if (Utils.isGroupId15()) {
                        ToastUtil.showCenterToast(mContext, "功能不可用");
                    } else {
                        upDataOrder();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10001 is shared. Result 10000 carries an address and result 10007 carries
        // an invoice; any other result is ignored.
        if (requestCode == 10001 && resultCode == 10000) {
            // A null address switches the view back to the add-address row and sends no new
            // settlement.
            dAddBean = (AddressBean.DataBean) data.getSerializableExtra("DEFAULT_ADDRESS");
            if (dAddBean == null) {
                rlAddAddress.setVisibility(View.VISIBLE);
                rlDefaultAddress.setVisibility(View.GONE);
            } else {
                rlAddAddress.setVisibility(View.GONE);
                rlDefaultAddress.setVisibility(View.VISIBLE);

                if (dAddBean.getIs_default() == 1) {
                    moren_address.setVisibility(View.VISIBLE);
                } else {
                    moren_address.setVisibility(View.GONE);
                }
                tvDefaultName.setText(dAddBean.getAccept_name());
                tvDefaultPhone.setText(dAddBean.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
                tvDefaultAddress.setText(dAddBean.getProvince_name() + dAddBean.getCity_name()
                        + dAddBean.getCounty_name() + dAddBean.getAddr());
                // Asks for a new settlement for the same ids, this time with the address_id,
                // because the freight and totals can change with the address.
                Map<String, Object> pa = new HashMap<>();
                pa.put("token", PerferenceUtil.getUserToken(mContext));
                pa.put("check_id", check_id);
                pa.put("address_id", dAddBean.getId());
                pa.put("type", type);
                JsonObjectRequest request = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/goods/jiesuan", GsonUtil.getJSONObjectFromMapNom(pa),
                        new RequestUtil.OnPostResponse() {
                            @Override
                            public void onError(VolleyError error) {
                                requestError(error);
                            }

                            @Override
                            public String onSuccess(JSONObject response) {
                                hideLoading();
                                // Only the totals and the invoice surcharge are refreshed; the
                                // goods rows stay as they are.
                                updateFreight(response);
                                return null;
                            }
                        });
                if (App.isConnect()) {
                    showLoading("加载中", true);
                    volleyController.addRequestToRequestQueue(request, TAG);
                } else {
                    hideLoading();
                }
            }
        } else if (requestCode == 10001 && resultCode == 10007) {
            // The is_invoice check comes first; otherwise is_paper 0 selects the ordinary invoice
            // (type 1) and is_paper 1 the VAT invoice (type 2).
            invoiceBean = (InvoiceBean) data.getSerializableExtra("invo");
            if (invoiceBean != null && invoiceBean.getIs_invoice() == 0) {
                view_divide1.setVisibility(View.GONE);
                tv_zegnzhi_money.setVisibility(View.GONE);
                tv_zengzhi_tmp.setVisibility(View.GONE);
                ((TextView) rlInvoice.findViewById(R.id.invo)).setText("不开发票");
                tvOrderPrice.setText(PriceUtil.getPriceSp(allMoney, 11, 15, 11));
                invoiceType = 0;
                taxation = 0;
            } else if (invoiceBean != null && invoiceBean.getIs_paper() == 0) {
                // Stored so that a later address-change settlement applies the same tax again.
                invoiceType = 1;
                view_divide1.setVisibility(View.VISIBLE);
                tv_zegnzhi_money.setVisibility(View.VISIBLE);
                tv_zengzhi_tmp.setVisibility(View.VISIBLE);
                if (Utils.getUserInfo() != null && Utils.getUserInfo().data.pupiao_sl != null
                        && !Utils.getUserInfo().data.pupiao_sl.isEmpty()) {
                    if (Utils.getUserInfo().data.pupiao_sl.equals("0") || Utils.getUserInfo().data.pupiao_sl.equals("0.0")
                            || Utils.getUserInfo().data.pupiao_sl.equals("0.00")) {
                        tv_zengzhi_tmp.setText(("普通发票"));
                    } else {
                        tv_zengzhi_tmp.setText(("普通发票" + "(" + Utils.getUserInfo().data.pupiao_sl + "%)"));
                    }
                    // Same calculation as in updateFreight, using the current shopMoney.
                    taxation = PriceUtil.priceCalculation(
                            (float) (shopMoney * Float.parseFloat(Utils.getUserInfo().data.pupiao_sl) * 0.01), 2);
                    tv_zegnzhi_money.setText(PriceUtil.getPriceSp(
                            PriceUtil.priceCalculation((float) (shopMoney * (Float.parseFloat(Utils.getUserInfo().data.pupiao_sl) * 0.01)), 2), 11, 15,
                            11));
                    tvOrderPrice.setText(PriceUtil.getPriceSp(
                            PriceUtil.priceCalculation(allMoney + PriceUtil.priceCalculation(
                                    (float) (shopMoney * (Float.parseFloat(Utils.getUserInfo().data.pupiao_sl) * 0.01)), 2),
                                    2),
                            11, 15, 11));
                } else {
                    taxation = 0f;
                    tv_zengzhi_tmp.setText(("普通发票"));
                    tv_zegnzhi_money.setText(PriceUtil.getPriceSp(0f, 11, 15, 11));
                    tvOrderPrice.setText(PriceUtil.getPriceSp(allMoney, 11, 15, 11));
                }
                ((TextView) rlInvoice.findViewById(R.id.invo)).setText("普通(明细-" + invoiceBean.getName() + ")");
            } else if (invoiceBean != null && invoiceBean.getIs_paper() == 1) {
                // The VAT branch falls back to 6% when the user has no stored zengzhi_sl.
                invoiceType = 2;
                view_divide1.setVisibility(View.VISIBLE);
                tv_zegnzhi_money.setVisibility(View.VISIBLE);
                tv_zengzhi_tmp.setVisibility(View.VISIBLE);
                if (Utils.getUserInfo() != null && Utils.getUserInfo().data.zengzhi_sl != null
                        && !Utils.getUserInfo().data.zengzhi_sl.isEmpty()) {
                    tv_zengzhi_tmp.setText(("增值税发票" + "(" + Utils.getUserInfo().data.zengzhi_sl + "%)"));
                    tvOrderPrice.setText(PriceUtil.getPriceSp(
                            PriceUtil.priceCalculation(allMoney + PriceUtil.priceCalculation(
                                    (float) (shopMoney * (Float.parseFloat(Utils.getUserInfo().data.zengzhi_sl) * 0.01)), 2),
                                    2),
                            11, 15, 11));
                    tv_zegnzhi_money.setText(PriceUtil.getPriceSp(
                            PriceUtil.priceCalculation((float) (shopMoney * (Float.parseFloat(Utils.getUserInfo().data.zengzhi_sl) * 0.01)), 2), 11, 15,
                            11));
                    taxation = PriceUtil.priceCalculation(
                            (float) (shopMoney * Float.parseFloat(Utils.getUserInfo().data.zengzhi_sl) * 0.01), 2);
                } else {
                    tv_zengzhi_tmp.setText(("增值税发票(6%)"));
                    tvOrderPrice.setText(PriceUtil.getPriceSp(
                            PriceUtil.priceCalculation(allMoney + PriceUtil.priceCalculation(
                                    (float) (shopMoney * (0.06)), 2),
                                    2),
                            11, 15, 11));
                    tv_zegnzhi_money.setText(PriceUtil.getPriceSp(
                            PriceUtil.priceCalculation((float) (shopMoney * (0.06)), 2), 11, 15,
                            11));
                    taxation = PriceUtil.priceCalculation(
                            (float) (shopMoney * 0.06), 2);
                }
                // The label is HTML, with its first word drawn in red through Html.fromHtml,
                // followed by the unit name.
                String str = "<font color='#f90c3e'>增票</font>" + "(明细-" + invoiceBean.getUnit_name() + ")";
                ((TextView) rlInvoice.findViewById(R.id.invo)).setText(Html.fromHtml(str));
            }
        }
    }

    @Override
    public int setLayoutId() {
        // Layout inflated by BaseActivity; it must contain main_view, which anchors both popups.
        return R.layout.activity_order_confirm;
    }

    // 选择支付方式布局点击事件
    View.OnClickListener popupListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 设置支付宝状态 1为选择支付宝
                case R.id.rl_alipay:
                    // Selecting the rl_alipay row sets the confirm popup's type to 4, the same
                    // number it was constructed with, and refreshes it.
                    popupWindow.setSelect(1);
                    popupWindow.dismiss();
                    payUtil.confirmPayPopupWindow.setType(4);
                    payUtil.confirmPayPopupWindow.update();
                    break;
                case R.id.rl_money_pay:
                    // The balance option needs enough funds. The popup amount has its first and
                    // last characters removed, is parsed, and is compared with the stored balance;
                    // if the balance is lower, only a toast is shown and the selection is kept.
                    String x = payUtil.confirmPayPopupWindow.getMoney();
                    if (popupWindow.getMoney() < PriceUtil.formatStr(
                            x.substring(1, x.length() - 1))) {
                        ToastUtil.showToast(mContext, "您的账户余额不足以支付该订单，请及时充值");
                    } else {
                        popupWindow.setSelect(0);
                        popupWindow.dismiss();
                        payUtil.confirmPayPopupWindow.setType(1);
                        payUtil.confirmPayPopupWindow.update();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Dismisses the pay-way popup so that it does not outlive the window.
        super.onDestroy();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Matches the register call in initData; otherwise the bus would keep delivering events to
        // this destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}

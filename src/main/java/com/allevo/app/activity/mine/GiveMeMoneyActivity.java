/*
 * Shows the user's repayment records in three tabs picked from a radio group. Tab 1 also shows the
 * unpaid total and a pay button. Each tab change sets URL and calls upData with type 1, 2 or 3.
 * upData posts the user token and refills the shared datas list, which the adapter draws from.
 * index keeps the current tab, so onResume can reload it and a row click can pass it to the bill
 * detail screen. The pay button posts an order request and opens ConfirmRepaymentActivity with the
 * order number the server returns.
 */
package com.allevo.app.activity.mine;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.BillDetailActivity;
import com.allevo.app.activity.adapter.RepaymentAdapter;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.bean.RepaymentBean;
import com.allevo.app.util.FastjsonUtil;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.frame.util.PerferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GiveMeMoneyActivity extends BaseActivity {
    private RadioGroup radiogroup;
    private RadioButton rbNoMoney;
    private RadioButton rbIsMoney;
    private RadioButton rbList;
    private View line1;
    private View line2;
    private View line3;
    private RelativeLayout rlEmpty;
    private ListView listview;
    private RelativeLayout rlGo;
    private TextView tvMoney;
    private TextView tvCount;
    private RepaymentAdapter adapter;
    private TextView tvGo;
    private TextView tvall;
    private TextView tvallMoney;
    private JsonRequest request;
    private View headerLine;
    private View headerContent;
    private View headerLineTop;
    /**
     * Current tab, 1 to 3, matching the type passed to upData. It starts at 1 to agree with
     * initData and with rb_no_money being the tab chosen first.
     */
    private int index = 1;
    /**
     * The adapter is given this same list object, so responses must clear and refill it in place
     * rather than assign a new list, or the adapter would keep showing the old rows.
     */
    private List<RepaymentBean.DataBean.ListBean> datas = new ArrayList<>();
    /**
     * Endpoint that upData reads when it builds a request. The tab listener replaces it before
     * each upData call, so tabs 1 and 2 share one endpoint and tab 3 uses another.
     */
    private String URL = "https://app.shop.example:856/api/v2/Dikourecord/list";
    private final int REQUEST_CODE = 1365;

    @Override
    public int setLayoutId() {
        return R.layout.activity_give_me_money;
    }

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav2("立即还款", "", null);
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        rbNoMoney = (RadioButton) findViewById(R.id.rb_no_money);
        rbIsMoney = (RadioButton) findViewById(R.id.rb_is_money);
        rbList = (RadioButton) findViewById(R.id.rb_list);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        rlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);
        listview = (ListView) findViewById(R.id.listview);
        rlGo = (RelativeLayout) findViewById(R.id.rl_go);
        tvGo = (TextView) findViewById(R.id.tv_go);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvCount = (TextView) findViewById(R.id.tv_count);
        // The header holds the unpaid count and total. It is added before setAdapter because older
        // ListView versions reject addHeaderView once an adapter is set.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.repayment_header, null);
        tvall = (TextView) headerView.findViewById(R.id.tv_repayment_order_number);
        tvallMoney = (TextView) headerView.findViewById(R.id.tv_repayment_order_money);
        headerLine = headerView.findViewById(R.id.line);
        headerContent = headerView.findViewById(R.id.header1);
        headerLineTop = headerView.findViewById(R.id.lineinheader);
        listview.addHeaderView(headerView);
        listview.setAdapter(adapter = new RepaymentAdapter(mContext, datas, R.layout.item_repayment));
    }

    @Override
    protected void initData() {
        upData(1);
    }

    /**
     * type chooses both the request body and how the response is shown. The callback uses the
     * captured type, not index, so a late response is still handled the way its own request was
     * built.
     */
    private void upData(final int type) {
        Map<String, String> params = new HashMap<>();
        params.put("token", PerferenceUtil.getUserToken(mContext));
        // Tab 3 sends no type field; its endpoint alone selects the data.
        if (type != 3) {
            params.put("type", type + "");
        }
        request = RequestUtil.jsonRequest(URL, GsonUtil.getJSONObjectFromMap(params), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError volleyError) {
                requestError(volleyError);
                listview.setVisibility(View.GONE);
                rlEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public String onSuccess(JSONObject response) {
                hideLoading();
                // Only the unpaid tab fills the header count and the totals. The other tabs leave
                // the header text as it was and just hide its content in the tab listener.
                if (type == 1) {
                    adapter.setIsyihuankuan(true, false);
                    RepaymentBean bean = GsonUtil.getBean(response, RepaymentBean.class);
                    datas.clear();
                    datas.addAll(bean.data.list);
                    // Example: num 2 and total "15.5" give a header saying two orders are unpaid,
                    // with the formatted total shown both in the header and, after a yuan sign, in
                    // the bottom bar.
                    tvall.setText("有 " + bean.data.num + " 笔订单未还款 ( 总额 )");
                    tvallMoney.setText(PriceUtil.getPriceString(Float.valueOf(bean.data.total)));
                    tvMoney.setText("￥" + PriceUtil.getPriceString(Float.valueOf(bean.data.total)));
                } else if (type == 2) {
                    adapter.setIsyihuankuan(false, false);
                    RepaymentBean bean = GsonUtil.getBean(response, RepaymentBean.class);
                    datas.clear();
                    datas.addAll(bean.data.list);
                } else {
                    adapter.setIsyihuankuan(false, true);
                    RepaymentBean bean = GsonUtil.getBean(response, RepaymentBean.class);
                    datas.clear();
                    datas.addAll(bean.data.list);
                }
                // On an empty result the bottom bar is hidden for tab 1, since there is nothing to
                // pay. For tabs 2 and 3 it is shown again, although the tab listener hid it before
                // the request.
                if (datas.size() == 0) {
                    if (type == 1) {
                        rlGo.setVisibility(View.GONE);
                    } else {
                        rlGo.setVisibility(View.VISIBLE);
                    }
                    listview.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                } else {
                    listview.setVisibility(View.VISIBLE);
                    rlEmpty.setVisibility(View.GONE);
                }
                // Needed after every refill, because the adapter holds the same list that was just
                // changed in place.
                adapter.notifyDataSetChanged();
                return null;
            }
        });
        // The request is built in any case but only queued when online. Offline the list is
        // replaced by the empty view and no callback runs.
        if (App.isConnect()) {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(request, TAG);
        } else {
            hideLoading();
            listview.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        // One listener object is kept so the rb_no_money case can attach the same handler to tvGo
        // again.
        View.OnClickListener goPay = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> param = new HashMap<>();
                param.put("token", PerferenceUtil.getUserToken(mContext));
                // Only the token is sent; the server works out which principal and interest to
                // order.
                JsonObjectRequest request = RequestUtil.jsonRequest("https://app.shop.example:856/api/v2/Dikouorder/addDikouOrderBenjinLixi", GsonUtil.getJSONObjectFromMapNom(param), new RequestUtil.OnPostResponse() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        requestError(volleyError);
                        hideLoading();
                    }

                    @Override
                    public String onSuccess(JSONObject response) {
                        hideLoading();
                        // Reads order_no from the response's data object and hands it to the
                        // confirm screen under its PAYLIST key.
                        com.alibaba.fastjson.JSONObject object = FastjsonUtil.getObject("data", response.toString());
                        Intent intent = new Intent(mContext, ConfirmRepaymentActivity.class);
                        intent.putExtra(ConfirmRepaymentActivity.PAYLIST, object.getString("order_no"));
                        startActivity(intent);
                        return null;
                    }
                });
                // When offline the click does nothing apart from clearing any loading indicator.
                if (App.isConnect()) {
                    showLoading("加载中", true);
                    volleyController.addRequestToRequestQueue(request, TAG);
                } else {
                    hideLoading();
                }
            }
        };
        tvGo.setOnClickListener(goPay);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each case sets the underline for its own tab and hides the other two, shows or
                // hides the bottom bar and header content, sets URL, loads data, and then records
                // the tab in index.
                switch (checkedId) {
                    case R.id.rb_is_money:
                        // Tabs 2 and 3 have nothing to pay, so the amount in the bottom bar is set
                        // to zero.
                        tvMoney.setText("￥0.00");
                        line1.setVisibility(View.INVISIBLE);
                        line2.setVisibility(View.VISIBLE);
                        line3.setVisibility(View.INVISIBLE);
                        rlGo.setVisibility(View.GONE);
                        headerContent.setVisibility(View.GONE);
                        headerLine.setVisibility(View.VISIBLE);
                        headerLineTop.setVisibility(View.GONE);
                        URL = "https://app.shop.example:856/api/v2/Dikourecord/list";
                        upData(2);
                        index = 2;
                        break;
                    case R.id.rb_list:
                        tvMoney.setText("￥0.00");
                        line1.setVisibility(View.INVISIBLE);
                        line2.setVisibility(View.INVISIBLE);
                        line3.setVisibility(View.VISIBLE);
                        rlGo.setVisibility(View.GONE);
                        headerContent.setVisibility(View.GONE);
                        headerLine.setVisibility(View.VISIBLE);
                        headerLineTop.setVisibility(View.GONE);
                        URL = "https://app.shop.example:856/api/v2/Dikourecord/lixiList";
                        upData(3);
                        index = 3;
                        break;
                    case R.id.rb_no_money:
                        line1.setVisibility(View.VISIBLE);
                        line2.setVisibility(View.INVISIBLE);
                        line3.setVisibility(View.INVISIBLE);
                        rlGo.setVisibility(View.VISIBLE);
                        tvCount.setVisibility(View.VISIBLE);
                        // Restores the pay button's text, its listener and the header parts that
                        // tabs 2 and 3 hid.
                        tvGo.setText("立即付款");
                        tvMoney.setVisibility(View.VISIBLE);
                        headerContent.setVisibility(View.VISIBLE);
                        headerLine.setVisibility(View.VISIBLE);
                        headerLineTop.setVisibility(View.VISIBLE);
                        tvGo.setOnClickListener(goPay);
                        URL = "https://app.shop.example:856/api/v2/Dikourecord/list";
                        upData(1);
                        index = 1;
                        break;
                }
            }
        });
        // The detail screen gets the current tab as type and the order number of the row at the
        // reported position in datas.
        adapter.setOnClickListener(new RepaymentAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(mContext, BillDetailActivity.class);
                intent.putExtra("type", index);
                intent.putExtra("order_num", datas.get(position).order_no);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checking rb_no_money sends the user back to the unpaid tab. The group listener only
        // fires when the checked button actually changes. Android calls onResume right after this
        // callback, so the current tab is reloaded with the updated index.
        if (requestCode == REQUEST_CODE && resultCode == 293) {
            rbNoMoney.setChecked(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current tab each time the screen comes back into view, so changes made on
        // the detail or confirm screens appear in the list.
        upData(index);
    }
}

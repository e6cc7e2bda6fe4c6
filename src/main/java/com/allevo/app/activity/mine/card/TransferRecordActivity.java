/*
 * Lists the user's card transfer records. initView hides the totals row and binds a CommonAdapter
 * to the list field. initData posts the user token, parses the response into TransferRecordBean,
 * and refills that shared list in place, switching between the ListView and the empty-state
 * layout. It reuses the same layout resource as the score record screen, relying on its record_lv,
 * rl_empty and withdrawRecord views.
 */
package com.allevo.app.activity.mine.card;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.adapter.CommonAdapter;
import com.allevo.app.activity.adapter.ViewHolder;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.bean.TransferRecordBean;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.Utils;
import com.frame.util.PerferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: E代商务卡 转账记录
 */

public class TransferRecordActivity extends BaseActivity {
    private ListView listView;
    private RelativeLayout rlEmpty;
    /**
     * Shared between the adapter and the response callback; only cleared and refilled, so the
     * adapter keeps the same instance.
     */
    private List<TransferRecordBean.DataBean> list;

    private LinearLayout withdrawRecord_total_ll;
    private TextView withdrawRecord_out_tv;
    private TextView withdrawRecord_in_tv;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("E代商务转账记录");
        withdrawRecord_total_ll = (LinearLayout) findViewById(R.id.withdrawRecord_total_ll);
        // The totals row is hidden from the start, and nothing in this class makes it visible
        // again.
        withdrawRecord_total_ll.setVisibility(View.GONE);
        withdrawRecord_out_tv = (TextView) findViewById(R.id.withdrawRecord_out_tv);
        withdrawRecord_in_tv = (TextView) findViewById(R.id.withdrawRecord_in_tv);
        rlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);
        listView = (ListView) findViewById(R.id.record_lv);
        list = new ArrayList<>();
        listView.setAdapter(new CommonAdapter<TransferRecordBean.DataBean>(mContext, list, R.layout.item_transfer_record) {
            @Override
            public void convert(ViewHolder helper, TransferRecordBean.DataBean item, int postion) {
                // Any exception while filling a row, such as a null field or a malformed amount or
                // time, is printed and stops filling that row without crashing the list.
                try {
                    // Both branches set visibility because row views are recycled; an empty payee
                    // name hides name_tv, otherwise it is shown with a " | " separator before the
                    // getShoukuan text, and a null name throws into the catch.
                    if (item.getShoukuanyonghu().equals("")) {
                        helper.setVisiable(R.id.name_tv, View.GONE);
                    } else {
                        helper.setVisiable(R.id.name_tv, View.VISIBLE);
                        helper.setText(R.id.name_tv, item.getShoukuanyonghu() + " | ");
                    }
                    helper.setText(R.id.email_tv, item.getShoukuan());
                    // getZhuanzhangjine is parsed as a float and formatted with a "+ " prefix; a
                    // non-numeric value throws NumberFormatException into the catch.
                    helper.setText(R.id.money_tv, PriceUtil.getPriceSp3(Float.valueOf(item.getZhuanzhangjine()), 15, 15, 10, "+ "));
                    helper.setTextColor(R.id.money_tv, getResInt(R.color.color2));
                    // createtime is split on spaces, so "A B" puts "A" in date_tv and "B" in
                    // time_tv; with no space the array has one element, s[1] throws and time_tv is
                    // left unset.
                    String[] s = item.getCreatetime().split(" ");
                    helper.setText(R.id.date_tv, s[0]);
                    helper.setText(R.id.time_tv, s[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void initData() {
        Map<String, String> pa = new HashMap<>();
        pa.put("token", PerferenceUtil.getUserToken(mContext));
        JsonRequest request = (RequestUtil.jsonRequest("https://app.shop-service.example:856/api/v2/card/list", GsonUtil.getJSONObjectFromMap(pa), new RequestUtil.OnPostResponse() {

            @Override
            public void onError(VolleyError error) {
                requestError(error);
            }

            @Override
            public String onSuccess(JSONObject response) {
                // If parsing throws, bean stays null and falls into the empty branch below.
                TransferRecordBean bean = null;
                try {
                    bean = GsonUtil.getBean(response, TransferRecordBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared first so that any failed or empty response leaves no stale rows.
                list.clear();
                if (bean != null && bean.getData() != null && !bean.getData().isEmpty() && bean.getData().size() != 0) {
                    list.addAll(bean.getData());
                    listView.setVisibility(View.VISIBLE);
                    rlEmpty.setVisibility(View.GONE);

                } else {
                    listView.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                    // In the empty case the two total fields are reset to a formatted zero, though
                    // their row stays hidden.
                    withdrawRecord_out_tv.setText("   ¥ " + Utils.qianweifenge(0.0f));
                    withdrawRecord_in_tv.setText("   ¥ " + Utils.qianweifenge(0.0f));
                }
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                hideLoading();
                return null;
            }
        }));
        // Offline, loading is hidden and no request is made, so the list stays as initView left
        // it.
        if (App.isConnect()) {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(request, TAG);
        } else {
            hideLoading();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_withdraw_record;
    }
}

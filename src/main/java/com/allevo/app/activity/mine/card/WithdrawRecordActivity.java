/*
 * Lists the user's withdrawal applications and lets them open a record or start repayment.
 * initView binds a ListView to an adapter over one shared list, which initData's request refills
 * in place before notifying the adapter. Each row shows trade number, time and amount, and its
 * flag decides whether a repay button or a plain status is shown. The repay button starts the
 * repay screen with request code 10001; returning with result code 10008 resends the stored list
 * request. An error or an empty result swaps the list for an empty-state layout.
 */
package com.allevo.app.activity.mine.card;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.adapter.CommonAdapter;
import com.allevo.app.activity.adapter.ViewHolder;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.bean.WithdrawRecord;
import com.allevo.app.constants.APPIntent;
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

public class WithdrawRecordActivity extends BaseActivity {
    private ListView listView;
    /**
     * The adapter holds this same instance, so it must be changed in place with clear and addAll,
     * never reassigned, or the adapter stops seeing updates.
     */
    private List<WithdrawRecord.DataBean> withdrawRecords;
    private CommonAdapter<WithdrawRecord.DataBean> adapter;
    private RelativeLayout rlEmpty;
    /**
     * Kept in a field so onActivityResult can resend the same request to reload the list.
     */
    private JsonRequest request;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("提取申请记录");
        listView = (ListView) findViewById(R.id.record_lv);
        withdrawRecords = new ArrayList<>();
        rlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);
        listView.setAdapter(adapter = new CommonAdapter<WithdrawRecord.DataBean>(mContext, withdrawRecords, R.layout.item_withdraw_record) {
            @Override
            public void convert(ViewHolder helper, WithdrawRecord.DataBean item, int postion) {
                helper.setText(R.id.record_id, item.getTrade_no());
                helper.setText(R.id.record_time, item.getCreatetime());
                // The amount arrives as a string and is parsed with Float.valueOf; a non-numeric
                // value throws NumberFormatException while the row is bound.
                helper.setText(R.id.record_money, PriceUtil.getPriceSp(Float.valueOf(item.getAcount()), 15, 12));
                // Rows are recycled, so the listener is set again on every bind and replaces the
                // one from the previous item.
                helper.getView(R.id.repayment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = APPIntent.getRepayActivity(mContext);
                        // Request code 10001 is what onActivityResult checks before refreshing.
                        startActivityForResult(intent, 10001);
                    }
                });
                // Flag 1 shows the repay button and the withdraw-state view; any other flag hides
                // both and shows the repay-state view. The status name goes into whichever view is
                // visible.
                if (item.getFlag() == 1) {
                    helper.setVisiable(R.id.repayment, View.VISIBLE);
                    helper.setVisiable(R.id.record_withdraw_state_tv, View.VISIBLE);
                    helper.setVisiable(R.id.record_repay_state_tv, View.GONE);
                    helper.setText(R.id.record_withdraw_state_tv, item.getStatus_name());
                } else {
                    helper.setVisiable(R.id.repayment, View.GONE);
                    helper.setVisiable(R.id.record_withdraw_state_tv, View.GONE);
                    helper.setVisiable(R.id.record_repay_state_tv, View.VISIBLE);
                    helper.setText(R.id.record_repay_state_tv, item.getStatus_name());
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = APPIntent.getWithdrawRecordDetailActivity(mContext);
                // The click position indexes withdrawRecords directly, which works because the
                // adapter shows that list in the same order.
                intent.putExtra("id",withdrawRecords.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", PerferenceUtil.getUserToken(mContext));
        request = RequestUtil.jsonRequest("https://api.example:856/api/v2/Dikouorder/Selectquxian", GsonUtil.getJSONObjectFromMapNom(params), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                requestError(error);
                listView.setVisibility(View.GONE);
                rlEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public String onSuccess(JSONObject response) {
                WithdrawRecord bean = GsonUtil.getBean(response, WithdrawRecord.class);
                // Clearing first makes a reload replace the rows instead of appending a second
                // copy.
                withdrawRecords.clear();
                withdrawRecords.addAll(bean.getData());
                // For example, an empty data array leaves size 0, so the list is hidden and the
                // empty layout shown.
                if (withdrawRecords.size() == 0) {
                    listView.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    rlEmpty.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                hideLoading();
                return null;
            }
        });
        if (App.isConnect()) {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(request, TAG);

        } else {
            // Offline, no request is sent and the list keeps whatever it already holds.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs both request code 10001 and result code 10008; it resends the stored request
        // without a loading indicator and passes result code 100013 back to this screen's caller.
        // Offline, neither step happens.
        if (requestCode == 10001 && resultCode == 10008) {// 从还款页返回后，刷新列表
            if (App.isConnect()) {
                volleyController.addRequestToRequestQueue(request, TAG);
                setResult(100013);
            }
        }
    }

}

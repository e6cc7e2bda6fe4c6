/*
 * Shows a list of score records fetched for the current user. initView binds a CommonAdapter to
 * the list field. initData posts the stored user token and, on success, refills that same list and
 * switches between the ListView and the empty-state layout. The adapter and the response callback
 * share one list instance that is only cleared and refilled, never replaced, so the adapter always
 * sees the current rows.
 */
package com.allevo.app.activity.mine.card;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.adapter.CommonAdapter;
import com.allevo.app.activity.adapter.ViewHolder;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.bean.ScoreRecordBean;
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

/**
 * Description: 华夏通信用分记录
 */

public class ScoreRecordActivity extends BaseActivity {
    private ListView listView;
    private RelativeLayout rlEmpty;
    /**
     * Backing list handed to the adapter in initView; assigning a new list here instead of
     * changing its contents would cut the ListView off from later data.
     */
    private List<ScoreRecordBean.DataBean> list;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("华夏通信用分记录");
        rlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);
        listView = (ListView) findViewById(R.id.record_lv);
        list = new ArrayList<>();
        // Each row shows the order number after a fixed prefix, the getHuankuantime text, and
        // getDikouaccount parsed as a float and formatted by PriceUtil with a leading plus sign.
        listView.setAdapter(new CommonAdapter<ScoreRecordBean.DataBean>(mContext, list, R.layout.item_cardscore_record) {
            @Override
            public void convert(ViewHolder helper, ScoreRecordBean.DataBean item, int postion) {
                helper.setText(R.id.number_tv, "订单号" + item.getOrder_no());
                helper.setText(R.id.time_tv, item.getHuankuantime());
                helper.setText(R.id.money_tv, "＋" + PriceUtil.getPriceSp(Float.valueOf(item.getDikouaccount()), 12, 10));
            }
        });
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", PerferenceUtil.getUserToken(mContext));
        // The token map is turned into a JSON body; the request is only built here and is queued
        // below only when a connection is available.
        JsonRequest request = (RequestUtil.jsonRequest("https://app.shop-service.example:856/api/v2/Dikourecord/leijiaccountsocre", GsonUtil.getJSONObjectFromMapNom(map), new RequestUtil.OnPostResponse() {

            @Override
            public void onError(VolleyError error) {
                requestError(error);
            }

            @Override
            public String onSuccess(JSONObject response) {
                ScoreRecordBean bean = GsonUtil.getBean(response, ScoreRecordBean.class);
                // Cleared before the check so that a null bean, null data or zero rows leaves an
                // empty list and the empty-state layout rather than stale rows.
                list.clear();
                if (bean != null && bean.getData() != null && bean.getData().size() != 0) {
                    list.addAll(bean.getData());
                    listView.setVisibility(View.VISIBLE);
                    rlEmpty.setVisibility(View.GONE);

                } else {
                    listView.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                }
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                hideLoading();
                return null;
            }
        }));
        // With no connection nothing is queued and loading is hidden, so the list stays empty and
        // neither view's visibility is switched.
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

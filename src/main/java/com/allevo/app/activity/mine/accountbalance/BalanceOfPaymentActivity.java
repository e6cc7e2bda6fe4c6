/*
 * Lists the user's balance records, filtered by kind, and shows spending and income totals for the
 * loaded list. update(type) posts the token and type, refills the shared list in place and
 * refreshes the adapter, then sums the records into the two total views. The full response is also
 * kept in bean so that item taps can open a record's detail screen. Tapping the title opens a
 * drop-down popup whose three radio buttons map to type 2 (all), 0 (spending) and 1 (income).
 * setImg swaps the title's arrow icon as the popup opens and closes.
 */
package com.allevo.app.activity.mine.accountbalance;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.allevo.app.App;
import com.allevo.app.R;
import com.allevo.app.activity.adapter.BalancePaymentAdapter;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.bean.BalanceDetailBean;
import com.allevo.app.constants.APPIntent;
import com.allevo.app.util.DialogUtil;
import com.allevo.app.util.GsonUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.RequestUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.Solve7PopupWindow;
import com.frame.util.PerferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BalanceOfPaymentActivity extends BaseActivity {

    private TextView tvTitle;
    private ListView listview;
    /**
     * Shared with the adapter by reference: update clears and refills this same list instead of
     * replacing it, so notifyDataSetChanged sees the new rows.
     */
    private List<BalanceDetailBean.DataBean.ListBean> list = new ArrayList<>();
    private BalancePaymentAdapter adapter;
    private Solve7PopupWindow balancePopupWindow;
    private RelativeLayout rlEmpty;

    private LinearLayout balanceOfPayment_total_ll;
    private TextView balanceOfPayment_out_tv, balanceOfPayment_in_tv;
    /**
     * Running sums used only inside one success callback; they are zeroed after being displayed so
     * the next update does not add onto old totals.
     */
    private float outMoney = 0;// 支出
    private float inMoney = 0;// 收入
    /**
     * Last successful response; item clicks index into its list, which holds the same records in
     * the same order as list.
     */
    private BalanceDetailBean bean;

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);
        initNav("收支明细");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        listview = (ListView) findViewById(R.id.listview);
        rlEmpty = ((RelativeLayout) findViewById(R.id.rl_empty));

        balanceOfPayment_total_ll = ((LinearLayout) findViewById(R.id.balanceOfPayment_total_ll));
        balanceOfPayment_out_tv = ((TextView) findViewById(R.id.balanceOfPayment_out_tv));
        balanceOfPayment_in_tv = ((TextView) findViewById(R.id.balanceOfPayment_in_tv));
        // Starts with the down arrow, matching the closed popup.
        setImg(true);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.y52));
        listview.setAdapter(adapter = new BalancePaymentAdapter(mContext, list, R.layout.item_balance_payment));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight into the response list because the adapter shows list,
                // which was filled from that same response.
                Intent intent = APPIntent.getAccountBalanceRecordDetailActivity(mContext, bean.getData().getList().get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * 展示popupwindow
     */
    private void showPopupwindow() {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_balance, null);
        RadioGroup rg = (RadioGroup) popView.findViewById(R.id.popupwindowBalance_rg);
        RadioButton rb1 = (RadioButton) popView.findViewById(R.id.popupwindowBalance_rb1);
        RadioButton rb2 = (RadioButton) popView.findViewById(R.id.popupwindowBalance_rb2);
        RadioButton rb3 = (RadioButton) popView.findViewById(R.id.popupwindowBalance_rb3);
        View popup_bg = popView.findViewById(R.id.popup_bg);
        // The window is created on the first tap and reused on later taps.
        if (balancePopupWindow == null) {
            balancePopupWindow = DialogUtil.getPopupwindow2(mContext, popView, true);
        }
        // Anchored directly below the navigation title with no offset.
        balancePopupWindow.showAsDropDown(findViewById(R.id.navTitle), 0, 0);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice sets the title text and reloads with its type; the popup is
                // dismissed after any change, and the dismiss listener then restores the down
                // arrow.
                switch (checkedId) {
                    case R.id.popupwindowBalance_rb1:
                        rb1.setChecked(true);
                        tvTitle.setText("收支明细");
                        update(2);
                        break;
                    case R.id.popupwindowBalance_rb2:
                        rb2.setChecked(true);
                        tvTitle.setText("支出明细");
                        update(0);
                        break;
                    case R.id.popupwindowBalance_rb3:
                        rb3.setChecked(true);
                        tvTitle.setText("收入明细");
                        update(1);
                        break;
                }
                balancePopupWindow.dismiss();
            }
        });

        balancePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // However the popup closes (a choice, the background or onDestroy), the title goes
                // back to the down arrow.
                setImg(true);
            }
        });

        // Tapping the background area closes the popup without changing the filter.
        popup_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                balancePopupWindow.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        // The screen opens on type 2, all records.
        update(2);
    }

    /**
     * type: 0 支出, 1 收入, 2 收支
     */
    private void update(int type) {
        showLoading("加载中", true);
        Map<String, Object> commonParams = new HashMap<>();
        commonParams.put("token", PerferenceUtil.getUserToken(mContext));
        // The map holds Object values so the int type can sit beside the token string.
        commonParams.put("type", type);
        JsonRequest jsonElementRequestPersonalInfo = RequestUtil.jsonRequest("https://api.shop.example:856/api/v2/BalanceLog/getBalanceByType", GsonUtil.getJSONObjectFromMapNom(commonParams), new RequestUtil.OnPostResponse() {
            @Override
            public void onError(VolleyError error) {
                // On failure the list and totals are hidden and the empty view is shown; list
                // itself keeps its previous records.
                requestError(error);
                listview.setVisibility(View.GONE);
                balanceOfPayment_total_ll.setVisibility(View.GONE);
                rlEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public String onSuccess(JSONObject jsonObject) {
                hideLoading();
                bean = GsonUtil.getBean(jsonObject, BalanceDetailBean.class);
                list.clear();
                list.addAll(bean.getData().getList());
                // An empty result swaps the list for the empty view, and the adapter is still
                // notified below.
                if (list.size() == 0) {
                    listview.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        int recordType = list.get(i).getType();
                        // Types 0, 3 and 5 count as spending and type 1 as income; other types are
                        // listed but not summed. Spending amounts are turned into text with minus
                        // signs stripped before parsing, so amounts -20.5 and -10 give outMoney
                        // 30.5, while income adds the raw amount.
                        if (recordType == 0 || recordType == 3 || recordType == 5) {
                            String amount = list.get(i).getAmount() + "";
                            outMoney = outMoney + PriceUtil.formatStr(amount.replace("-", ""));
                        } else if (list.get(i).getType() == 1) {
                            inMoney = inMoney + list.get(i).getAmount();
                        }
                    }
                    // Each total is passed through Utils.qianweifenge and prefixed with spaces and
                    // the ¥ sign.
                    balanceOfPayment_out_tv.setText("   ¥ " + Utils.qianweifenge(outMoney));
                    balanceOfPayment_in_tv.setText("   ¥ " + Utils.qianweifenge(inMoney));
                    // Reset so the totals from this load do not carry into the next one.
                    outMoney = 0;
                    inMoney = 0;
                    listview.setVisibility(View.VISIBLE);
                    balanceOfPayment_total_ll.setVisibility(View.VISIBLE);
                    rlEmpty.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                return null;
            }
        });
        // Offline, the loading indicator is hidden and nothing is requested, so the list and
        // totals keep their previous state.
        if (App.isConnect()) {
            showLoading("加载中", true);
            volleyController.addRequestToRequestQueue(jsonElementRequestPersonalInfo, TAG);
        } else {
            hideLoading();
        }
    }

    @Override
    protected void initListener() {
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupwindow();
                // The popup is now open, so the arrow flips to point up; the dismiss listener
                // flips it back.
                setImg(false);
            }
        });
    }

    private void setImg(boolean flag) {
        Drawable drawable = null;
        // true gives the down arrow and false the up arrow; each icon gets bounds at its minimum
        // size because setCompoundDrawables draws only drawables that have bounds.
        if (flag) {
            drawable = getResources().getDrawable(R.mipmap.icon_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTitle.setCompoundDrawables(null, null, drawable, null);
        } else {
            drawable = getResources().getDrawable(R.mipmap.icon_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        tvTitle.setCompoundDrawables(null, null, drawable, null);
        tvTitle.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.x20));
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_balance_of_payment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads all records only when request code 10001 comes back with result code 10004.
        if (requestCode == 10001 && resultCode == 10004) {
            update(2);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed only if it exists and is showing, since the popup is created only after the
        // first title tap.
        if (balancePopupWindow != null && balancePopupWindow.isShowing()) {
            balancePopupWindow.dismiss();
        }
    }
}

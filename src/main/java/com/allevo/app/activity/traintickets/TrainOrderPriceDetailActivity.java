/*
 * Shows a breakdown of up to five prices for a train order, each in its own row, plus a count for
 * the fifth. openActivity packs the six strings into a Bundle under fixed keys and starts the
 * activity through IntentUtil. initData reads the same keys back from the intent, shows each row
 * whose price is non-empty and hides the rest. Rows are independent, so any mix of prices may be
 * given.
 */
package com.allevo.app.activity.traintickets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.allevo.app.R;
import com.allevo.app.activity.base.BaseActivity;
import com.allevo.app.mvp.util.IntentUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.StatusBarUtil;

/**
 * 车票订单价格详情,价格明细
 */
public class TrainOrderPriceDetailActivity extends BaseActivity {

    @Bind(R.id.trainOrderPriceDetail_price1_tv)
    TextView trainOrderPriceDetailPrice1Tv;
    @Bind(R.id.trainOrderPriceDetail_priceNum1_tv)
    TextView trainOrderPriceDetailPriceNum1Tv;
    @Bind(R.id.trainOrderPriceDetail_price2_tv)
    TextView trainOrderPriceDetailPrice2Tv;
    @Bind(R.id.trainOrderPriceDetail_priceNum2_tv)
    TextView trainOrderPriceDetailPriceNum2Tv;
    @Bind(R.id.trainOrderPriceDetail_price3_tv)
    TextView trainOrderPriceDetailPrice3Tv;
    @Bind(R.id.trainOrderPriceDetail_price4_tv)
    TextView trainOrderPriceDetailPrice4Tv;
    @Bind(R.id.trainOrderPrice1_ll)
    LinearLayout trainOrderPrice1Ll;
    @Bind(R.id.trainOrderPrice2_ll)
    LinearLayout trainOrderPrice2Ll;
    @Bind(R.id.trainOrderPrice3_ll)
    LinearLayout trainOrderPrice3Ll;
    @Bind(R.id.trainOrderPrice4_ll)
    LinearLayout trainOrderPrice4Ll;
    @Bind(R.id.trainOrderPriceDetail_price5_tv)
    TextView trainOrderPriceDetailPrice5Tv;
    @Bind(R.id.trainOrderPriceDetail_priceNum5_tv)
    TextView trainOrderPriceDetailPriceNum5Tv;
    @Bind(R.id.trainOrderPrice5_ll)
    LinearLayout trainOrderPrice5Ll;
    /**
     * These start empty and are replaced in initData by the intent extras.
     */
    private String price1 = "";
    private String price2 = "";
    private String price3 = "";
    private String price4 = "";
    private String price5 = "";
    private String count = "";

    /**
     * Passing an empty string for a price hides its row on the detail screen, and each non-empty
     * price must parse as a double. The key strings here must match those read in initData.
     */
    public static void openActivity(Activity mContext, String price1, String price2, String price3, String price4, String price5, String count) {
        Bundle bundle = new Bundle();
        bundle.putString("price1", price1);
        bundle.putString("price2", price2);
        bundle.putString("price3", price3);
        bundle.putString("price4", price4);
        bundle.putString("price5", price5);
        bundle.putString("count", count);
        IntentUtil.goActivity(mContext, TrainOrderPriceDetailActivity.class, bundle, true, true);
    }

    @Override
    protected void initView() {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1,null);
        initNav(getString(R.string.train_order_price_detail_title));
    }

    @Override
    protected void initData() {
        //接收数据
        Intent intent = getIntent();
        if (intent != null) {
            // Every non-empty extra is fed to Double.parseDouble, which throws
            // NumberFormatException on text that is not a number. For example, "12.5" works but
            // "¥12.5" does not.
            price1 = intent.getStringExtra("price1");
            price2 = intent.getStringExtra("price2");
            price3 = intent.getStringExtra("price3");
            price4 = intent.getStringExtra("price4");
            price5 = intent.getStringExtra("price5");
            count = intent.getStringExtra("count");
            //设置数据
            if (!price1.isEmpty()) {
                trainOrderPrice1Ll.setVisibility(View.VISIBLE);
                // getPriceSpDouble formats the parsed value for the text view, and the same
                // integer arguments are passed for all five rows.
                trainOrderPriceDetailPrice1Tv.setText(PriceUtil.getPriceSpDouble(Double.parseDouble(price1), 12, 16, 12));
            } else {
                // GONE rather than INVISIBLE removes the row from layout, so the remaining rows
                // close up.
                trainOrderPrice1Ll.setVisibility(View.GONE);
            }
            if (!price2.isEmpty()) {
                trainOrderPrice2Ll.setVisibility(View.VISIBLE);
                trainOrderPriceDetailPrice2Tv.setText(PriceUtil.getPriceSpDouble(Double.parseDouble(price2), 12, 16, 12));
            } else {
                trainOrderPrice2Ll.setVisibility(View.GONE);
            }
            if (!price3.isEmpty()) {
                trainOrderPrice3Ll.setVisibility(View.VISIBLE);
                trainOrderPriceDetailPrice3Tv.setText(PriceUtil.getPriceSpDouble(Double.parseDouble(price3), 12, 16, 12));
            } else {
                trainOrderPrice3Ll.setVisibility(View.GONE);
            }
            if (!price4.isEmpty()) {
                trainOrderPrice4Ll.setVisibility(View.VISIBLE);
                trainOrderPriceDetailPrice4Tv.setText(PriceUtil.getPriceSpDouble(Double.parseDouble(price4), 12, 16, 12));
            } else {
                trainOrderPrice4Ll.setVisibility(View.GONE);
            }
            if (!price5.isEmpty()) {
                trainOrderPrice5Ll.setVisibility(View.VISIBLE);
                trainOrderPriceDetailPrice5Tv.setText(PriceUtil.getPriceSpDouble(Double.parseDouble(price5), 12, 16, 12));
                // Only row 5 shows a count, prefixed with "x ": count "2" gives "x 2".
                trainOrderPriceDetailPriceNum5Tv.setText("x " + count);
            } else {
                // The count is not shown when price5 is empty, since its row is hidden.
                trainOrderPrice5Ll.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_train_order_price_detail;
    }
}

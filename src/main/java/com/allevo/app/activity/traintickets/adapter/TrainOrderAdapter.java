/*
 * Fills each row of a train order list from one TrainOrderEntity.DataBean: the route, the
 * departure date and time, the order amount formatted by PriceUtil, the train code with a type
 * word chosen by its first letter, and a status label taken from tips through the order's
 * showstatus code. Tapping a row opens TrainOrderDetailActivity with that order's id. The
 * constructor's context is kept for that click and cast to Activity there, so callers must pass an
 * Activity.
 */
package com.allevo.app.activity.traintickets.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.allevo.app.R;
import com.allevo.app.activity.traintickets.TrainOrderDetailActivity;
import com.allevo.app.activity.traintickets.bean.TrainOrderEntity;
import com.allevo.app.mvp.base.MvpBaseQuickHolder;
import com.allevo.app.util.PriceUtil;
import com.frame.adapter.BaseQuickAdapter;

public class TrainOrderAdapter extends BaseQuickAdapter<TrainOrderEntity.DataBean, MvpBaseQuickHolder> {

    /**
     * The second switch in convert reads these labels by index 0 to 13, so adding or reordering
     * entries changes which status code shows which label.
     */
    private String[] tips = new String[]{
            "占座中", "已无效", "待付款", "待出票", "订票成功", "订票失败",
            "退票中", "退票成功", "退票失败", "已取消", "部分退票", "部分退款", "退款成功", "拒绝退款"};

    /**
     * Used only by the row click, which casts it to Activity.
     */
    private Context mContext;

    public TrainOrderAdapter(Context context) {
        super(R.layout.item_train_order);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull MvpBaseQuickHolder helper, @NonNull TrainOrderEntity.DataBean item) {

        // Only the first row passes true to setGone for v_top and every later row passes false, so
        // v_top differs between the first row and the rest.
        int position = helper.getAdapterPosition();
        if (position == 0) {
            helper.setGone(R.id.v_top, true);
        } else {
            helper.setGone(R.id.v_top, false);
        }

        //出发地 ->  目的地
        helper.setText(R.id.train_address, item.from_station + " - " + item.to_station);

        //发车时间
        helper.setText(R.id.train_time, "出发时间: " + item.riqi + " " + item.start_time);

        //订单金额
        if (item.real_total_price != null && !item.real_total_price.isEmpty()) {
            // A non-empty price string goes through Double.parseDouble, so it must be numeric; a
            // null or empty price is shown as 0.0 with the same formatting arguments.
            helper.setSpannedText(R.id.train_money,
                    PriceUtil.getPriceSpDouble(Double.parseDouble(item.real_total_price), 14, 20, 16));
        } else {
            helper.setSpannedText(R.id.train_money,
                    PriceUtil.getPriceSpDouble(0.0, 14, 20, 16));
        }

        //车次信息
        String checiTemp = item.checi.substring(0, 1);
        // Only the first character of checi picks the label: "G1234" shows "高速动车 G1234", "D301"
        // shows "动车 D301", and any other prefix such as "K" shows the code alone. checi needs at
        // least one character for substring(0, 1).
        switch (checiTemp) {
            case "D":
                //动车
                helper.setText(R.id.train_type, "动车 " + item.checi);
                break;
            case "G":
                //高铁
                helper.setText(R.id.train_type, "高速动车 " + item.checi);
                break;
            default:
                helper.setText(R.id.train_type, item.checi);
                break;
        }

        //订单状态
        if (item.showstatus != null) {

            // Codes "0" to "11" keep their number as the index, "13" maps to 12 and "14" to 13,
            // the last label. Any other value, "12" among them, leaves the index at -1.
            int index = -1;
            switch (item.showstatus) {
                case "0":
                    //占座中
                    index = 0;
                    break;
                case "14":
                    index = 13;
                    break;
                case "1":
                    index = 1;
                    break;
                case "2":
                    index = 2;
                    break;
                case "3":
                    index = 3;
                    break;
                case "4":
                    index = 4;
                    break;
                case "5":
                    index = 5;
                    break;
                case "6":
                    index = 6;
                    break;
                case "7":
                    index = 7;
                    break;
                case "8":
                    index = 8;
                    break;
                case "9":
                    index = 9;
                    break;
                case "10":
                    index = 10;
                    break;
                case "11":
                    index = 11;
                    break;
                case "13":
                    index = 12;
                    break;
            }

            // An index of -1 matches no case, so the status view keeps the text it already had.
            switch (index) {
                case 0:
                    helper.setText(R.id.type, tips[0]);
                    break;
                case 13:
                    helper.setText(R.id.type, tips[13]);
                    break;
                case 1:
                    helper.setText(R.id.type, tips[1]);
                    break;
                case 2:
                    helper.setText(R.id.type, tips[2]);
                    break;
                case 3:
                    helper.setText(R.id.type, tips[3]);
                    break;
                case 4:
                    helper.setText(R.id.type, tips[4]);
                    break;
                case 5:
                    helper.setText(R.id.type, tips[5]);
                    break;
                case 6:
                    helper.setText(R.id.type, tips[6]);
                    break;
                case 7:
                    helper.setText(R.id.type, tips[7]);
                    break;
                case 8:
                    helper.setText(R.id.type, tips[8]);
                    break;
                case 9:
                    helper.setText(R.id.type, tips[9]);
                    break;
                case 10:
                    helper.setText(R.id.type, tips[10]);
                    break;
                case 11:
                    helper.setText(R.id.type, tips[11]);
                    break;
                case 12:
                    helper.setText(R.id.type, tips[12]);
                    break;
            }
        }

        // A new listener is set on every bind and replaces the previous one, so a click uses the
        // id of the order the row shows now.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrainOrderDetailActivity.openActivity((Activity) mContext, item.id);
            }
        });

    }
}

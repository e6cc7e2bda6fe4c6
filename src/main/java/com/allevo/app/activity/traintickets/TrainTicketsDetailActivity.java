/*
 * Shows one train's stations, times and per-seat-class availability for a chosen day, and lets the
 * user move that day back, forward or pick it in DateSelectionActivity. launch puts a LaunchBean
 * in the intent; initData reads it, splits its date into the year, month and day fields, fills the
 * header and asks the presenter for data. Every date change updates those three fields, writes the
 * padded date back into the bean with setData and calls reRequest, whose answer arrives in
 * requestSuccess or requestFail. Tapping a seat's button marks that seat as chosen and opens
 * TrainPlaceOrderActivity with the whole response.
 */
package com.allevo.app.activity.traintickets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allevo.app.R;
import com.allevo.app.activity.traintickets.bean.TrainTicketsDetailBean;
import com.allevo.app.activity.traintickets.presenter.TrainTicketsDetailPresenter;
import com.allevo.app.mvp.base.MvpBaseRequestActivity;
import com.allevo.app.mvp.util.IntentUtil;
import com.allevo.app.util.DateUtil;
import com.allevo.app.util.PriceUtil;
import com.allevo.app.util.StringUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.frame.base.BaseModel;

import java.io.Serializable;

/**
 * 车次详情页，按日期查询并展示各座位余票
 */
public class TrainTicketsDetailActivity extends MvpBaseRequestActivity<TrainTicketsDetailPresenter, TrainTicketsDetailBean> {

    @Bind(R.id.trainTicketsDetail_beforeDay_tv)
    TextView trainTicketsDetailBeforeDayTv;
    @Bind(R.id.trainTicketsDetail_selectDay_ll)
    LinearLayout trainTicketsDetailSelectDayLl;
    @Bind(R.id.trainTicketsDetail_afterDay_tv)
    TextView trainTicketsDetailAfterDayTv;
    @Bind(R.id.trainTicketsDetail_time_tv)
    TextView trainTicketsDetailTimeTv;

    /**
     * Launch parameters; its date is rewritten on each day change and the same instance is sent
     * with every request.
     */
    private LaunchBean mBean;
    private String year;
    private String month;
    private String day;
    private int REQUEST_CODE_1 = 1;
    /**
     * Holds -1, the same value as Activity.RESULT_OK, which onActivityResult requires from the
     * date picker.
     */
    private int RESULT_CODE_1 = -1;

    @Bind(R.id.v_start_site)
    TextView vStartSite;

    @Bind(R.id.v_start_time)
    TextView vStartTime;

    @Bind(R.id.v_start_date)
    TextView vStartDate;

    @Bind(R.id.v_car_code)
    TextView vCarCode;

    @Bind(R.id.v_run_time)
    TextView vRunTime;

    @Bind(R.id.v_end_site)
    TextView vEndSite;

    @Bind(R.id.v_end_time)
    TextView vEndTime;

    @Bind(R.id.v_end_date)
    TextView vEndDate;

    @Bind(R.id.v_site_container)
    LinearLayout mSiteContainer;

    @Override
    protected TrainTicketsDetailPresenter setPresenter() {
        return new TrainTicketsDetailPresenter(this);
    }

    @Override
    protected void reRequest() {
        // cachename is cleared before each repeat request, so the bean sent for a new date carries
        // no cache name from an earlier call.
        mBean.cachename = null;
        mPresenter.getInfo(mBean);
    }

    @Override
    public void requestSuccess(final TrainTicketsDetailBean data, BaseModel.LoadMode mode, Object tag) {
        // Rows from the previous date are removed first; without this each reload would append
        // another full set of seat rows.
        mSiteContainer.removeAllViews();
        for (int i = 0; i < data.data.seat.size(); i++) {
            View mView = LayoutInflater.from(this).inflate(R.layout.item_site_item, null);
            ((TextView) mView.findViewById(R.id.v_site_name)).setText(data.data.seat.get(i).seat_name);
            ((TextView) mView.findViewById(R.id.v_is_exit)).setText(StringUtil.INSTANCE.getTicketStr(data.data.seat.get(i).num));
            ((TextView) mView.findViewById(R.id.v_price)).setText(PriceUtil.getPriceSp(Float.valueOf(data.data.seat.get(i).price), 14, 20, 14));
            Button mButton = (Button) mView.findViewById(R.id.v_reconvert);
            // A seat class is bookable unless its count is the empty string or "0"; the same test
            // picks the label, so "0" gives a disabled button with the sold-out text and "12" an
            // enabled booking button.
            mButton.setEnabled(!"".equals(data.data.seat.get(i).num) && !"0".equals(data.data.seat.get(i).num));
            mButton.setText(!"".equals(data.data.seat.get(i).num) && !"0".equals(data.data.seat.get(i).num) ? "预定" : "售罄");
            // The loop index is copied into a final local because the listener captures it; each
            // row's listener thus keeps its own seat index.
            final int position = i;
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Exactly one seat ends with isCheck true, the tapped one, which also clears
                    // any flag left by an earlier tap before the whole response is passed on under
                    // "train_info".
                    for (int i = 0; i < data.data.seat.size(); i++) {
                        if (position == i) {
                            data.data.seat.get(i).isCheck = true;
                        } else {
                            data.data.seat.get(i).isCheck = false;
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("train_info", data);
                    IntentUtil.goActivity(mContext, TrainPlaceOrderActivity.class, bundle, true, false);
                }
            });
            mSiteContainer.addView(mView);
        }

        vStartSite.setText(data.data.from_station_name);
        vStartTime.setText(data.data.start_time);
        vStartDate.setText(data.data.fromstation_date);

        vEndSite.setText(data.data.to_station_name);
        vEndTime.setText(data.data.arrive_time);
        vEndDate.setText(data.data.tostation_date);

        vRunTime.setText(data.data.run_time);
        vCarCode.setText(data.data.train_code);
    }

    @Override
    public void requestFail(TrainTicketsDetailBean data, Object tag) {
        // Only error code 22001 with that exact message shows the retry hint; any other failure
        // goes to the base class handling. The seat list is cleared in both cases so rows from a
        // previous date are not left on screen.
        if (data.code == 22001 && data.msg.equals("没有符合条件的车次信息")) {
            showServerErrorView("当前有可能是网络环境较差或无车次信息，\n可尝试重新加载！\n");
        } else {
            super.requestFail(data, tag);
        }
        mSiteContainer.removeAllViews();
    }

    /**
     * The bean goes in as a Serializable extra under "bean", the key initData reads back.
     */
    public static void launch(Activity activity, LaunchBean bean) {
        Intent starter = new Intent(activity, TrainTicketsDetailActivity.class);
        starter.putExtra("bean", bean);
        activity.startActivity(starter);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav(getString(R.string.train_tickets_detail_title));
    }

    @Override
    protected void initData() {
        // The bean's date must have three dash-separated parts; fewer parts make the indexing
        // below throw.
        mBean = (LaunchBean) getIntent().getSerializableExtra("bean");
        String[] date = mBean.date.split("-");
        year = date[0];
        month = date[1];
        day = date[2];

        trainTicketsDetailTimeTv.setText(month + "月" + day + "日" + "  " + Utils.getWeek2(DateUtil.getTimeStamp(year, month, day)));

        mPresenter.getInfo(mBean);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_train_tickets_detail;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }

    @OnClick({R.id.trainTicketsDetail_beforeDay_tv, R.id.trainTicketsDetail_selectDay_ll, R.id.trainTicketsDetail_afterDay_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.trainTicketsDetail_beforeDay_tv:
                beforeDay();
                break;
            case R.id.trainTicketsDetail_selectDay_ll:
                Intent intent1 = new Intent(mContext, DateSelectionActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_1);
                break;
            case R.id.trainTicketsDetail_afterDay_tv:
                afterDay();
                break;
        }
    }

    /**
     * 前一天
     */
    private void beforeDay() {
        // Stops when the shown day is on or before the date in TrainHomeFragment's systemYear,
        // systemMonth and systemDay, so that date is the earliest one reachable with this arrow.
        if (DateUtil.getTimeStamp(year, month, day) <= DateUtil.getTimeStamp(TrainHomeFragment.systemYear, TrainHomeFragment.systemMonth, TrainHomeFragment.systemDay)) {
            ToastUtil.showToast(mContext, "不能再前啦!");
            return;
        }

        int[] resultData = DateUtil.getBeforeYMD(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
        // An empty result leaves the date, header and data unchanged.
        if (resultData.length > 0) {
            year = resultData[0] + "";
            month = resultData[1] + "";
            day = resultData[2] + "";

            // getBeforeYMD returns plain ints, so month 3 becomes "3" and is padded to "03" to
            // match the two-digit form used in the header and the bean.
            if (Integer.parseInt(month) < 10) {
                month = "0" + month;
            }

            if (Integer.parseInt(day) < 10) {
                day = "0" + day;
            }

            trainTicketsDetailTimeTv.setText(month + "月" + day + "日" + "  " + Utils.getWeek2(DateUtil.getTimeStamp(year, month, day)));
            mBean.setData(year + "-" + month + "-" + day);
            reRequest();
        }
    }

    /**
     * 后一天
     */
    private void afterDay() {
        // Mirrors beforeDay: the upper bound is the date in TrainHomeFragment's systemAddYear,
        // systemAddMonth and systemAddDay fields, and reaching it shows a toast instead of moving.
        if (DateUtil.getTimeStamp(year, month, day) >= DateUtil.getTimeStamp(TrainHomeFragment.systemAddYear, TrainHomeFragment.systemAddMonth, TrainHomeFragment.systemAddDay)) {
            ToastUtil.showToast(mContext, "不能再后啦!");
            return;
        }

        int[] resultData = DateUtil.getAfterYMD(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
        if (resultData.length > 0) {
            year = resultData[0] + "";
            month = resultData[1] + "";
            day = resultData[2] + "";

            if (Integer.parseInt(month) < 10) {
                month = "0" + month;
            }

            if (Integer.parseInt(day) < 10) {
                day = "0" + day;
            }

            trainTicketsDetailTimeTv.setText(month + "月" + day + "日" + "  " + Utils.getWeek2(DateUtil.getTimeStamp(year, month, day)));
            mBean.setData(year + "-" + month + "-" + day);
            reRequest();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to this activity's picker request that comes back with -1 changes the date;
        // any other result code leaves everything as it was.
        if (requestCode == REQUEST_CODE_1 && resultCode == RESULT_CODE_1) {
            year = data.getStringExtra("year");
            month = data.getStringExtra("month");
            day = data.getStringExtra("day");

            // Month and day from the picker are padded the same way as in beforeDay and afterDay
            // before the header and bean are updated.
            if (Integer.parseInt(month) < 10) {
                month = "0" + month;
            }

            if (Integer.parseInt(day) < 10) {
                day = "0" + day;
            }

            trainTicketsDetailTimeTv.setText(month + "月" + day + "日" + "  " + Utils.getWeek2(DateUtil.getTimeStamp(year, month, day)));
            mBean.setData(year + "-" + month + "-" + day);
            reRequest();
        }
    }

    public static class LaunchBean implements Serializable {
        public String train_code;
        public String from_station_code;
        public String to_station_code;
        private String date;
        public String cachename;

        /**
         * Rebuilds the date with zero-padded month and day: parsing first means both "3" and "03"
         * become "03", while "12" stays as is, and the year part is kept verbatim. The input needs
         * three dash-separated parts with numeric month and day, or the indexing or parseInt
         * throws.
         */
        public void setData(String date) {
            String[] d = date.split("-");
            if (Integer.parseInt(d[1]) < 10) {
                d[1] = "0" + Integer.parseInt(d[1]);
            }

            if (Integer.parseInt(d[2]) < 10) {
                d[2] = "0" + Integer.parseInt(d[2]);
            }

            this.date = (d[0] + "-" + d[1] + "-" + d[2]);
        }
    }
}

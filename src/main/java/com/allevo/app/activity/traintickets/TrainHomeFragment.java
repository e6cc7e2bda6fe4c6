/*
 * Drives the train ticket search form: departure and arrival station fields, a travel date, a
 * switch for a train type filter and a search button. init sets the field hints and restores the
 * last picked stations from preferences; initData wires the switch and fills in the default date.
 * Clicks open a city picker or a date picker through startActivityForResult, and onActivityResult
 * writes their answers back into the views and the year, month and day fields. Searching validates
 * the form and asks the presenter to verify; requestSuccess then packs the form into the shared
 * LaunchBean and opens the result screen.
 */
package com.allevo.app.activity.traintickets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allevo.app.R;
import com.allevo.app.mvp.base.MvpBaseRequestFragment;
import com.allevo.app.mvp.presenter.TrainHomePt;
import com.allevo.app.util.DateUtil;
import com.allevo.app.util.SwitchUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.allevo.app.widget.CityChoice.CityPickerActivity;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;
import com.frame.util.PerferenceUtil;

public class TrainHomeFragment extends MvpBaseRequestFragment<TrainHomePt, BaseBean> {

    @Bind(R.id.searchTickets_iv_back)
    ImageView searchTicketsIvBack;
    @Bind(R.id.searchTickets_start_tv)
    EditText searchTicketsStartTv;
    @Bind(R.id.searchTickets_change_iv)
    ImageView searchTicketsChangeIv;
    @Bind(R.id.searchTickets_end_tv)
    EditText searchTicketsEndTv;
    @Bind(R.id.searchTickets_time_tv)
    TextView searchTicketsTimeTv;
    @Bind(R.id.searchTickets_time1_tv)
    TextView searchTicketsTime1Tv;
    @Bind(R.id.searchTickets_open_sc)
    SwitchCompat searchTicketsOpenSc;
    @Bind(R.id.searchTickets_search_btn)
    Button searchTicketsSearchBtn;
    @Bind(R.id.searchTickets_start_ll)
    LinearLayout searchTicketsStartLl;
    @Bind(R.id.searchTickets_end_ll)
    LinearLayout searchTicketsEndLl;

    /**
     * Request code for the date picker; REQUEST_CODE_2 serves both city picks, and
     * onActivityResult tells those apart by the travel_state extra.
     */
    private int REQUEST_CODE_1 = 1;
    private int REQUEST_CODE_2 = 2;
    /**
     * Chosen date as strings; once set, month and day are zero padded to two digits, so month 3 is
     * held as "03".
     */
    private String day;
    private String month;
    private String year;
    /**
     * Created once in init and kept for the fragment's life; the switch listener writes train_type
     * into it as it toggles, and requestSuccess fills in the rest just before launch.
     */
    private SearchTicketsResultActivity.LaunchBean bean;
    /**
     * Unpadded default date from setTime, shared through public statics; onActivityResult compares
     * the picked date with these to decide whether the tomorrow suffix is shown.
     */
    public static String systemYear;
    public static String systemMonth;
    public static String systemDay;

    /**
     * Date derived from the default date by DateUtil.getAfter30YMD; it is set here and not read
     * anywhere in this class.
     */
    public static String systemAddYear;
    public static String systemAddMonth;
    public static String systemAddDay;
    /**
     * Compared with the date picker's result code; -1 is the same value as Activity.RESULT_OK.
     */
    private int RESULT_CODE_1 = -1;

    @Override
    protected void init(Bundle savedInstanceState) {
        bean = new SearchTicketsResultActivity.LaunchBean();

        // Wraps the hint in an AbsoluteSizeSpan of 15 with dip set to true, so the hint draws at
        // 15dp whatever text size the EditText uses for typed text.
        SpannableString ss = new SpannableString("请选择出发地点");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        searchTicketsStartTv.setHint(new SpannedString(ss));
        SpannableString ss1 = new SpannableString("请选择目的地");
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);
        ss1.setSpan(ass1, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        searchTicketsEndTv.setHint(new SpannedString(ss1));

        // Restores the stations that onActivityResult saved under from_station and to_station, so
        // the form reopens with the last picked route.
        searchTicketsStartTv.setText(PerferenceUtil.getString("from_station", mActivity).trim());
        searchTicketsEndTv.setText(PerferenceUtil.getString("to_station", mActivity).trim());

    }

    @Override
    protected void initData() {
        SwitchUtil.setSwitchStyle1(searchTicketsOpenSc);
        // Checked sets train_type to "D" and unchecked sets it back to the empty string; the id
        // check only matches this one switch.
        searchTicketsOpenSc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChanged) {
                switch (buttonView.getId()) {
                    case R.id.searchTickets_open_sc:
                        if (isChanged) {
                            bean.train_type = "D";
                        } else {
                            bean.train_type = "";
                        }
                        break;
                }
            }
        });

        // setTime runs after the switch wiring and fills both date labels, plus the statics that
        // onActivityResult later compares against.
        setTime();
    }


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_search_tickets;
    }

    @Override
    protected int initStatusBarColorType() {
        return 0;
    }


    /**
     * 设置系统时间
     */
    private void setTime() {
        // Reads year, month and day from indices 0 to 2 of DateUtil.getAfterYMD; the statics keep
        // the raw numbers, while the instance fields are padded for display and for the search
        // date.
        int[] ss = DateUtil.getAfterYMD();
        if (ss.length > 0) {
            year = systemYear = ss[0] + "";
            month = systemMonth = ss[1] + "";
            day = systemDay = ss[2] + "";
            // Pads to two digits: a month of 3 stays "3" in systemMonth but becomes "03" in month,
            // so the label and the later search date both carry "03".
            if (Integer.parseInt(month) < 10) {
                month = "0" + month;
            }
            if (Integer.parseInt(day) < 10) {
                day = "0" + day;
            }
            searchTicketsTimeTv.setText(month + "月" + day + "日");
            // Weekday of the padded date, computed through DateUtil.getTimeStamp and
            // Utils.getWeek2, always with the tomorrow suffix because this is the default date.
            searchTicketsTime1Tv.setText(Utils.getWeek2(Long.valueOf(DateUtil.getTimeStamp(year, month, day))) + "(明天)");
        }

        // Parses the unpadded statics, so it depends on the block above having assigned them.
        int[] ss1 = DateUtil.getAfter30YMD(Integer.parseInt(systemYear), Integer.parseInt(systemMonth), Integer.parseInt(systemDay));
        if (ss.length > 0) {
            systemAddYear = ss1[0] + "";
            systemAddMonth = ss1[1] + "";
            systemAddDay = ss1[2] + "";
        }
    }

    /**
     * Swaps the two station texts in place; the stored from_station and to_station preferences
     * keep their previous values.
     */
    private void changeStartAndEndStation() {
        String temp1 = searchTicketsStartTv.getText().toString().trim();
        String temp2 = searchTicketsEndTv.getText().toString().trim();
        searchTicketsStartTv.setText(temp2);
        searchTicketsEndTv.setText(temp1);
    }

    /**
     * The start text and the start row share a case, as do the two end views, so either view of a
     * pair opens the same picker.
     */
    @OnClick({R.id.searchTickets_iv_back, R.id.searchTickets_start_ll, R.id.searchTickets_start_tv, R.id.searchTickets_change_iv, R.id.searchTickets_end_ll, R.id.searchTickets_end_tv, R.id.searchTickets_search_btn, R.id.searchTickets_time_ll})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.searchTickets_iv_back:
                getActivity().finish();
                break;
            case R.id.searchTickets_start_tv:
            case R.id.searchTickets_start_ll:
                intent = new Intent(mActivity, CityPickerActivity.class);
                // The address extra tells the picker which end is being chosen: 0 for departure
                // and 1 for arrival, both under REQUEST_CODE_2.
                intent.putExtra("address", 0);
                startActivityForResult(intent, REQUEST_CODE_2);
                break;
            case R.id.searchTickets_end_ll:
            case R.id.searchTickets_end_tv:
                intent = new Intent(mActivity, CityPickerActivity.class);
                intent.putExtra("address", 1);
                startActivityForResult(intent, REQUEST_CODE_2);
                break;
            case R.id.searchTickets_change_iv:
                changeStartAndEndStation();
                break;
            case R.id.searchTickets_time_ll:
                intent = new Intent(mActivity, DateSelectionActivity.class);
                startActivityForResult(intent, REQUEST_CODE_1);
                break;
            case R.id.searchTickets_search_btn:
                // The checks run in order and stop at the first failure with a toast: empty start,
                // empty end, empty date label, then identical stations after trimming.
                if (TextUtils.isEmpty(searchTicketsStartTv.getText().toString().trim())) {
                    ToastUtil.showToast(mActivity, "起点站不能为空");
                    return;
                }
                if (TextUtils.isEmpty(searchTicketsEndTv.getText().toString().trim())) {
                    ToastUtil.showToast(mActivity, "终点站不能为空");
                    return;
                }

                if (TextUtils.isEmpty(searchTicketsTimeTv.getText().toString().trim())) {
                    ToastUtil.showToast(mActivity, "出发时间不能为空");
                    return;
                }
                if (searchTicketsStartTv.getText().toString().trim().equals(searchTicketsEndTv.getText().toString().trim())) {
                    ToastUtil.showToast(mActivity, "起点站和终点站不能相同");
                    return;
                }

                // Only the presenter call happens here; the result screen opens from
                // requestSuccess when the huoche/verify request returns.
                mPresenter.trainVerify();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The date picker's extras arrive unpadded and are padded the same way setTime does it.
        if (requestCode == REQUEST_CODE_1 && resultCode == RESULT_CODE_1) {
            year = (data.getStringExtra("year"));
            month = (data.getStringExtra("month"));
            day = (data.getStringExtra("day"));

            if (Integer.parseInt(month) < 10) {
                month = "0" + month;
            }
            if (Integer.parseInt(day) < 10) {
                day = "0" + day;
            }
            searchTicketsTimeTv.setText(month + "月" + day + "日");
            // Compares numerically, so "03" matches "3"; when the pick equals the default date
            // from setTime the weekday keeps the tomorrow suffix, otherwise it shows the weekday
            // alone.
            if (Integer.parseInt(year) == Integer.parseInt(systemYear) && Integer.parseInt(month) == Integer.parseInt(systemMonth) && Integer.parseInt(day) == Integer.parseInt(systemDay)) {
                searchTicketsTime1Tv.setText(Utils.getWeek2(Long.valueOf(DateUtil.getTimeStamp(year, month, day))) + "(明天)");
            } else {
                searchTicketsTime1Tv.setText(Utils.getWeek2(Long.valueOf(DateUtil.getTimeStamp(year, month, day))));
            }
        } else if (requestCode == REQUEST_CODE_2 && resultCode == Activity.RESULT_OK && data != null) {
            // City picker branch, entered only when data is non-null; a missing travel_state
            // defaults to 0, which fills the departure field.
            String cityName = data.getStringExtra("picked_city");
            int address = data.getIntExtra("travel_state", 0);
            if (address == 0) {
                searchTicketsStartTv.setText(cityName);
                // Saved so that init can restore it the next time the fragment starts.
                PerferenceUtil.saveString("from_station", cityName, mActivity);
            } else {
                searchTicketsEndTv.setText(cityName);
                PerferenceUtil.saveString("to_station", cityName, mActivity);
            }
        }


        // super runs after this fragment's own handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void reRequest() {

    }

    @Override
    public void requestSuccess(BaseBean data, BaseModel.LoadMode loadMode, Object tag) {
        // Dispatches on the request tag; only huoche/verify is handled, and any other tag is
        // ignored.
        switch (tag.toString()) {
            case "huoche/verify":
                // The date is built from the padded fields, so month 3 and day 7 end in "-03-07";
                // the stations are read from the views at reply time, and time_sort is reset to 0
                // on each launch.
                bean.setData(year + "-" + month + "-" + day);
                bean.fromstation = searchTicketsStartTv.getText().toString().trim();
                bean.tostation = searchTicketsEndTv.getText().toString().trim();
                bean.time_sort = 0;
                SearchTicketsResultActivity.launch(getActivity(), bean);
                break;
        }
    }

    @Override
    protected TrainHomePt setPresenter() {
        // The presenter is built with this fragment as its view.
        return new TrainHomePt(this);
    }


}

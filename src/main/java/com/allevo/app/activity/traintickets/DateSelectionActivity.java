/*
 * Shows a month calendar limited to the travel window that TrainHomeFragment exposes through
 * static fields, and returns the picked day to the caller. init copies those start and end values
 * into this activity, and initData then builds the calendar from them, so the calendar setup
 * depends on that copy already being done. Choosing a day puts year, month and day as strings into
 * the result intent and closes the screen. The arrows page months, and the back button closes
 * without a result.
 */
package com.allevo.app.activity.traintickets;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allevo.app.R;
import com.allevo.app.mvp.base.MvpBaseActivity;
import com.allevo.app.widget.DateSelection.bean.DateBean;
import com.allevo.app.widget.DateSelection.listener.OnPagerChangeListener;
import com.allevo.app.widget.DateSelection.listener.OnSingleChooseListener;
import com.allevo.app.widget.DateSelection.utils.CalendarUtil;
import com.allevo.app.widget.DateSelection.weiget.CalendarView;

import java.util.HashMap;

/**
 * 时间选择
 *
 */

public class DateSelectionActivity extends MvpBaseActivity {

    @Bind(R.id.last_month)
    ImageView lastMonth;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.next_month)
    ImageView nextMonth;
    @Bind(R.id.calendar)
    CalendarView calendar;
    @Bind(R.id.dateSelection_view1)
    View dateSelectionView1;
    @Bind(R.id.dateSelection_view2)
    View dateSelectionView2;
    @Bind(R.id.dateSelection_ll)
    LinearLayout dateSelectionLl;
    /**
     * Today's date as an int array ordered year, month, day, read once when the activity is
     * created.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();//获取当前天（阳历）公历

    /**
     * -1 is the value of Activity.RESULT_OK, so callers see a normal successful result.
     */
    private int RESULT_CODE_1 = -1;

    private String year = "";
    private String month = "";
    private String day = "";
    /**
     * Flipped on every calendar page change to decide which of the two indicator views gets the
     * highlight colour.
     */
    private boolean isZuoHua = false;

    private String systemYear; //系统时间年
    private String systemMonth; //系统时间月
    private String systemDay;//系统时间日
    private String systemAddYear; //可选结束时间年
    private String systemAddMonth; //可选结束时间月
    private String systemAddDay;//可选结束时间日

    @OnClick({R.id.last_month, R.id.next_month, R.id.back_imgBtn})
    public void onViewClicked(View view) {
        // Back finishes without calling setResult, so the caller receives RESULT_CANCELED and no
        // date extras.
        switch (view.getId()) {
            case R.id.last_month:
                calendar.lastMonth();
                break;
            case R.id.next_month:
                calendar.nextMonth();
                break;
            case R.id.back_imgBtn:
                finish();
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle();
    }


    @Override
    protected void initData() {
        initCalendarView();

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_date_selection;
    }

    @Override
    protected int initStatusBarColorType() {
        return 1;
    }


    private void setTitle() {
        initNav(getString(R.string.date_select_title));
        systemYear = TrainHomeFragment.systemYear;
        systemMonth = TrainHomeFragment.systemMonth;
        systemDay = TrainHomeFragment.systemDay;
        systemAddYear = TrainHomeFragment.systemAddYear;
        systemAddMonth = TrainHomeFragment.systemAddMonth;
        systemAddDay = TrainHomeFragment.systemAddDay;
        // When start and end fall in the same year and month only one month lies in range, so
        // dateSelectionLl is hidden. systemYear must already be non-null here, because equals is
        // called on it.
        if (systemYear.equals(systemAddYear) && systemMonth.equals(systemAddMonth)) {
            dateSelectionLl.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化日历
     */
    private void initCalendarView() {
        // Labels today's cell with the text for today. The key joins the int parts with dots and
        // no padding, so month 3 is written as "3", not "03".
        HashMap<String, String> map = new HashMap<>();
        map.put(cDate[0] + "." + cDate[1] + "." + cDate[2], "今天");
        // The visible range runs from the start month to the end month, and the disable range gets
        // the exact start and end days. The first page shown is the start month, and the start day
        // is preselected. init comes last so it sees all of these settings.
        calendar.setSpecifyMap(map)
                .setStartEndDate(systemYear + "." + systemMonth, systemAddYear + "." + systemAddMonth)
                .setDisableStartEndDate(systemYear + "." + systemMonth + "." + systemDay, systemAddYear + "." + systemAddMonth + "." + systemAddDay)
                .setInitDate(systemYear + "." + systemMonth)
                .setSingleDate(systemYear + "." + systemMonth + "." + systemDay)
                .init();
        //设置日历日期跳转，单选
        year = systemYear + "";
        // year, month and day hold the preselected start date; exitRemind sends these back when
        // calendar.isClickDdy() is true.
        month = systemMonth + "";
        day = systemDay + "";
        time.setText(systemYear + "年" + systemMonth + "月");

        calendar.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                // The header follows the page, then the highlight alternates whatever the paging
                // direction. With isZuoHua starting false, the first change highlights
                // dateSelectionView2, the second dateSelectionView1, and so on.
                time.setText(date[0] + "年" + date[1] + "月");
                if (isZuoHua) {
                    dateSelectionView1.setBackgroundColor(getResInt(R.color.train_color_4));
                    dateSelectionView2.setBackgroundColor(getResInt(R.color.train_color_1));
                    isZuoHua = false;
                } else {
                    dateSelectionView2.setBackgroundColor(getResInt(R.color.train_color_4));
                    dateSelectionView1.setBackgroundColor(getResInt(R.color.train_color_1));
                    isZuoHua = true;
                }

            }
        });


        calendar.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {

                // getSolar() supplies the chosen day as year, month and day ints, each turned into
                // a string extra. The screen closes right after, so one tap both picks and
                // confirms.
                Intent intent = new Intent();
                intent.putExtra("year", date.getSolar()[0] + "");
                intent.putExtra("month", date.getSolar()[1] + "");
                intent.putExtra("day", date.getSolar()[2] + "");
                setResult(RESULT_CODE_1, intent);
                finish();
            }
        });

    }

    private void exitRemind() {

        // If no day has been clicked, asks whether to keep choosing or leave. Leaving finishes
        // without a result, while staying just closes the dialog.
        if (!calendar.isClickDdy()) {// 还没有选中日期时提示
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("提示!");
            builder.setMessage("您还没有选中日期哦");
            builder.setPositiveButton("再选选", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setNegativeButton("不选了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.show();
        } else {
            // Otherwise returns the stored year, month and day under the same keys and result code
            // as a direct pick.
            Intent intent = new Intent();
            intent.putExtra("year", year);
            intent.putExtra("month", month);
            intent.putExtra("day", day);
            setResult(RESULT_CODE_1, intent);
            finish();
        }

    }
}

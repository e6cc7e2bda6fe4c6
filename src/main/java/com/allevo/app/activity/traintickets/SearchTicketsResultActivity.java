/*
 * Shows the trains found for a from/to station search on one date and lets the user change the
 * date, departure order, train type and stations, then search again. The LaunchBean that comes in
 * through the intent holds all the query parameters, and every control edits that one bean before
 * calling reRequest, which passes it to the presenter's search. Replies arrive in requestSuccess,
 * which fills the list, stores the cache name used for the detail screen and, when needed,
 * rebuilds the station checkboxes from the server's filter lists. initData must run before any
 * request, because it reads the bean and splits its date into the year, month and day fields that
 * the date buttons later change.
 */
package com.allevo.app.activity.traintickets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.allevo.app.R;
import com.allevo.app.activity.traintickets.adapter.SearchTicketsResultAdapter;
import com.allevo.app.activity.traintickets.bean.SearchTicketResultBean;
import com.allevo.app.activity.traintickets.presenter.SearchTicketsResultPresenter;
import com.allevo.app.mvp.base.MvpBaseQuickHolder;
import com.allevo.app.mvp.base.MvpBaseSwipeListActivity;
import com.allevo.app.util.DateUtil;
import com.allevo.app.util.DialogUtil;
import com.allevo.app.util.StatusBarUtil;
import com.allevo.app.util.ToastUtil;
import com.allevo.app.util.Utils;
import com.frame.adapter.BaseQuickAdapter;
import com.frame.adapter.BaseViewHolder;
import com.frame.base.BaseModel;
import com.frame.bean.BaseBean;

import java.io.Serializable;

/**
 * 列车车次
 */
public class SearchTicketsResultActivity extends MvpBaseSwipeListActivity<SearchTicketsResultPresenter, BaseBean, SearchTicketResultBean.ListsBean> {


    /**
     * These fields are filled by the generated ViewBinder from the same ids and cleared again on
     * unbind.
     */
    @Bind(R.id.searchTicketsResult_start_tv)
    TextView searchTicketsResultStartTv;
    @Bind(R.id.searchTicketsResult_end_tv)
    TextView searchTicketsResultEndTv;
    @Bind(R.id.searchTicketsResult_beforeDay_tv)
    TextView searchTicketsResultBeforeDayTv;
    @Bind(R.id.searchTicketsResult_selectDay_tv)
    TextView searchTicketsResultSelectDayTv;
    @Bind(R.id.searchTicketsResult_selectDay_ll)
    LinearLayout searchTicketsResultSelectDayLl;
    @Bind(R.id.searchTicketsResult_afterDay_tv)
    TextView searchTicketsResultAfterDayTv;
    @Bind(R.id.searchTicketsResult_realyGo_ll)
    LinearLayout searchTicketsResultRealyGoLl;
    @Bind(R.id.searchTicketsResult_allCarType_ll)
    LinearLayout searchTicketsResultAllCarTypeLl;
    @Bind(R.id.searchTicketsResult_stationSelect_ll)
    LinearLayout searchTicketsResultStationSelectLl;
    @Bind(R.id.searchTicketsResult_realyGo_iv)
    ImageView searchTicketsResultRealyGoIv;
    @Bind(R.id.searchTicketsResult_realyGo_tv)
    TextView searchTicketsResultRealyGoTv;
    @Bind(R.id.searchTicketsResult_carType_iv)
    ImageView searchTicketsResultCarTypeIv;
    @Bind(R.id.searchTicketsResult_carType_tv)
    TextView searchTicketsResultCarTypeTv;
    @Bind(R.id.searchTicketsResult_stationSelect_iv)
    ImageView searchTicketsResultStationSelectIv;
    @Bind(R.id.searchTicketsResult_stationSelect_tv)
    TextView searchTicketsResultStationSelectTv;
    /**
     * Query parameters for every search; set in initData from the intent extra and changed in
     * place by the date, sort, type and station controls.
     */
    private LaunchBean mLaunchBean;
    /**
     * Year, month and day are kept as strings, with month and day padded to two digits after any
     * change, so they can be passed straight to DateUtil.getTimeStamp.
     */
    private String year;

    /**
     * The bean travels as a Serializable extra under "bean", which initData reads back.
     */
    public static void launch(Activity activity, LaunchBean bean) {
        Intent intent = new Intent(activity, SearchTicketsResultActivity.class);
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }

    /**
     * Builds the station dialog once and wires its buttons and the list item click. The checkboxes
     * inside it are added later by initSiteDialog.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtil.checkAndroidSetStatusColor(this, 1, null);

        // The null check keeps a second init call from replacing the dialog that already holds the
        // user's checkbox state.
        if (mSeleteSiteDialog == null) {
            mSeleteSiteDialog = DialogUtil.getDialog2(mContext, R.layout.dialog_station_select, true);
        }

        mSeleteSiteDialog.findViewById(R.id.v_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSeleteSiteDialog.dismiss();
            }
        });

        // Confirm relies on the checkbox listener having already written the checked stations into
        // mLaunchBean, so it only has to resend the search.
        mSeleteSiteDialog.findViewById(R.id.v_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSeleteSiteDialog.dismiss();
                reRequest();
            }
        });

        mBaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, BaseViewHolder helper, int position) {

                SearchTicketResultBean.ListsBean item = (SearchTicketResultBean.ListsBean) adapter.getItem(position);
                TrainTicketsDetailActivity.LaunchBean launchBean = new TrainTicketsDetailActivity.LaunchBean();
                // setData normalizes the date again for the detail screen, so an unpadded date
                // would still reach it in yyyy-MM-dd form.
                launchBean.setData(mLaunchBean.date);
                launchBean.from_station_code = item.from_station_code;
                launchBean.to_station_code = item.to_station_code;
                launchBean.train_code = item.train_code;
                // trainCache comes from the most recent successful response and is null if no
                // search has succeeded yet.
                launchBean.cachename = trainCache;
                TrainTicketsDetailActivity.launch(mContext, launchBean);
            }
        });
    }


    @Override
    public BaseQuickAdapter<SearchTicketResultBean.ListsBean, MvpBaseQuickHolder> setAdapter() {
        return new SearchTicketsResultAdapter();
    }

    /**
     * Left empty: a search returns its whole list at once, so no paging request is sent.
     */
    @Override
    public void loadMoreListRequest(int reqPage) {

    }

    @Override
    protected SearchTicketsResultPresenter setPresenter() {
        return new SearchTicketsResultPresenter(this);
    }

    /**
     * Date changes, filter changes and dialog confirmation all come through here and reuse the
     * current bean, so any filter already chosen stays part of the query.
     */
    @Override
    protected void reRequest() {
        mPresenter.search(mLaunchBean);
    }

    @Override
    public void onRefreshRequest() {
        mPresenter.search(mLaunchBean);
    }

    @Override
    public Object getEmptyViewMsg() {
        return "暂未查询到该车次信息";
    }

    @Override
    public int getEmptyView() {
        return R.layout.layout_no_result;
    }

    private String trainCache;

    /**
     * Only SearchTicketResultBean replies are handled; any other bean type is ignored without
     * updating the list.
     */
    @Override
    public void requestSuccess(BaseBean baseBean, BaseModel.LoadMode loadMode, Object tag) {
        if (baseBean instanceof SearchTicketResultBean) {
            refreshView();
            final SearchTicketResultBean bean = (SearchTicketResultBean) baseBean;
            trainCache = bean.info.cachename;
            // The list is replaced or appended according to loadMode; refreshComplete then ends
            // the pull-to-refresh indicator.
            notifyAdapterStatus(bean.lists, loadMode);
            mBasePtrFrameLayout.refreshComplete();

            // The reset listener is rebound on each success so that reset rebuilds the checkboxes
            // from the newest filter lists, not from the first response.
            mSeleteSiteDialog.findViewById(R.id.v_reset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initSiteDialog(bean);
                }
            });
            // Rebuilding also clears the station filter in the bean, so it runs only on the first
            // load and after a train type change. A date or order change keeps the user's checked
            // stations.
            if (dataIsChang) {
                initSiteDialog(bean);
                dataIsChang = false;
            }
        }
    }

    /**
     * Set on the first "no matching trains" failure and never cleared, so only that first failure
     * gets the retry view.
     */
    private boolean RequestAgain;

    @Override
    public void requestFail(BaseBean baseBean, Object tag) {

        // Code 22001 must come with this exact message to count; any other failure goes straight
        // to the base handling.
        if (baseBean.code == 22001 && baseBean.msg.equals("没有符合条件的车次信息")) {
            if (!RequestAgain) {
                RequestAgain = true;

                showServerErrorView("当前有可能是网络环境较差或无车次信息，\n可尝试重新加载！\n");
            } else {
                // A repeat of the same failure is treated as a real empty result: the empty view
                // is shown and the base class still processes the failure.
                showEmptyView();
                super.requestFail(baseBean, tag);
            }
        } else {
            super.requestFail(baseBean, tag);
        }
    }


    private Dialog mSeleteSiteDialog;

    /**
     * Replaces the start and end station checkboxes with the lists in bean.filter.station_sort.
     * The bean's station filters are cleared first so that no station stays filtered that is no
     * longer shown as checked.
     */
    private void initSiteDialog(SearchTicketResultBean bean) {
        mLaunchBean.search_fromstation = null;
        mLaunchBean.search_tostation = null;
        LinearLayout mStart_site = (LinearLayout) mSeleteSiteDialog.findViewById(R.id.v_start_site);
        LinearLayout mEnd_site = (LinearLayout) mSeleteSiteDialog.findViewById(R.id.v_end_site);
        mStart_site.removeAllViews();
        mEnd_site.removeAllViews();

        // If station_sort or either list is null, that side of the dialog stays empty instead of
        // failing.
        if (bean.filter.station_sort != null && bean.filter.station_sort.search_fromstation != null) {

            for (final String txt : bean.filter.station_sort.search_fromstation) {
                CheckBox checkBox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.view_site, null);
                checkBox.setText(txt);
                // The tag tells the shared listener which filter string to edit; any tag other
                // than "start" is treated as an end station.
                checkBox.setTag("start");
                checkBox.setOnCheckedChangeListener(mOnCheckedChangeListener);
                mStart_site.addView(checkBox);
            }
        }

        if (bean.filter.station_sort != null && bean.filter.station_sort.search_tostation != null) {
            for (final String txt : bean.filter.station_sort.search_tostation) {
                final CheckBox checkBox = (CheckBox) LayoutInflater.from(this).inflate(R.layout.view_site, null);
                checkBox.setText(txt);
                checkBox.setTag("end");
                checkBox.setOnCheckedChangeListener(mOnCheckedChangeListener);
                mEnd_site.addView(checkBox);
            }
        }

    }


    /**
     * Keeps each station filter as a comma-terminated list in check order. For example, checking A
     * then B gives "A,B,", and unchecking A removes "A," to leave "B,". Unchecking B too leaves
     * "", which is turned into null so the filter is dropped from the query.
     */
    public CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton view, boolean isChecked) {

                    // 勾选的站名以逗号分隔拼接，为空时置为 null
                    String s = view.getText().toString().trim();
                    if ("start".equals(view.getTag())) {

                        // A null filter is first treated as "" so that the append and replace
                        // below work on the first check.
                        mLaunchBean.search_fromstation = mLaunchBean.search_fromstation == null ? "" : mLaunchBean.search_fromstation;
                        if (isChecked)
                            mLaunchBean.search_fromstation += s + ",";
                        else
                            mLaunchBean.search_fromstation = mLaunchBean.search_fromstation.replace(s + ",", "");

                    } else {

                        mLaunchBean.search_tostation = mLaunchBean.search_tostation == null ? "" : mLaunchBean.search_tostation;
                        if (isChecked)
                            mLaunchBean.search_tostation += s + ",";
                        else
                            mLaunchBean.search_tostation = mLaunchBean.search_tostation.replace(s + ",", "");

                    }

                    // The trailing comma is kept in the value sent to the server; only a
                    // completely empty string becomes null.
                    if (mLaunchBean.search_fromstation != null)
                        mLaunchBean.search_fromstation = mLaunchBean.search_fromstation.length() == 0 ? null : mLaunchBean.search_fromstation;

                    if (mLaunchBean.search_tostation != null)
                        mLaunchBean.search_tostation = mLaunchBean.search_tostation.length() == 0 ? null : mLaunchBean.search_tostation;


                }
            };


    private String day;
    private String month;
    /**
     * Starts true so that the first successful search fills the station dialog;
     * showDialogAllCarType sets it again.
     */
    private boolean dataIsChang = true;

    /**
     * Reads the bean, shows the route and date, and sends the first search. The incoming date must
     * have three dash-separated parts, or the split indexing below fails.
     */
    @Override
    protected void initData() {
        mLaunchBean = (LaunchBean) getIntent().getSerializableExtra("bean");
        String[] strings = mLaunchBean.date.split("-");
        year = strings[0];
        month = strings[1];
        day = strings[2];
        // The header is month, day and the weekday that Utils.getWeek2 derives from the timestamp
        // of the three parts.
        searchTicketsResultSelectDayTv.setText(month + "月" + day + "日" + "  " + Utils.getWeek2(DateUtil.getTimeStamp(year, month, day)));


        searchTicketsResultStartTv.setText(mLaunchBean.fromstation);
        searchTicketsResultEndTv.setText(mLaunchBean.tostation);
        mPresenter.search(mLaunchBean);
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_search_tickets_result;
    }


    @Override
    protected int initStatusBarColorType() {
        return 1;
    }

    /**
     * One handler for all seven clickable views, told apart by id. The generated binder attaches
     * the listeners, so every id here must also be in that binder.
     */
    @OnClick({R.id.back_imgBtn, R.id.searchTicketsResult_beforeDay_tv, R.id.searchTicketsResult_selectDay_ll, R.id.searchTicketsResult_afterDay_tv, R.id.searchTicketsResult_realyGo_ll, R.id.searchTicketsResult_allCarType_ll, R.id.searchTicketsResult_stationSelect_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.back_imgBtn:
                finish();
                break;
            case R.id.searchTicketsResult_beforeDay_tv:
                beforeDay();
                break;
            case R.id.searchTicketsResult_selectDay_ll:
                // The chosen date comes back through onActivityResult under REQUEST_CODE_1.
                startActivityForResult(new Intent(mContext, DateSelectionActivity.class), REQUEST_CODE_1);

                break;
            case R.id.searchTicketsResult_afterDay_tv:
                afterDay();
                break;
            case R.id.searchTicketsResult_realyGo_ll:
                showDialogEarlyGo();
                break;
            case R.id.searchTicketsResult_allCarType_ll:
                showDialogAllCarType();
                break;
            case R.id.searchTicketsResult_stationSelect_ll:
                // The dialog was created in init and is filled by initSiteDialog, so before the
                // first success it has no stations to show.
                mSeleteSiteDialog.show();
                break;


        }
    }


    /**
     * 0 means the user has not chosen yet, and the dialogs treat it the same as option 1. Choices
     * set 1 to 3 in dialog order.
     */
    private int earlyGoType = 0;
    private int allCarType = 0;
    private int stationSelect = 0;


    /**
     * RESULT_CODE_1 equals Activity.RESULT_OK (-1), so only a normal finish of the date picker is
     * accepted.
     */
    private int REQUEST_CODE_1 = 1, RESULT_CODE_1 = -1;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Month and day may come back unpadded. For example, "3" becomes "03", while "12" is left
        // as is. parseInt fails if either extra is not numeric.
        if (requestCode == REQUEST_CODE_1 && resultCode == RESULT_CODE_1) {
            year = data.getStringExtra("year");
            month = data.getStringExtra("month");
            day = data.getStringExtra("day");
            if (Integer.parseInt(month) < 10) {
                month = "0" + month;
            }
            if (Integer.parseInt(day) < 10) {
                day = "0" + day;
            }
            searchTicketsResultSelectDayTv.setText(month + "月" + day + "日" + "  " + Utils.getWeek2(DateUtil.getTimeStamp(year, month, day)));
            mLaunchBean.setData(year + "-" + month + "-" + day);
            reRequest();
        }

    }


    /**
     * Serializable so it can go through the intent. date can only be written through setData, but
     * the enclosing class reads it directly.
     */
    public static class LaunchBean implements Serializable {
        private String date;

        /**
         * Pads month and day below 10 to two digits and keeps the year as given. For example,
         * parts "3" and "05" become "03" and "05". The input must have three numeric
         * dash-separated parts.
         */
        public void setData(String date) {
            String[] strings = date.split("-");
            if (Integer.parseInt(strings[1]) < 10) {
                strings[1] = "0" + Integer.parseInt(strings[1]);
            }
            if (Integer.parseInt(strings[2]) < 10) {
                strings[2] = "0" + Integer.parseInt(strings[2]);
            }
            this.date = strings[0] + "-" + strings[1] + "-" + strings[2];
        }

        public String fromstation;
        public String tostation;
        /**
         * Set by the departure order dialog to 0, 1 or 2 in the order of its options; it starts at
         * 0.
         */
        public int time_sort;
        /**
         * null means all types; otherwise "G" or "D", as set by the train type dialog.
         */
        public String train_type;

        /**
         * Comma-terminated station lists built by mOnCheckedChangeListener, or null when no
         * station is checked on that side.
         */
        public String search_fromstation;
        public String search_tostation;


    }

    /**
     * Moves the query one day earlier, but only while the shown date is after the system date
     * stored in TrainHomeFragment. If it is on or before that date, a toast is shown and nothing
     * changes.
     */
    private void beforeDay() {
        if (DateUtil.getTimeStamp(year, month, day) <= DateUtil.getTimeStamp(TrainHomeFragment.systemYear, TrainHomeFragment.systemMonth, TrainHomeFragment.systemDay)) {
            ToastUtil.showToast(mContext, "不能再前啦!");

        } else {
            int[] ints = DateUtil.getBeforeYMD(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
            // An empty array from getBeforeYMD leaves the date and the list as they are, with no
            // request.
            if (ints.length > 0) {
                year = ints[0] + "";
                month = ints[1] + "";
                day = ints[2] + "";
                if (Integer.parseInt(month) < 10) {
                    month = "0" + month;
                }
                if (Integer.parseInt(day) < 10) {
                    day = "0" + day;
                }
                searchTicketsResultSelectDayTv.setText(month + "月" + day + "日" + "  " + Utils.getWeek2(DateUtil.getTimeStamp(year, month, day)));
                mLaunchBean.setData(year + "-" + month + "-" + day);
                reRequest();
            }
        }
    }

    /**
     * The mirror of beforeDay, bounded above by TrainHomeFragment's systemAdd date instead of
     * below by today.
     */
    private void afterDay() {
        if (DateUtil.getTimeStamp(year, month, day) >= DateUtil.getTimeStamp(TrainHomeFragment.systemAddYear, TrainHomeFragment.systemAddMonth, TrainHomeFragment.systemAddDay)) {
            ToastUtil.showToast(mContext, "不能再后啦!");
        } else {
            int[] ints = DateUtil.getAfterYMD(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
            if (ints.length > 0) {
                year = ints[0] + "";
                month = ints[1] + "";
                day = ints[2] + "";
                if (Integer.parseInt(month) < 10) {
                    month = "0" + month;
                }
                if (Integer.parseInt(day) < 10) {
                    day = "0" + day;
                }
                searchTicketsResultSelectDayTv.setText(month + "月" + day + "日" + "  " + Utils.getWeek2(DateUtil.getTimeStamp(year, month, day)));
                mLaunchBean.setData(year + "-" + month + "-" + day);
                reRequest();
            }
        }
    }

    /**
     * Builds a new dialog on every call and selects the current order from earlyGoType. The radio
     * listener is installed only after that, so preselecting a button does not send a request.
     */
    private void showDialogEarlyGo() {
        final Dialog dialog = DialogUtil.getDialog(mContext, R.layout.dialog_early_go, true);
        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.dialog_earlyGo_rg);
        RadioButton rb1 = (RadioButton) dialog.findViewById(R.id.dialog_earlyGo_rb);
        RadioButton rb2 = (RadioButton) dialog.findViewById(R.id.dialog_lastGo_rb);
        RadioButton rb3 = (RadioButton) dialog.findViewById(R.id.dialog_timeLittle_rb);

        // setCompoundDrawables uses the drawable's own bounds, so each icon is given explicit 43
        // by 30 pixel bounds; each button gets its own Drawable instance.
        Drawable drawable1 = getResources().getDrawable(R.drawable.selector_train_earlygo);
        drawable1.setBounds(0, 0, 43, 30);
        rb1.setCompoundDrawables(null, null, drawable1, null);
        Drawable drawable2 = getResources().getDrawable(R.drawable.selector_train_earlygo);
        drawable2.setBounds(0, 0, 43, 30);
        rb2.setCompoundDrawables(null, null, drawable2, null);
        Drawable drawable3 = getResources().getDrawable(R.drawable.selector_train_earlygo);
        drawable3.setBounds(0, 0, 43, 30);
        rb3.setCompoundDrawables(null, null, drawable3, null);


        if (earlyGoType == 0 || earlyGoType == 1) {
            rb1.setChecked(true);
        } else if (earlyGoType == 2) {
            rb2.setChecked(true);
        } else {
            rb3.setChecked(true);
        }
        // Fires only when the selection changes. It updates the label, earlyGoType and time_sort,
        // closes the dialog and searches again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dialog_earlyGo_rb:
                        rb1.setChecked(true);
                        dialog.dismiss();
                        earlyGoType = 1;
                        searchTicketsResultRealyGoTv.setText("最早出发");
                        mLaunchBean.time_sort = 0;
                        break;
                    case R.id.dialog_lastGo_rb:
                        rb2.setChecked(true);
                        dialog.dismiss();
                        earlyGoType = 2;
                        searchTicketsResultRealyGoTv.setText("最晚出发");
                        mLaunchBean.time_sort = 1;
                        break;
                    case R.id.dialog_timeLittle_rb:
                        rb3.setChecked(true);
                        dialog.dismiss();
                        earlyGoType = 3;
                        searchTicketsResultRealyGoTv.setText("耗时最短");
                        mLaunchBean.time_sort = 2;
                        break;
                }
                reRequest();
            }
        });
        // Tapping the option that is already checked does not change the group, so these click
        // listeners are what close the dialog in that case.
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Works like showDialogEarlyGo, but sets train_type and marks the station lists for a rebuild.
     */
    private void showDialogAllCarType() {
        final Dialog dialog = DialogUtil.getDialog(mContext, R.layout.dialog_all_cartype, true);
        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.dialog_allCarType_rg);
        RadioButton rb1 = (RadioButton) dialog.findViewById(R.id.dialog_allCarType_rb);
        RadioButton rb2 = (RadioButton) dialog.findViewById(R.id.dialog_gaotie_rb);
        RadioButton rb3 = (RadioButton) dialog.findViewById(R.id.dialog_dongche_rb);

        Drawable drawable1 = getResources().getDrawable(R.drawable.selector_train_earlygo);
        drawable1.setBounds(0, 0, 43, 30);
        rb1.setCompoundDrawables(null, null, drawable1, null);
        Drawable drawable2 = getResources().getDrawable(R.drawable.selector_train_earlygo);
        drawable2.setBounds(0, 0, 43, 30);
        rb2.setCompoundDrawables(null, null, drawable2, null);
        Drawable drawable3 = getResources().getDrawable(R.drawable.selector_train_earlygo);
        drawable3.setBounds(0, 0, 43, 30);
        rb3.setCompoundDrawables(null, null, drawable3, null);


        if (allCarType == 0 || allCarType == 1) {
            rb1.setChecked(true);
        } else if (allCarType == 2) {
            rb2.setChecked(true);
        } else {
            rb3.setChecked(true);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dialog_allCarType_rb:
                        rb1.setChecked(true);
                        dialog.dismiss();
                        allCarType = 1;
                        searchTicketsResultCarTypeTv.setText("全部车型");
                        // null removes the type filter from the query, which matches "all types".
                        mLaunchBean.train_type = null;
                        break;
                    case R.id.dialog_gaotie_rb:
                        rb2.setChecked(true);
                        dialog.dismiss();
                        allCarType = 2;
                        searchTicketsResultCarTypeTv.setText("高铁");
                        mLaunchBean.train_type = "G";
                        break;
                    case R.id.dialog_dongche_rb:
                        rb3.setChecked(true);
                        dialog.dismiss();
                        allCarType = 3;
                        searchTicketsResultCarTypeTv.setText("动车");
                        mLaunchBean.train_type = "D";
                        break;
                }
                // A new train type can change which stations the reply lists, so the next success
                // rebuilds the station dialog and clears any checked stations.
                dataIsChang = true;
                reRequest();
            }
        });
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


}

/*
 * Shows a range of months as swipeable pages, each a row of week names over a fixed six-by-seven
 * grid of day cells, and lets the user pick one day. The setters only store parsed date arrays, so
 * they must run before init(). init() fills in a default range, works out the page count, installs
 * MonthAdapter and a page listener, and jumps to the initial month. The adapter builds each page
 * through fillMonth and keeps it in pages while it is attached. A day tap stores the date in
 * selected, rebuilds every kept page so the highlight moves, and reports the date to the
 * single-choose listener.
 */
package com.allevo.app.widget.DateSelection.weiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevo.app.widget.DateSelection.bean.DateBean;
import com.allevo.app.widget.DateSelection.listener.OnPagerChangeListener;
import com.allevo.app.widget.DateSelection.listener.OnSingleChooseListener;
import com.allevo.app.widget.DateSelection.utils.CalendarUtil;

import java.util.HashMap;

/**
 * Month calendar, one month per page, for picking a single day. Dates are given as "y.m" or
 * "y.m.d" strings without zero padding; configure with the setters, then call init().
 */
public class CalendarView extends ViewPager {
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECT_COLOR = Color.parseColor("#3A8BFF");

    /**
     * Never null, because setSpecifyMap turns null into an empty map, so bindDay can look a day up
     * without a check.
     */
    private HashMap<String, String> specifyMap = new HashMap<>();
    /**
     * Month of page 0; page n shows addMonths(startMonth, n), both here and in the page listener.
     */
    private int[] startMonth;
    private int[] endMonth;
    /**
     * These two bound the days that can be picked, not the days that are disabled; null on either
     * side leaves that side open.
     */
    private int[] disableStart;
    private int[] disableEnd;
    private int[] initMonth;
    /**
     * Only a three-part "y.m.d" array is highlighted; bindDay ignores a "y.m" value here.
     */
    private int[] selected;
    /**
     * Becomes true on the first day tap and is not cleared anywhere in this class.
     */
    private boolean clickDay;
    private int count;
    /**
     * Pages now attached to the pager, keyed by position: instantiateItem adds them and
     * destroyItem removes them, so a tap rebuilds only these.
     */
    private final SparseArray<LinearLayout> pages = new SparseArray<>();
    private OnPagerChangeListener pagerChangeListener;
    private OnSingleChooseListener singleChooseListener;

    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Texts shown under given days, keyed "y.m.d". */
    public CalendarView setSpecifyMap(HashMap<String, String> map) {
        specifyMap = map == null ? new HashMap<String, String>() : map;
        return this;
    }

    /** First and last month that can be paged to. */
    public CalendarView setStartEndDate(String start, String end) {
        startMonth = CalendarUtil.strToArray(start);
        endMonth = CalendarUtil.strToArray(end);
        return this;
    }

    /** Only days from start to end (inclusive) can be picked. */
    public CalendarView setDisableStartEndDate(String start, String end) {
        disableStart = CalendarUtil.strToArray(start);
        disableEnd = CalendarUtil.strToArray(end);
        return this;
    }

    /** Month shown first. */
    public CalendarView setInitDate(String date) {
        initMonth = CalendarUtil.strToArray(date);
        return this;
    }

    /** Day shown as chosen at start. */
    public CalendarView setSingleDate(String date) {
        selected = CalendarUtil.strToArray(date);
        return this;
    }

    public void init() {
        // With no range set, paging starts at the current month and the default end is 11 months
        // later, which gives 12 pages.
        int[] today = CalendarUtil.getCurrentDate();
        if (startMonth == null) {
            startMonth = new int[]{today[0], today[1]};
        }
        if (endMonth == null) {
            endMonth = CalendarUtil.addMonths(startMonth, 11);
        }
        // Counts months inclusively: start and end in the same month give 0 + 1 = 1 page, and
        // Math.max keeps one page even when monthsBetween yields a negative value.
        count = Math.max(1, CalendarUtil.monthsBetween(startMonth, endMonth) + 1);
        // Drops pages from any earlier init() so that pages holds only views that this adapter
        // creates.
        pages.clear();
        setAdapter(new MonthAdapter());
        // init() may run again; clearing first leaves exactly one month listener in place.
        clearOnPageChangeListeners();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pagerChangeListener != null) {
                    pagerChangeListener.onPagerChanged(CalendarUtil.addMonths(startMonth, position));
                }
            }
        });
        // The initial page is the initial month's distance from startMonth, clamped into the
        // range: a distance of -3 becomes page 0 and one of count + 2 becomes count - 1; false
        // jumps there without animation.
        int first = initMonth == null ? 0 : CalendarUtil.monthsBetween(startMonth, initMonth);
        setCurrentItem(Math.max(0, Math.min(count - 1, first)), false);
    }

    public void lastMonth() {
        // On the first page the index -1 is clamped by ViewPager, so nothing moves; nextMonth
        // behaves the same way on the last page.
        setCurrentItem(getCurrentItem() - 1);
    }

    public void nextMonth() {
        setCurrentItem(getCurrentItem() + 1);
    }

    /** Whether the user has tapped a day. */
    public boolean isClickDdy() {
        return clickDay;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        this.pagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        this.singleChooseListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // a ViewPager does not size itself to its pages: use the tallest page
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // the first pass adds the pages
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each page is measured at full width with unlimited height to learn its natural
                // height, and the largest of these becomes an exact height for the second pass.
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        // When the parent already gives an EXACTLY height, the spec goes straight through
        // unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A "y.m" lower bound means day 1 of that month and a "y.m" upper bound means its last day, so
     * a bound given by month covers the whole month; for a 30-day end month the bound becomes day
     * 30, and day 30 gives compare 0, which passes <= 0.
     */
    private boolean enabled(int[] date) {
        return (disableStart == null || CalendarUtil.compare(date, disableStart.length < 3
                ? new int[]{disableStart[0], disableStart[1], 1} : disableStart) >= 0)
                && (disableEnd == null || CalendarUtil.compare(date, disableEnd.length < 3
                ? new int[]{disableEnd[0], disableEnd[1], CalendarUtil.getMonthDays(disableEnd[0], disableEnd[1])}
                : disableEnd) <= 0);
    }

    private int dp(float value) {
        // Converts dp to pixels, rounded to nearest: 48 dp at density 2.0 gives (int) 96.5 = 96.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void fillMonth(LinearLayout page, int position) {
        // Clearing first lets a tap rebuild the same page without doubling its rows.
        page.removeAllViews();
        int[] month = CalendarUtil.addMonths(startMonth, position);
        LinearLayout weekRow = new LinearLayout(getContext());
        for (String week : WEEKS) {
            TextView tv = new TextView(getContext());
            tv.setText(week);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#999999"));
            weekRow.addView(tv, new LinearLayout.LayoutParams(0, dp(30), 1));
        }
        page.addView(weekRow);
        // Column of day 1, which works as the number of blank cells before it.
        int firstWeek = CalendarUtil.getFirstWeekOfMonth(month[0], month[1]);
        int days = CalendarUtil.getMonthDays(month[0], month[1]);
        // always six rows, so every month page has the same height
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int col = 0; col < 7; col++) {
                // Cell index minus that offset: with firstWeek 3, row 0 col 3 gives day 1, the
                // earlier cells give 0 or less and stay blank, and cells beyond days stay blank
                // too.
                int day = row * 7 + col - firstWeek + 1;
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                if (day >= 1 && day <= days) {
                    bindDay(cell, new int[]{month[0], month[1], day});
                }
                // Zero width with weight 1 gives seven equal columns.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(48), 1);
                lp.setMargins(dp(2), dp(2), dp(2), dp(2));
                line.addView(cell, lp);
            }
            page.addView(line);
        }
    }

    private void bindDay(TextView cell, final int[] date) {
        // The key is built without zero padding, so specifyMap keys must use the same unpadded
        // "y.m.d" form.
        String specify = specifyMap.get(date[0] + "." + date[1] + "." + date[2]);
        cell.setText(specify == null ? String.valueOf(date[2]) : date[2] + "\n" + specify);
        boolean isSelected = selected != null && selected.length == 3 && CalendarUtil.compare(date, selected) == 0;
        // Disabled days are grey, are never highlighted and get no click listener, so they cannot
        // be chosen.
        if (!enabled(date)) {
            cell.setTextColor(Color.parseColor("#CCCCCC"));
            return;
        }
        if (isSelected) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(SELECT_COLOR);
            bg.setCornerRadius(dp(4));
            cell.setBackground(bg);
            cell.setTextColor(Color.WHITE);
        } else {
            cell.setTextColor(Color.parseColor("#333333"));
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilding every attached page, neighbours included, clears the old highlight
                // and draws the new one.
                selected = date;
                clickDay = true;
                for (int i = 0; i < pages.size(); i++) {
                    fillMonth(pages.valueAt(i), pages.keyAt(i));
                }
                if (singleChooseListener != null) {
                    singleChooseListener.onSingleChoose(v, new DateBean(date[0], date[1], date[2]));
                }
            }
        });
    }

    /**
     * Pages are built on demand, and the page view itself serves as the key object, which is why
     * isViewFromObject compares by identity.
     */
    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout page = new LinearLayout(getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            fillMonth(page, position);
            container.addView(page);
            pages.put(position, page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            pages.remove(position);
        }
    }
}

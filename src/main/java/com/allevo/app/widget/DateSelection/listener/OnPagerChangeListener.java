package com.allevo.app.widget.DateSelection.listener;

/**
 * Told when the calendar shows another month.
 */
public interface OnPagerChangeListener {
    /** @param date {year, month (1-12)} of the month now shown */
    void onPagerChanged(int[] date);
}

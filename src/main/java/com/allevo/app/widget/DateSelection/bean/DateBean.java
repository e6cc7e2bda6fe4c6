package com.allevo.app.widget.DateSelection.bean;

/**
 * One day of the calendar.
 */
public class DateBean {
    /** {year, month (1-12), day} */
    private final int[] solar;

    public DateBean(int year, int month, int day) {
        solar = new int[]{year, month, day};
    }

    public int[] getSolar() {
        return solar;
    }
}

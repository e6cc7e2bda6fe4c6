package com.allevo.app.util;

import java.util.Calendar;

/** 日期工具类: dates are passed as year, month (1-12) and day */
public class DateUtil {

    /**
     * @return the local midnight of the date in milliseconds
     */
    public static long getTimeStamp(String year, String month, String day) {
        // parseInt throws NumberFormatException on text that is not a plain integer.
        return calendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day)).getTimeInMillis();
    }

    /** @return tomorrow as {year, month, day} */
    public static int[] getAfterYMD() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return toYMD(c);
    }

    /** @return the day after the date */
    public static int[] getAfterYMD(int year, int month, int day) {
        return addDays(year, month, day, 1);
    }

    /** @return the day before the date */
    public static int[] getBeforeYMD(int year, int month, int day) {
        return addDays(year, month, day, -1);
    }

    /** @return the date 30 days after the given one */
    public static int[] getAfter30YMD(int year, int month, int day) {
        return addDays(year, month, day, 30);
    }

    private static int[] addDays(int year, int month, int day, int days) {
        Calendar c = calendar(year, month, day);
        // Adding carries across month and year ends.
        c.add(Calendar.DAY_OF_MONTH, days);
        return toYMD(c);
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is local midnight, not the current time of
        // day.
        c.clear();
        // Calendar months are 0-based. Out-of-range values roll over, so month 13 is January of
        // the next year.
        c.set(year, month - 1, day);
        return c;
    }

    private static int[] toYMD(Calendar c) {
        // The +1 turns Calendar's 0-based month back into 1-12.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }
}

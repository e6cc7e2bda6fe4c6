package com.allevo.app.widget.DateSelection.utils;

import java.util.Calendar;

/**
 * Date helpers for the calendar; months are 1-12 throughout.
 */
public class CalendarUtil {

    /** Today as {year, month, day}. */
    public static int[] getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /** "2024.3.5" or "2024.3" to its numbers. */
    public static int[] strToArray(String date) {
        String[] parts = date.trim().split("\\.");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i].trim());
        }
        return result;
    }

    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Weekday of the month's first day, 0 = Sunday. */
    public static int getFirstWeekOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** Months from the first {year, month} to the second. */
    public static int monthsBetween(int[] from, int[] to) {
        return (to[0] - from[0]) * 12 + to[1] - from[1];
    }

    /** {year, month} a number of months after the given one. */
    public static int[] addMonths(int[] date, int months) {
        int index = date[0] * 12 + date[1] - 1 + months;
        return new int[]{index / 12, index % 12 + 1};
    }

    /** Compares {year, month, day} dates. */
    public static int compare(int[] a, int[] b) {
        return Integer.compare(a[0] * 10000 + a[1] * 100 + a[2], b[0] * 10000 + b[1] * 100 + b[2]);
    }
}

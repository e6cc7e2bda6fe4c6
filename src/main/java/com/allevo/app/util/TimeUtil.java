package com.allevo.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 时间工具类 */
public class TimeUtil {

    /** @return today as yyyyMMdd, e.g. "20240315" */
    public static String getNowTime() {
        // The device's time zone decides the day; the locale only fixes how it is written.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /**
     * Whether now lies between the two "yyyy-MM-dd HH:mm:ss" times (inclusive); false when either
     * cannot be parsed.
     */
    public static boolean isInDate(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            long now = System.currentTimeMillis();
            // Both times are read in the device's default time zone.
            return now >= format.parse(startTime).getTime() && now <= format.parse(endTime).getTime();
        } catch (ParseException e) {
            return false;
        }
    }
}

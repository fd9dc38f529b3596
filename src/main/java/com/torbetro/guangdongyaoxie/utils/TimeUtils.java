/*
 * Formats a Date as year-month-day by delegating to DateUtils.formatDate.
 */
package com.torbetro.guangdongyaoxie.utils;

import java.util.Date;

/**
 * 时间格式
 */
public class TimeUtils {

    /**
     * @return yyyy-MM-dd
     */
    public static String getYMDByTime(Date date) {
        return DateUtils.formatDate(date, "yyyy-MM-dd");
    }
}

/*
 * Formats, parses and shifts java.util.Date values with SimpleDateFormat and Calendar in the
 * device's default time zone and locale. Each method builds its own SimpleDateFormat, so no
 * formatter is shared between calls. The format helpers swallow errors and return "", most parse
 * helpers throw ParseException, and the shifting helpers lean on Calendar.add or on lenient field
 * setting to cross month and year edges. Several methods format a date to text and parse it back,
 * which drops any time of day the pattern leaves out.
 */
package com.torbetro.guangdongyaoxie.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static final String DEFAULT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * 获取指定时间格式的字符串
     * @param date
     * @param format
     * @return
     */
    public static String formatDate(Date date,String format) {
        String str = "";
        try {
            // A null date or an invalid pattern throws inside the try, so the caller gets ""
            // rather than an exception.
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            str = dateFormat.format(date);
        } catch (Exception e) {
        }
        return str;
    }
    /**
     * 获取默认时间格式的字符串yyyy-MM-dd HH:mm:ss
     * @param date
     * @return
     */
    public static String formatDateDefult(Date date) {
        String str = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DEFAULT_TIME_FORMAT);
            str = dateFormat.format(date);
        } catch (Exception e) {
        }
        return str;
    }
    /**
     * 获取当前时间对象
     * @return
     */
    public static Date getCurTimeDate(){
        return Calendar.getInstance().getTime();
    }

    /**
     * 获取默认当前时间的字符串yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String getCurTimeStr(){
        Calendar now = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT_TIME_FORMAT);
        return format.format(now.getTime());
    }

    /**
     * 获取指定时间格式的当前时间的字符串
     * @return
     */
    public static String getCurTimeStr(String pattern){
        Calendar now = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(now.getTime());
    }

   /**
     * 获取指定时间格式的昨天此时的字符串
     * @return
     */
    public static String getYesterdayTimeStr(String pattern){
        Calendar now = Calendar.getInstance();
        // Calendar.add crosses month and year starts, so from the 1st of March this gives the last
        // day of February at the same clock time.
        now.add(Calendar.DAY_OF_MONTH,-1);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(now.getTime());
    }

    /**
     * 将默认格式yyyy-MM-dd HH:mm:ss的字符串转为特定时间对象
     * @param timestr
     * @return
     * @throws ParseException
     */
    public static Date parseTimeStr(String timestr) throws ParseException {
        return parseTimeStr(timestr, DEFAULT_TIME_FORMAT);
    }

    /**
     * 将格式yyyy-MM-dd HH:mm的字符串转为特定时间对象
     * @param timestr
     * @return
     * @throws ParseException
     */
    public static Date parseConsultationTimeStr(String timestr) throws ParseException {
        // The parsed Date has seconds and milliseconds at zero, since the pattern stops at
        // minutes.
        return parseTimeStr(timestr, "yyyy-MM-dd HH:mm");
    }

    /**
     * 将指定格式的时间字符串解析为对应的时间对象
     * @param timestr
     * @param pattern
     * @return
     * @throws ParseException
     */
    public static Date parseTimeStr(String timestr, String pattern)
            throws ParseException {
        // parse reads from the start and ignores any trailing text. The format is lenient by
        // default, so a month of 13 rolls into January of the next year instead of failing.
        return new SimpleDateFormat(pattern).parse(timestr);
    }

    /**
     * 获取指定时间的昨天
     * @param date
     * @return
     */
    public static Date getBeforeDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }

    /**
     * 获取指定时间天数之后
     * @param date
     * @param day
     * @return
     */
    public static Date getSomeDay(Date date,int day){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, day);
        return cal.getTime();
    }

    /**
     * 获取指定时间
     * @param date
     * @return
     */
    public static Date getNowDay(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Adding zero days leaves the instant unchanged, so the result holds the same time as
        // date.
        cal.add(Calendar.DATE, 0);
        return cal.getTime();
    }

    /**
     * 获取yyyyMMddhhmmss形式的时间字符串
     * @param date
     * @return
     */
    public static String formatMs(Date date) {
        // hh gives the hour on a 12-hour clock, from 01 to 12.
        SimpleDateFormat dateFormat  = new SimpleDateFormat("yyyyMMddhhmmss");
        String str = "";
        try {
            str = dateFormat.format(date);
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * 获取指定时间形式的时间戳yyyy-MM-dd
     * @param date
     * @return
     */
    public static String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String str = "";
        try {
            str = dateFormat.format(date);
        } catch (Exception e) {
        }
        return str;
    }


    /**
     * 返回指定时间指定天数之后的日期
     */
    public static Date addSomeDays(Date date,Integer days){
        Calendar c=Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }


    /**
     * 返回指定时间的指定周之后的日期
     *
     * @param date
     * @param weeks
     * @return
     */
    public static Date addSomeWeek(Date date, Integer weeks) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Adding WEEK_OF_MONTH moves the date by seven days per week and carries into later months
        // as needed.
        c.add(Calendar.WEEK_OF_MONTH, weeks);
        return c.getTime();
    }

    /**
     * 返回指定时间的指定年份之后的日期
     *
     * @param date
     * @param years
     * @return
     */
    public static Date addSomeYears(Date date, Integer years) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.YEAR, years);
        return c.getTime();
    }

    /**
     * 返回指定时间的指定月份之后的日期
     * @param date
     * @param months
     * @return
     */
    public static Date addSomeMonths(Date date, Integer months) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, months);
        return c.getTime();
    }

    /**
     * 获取当前时间的前一周
     *
     * @return
     */
    public static String getWeekBefore() {
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Lenient setting lets the day fall below 1: in a year whose February has 28 days, the 3rd
        // of March minus 7 becomes the 24th of February.
        c.set(Calendar.DATE, c.get(Calendar.DATE) - 7);
        return formatDate(c.getTime(), "yyyy-MM-dd");
    }

    /**
     * @param date
     * @param f 获取参数时间天的凌晨开始到凌晨结束的时间
     * @return
     */
    public static Date weeHours(Date date, int f) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Milliseconds past midnight from the hour, minute and second fields; at 14:30:15 this is
        // 52215000. The millisecond field is not counted, so it survives into the result.
        long millisecond = (calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60
                * 1000 + calendar.get(Calendar.MINUTE) * 60 * 1000
                + calendar.get(Calendar.SECOND) * 1000);
        calendar.setTimeInMillis(calendar.getTimeInMillis() - millisecond);
        // f 0 returns the start of the day and f 1 moves to 23:59:59 of the same day; any other
        // value also returns the start of the day.
        if (f == 0) {
            return calendar.getTime();
        } else if (f == 1) {// 一天
            calendar.setTimeInMillis(calendar.getTimeInMillis()
                    + (23 * 60 * 60 * 1000) + (59 * 60 * 1000)
                    + (59 * 1000));// 1天
        }
        return calendar.getTime();
    }


    public static String parseString(String timestr, String pattern)
            throws Exception {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = format.parse(timestr);
        // Round-trips through the pattern to normalise the text: with "MM-dd", "1-5" comes back as
        // "01-05".
        return format.format(date);
    }

    /**
     * 获取当月第一天
     *
     * @return
     * @throws ParseException
     */
    public static Date getFirstDayofMonth() throws ParseException {
        // The digits and colons in this pattern are not pattern letters, so they are printed as
        // they stand; parsing that text with the full pattern gives midnight on the 1st of the
        // current month. Adding 0 months leaves the calendar unchanged.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return format2.parse(format.format(c.getTime()));
    }

    /**
     * 获取当月最后一天
     *
     * @return
     * @throws ParseException
     */
    public static Date getLastDayofMonth() throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd 23:59:59");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        // getActualMaximum gives the real length of the current month, 28, 29, 30 or 31, and the
        // 23:59:59 pattern then fixes the clock time.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format2.parse(format.format(c.getTime()));
    }

    /**
     * @Title: compareDate
     * @param beginDate
     * @param endDate
     */
    public static boolean compareDate(Date beginDate, Date endDate) {
        // True when beginDate is at or before endDate; false when it is after or when either is
        // null.
        if (beginDate != null && endDate != null) {
            try {
                if (beginDate.getTime() <= endDate.getTime()) {
                    return true;
                } else if (beginDate.getTime() > endDate.getTime()) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * 调整24小时到12小时制
     *
     * @param time
     * @return
     */
    public static String getTime(String time) {
        // Only the hour changes: "14:05" gives "2:05", "12:30" stays "12:30" and "00:15" gives
        // "0:15". A non-numeric hour makes Integer.valueOf throw NumberFormatException, and text
        // without a colon is returned unchanged.
        String[] timeArray = time.split(":");
        if (timeArray != null && timeArray.length >= 2) {
            int hour = Integer.valueOf(timeArray[0]);
            int showHour = hour;
            if (hour > 12) {
                showHour = hour - 12;
            }
            time = new StringBuffer().append(showHour).append(":").append(timeArray[1]).toString();
        }
        return time;
    }

    public static String getAMorPM(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (calendar.get(Calendar.HOUR_OF_DAY) < 12) {
            return "上午";
        } else {
            return "下午";
        }
    }

    public static String getHoursAndMinutes(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.HOUR is the 12-hour field from 0 to 11 and minutes are not padded, so 13:05
        // gives "1时5分"; getAMorPM supplies the half of the day.
        return calendar.get(Calendar.HOUR) + "时" + calendar.get(Calendar.MINUTE) + "分";
    }
   /*
	 * 计算两个时间之间相差的秒数
	 */
    public static Long getSecondsBetweenTwoDatetime(Date dateStart,Date dateEnd){
        long endMillis = dateEnd.getTime();
        long startMillis = dateStart.getTime();
        // Integer division truncates toward zero, and a start after the end gives a negative
        // count. Null arguments throw.
        return (endMillis - startMillis) / 1000;
    }


    public static  Date toNextDayDate(Long mTime) throws ParseException {
        DateFormat dateFormats = new SimpleDateFormat("yyyy-MM-dd");
        // mTime is in seconds, hence the multiplication by 1000; the result is 23:59:59 on the
        // calendar day that timestamp falls on in the default time zone.
        String newDate = dateFormats.format(new Date(mTime * 1000));
        newDate = newDate + " " + "23:59:59";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.parse(newDate);
    }
    /**
     * yyyy-MM-dd HH:mm:ss格式的时间字符串转为yyyy-MM-dd 格式的字符串
     * @param timestr yyyy-MM-dd HH:mm:ss格式的时间字符串
     * @return yyyy-MM-dd 格式的字符串
     * @throws ParseException
     */
    public static String toFormatDayDate(String timestr) throws ParseException {
        // The input must match the full default pattern or ParseException is thrown; only the date
        // part survives into the result.
        Date mDate = parseTimeStr(timestr, DEFAULT_TIME_FORMAT);
        return formatDate(mDate,  "yyyy-MM-dd");
    }

    /**
     * 返回毫秒时间戳
     * @param endTime
     * @return 毫秒形式时间戳
     */
    public static long getTimeStamp(String endTime, String pattern) {
        DateFormat dateFormat;
        Date date;
        long timeStamp = 0;
        // On a parse failure the stack trace is printed and 0 is returned, which cannot be told
        // apart from the epoch itself.
        dateFormat = new SimpleDateFormat(pattern);
        try {
            date = dateFormat.parse(endTime);
            timeStamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }
}

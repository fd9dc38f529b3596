/*
 * Converts between strings and numbers, timestamps, Base64 text and comma-joined lists, mostly
 * without throwing: empty or unparsable numeric text turns into 0. The date helpers work on
 * millisecond timestamps through a lenient Calendar. The last method checks that a name holds
 * enough characters with codes of 128 or more, showing a toast through ToastUtil when it does not.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DataConversionUtil {


    /**
     * String转数字int -- 安全的
     * @param numString
     * @return
     */
    public static int string2Int(String numString) {
        // Null or empty gives 0, and so does text such as "12a" or a value beyond int range such
        // as "3000000000".
        if(TextUtils.isEmpty(numString))
            return 0;
        try {
            return Integer.parseInt(numString);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * String转数字long --安全的
     * @param numString
     * @return
     */
    public static long string2Long(String numString,Context context) {
        if(TextUtils.isEmpty(numString))
            return 0;
        try {
            return Long.parseLong(numString);
        } catch (Exception e) {
            // Unlike parseLong, a bad number is reported through ToastUtil.snakeBarToast with this
            // context before 0 is returned; empty input returns 0 without a message.
            ToastUtil.snakeBarToast(context,"数据转换错误");
            return 0;
        }
    }

    /**
     * 数据转数字 -- 安全的
     * @param number
     * @return
     */
    public static int parseInteger(String number){
        // Same result as string2Int; the only difference is the stack trace printed on a parse
        // failure.
        if(TextUtils.isEmpty(number))
            return 0;
        try{
            return Integer.parseInt(number);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 字符串转数字 -- 安全的
     * @param number
     * @return
     */
    public static long parseLong(String number){
        if(TextUtils.isEmpty(number))
            return 0;
        try{
            return Long.parseLong(number);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 日期加天数
     * @param date 时间戳
     * @param days 需要加的天数
     * @return
     */
    public static Long getDateAfter(Long date,int days){
        Date time = new Date(date);
        Calendar calendar= Calendar.getInstance();
        calendar.setTime(time);
        int day=calendar.get(Calendar.DATE);
        // Calendar is lenient here, so the day overflows into later months: the 30th of January
        // plus 5 gives the 4th of February. A negative number of days goes backwards.
        calendar.set(Calendar.DATE,day+days);
        return calendar.getTime().getTime();
    }

        /**
         * 判断时间是不是超过DAYS之前
         *
         * @param time 时间戳
         * @param days 多少天
         * @return
         */
    public static boolean isThreeDaysAfter(Long time, int days) {
        boolean flag = false;
        // A missing or zero timestamp counts as already past. Otherwise the result is true once
        // the current time is later than time plus days: with days 3, a timestamp four days old
        // gives true and one two days old gives false.
        if (time == null || time == 0)
            return true;
        Long startTime = getDateAfter(time, days);
        if (System.currentTimeMillis() > startTime)
            return true;
        return flag;
    }

    /**
     * Bitmap转换成String字符串
     * @param bitmap
     * @return
     */
    public static String bitmaptoString(Bitmap bitmap ){
        //将Bitmap转换成字符串
        String string="";
        ByteArrayOutputStream bStream=new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect; Base64.DEFAULT breaks the
        // output into lines of 76 characters.
        bitmap.compress(Bitmap.CompressFormat.PNG,100,bStream);
        byte[]bytes=bStream.toByteArray();
        string= Base64.encodeToString(bytes,Base64.DEFAULT);
        return string;
    }

    /**
     * 集合转化为逗号分隔字符串
     * @param teacherList
     * @return
     */
    public static String listToStr(List<String> teacherList){
        String teacherIds="";
        if(teacherList!=null && teacherList.size()>0){
            for (int i = 0; i < teacherList.size(); i++) {
                teacherIds=teacherIds.concat(teacherList.get(i)+",");
            }
            // Drops the one trailing comma, so ["a", "b"] becomes "a,b"; a null or empty list
            // returns "". A null element is written as the text null.
            teacherIds= teacherIds.substring(0,teacherIds.length()-1);
        }
        return  teacherIds;
    }

    /**
     *
     * 字符串转换为 double --安全的
     * @param
     * @return
     */

    public static double parseDouble(String number){
        if(TextUtils.isEmpty(number))
            return 0;
        try{
            // Accepts any form Double.parseDouble does, such as "1e3" giving 1000.0 or "NaN";
            // empty or bad input gives 0.
            return Double.parseDouble(number);
        }catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 验证单位名称
     * @param name
     * @return
     */
    public static boolean chinsesText (Context context,String name,int len) {
        if(TextUtils.isEmpty(name)){
            ToastUtil.showLong(context,"单位名称需要限定至少2个中文字");
            return false;
        }
        int count=0;
        for (int i = 0; i < name.length(); i++) {
            // Counts every character with a code of 128 or more, so accented Latin letters count
            // as well as Chinese ones; "中文ab" with len 2 passes.
            if (name.charAt(i) >= 128) {
                count++;
            }
        }
        if(count<len){
            ToastUtil.showLong(context,"单位名称需要限定至少2个中文字");
            return false;
        }
        return true;
    }





}

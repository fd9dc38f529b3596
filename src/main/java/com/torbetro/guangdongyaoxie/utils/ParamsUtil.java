/*
 * Formats a playback position given in milliseconds as a clock string.
 */
package com.torbetro.guangdongyaoxie.utils;

import java.util.Locale;

/**
 * 播放时间格式化
 */
public class ParamsUtil {

    /**
     * 毫秒转 "mm:ss"，满一小时为 "hh:mm:ss"
     */
    public static String millsecondsToStr(int ms) {
        // Example: 3,725,000 ms is 3725 s, which is 1 h 2 min 5 s, giving "01:02:05"; 65,000 ms
        // gives "01:05". Sub-second remainders are dropped.
        int seconds = ms / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }
}

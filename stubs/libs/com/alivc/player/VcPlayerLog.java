/*
 * Stand-in for the not-served Aliyun player's log helper: writes to the Android log.
 */
package com.alivc.player;

import android.util.Log;

public class VcPlayerLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

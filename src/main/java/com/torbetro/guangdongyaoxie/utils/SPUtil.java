/*
 * Reads and writes primitive values in one private SharedPreferences file named by NAME. Most
 * methods use the application context from GDYXApplication. getLong and saveLong take the caller's
 * context but open the same file. Writes use apply, so they reach disk asynchronously, while a
 * read right afterwards in the same process already sees the new value.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbetro.guangdongyaoxie.GDYXApplication;

/**
 * SharedPreferences 存取
 */
public class SPUtil {

    private static final String NAME = "gdyx";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getShareBooleanData(String key) {
        // A missing key reads as false.
        return sp(GDYXApplication.getContext()).getBoolean(key, false);
    }

    public static void setShareBooleanData(String key, boolean value) {
        sp(GDYXApplication.getContext()).edit().putBoolean(key, value).apply();
    }

    public static long getShareLongData(String key) {
        // A missing key reads as 0.
        return sp(GDYXApplication.getContext()).getLong(key, 0);
    }

    public static void setShareLongData(String key, long value) {
        sp(GDYXApplication.getContext()).edit().putLong(key, value).apply();
    }

    public static String getShareStringData(String key) {
        // A missing key reads as null, so callers must handle null.
        return sp(GDYXApplication.getContext()).getString(key, null);
    }

    public static void setShareStringData(String key, String value) {
        sp(GDYXApplication.getContext()).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        // Unlike getShareLongData, the caller chooses the default value.
        return sp(context).getLong(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }
}

/*
 * Treats every orientation other than landscape, including undefined, as portrait, using the
 * application's current configuration.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.content.res.Configuration;

import com.torbetro.guangdongyaoxie.GDYXApplication;

/**
 * 播放器屏幕方向
 */
public class PlayerUtil {

    public static boolean isPortrait() {
        return GDYXApplication.getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}

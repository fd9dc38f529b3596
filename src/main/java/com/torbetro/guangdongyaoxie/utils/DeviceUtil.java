/*
 * Returns a device identifier, preferring the system ANDROID_ID. When that is empty it falls back
 * to a random UUID, generated once and kept in shared preferences, so the fallback stays the same
 * across launches until app data is cleared.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识
 */
public class DeviceUtil {

    private static final String DEVICE_ID = "DEVICE_ID";

    // ANDROID_ID，取不到时用保存下来的随机标识
    public static String getJustDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = SPUtil.getShareStringData(DEVICE_ID);
            if (id == null) {
                id = UUID.randomUUID().toString();
                SPUtil.setShareStringData(DEVICE_ID, id);
            }
        }
        return id;
    }
}

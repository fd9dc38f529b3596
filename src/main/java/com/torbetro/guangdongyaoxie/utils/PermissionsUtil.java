/*
 * Checks a fixed group of runtime permissions for an activity and, when any is missing, asks the
 * user for only the missing ones. The boolean result says only whether everything was already
 * granted. The user's answer arrives later in the activity's onRequestPermissionsResult, with
 * REQUEST_CAMERA or REQUEST_STORAGE as the request code, and callers branch on that code.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.util.Arrays;
import java.util.List;

/**
 * 检查权限，缺少时向用户申请；结果回到 activity 的 onRequestPermissionsResult
 */
public class PermissionsUtil {

    public static final int REQUEST_CAMERA = 101;
    public static final int REQUEST_STORAGE = 102;

    private Activity mActivity;

    public PermissionsUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * 相机（拍照后要存图，连同存储权限）
     *
     * @return 已全部授予时 true；否则发起申请并返回 false
     */
    public boolean camearPermissions() {
        return check(REQUEST_CAMERA, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 存储
     *
     * @return 已全部授予时 true；否则发起申请并返回 false
     */
    public boolean storagePermissions() {
        return check(REQUEST_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean check(int requestCode, String... permissions) {
        // Example: if both storage permissions are already granted, a camera check requests only
        // CAMERA.
        List<String> notPassed = PermissionUtils.getNotPassedPermissions(mActivity, Arrays.asList(permissions));
        if (notPassed.isEmpty()) {
            return true;
        }
        // Returning false means a request is now pending, not that the user refused.
        ActivityCompat.requestPermissions(mActivity, notPassed.toArray(new String[0]), requestCode);
        return false;
    }
}

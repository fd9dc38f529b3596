/*
 * Filters a permission list down to the permissions the context has not been granted, keeping
 * input order and any duplicates.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查
 */
public class PermissionUtils {

    /**
     * 返回 permissions 中尚未授予的权限
     */
    public static List<String> getNotPassedPermissions(Context context, List<String> permissions) {
        List<String> notPassed = new ArrayList<>();
        // An empty list gives an empty result; a null list throws when iterated.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                notPassed.add(permission);
            }
        }
        return notPassed;
    }
}

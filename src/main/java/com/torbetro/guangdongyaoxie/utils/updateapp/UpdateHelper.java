/*
 * Checks the server for a newer app version and offers to install it. requestVersionInfo stores
 * the activity and listener in the shared singleton and posts the local version and device id
 * through a StringRequest. The success callback parses the JSON into an UpdateInfoBean, records
 * need_update in shared preferences, notifies the listener and calls update, which compares
 * versions and lets showHintDialog start DownloadApkTask. Each request overwrites mActivity and
 * mUpdateInfo, so the dialog and download always use the latest ones.
 */
package com.torbetro.guangdongyaoxie.utils.updateapp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.utils.CustomDialogUitl;
import com.torbetro.guangdongyaoxie.utils.DeviceUtil;
import com.torbetro.guangdongyaoxie.utils.FileUtil;
import com.torbetro.guangdongyaoxie.utils.SPUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @description {更新apk帮助类}
 */

public class UpdateHelper
{

    /**
     * Endpoint for the version check, resolved once through URLConstant.host when the class loads.
     */
    public static final String UPDATE_ADDRESS = URLConstant.host("http://update.example") + "/api/Api/checkUpdate";
    private Gson mGson;
    private UpdateInfoBean mUpdateInfo;
    private Activity mActivity;
    private OnRequestVersionResultListener mRequestVersionListener;

    private static UpdateHelper mUpdateHelper;

    private UpdateHelper()
    {
        mGson = new Gson();
    }

    public static UpdateHelper getHelper()
    {
        // Creates the single instance on first use; the second null check inside the lock stops
        // two threads that both passed the first check from each creating one.
        if (mUpdateHelper == null)
        {
            synchronized (UpdateHelper.class) {
                if (mUpdateHelper == null) {
                    mUpdateHelper = new UpdateHelper();
                }
            }
        }

        return mUpdateHelper;
    }

    public boolean isToday(String today) {
        if(TextUtils.isEmpty(today)) {
            return false;
        }
        // Compares with today's date in the default time zone, formatted as yyyy-MM-dd, so null or
        // empty input is never today.
        return getToday().equals(today);
    }

    public String getToday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = sdf.format(new Date());
        return nowDate;
    }

    public void tryUpdateApk(Activity activity,OnRequestVersionResultListener listener)
    {
        requestVersionInfo(activity,listener);
    }

    public void requestVersionInfo(final Activity activity, final OnRequestVersionResultListener requestVersionListener)
    {

        // Kept in fields because the asynchronous callback and the dialog read them later, and a
        // new request replaces the earlier activity and listener.
        mActivity = activity;
        mRequestVersionListener = requestVersionListener;

        Map<String,String> params = new HashMap<>();
        params.put("type","android");
        params.put("version",getLocalVersionName(mActivity));
        params.put("device_id", DeviceUtil.getJustDeviceId(mActivity));
        params.put("channel", "office");

        // setIsEncry(false) makes StringRequest.handleResponse take the unicode2String path
        // instead of decoding.
        new StringRequest().setRequestUrl(UPDATE_ADDRESS)
                .setRequestParams(params)
                .setIsEncry(false)
                .setRequestType("POST")
                .setOnSuccessedListener(new BaseRequest.OnRequestSuccessedListener() {
                    @Override
                    public void onRequestSucceed(Object result)
                    {
                        String resultStr = (String) result;
                        if (resultStr != null)
                        {
                            // The raw body is saved before parsing, so a body that fails to parse
                            // is still stored.
                            FileUtil.saveJson("app_version_data", resultStr);
                        }

                        try
                        {
                            // Gson gives null for a null or empty body, and a syntax error is
                            // mapped to null too, so all of these end the callback without a
                            // listener call or a dialog.
                            mUpdateInfo = mGson.fromJson(resultStr, UpdateInfoBean.class);
                        } catch (JsonSyntaxException e)
                        {
                            e.printStackTrace();
                            mUpdateInfo = null;
                        }

                        if (mUpdateInfo != null)
                        {
                            boolean updated;
                            // Only 1 means an update is needed; 0, a missing field or any other
                            // number stores false.
                            if (mUpdateInfo.need_update == 1)
                            {
                                updated = true;
                                SPUtil.setShareBooleanData("version_is_update", true);
                            }else {
                                updated = false;
                                SPUtil.setShareBooleanData("version_is_update", false);
                            }

                            if (mRequestVersionListener != null)
                                mRequestVersionListener.onRequestResult(mUpdateInfo, updated);
                            // Runs whatever need_update says, because the prompt depends only on
                            // the version comparison in update.
                            update();

                        }

                    }
                })
                .create().execute((Object[]) null);

    }

    /**
     * 更新
     */

    private void update() {
        // 获取本地版本号
        String versionName = getLocalVersionName(mActivity);
        // Positive when up_version is newer: local 1.2 against server 1.10 matches 1 with 1, then
        // compares 10 with 2 and returns 1.
        int isOldVersion = compareVersion(versionName, mUpdateInfo.up_version);

        // 服务端版本大于本地版本时提示更新
        if (isOldVersion > 0&&!TextUtils.isEmpty(versionName)) {
            // An empty local version, from a failed package lookup, suppresses the prompt even
            // when the comparison reports an older version.
            showHintDialog();

        }
    }

    /**
     * 显示更新提示弹窗
     */
    private void showHintDialog() {
        final CustomDialogUitl updateDialog = new CustomDialogUitl(mActivity);
        TextView title = (TextView) updateDialog.findViewById(R.id.title);
        title.setText("更新提示");
        TextView tvLift = (TextView) updateDialog.findViewById(R.id.leftTextView);
        TextView tvRight = (TextView) updateDialog.findViewById(R.id.rightTextView);
        tvRight.setText("立即更新");
        tvRight.setTextColor(mActivity.getResources().getColor(R.color.color_31D099));
        tvLift.setText("下次更新");
        updateDialog.setCenterMessShow();
        title.setText(mUpdateInfo.up_title);
        updateDialog.setMessage(mUpdateInfo.up_content);

        // A forced update can't be closed with back or an outside touch, so only the two buttons
        // remain.
        if(mUpdateInfo.isForceUpdate()) {
            updateDialog.setCancelable(false);
            updateDialog.setCanceledOnTouchOutside(false);
            // 强制更新时左侧按钮改为退出应用
            tvLift.setText("退出应用");
        }

        // 下次更新
        tvLift.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Checks mUpdateInfo at click time, and a forced update kills the process instead
                // of closing the dialog.
                if (mUpdateInfo.isForceUpdate()) {
                    //强制更新退出应用程序
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    updateDialog.dismiss();
                }
            }
        });

        // 立即更新
        tvRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                updateDialog.dismiss();

                // The file name comes from the server version, so up_version 2.1.0 gives
                // gdyx2.1.0.apk.
                new DownloadApkTask(mActivity)
                        .setUrl(mUpdateInfo.url)
                        .setName(String.format("gdyx%s.apk",mUpdateInfo.up_version))
                        .run();
            }
        });

        if (!updateDialog.isShowing()) {
            updateDialog.show();

        }
    }

    /**
     * 获取本地app版本号
     *
     *  @param context
     */

    private String getLocalVersionName(Context context) {
        String localVersion = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // Looks up the version name by this fixed package name, and any exception leaves the
            // empty string.
            localVersion = packageManager.getPackageInfo("com.torbetro.guangdongyaoxie", 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localVersion;
    }


    /* 比较版本号的大小,后者大则返回1,前者大则返回-1,相等则返回0 */
    public int compareVersion(String version1, String version2) {
        int comparisonResult = 0;

        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        // 获取最大长度值，较短者缺少的位按0比较
        int maxLen = Math.max(version1Array.length, version2Array.length);
        // diff holds Integer.compare(part of version2, part of version1) at the first unequal
        // position, where the loop stops. For example 1.2.0 against 1.2 pads the third part with 0
        // and compares equal, while 1.2-beta reads as 1.0 because 2-beta doesn't parse.
        int diff = 0;
        // 循环判断每位的大小
        while (index < maxLen
                && (diff = Integer.compare(string2Int(index < version2Array.length ? version2Array[index] : null),
                string2Int(index < version1Array.length ? version1Array[index] : null))) == 0) {
            index++;
        }
        if (diff > 0) {
            // version2>version1
            comparisonResult = 1;
        } else if (diff < 0) {
            // version2<version1
            comparisonResult = -1;
        } else {
            // 各位均相等
            comparisonResult = 0;
        }

        return comparisonResult;
    }

    public void v(String log) {
        if (log != null)
            Log.v(this.getClass().getCanonicalName(), log);
    }

    public int string2Int(String str) {
        // Empty, null or unparseable text becomes 0, so a malformed version part never throws.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        int result;
        try {
            result = Integer.parseInt(str);
        } catch (Exception e) {
            result = 0;
        }

        return result;
    }

    /**
     * Called only when a body parses into a bean, before any prompt, with needUpdateApp true
     * exactly when need_update is 1.
     */
    public interface OnRequestVersionResultListener
    {
        void onRequestResult(UpdateInfoBean updateInfoBean, boolean needUpdateApp);
    }


    public static final String UPDATE_DIALOG_SHOWED_TIMES = "updateDialogShowedTimes";//dialog显示次数
    public static final String UPDATE_DIALOG_LASTED_SHOWED_TIME = "updateDialogLastShowedTime";//最新显示时间

    private UpdateHintDialog mUpdateHintDialog;
    /**
     * doUpdate starts the same download as the update button in showHintDialog, and cancelUpdate
     * does nothing.
     */
    private UpdateHintDialog.OnUpdateActionListener mOnUpdateActionListener = new UpdateHintDialog.OnUpdateActionListener()
    {

        @Override
        public void doUpdate()
        {
            new DownloadApkTask(mActivity)
                    .setUrl(mUpdateInfo.url)
                    .setName(String.format("gdyx%s.apk",mUpdateInfo.up_version))
                    .run();
        }

        @Override
        public void cancelUpdate()
        {

        }
    };
}

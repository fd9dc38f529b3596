/*
 * Runs the settings screen: it shows the installed version, marks a pending update, and handles
 * taps for back, about, password change, update, cache clearing and logout. ButterKnife.bind fills
 * the view fields, so they are usable only after setContentView and then bind. Whether an update
 * exists comes from the version_is_update preference, and the update details come from JSON stored
 * under app_version_data. The logout row is shown only while IS_LOGIN is true, and onResume checks
 * this again each time.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.utils.FileUtil;
import com.torbetro.guangdongyaoxie.utils.SPUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;
import com.torbetro.guangdongyaoxie.utils.updateapp.DownloadApkTask;
import com.torbetro.guangdongyaoxie.utils.updateapp.UpdateInfoBean;

/**
 * 设置
 */
public class SetActivity extends BaseActivity {

    /**
     * These fields are filled by the view binding, not by findViewById, and stay null until
     * ButterKnife.bind runs.
     */
    TextView mTvTitle;
    LinearLayout mLLloginOut;
    TextView mTvEdition;
    ImageView mImgUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // Must follow setContentView, because the binding looks views up through the window's
        // decor view.
        ButterKnife.bind(this);
        mTvTitle.setText("设置");
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        try {
            // The package name is fixed in code. If it cannot be found, the exception is caught
            // and the version label keeps its layout text.
            packageInfo = packageManager.getPackageInfo("com.torbetro.guangdongyaoxie", 0);
            mTvEdition.setText(packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (SPUtil.getShareBooleanData("version_is_update")) {
            mImgUpdate.setVisibility(View.VISIBLE);
        } else {
            mImgUpdate.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning from another screen reflects a login or logout
        // made there.
        if (SPUtil.getShareBooleanData("IS_LOGIN")) {
            mLLloginOut.setVisibility(View.VISIBLE);
        } else {
            mLLloginOut.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack://返回
                finish();
                break;
            case R.id.llAboutUs://关于我们
                skip(AssociationIndroActivity.class, false);
                break;
            case R.id.llChangePwd:
                skip(ChangePwdActivity.class, false);
                break;
            case R.id.llUpdate:
                if (SPUtil.getShareBooleanData("version_is_update")) {
                    checkUpdate();
                } else {
                    ToastUtil.snakeBarToast(this, "当前已是最新版本");
                }
                // The click time is stored and the update marker hidden whether or not an update
                // was offered.
                SPUtil.setShareLongData("last_click_update", System.currentTimeMillis());
                mImgUpdate.setVisibility(View.GONE);
                break;
            case R.id.llClearCache:
                clearCache();
                break;
            case R.id.loginOut:
                // Logout here only clears the IS_LOGIN flag and closes the screen.
                SPUtil.setShareBooleanData("IS_LOGIN", false);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Stays silent when the stored JSON is missing, fails to parse or has need_update other than
     * 1, so a set flag with no matching data gives the user no feedback.
     */
    private void checkUpdate() {
        String updateJson = FileUtil.getJsonFromSD("app_version_data");
        if (updateJson != null) {
            UpdateInfoBean info = null;
            try {
                info = JSON.parseObject(updateJson, UpdateInfoBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (info != null && info.need_update == 1) {
                showUpdateDialog(info);
            }
        }
    }

    private void showUpdateDialog(final UpdateInfoBean bean) {
        if (bean == null) {
            ToastUtil.snakeBarToast(this, "当前已是最新版本");
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Dialog);
            View v = getLayoutInflater().inflate(R.layout.layout_upgrade_dialog, null);
            builder.setView(v, 0, 0, 0, 0);
            TextView content = (TextView) v.findViewById(R.id.tv_content);
            String change_log = bean.up_content;
            // An empty change log falls back to a generic experience-improvement text.
            if (TextUtils.isEmpty(change_log)) {
                change_log = "体验优化";
            }
            TextView comfire = (TextView) v.findViewById(R.id.tv_comfire);
            content.setText(change_log);
            final AlertDialog dialog = builder.show();
            dialog.setCancelable(true);
            comfire.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The dialog closes before the download starts. The file name embeds
                    // up_version, so up_version "2.1" gives gdyx2.1.apk.
                    new DownloadApkTask(SetActivity.this).setUrl(bean.url).setName(String.format("gdyx%s.apk", bean.up_version)).run();
                }
            });
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Internal files are always deleted. The external cache directory is read and cleared only
        // while external storage reports it is mounted.
        FileUtil.deleteFilesByDirectory(getFilesDir());

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            FileUtil.deleteFilesByDirectory(getExternalCacheDir());
        }
        ToastUtil.showShort(this, "缓存已清除");
    }
}

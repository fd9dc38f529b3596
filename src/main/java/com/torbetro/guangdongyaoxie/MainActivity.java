/*
 * Hosts three tab pages (homepage, course, mine) in the R.id.content container and switches
 * between them by hiding every existing fragment and then adding or showing the chosen one in a
 * single transaction. initView binds the views, re-finds fragments by their "page"+index tags
 * after recreation, then calls firstInstallTip. That call either shows a delayed first-install
 * dialog or goes straight to privacyAgree, which does the login-expiry check, starts the login
 * service, selects tab 0, requests permissions and checks for updates. EventBus events delivered
 * on the main thread can switch tabs or dismiss the shared logout dialog. Two back presses within
 * 2000 ms exit the app.
 */
package com.torbetro.guangdongyaoxie;

import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.activity.ActionUrlActivity;
import com.torbetro.guangdongyaoxie.activity.BaseActivity;
import com.torbetro.guangdongyaoxie.base.EventCenter;
import com.torbetro.guangdongyaoxie.dialog.FirstInstallDialog;
import com.torbetro.guangdongyaoxie.fragment.CourseFragment;
import com.torbetro.guangdongyaoxie.fragment.HomepageFragment;
import com.torbetro.guangdongyaoxie.fragment.MineFragment;
import com.torbetro.guangdongyaoxie.service.LoginCheckService;
import com.torbetro.guangdongyaoxie.utils.ActivityCollector;
import com.torbetro.guangdongyaoxie.utils.PermissionUtils;
import com.torbetro.guangdongyaoxie.utils.SPUtil;
import com.torbetro.guangdongyaoxie.utils.StatusBarUtil;
import com.torbetro.guangdongyaoxie.utils.updateapp.DownloadApkTask;
import com.torbetro.guangdongyaoxie.utils.updateapp.UpdateHelper;
import com.torbetro.guangdongyaoxie.utils.updateapp.UpdateInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Package-private so MainActivity_ViewBinding can assign them when ButterKnife.bind runs;
     * unbind sets them back to null.
     */
    ImageView mImgHomepage;
    TextView mTvHomepage;
    ImageView mImgCourse;
    TextView mTvCourse;
    ImageView mImgMine;
    TextView mTvMine;
    ImageView mImgUpdate;

    private FragmentManager fragmentManager;
    private HomepageFragment mHomepageFragment;
    private CourseFragment mCourseFragment;
    private MineFragment mMineFragment;

    /**
     * 0 = homepage, 1 = course, 2 = mine; the click and event handlers compare against it so they
     * skip reselecting the current tab.
     */
    private int mCurrentIndex = 0;
    private static final int REQUEST_PERMISSION_ALL_NEEDED = 0;
    private List<String> planToRequestPermissions;
    private List<String> notPassedPermissions = new ArrayList<>();
    AlertDialog permissionDialog;

    /**
     * Starts at 0, so the first back press always gives currentTimeMillis() - 0 > 2000 and shows
     * the toast instead of exiting.
     */
    private long exitTime = 0;

    @Override
    protected boolean getDoBar() {
        return true;
    }

    @Override
    protected int getStatusBarTintResource() {
        return R.color.white;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view setup so the @Subscribe handlers receive events; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the fragments under the tags
        // set in hideOrShowFragment; re-fetching them stops showTab from creating and adding
        // duplicates.
        if (savedInstanceState != null) {
            mHomepageFragment = (HomepageFragment) fragmentManager.findFragmentByTag("page0");
            mCourseFragment = (CourseFragment) fragmentManager.findFragmentByTag("page1");
            mMineFragment = (MineFragment) fragmentManager.findFragmentByTag("page2");
        }

        // Tab selection, permissions and the update check all wait until the user has passed the
        // first-install dialog.
        firstInstallTip();
    }

    private void privacyAgree() {
        long time = SPUtil.getShareLongData("LAST_LOGIN_TIME");
        long now = System.currentTimeMillis();
        // 72 * 60 * 60 * 1000 = 259,200,000 ms, which still fits in an int; a last launch 80 hours
        // ago clears IS_LOGIN, and a stored time of 0 skips the check.
        if (time > 0 && now - time > 72 * 60 * 60 * 1000) {
            SPUtil.setShareBooleanData("IS_LOGIN", false);
        }
        // Refreshed on every call, so the 72-hour window measures the gap between launches rather
        // than since the last login.
        SPUtil.setShareLongData("LAST_LOGIN_TIME", now);

        startService(new Intent(this, LoginCheckService.class));

        setTabSelection(0);

        planToRequestPermissions = Arrays.asList(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE);

        notPassedPermissions = PermissionUtils.getNotPassedPermissions(context, planToRequestPermissions);
        // When nothing is missing no request is made, so onRequestPermissionsResult is not
        // triggered and no settings dialog appears.
        if (notPassedPermissions != null && notPassedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, notPassedPermissions.toArray(new String[0]), REQUEST_PERMISSION_ALL_NEEDED);
        }
        // The result only toggles the update badge: isTry true shows it, false hides it.
        UpdateHelper.getHelper().tryUpdateApk(MainActivity.this, new UpdateHelper.OnRequestVersionResultListener() {
            @Override
            public void onRequestResult(UpdateInfoBean result, boolean isTry) {
                if (mImgUpdate != null) {
                    if (isTry) {
                        mImgUpdate.setVisibility(View.VISIBLE);
                    } else {
                        mImgUpdate.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llHomePage:
                if (mCurrentIndex != 0) {
                    setTabSelection(0);
                }
                break;
            case R.id.llCourse:
                if (mCurrentIndex != 1) {
                    setTabSelection(1);
                }
                break;
            case R.id.llMine:
                if (mCurrentIndex != 2) {
                    setTabSelection(2);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored flag each time the activity comes back to the foreground, so the
        // badge follows changes made while it was away.
        if (mImgUpdate != null) {
            if (SPUtil.getShareBooleanData("version_is_update")) {
                mImgUpdate.setVisibility(View.VISIBLE);
            } else {
                mImgUpdate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Order matters: reset all tab styles, hide every existing fragment, then add or show the
     * chosen one, leaving exactly one visible. For an index outside 0–2, showTab does nothing, so
     * all pages stay hidden while mCurrentIndex still changes. commitAllowingStateLoss lets
     * event-driven switches run even after state is saved.
     */
    public void setTabSelection(int index) {
        mCurrentIndex = index;
        clearSelection();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        showTab(transaction, index);
        transaction.commitAllowingStateLoss();
    }

    private void showTab(FragmentTransaction transaction, int index) {
        switch (index) {
            case 0:
                showTab0(transaction, index);
                break;
            case 1:
                showTab1(transaction, index);
                break;
            case 2:
                showTab2(transaction, index);
                break;
        }
    }

    /**
     * The first visit creates the fragment; later visits reuse it and refresh its user info. This
     * is the only tab that makes the status bar transparent, and the other two set light mode.
     */
    private void showTab2(FragmentTransaction transaction, int index) {
        if (mMineFragment == null) {
            mMineFragment = new MineFragment();
        } else {
            mMineFragment.getUserInfo();
        }
        mTvMine.setTextColor(getResources().getColor(R.color.tab_select));
        mImgMine.setImageResource(R.mipmap.icon_mine_select);
        hideOrShowFragment(transaction, mMineFragment, index);
        StatusBarUtil.transparencyBar(this);
    }

    private void showTab1(FragmentTransaction transaction, int index) {
        if (mCourseFragment == null) {
            mCourseFragment = new CourseFragment();
        } else {
            // Called directly as a refresh hook, because hide/show does not run the fragment
            // lifecycle's onResume.
            mCourseFragment.onResume();
        }
        mTvCourse.setTextColor(getResources().getColor(R.color.tab_select));
        mImgCourse.setImageResource(R.mipmap.icon_course_select);
        hideOrShowFragment(transaction, mCourseFragment, index);
        StatusBarUtil.setStatusBarLightMode(this);
    }

    private void showTab0(FragmentTransaction transaction, int index) {
        if (mHomepageFragment == null) {
            mHomepageFragment = new HomepageFragment();
            // The callback lets the homepage fragment switch tabs through the same path as a tab
            // click.
            mHomepageFragment.setListener(new MainCallback() {
                @Override
                public void toPosition(int index) {
                    setTabSelection(index);
                }
            });
        } else {
            mHomepageFragment.initLogin();
            mHomepageFragment.getUserInfo();
        }
        mTvHomepage.setTextColor(getResources().getColor(R.color.tab_select));
        mImgHomepage.setImageResource(R.mipmap.icon_homepage_select);
        hideOrShowFragment(transaction, mHomepageFragment, index);
        StatusBarUtil.setStatusBarLightMode(this);
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (mHomepageFragment != null) {
            transaction.hide(mHomepageFragment);
        }
        if (mCourseFragment != null) {
            transaction.hide(mCourseFragment);
        }
        if (mMineFragment != null) {
            transaction.hide(mMineFragment);
        }
    }

    private void clearSelection() {
        mTvHomepage.setTextColor(getResources().getColor(R.color.tab_unselect));
        mImgHomepage.setImageResource(R.mipmap.icon_homepage_unselect);
        mTvCourse.setTextColor(getResources().getColor(R.color.tab_unselect));
        mImgCourse.setImageResource(R.mipmap.icon_course_unselect);
        mTvMine.setTextColor(getResources().getColor(R.color.tab_unselect));
        mImgMine.setImageResource(R.mipmap.icon_mine_unselect);
    }

    /**
     * Adds under the tag "page"+index on first use (index 1 becomes "page1"), matching the lookups
     * in initView; afterwards it only shows the fragment.
     */
    private void hideOrShowFragment(FragmentTransaction transaction, Fragment fragment, int index) {
        if (!fragment.isAdded()) {
            transaction.add(R.id.content, fragment, "page" + index);
        } else {
            transaction.show(fragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first press, or one more than 2000 ms after the last, shows the toast and records the
        // time; a second press within 2000 ms finishes all tracked activities and ends the
        // process. Either way returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                ActivityCollector.finishAll();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDialogTipUserGoToAppSettting() {
        // Not cancelable, so the user must choose: open this app's settings page or close the
        // activity.
        permissionDialog = new AlertDialog.Builder(this)
                .setTitle("存储机权限不可用")
                .setMessage("请在-应用设置-权限-中，允许示例应用使用存储权限")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToAppSetting();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the field rather than the dialog parameter; the same field lets
                        // onRequestPermissionsResult dismiss the dialog once storage is granted.
                        permissionDialog.dismiss();
                        finish();
                    }
                })
                .setCancelable(false).show();
    }

    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 0 is not handled in onActivityResult, which acts only on the
        // install-permission code.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only WRITE_EXTERNAL_STORAGE decides the outcome; a denied location or call permission
        // alone shows no dialog.
        if (requestCode == REQUEST_PERMISSION_ALL_NEEDED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                showDialogTipUserGoToAppSettting();
            } else {
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the install-permission screen retries installing the downloaded package.
        if (requestCode == DownloadApkTask.REQUEST_INSTALL_PERMISSION) {
            DownloadApkTask.autoInstall(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSucc(EventCenter.loginSucc ms) {
        // The logout dialog is a static shared on the application object, so it is cleared here
        // whenever login succeeds anywhere.
        if (GDYXApplication.mOutLoginDialog != null && GDYXApplication.mOutLoginDialog.isShowing()) {
            GDYXApplication.mOutLoginDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTabCourse(EventCenter.showTabCourse ms) {
        // Lets other screens switch tabs by posting an event; like onClick, it skips the switch
        // when that tab is already selected.
        if (mCurrentIndex != 1) {
            setTabSelection(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTabMine(EventCenter.showTabMine ms) {
        if (mCurrentIndex != 2) {
            setTabSelection(2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public interface MainCallback {
        void toPosition(int index);
    }

    public void firstInstallTip() {
        // The flag stays false until the user picks continue, so the dialog appears on every
        // launch until then; the 500 ms delay posts it after the layout is set up.
        if (!SPUtil.getShareBooleanData("FIRST_INSTAL_DIALOG")) {
            GDYXApplication.postDelay(new Runnable() {
                @Override
                public void run() {
                    FirstInstallDialog.firstInstall(MainActivity.this, new FirstInstallDialog.FirstInstallListener() {
                        @Override
                        public void skipPolice() {
                            // Opens the agreement page without accepting it, so the flag stays
                            // unset.
                            skip("url", URLConstant.host("http://www.app-host.example") + "/api/original/agreement", ActionUrlActivity.class, false);
                        }

                        @Override
                        public void cancel() {
                            finish();
                        }

                        @Override
                        public void continueInstall() {
                            // Saved before the third-party setup and privacyAgree run, so later
                            // launches take the else branch directly.
                            SPUtil.setShareBooleanData("FIRST_INSTAL_DIALOG", true);
                            GDYXApplication.getApp().initThrid();
                            privacyAgree();
                        }
                    });
                }
            }, 500);
        } else {
            privacyAgree();
        }
    }
}

/*
 * Gives screens a shared lifecycle. onCreate removes the title bar, registers the activity with
 * ActivityCollector, styles the status bar, then calls the overridable hooks initView, initData,
 * getIntentInfo and setListener in that order. Subclasses adjust behaviour through the empty or
 * default hooks for status bar choice, resume work and return to foreground. Shared state is the
 * context field, a progress dialog that is created lazily and reused, and a background flag that
 * onStop sets and onStart consumes. Helpers cover fragments, starting activities with extras,
 * hiding the keyboard, network checks, empty-state views and a fixed font scale.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.utils.ActivityCollector;
import com.torbetro.guangdongyaoxie.utils.StatusBarUtil;
import com.torbetro.guangdongyaoxie.utils.StatusBarUtils;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Null until onCreate sets it to this; the skip helpers and the two-argument
     * showProgressDialog read it, so they belong after onCreate.
     */
    public Context context;
    public View view;

    /**
     * Uses the runtime class, so logs from a subclass carry the subclass name, not BaseActivity.
     */
    protected final String TAG = getClass().getName();
    /**
     * Created on the first showProgressDialog call and reused after that; onDestroy dismisses it.
     */
    protected ProgressDialog progressDialog;
    protected boolean isProgressShowing = false;

    protected LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //去除title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The title-bar request above comes before super.onCreate and before any subclass layout
        // in initView, because window features must be requested before content is set.
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate: ");
        // Runs after super.onCreate but before status-bar styling and initView, so subclasses can
        // adjust the window before their layout exists.
        doBeforeSetContent();
        // Paired with removeActivity in onDestroy; the pair stays balanced only if subclasses call
        // super in both methods.
        ActivityCollector.addActivity(this);
        context = this;

        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // getDoBar() returning true skips all styling. Otherwise isBarTrans() chooses between a
        // transparent bar and a coloured bar in light mode, with the colour from
        // getStatusBarTintResource() (white by default).
        if (!getDoBar()) {
            if (isBarTrans()) {
                //透明状态栏
                StatusBarUtils.setWindowStatusBarTransepart(this);
            } else {
                //调用系统API将状态栏的背景设成白色，状态栏的字为黑色灰色(状态栏代码)
                StatusBarUtil.addStatusViewWithColor(this, getStatusBarTintResource());
                //设置系统状态栏处于白色的模式，这个是6.0新增的，设置为这个模式后状态栏字体自动为黑色或灰色
                StatusBarUtil.setStatusBarLightMode(this);
            }
        }


        // Hook order matters: initView gets the saved state, and getIntentInfo runs after
        // initData, so initData cannot use values that getIntentInfo reads from the intent.
        initView(savedInstanceState);
        initData();
        getIntentInfo();
        setListener();


    }

    /**
     * 处理沉浸方式的透明状态栏
     * @param on
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the translucent-status bit changes; OR sets it and AND with its complement clears
        // it, leaving every other window flag as it was.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    /**
     * 在设置布局之前需要做的事
     */
    protected void doBeforeSetContent() {

    }

    /**
     * view
     */
    protected View getContentView() {

        // Default returns null; subclasses supply a view by overriding.
        return null;
    }

    /**
     * 隐藏Input软键盘
     *
     * @param v
     */
    protected void setupUI(View v) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(v instanceof EditText)) {
            // List views get no touch listener, and the early return also skips their children, so
            // list items keep their own touch handling.
            if (v instanceof AbsListView) {
                return;
            }
            v.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideInputManager(BaseActivity.this);
                    // Returning false leaves the touch unconsumed, so the view still handles it
                    // normally after the keyboard hides.
                    return false;
                }
            });
        }
        //If a layout container, iterate over children and seed recursion.
        if (v instanceof ViewGroup) {
            // Walks every child recursively, so one call on a root view covers the whole tree,
            // apart from list views.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {

                View innerView = ((ViewGroup) v).getChildAt(i);

                setupUI(innerView);
            }
        }
    }

    /**
     * 隐藏 输入法键盘
     */
    protected void hideInputManager(Context context) {
        try {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() is null when nothing has focus, and the cast fails if context is
            // not an Activity; both exceptions land in the catch, so the call then does nothing
            // but log.
            inputManager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e(TAG, "hideInputManager Catch error,skip it!", e);
        }
    }

    /**
     * 添加Fragment
     *
     * @param container 容器名
     * @param frg       fragment页面
     * @param tag       tag
     */
    protected void addFragment(int container, Fragment frg, String tag) {
        // Uses the framework android.app FragmentManager, not the support one. commit() schedules
        // the change instead of applying it at once.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.add(container, frg, tag);

        trans.commit();
    }

    /**
     * 添加Fragment
     *
     * @param container 容器名
     * @param frg       fragment页面
     * @param tag       tag
     */
    protected void addFragment(int container, Fragment frg, String tag, String bakStack) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.add(container, frg, tag);
        // Recording the add under bakStack lets the back key reverse it.
        trans.addToBackStack(bakStack);

        trans.commit();
    }

    /**
     * 替换Fragment
     *
     * @param container 容器名
     * @param frg       fragment页面
     * @param tag       tag
     */
    protected void replaceFragment(int container, Fragment frg, String tag) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.replace(container, frg, tag);

        trans.commit();
    }

    /**
     * 替换Fragment
     *
     * @param container 容器名
     * @param frg       fragment页面
     * @param tag       tag
     */
    protected void replaceFragment(int container, Fragment frg, String tag, String bakStack) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.replace(container, frg, tag);
        // With the back stack entry, back restores the fragment that was replaced.
        trans.addToBackStack(bakStack);

        trans.commit();
    }

    /**
     * 移除fragment
     *
     * @param frg
     */
    protected void removeFragment(Fragment frg) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.remove(frg);

        trans.commit();
    }

    /**
     * 进度对话框
     */
    public void showProgressDialog(Context context,
                                   String title, String text) {

        // The first call creates the dialog through ProgressDialog.show, which already displays
        // it. Later calls reuse that dialog and ignore the new title and text, only re-showing it
        // if it is hidden and the activity is not finishing.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(context,
                    title, text);
            // With both cancel paths off, neither the back key nor an outside touch closes it;
            // only dismissProgressDialog does.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            isProgressShowing = true;
        } else {
            if (!this.isFinishing()) {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        }
    }


    /**
     * 根据id找到布局文件中的控件
     *
     * @param id 布局文件中控件id
     * @param <A>
     * @return 控件
     */
    protected <A extends View> A getView(int id) {
        // Unchecked cast: a mismatched type A fails with ClassCastException where the result is
        // used, not here.
        return (A) findViewById(id);
    }

    protected String getNowDate() {
        // 24-hour pattern, formatted in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return sdf.format(curDate);
    }

    /**
     * 进度对话框
     */
    public void showProgressDialog(String title,
                                   String text) {
        showProgressDialog(context, title, text);
    }

    public void dismissProgressDialog() {
        if (null != progressDialog) {
            // dismiss can throw if the dialog's window is already gone; the error is printed and
            // the flag is left unchanged.
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    isProgressShowing = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Activity启动，无传参
     *
     * @param target
     * @param isFinishCurrent true:表示跳过后finish这个activity,false:表示后退依然能回到当前界面
     */
    protected void skip(Class<?> target, boolean isFinishCurrent) {
        // isFinishCurrent true closes this activity after starting the target, so back does not
        // return here.
        Intent intent = new Intent(context, target);
        startActivity(intent);
        if (isFinishCurrent) {
            finish();
        }
    }

    protected void skipForResult(Class<?> target, int requestCode) {
        startActivityForResult(new Intent(context, target), requestCode);
    }

    protected void skip(String key, String value, Class<?> target,
                        boolean isFinishCurrent) {
        Intent intent = new Intent();
        intent.setClass(context, target);
        // A null or empty key adds no extra, but the target is still started.
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra(key, value);
        }
        startActivity(intent);
        if (isFinishCurrent) {
            finish();
        }
    }

    protected void skipForResult(String key, String value, Class<?> target, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, target);
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra(key, value);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void skipForResult(String key, int value, Class<?> target, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, target);
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra(key, value);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void skip(String key, Serializable obj, Class<?> target, boolean isFinishCurrent) {
        Intent intent = new Intent();
        intent.setClass(context, target);
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra(key, obj);
        }
        startActivity(intent);
        if (isFinishCurrent) {
            finish();
        }
    }

    protected void skipForResult(String key, Serializable obj, Class<?> target, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, target);
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra(key, obj);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void skip(String[] keys, Serializable[] objs, Class<?> target, boolean isFinishCurrent) {
        Intent intent = new Intent();
        intent.setClass(context, target);
        // keys and objs are paired by index, and the loop length comes from keys, so objs must be
        // at least as long. Pairs with an empty key or a null value are skipped: keys {"a",""}
        // with objs {x,y} passes only a=x.
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            Serializable s = objs[i];
            if (!TextUtils.isEmpty(key) && null != s) {
                intent.putExtra(key, s);
            }
        }

        startActivity(intent);
        if (isFinishCurrent) {
            finish();
        }
    }

    protected void skipForResult(String[] keys, Serializable[] objs, Class<?> target, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, target);
        // Same pairing and skipping rules as the skip version above, but the result comes back to
        // onActivityResult with requestCode.
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            Serializable s = objs[i];
            if (!TextUtils.isEmpty(key) && null != s) {
                intent.putExtra(key, s);
            }
        }

        startActivityForResult(intent, requestCode);
    }

    protected void skip(String key, ArrayList<Parcelable> objs, Class<?> target, boolean isFinishCurrent) {
        Intent intent = new Intent();
        intent.setClass(context, target);
        if (!TextUtils.isEmpty(key)) {
            // The list is added under key as a parcelable ArrayList extra; the target must read it
            // with the matching getter.
            intent.putParcelableArrayListExtra(key, objs);
        }
        startActivity(intent);
        if (isFinishCurrent) {
            finish();
        }
    }


    protected void skip(String key, int value, Class<?> target, boolean isFinishCurrent) {
        Intent intent = new Intent();
        intent.setClass(context, target);
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra(key, value);
        }
        startActivity(intent);
        if (isFinishCurrent) {
            finish();
        }
    }

    /**
     * 初始化控件
     */
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    /**
     * 获取请求之前的参数
     */
    protected void getIntentInfo() {

    }

    /**
     * 实现事件监听
     */
    protected void setListener() {

    }

    /**
     * onResume时执行
     */
    protected void doSomethingAtResume() {

    }

    @Override
    protected void onResume() {
        // Subclass resume work runs before super.onResume.
        doSomethingAtResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 是否需要透明状态栏
     *
     * @return true透明, false 不透明
     */
    protected boolean isBarTrans() {
        return false;
    }

    /**
     * 是否跳过状态栏设置
     *
     * @return true不设置, false 设置
     */
    protected boolean getDoBar() {
        return false;
    }

    /**
     * 状态栏颜色
     *
     * @return 状态栏颜色资源id
     */
    protected int getStatusBarTintResource() {
        return R.color.color_white;
    }

    /**
     * 返回软件的当前网络状态
     *
     * @return 返回true,网络通畅,返回false无法访问网络
     */
    public boolean checkConnection() {
        ConnectivityManager connectivity = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null and so false; otherwise the result is isAvailable().
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            if (info.isAvailable()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 判断是否为WIFI连接
     *
     * @param context
     * @return
     */
    public boolean isWifi(Context context) {
        boolean isWifi = false;
        NetworkInfo activeNetInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // Exact, case-sensitive match on the type name "WIFI"; no active network gives false.
        if (activeNetInfo != null
                && activeNetInfo.getTypeName().equals("WIFI")) {
            isWifi = true;
        }

        return isWifi;

    }

    /**
     * 打开输入法键盘（设置输入法）
     *
     * @param editText
     */
    public void showImm(EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even when the user did not open it explicitly.
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 关闭输入法键盘
     *
     * @param editText
     */
    public void closeImm(EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(
                editText.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        ActivityCollector.removeActivity(this);
        dismissProgressDialog();
    }

    /**
     * Empty default that does nothing unless a subclass overrides it.
     */
    public void onClick(View view) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checked only at the start of a gesture. The event is always passed on to super
        // afterwards, so the touch itself is never consumed here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {

                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            // Window coordinates of the field's top-left corner, matched against the touch
            // position to decide whether the touch fell outside the field.
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons, so a touch exactly on an edge counts as outside. For example,
            // left 100, top 200, width 300 and height 50 give right 400 and bottom 250; a touch at
            // (150,220) is inside and returns false, and (150,260) is outside and returns true.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        // If the focus is not an EditText, a touch never hides the keyboard.
        return false;
    }

    //隐藏键盘
    private void hideSoftInput(IBinder token) {
        // A null token (view not attached) skips the call.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void showShortToast(String msg) {
        ToastUtil.showShort(this, msg);
    }

    protected void showLongToast(String msg) {
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Set by onStop when the app has left the foreground, and consumed by the next onStart.
     */
    private boolean mRunInBackground = false;

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is reset before the hook, so enterIntoForeground runs once per return from
        // background.
        if (mRunInBackground) {
            mRunInBackground = false;
            enterIntoForeground();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Checked after super.onStop. When another of the app's activities replaces this one, the
        // app is still foreground and the flag stays false.
        if (!isAppOnForeground()) {
            mRunInBackground = true;
        }
    }


    /**
     * 判断程序是否在前台运行
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only a process whose name equals the package name counts, so other processes of the app
        // are ignored.
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // A null process list is treated as not in the foreground.
        if (appProcesses == null)
            return false;

        // Needs a match at exactly IMPORTANCE_FOREGROUND; visible or service importance returns
        // false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 进入前台
     */
    protected void enterIntoForeground() {
    }

    /**
     * 退出对话框
     * @param activty activty对象
     */
    protected void exitDialog(Context activty) {
    }

    protected boolean getIsShowBar() {
        return false;
    }

    protected int setDefaultImgId() {
        return -1;
    }

    protected void setEmpty() {
        // The current layout must contain llDefault; otherwise findViewById returns null and this
        // line throws.
        LinearLayout ll = (LinearLayout) findViewById(R.id.llDefault);
        ll.setVisibility(View.VISIBLE);

    }

    protected void setEmpty(int imgId, String text) {
        LinearLayout ll = (LinearLayout) findViewById(R.id.llDefault);
        ll.setVisibility(View.VISIBLE);

        ImageView iv = (ImageView) findViewById(R.id.imgDefault);
        // imgId must be a drawable resource id; the image, text and container ids must all exist
        // in the layout.
        iv.setImageResource(imgId);

        TextView tv = (TextView) findViewById(R.id.tvDefault);
        tv.setText(text);
    }

    protected void setEmpty(boolean isError, View.OnClickListener listener) {
        LinearLayout ll = (LinearLayout) findViewById(R.id.llDefault);
        ll.setVisibility(View.VISIBLE);

        ImageView iv = (ImageView) findViewById(R.id.imgDefault);
        TextView tv = (TextView) findViewById(R.id.tvDefault);
        TextView btnRefresh = (TextView) findViewById(R.id.tvBtnDefault);
        // The refresh button is shown even when listener is null; only the click handler is
        // skipped then.
        btnRefresh.setVisibility(View.VISIBLE);
        if (null != listener) {
            btnRefresh.setOnClickListener(listener);
        }

        // true shows the "load failed" text with the error icon; false shows the "no network" text
        // with the no-network icon.
        if (isError) {
            tv.setText("加载失败");
            iv.setImageResource(R.mipmap.icon_load_error);
        } else {
            tv.setText("暂无网络");
            iv.setImageResource(R.mipmap.icon_no_net);
        }
    }

    /**
     * 解决字体大小不随系统改变而改变
     * 用这个方法就可以让应用程序不受别的因素而改变字体大小了！
     * @return 修改后的Resources对象
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A default configuration carries a font scale of 1, so system font-size settings do not
        // change text size.
        Configuration config = new Configuration();
        config.setToDefaults();
        // Runs on every getResources() call, so the configuration is reapplied each time any
        // resource is looked up.
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

}

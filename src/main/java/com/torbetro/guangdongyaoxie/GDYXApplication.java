/*
 * Keeps the Application instance and a main-looper Handler in statics that are set only in
 * onCreate, plus shared UI state that other screens read and write. getContext, postDelay and
 * runOnUiThread depend on those statics, so they work only after onCreate has run.
 */
package com.torbetro.guangdongyaoxie;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 应用入口，提供全局上下文和主线程调度
 */
public class GDYXApplication extends Application {

    private static GDYXApplication sApp;
    private static Handler sHandler;

    // 下线通知弹窗，同一时间只保留一个
    public static Dialog mOutLoginDialog;
    // 正在支付的会费订单号
    public static String mMerOrderId;
    // 首页新闻当前选中的栏目
    public static int mHomepageNewsPos;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        sHandler = new Handler(Looper.getMainLooper());
    }

    public static GDYXApplication getApp() {
        return sApp;
    }

    public static Context getContext() {
        return sApp;
    }

    /**
     * 同意隐私政策后初始化第三方服务；这里用到的第三方库都无需在同意前后另行初始化
     */
    public void initThrid() {
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        sHandler.postDelayed(runnable, delayMillis);
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs inline, keeping its order relative to the caller;
        // from any other thread it is queued on the main handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }
}

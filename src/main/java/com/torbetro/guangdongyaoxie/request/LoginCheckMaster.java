/*
 * Checks with the server whether a locally recorded login is still valid. A success stores the
 * returned user again. A failure clears the login flag and shows a forced re-login dialog on the
 * top activity. A missing network leaves the local login state unchanged.
 */
package com.torbetro.guangdongyaoxie.request;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.torbetro.guangdongyaoxie.GDYXApplication;
import com.torbetro.guangdongyaoxie.activity.LoginActivity;
import com.torbetro.guangdongyaoxie.bean.User;
import com.torbetro.guangdongyaoxie.utils.ActivityCollector;
import com.torbetro.guangdongyaoxie.utils.LoginHandleUtils;
import com.torbetro.guangdongyaoxie.utils.SPUtil;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.DialogFactory;

public class LoginCheckMaster {

    /**
     * 检查登录
     */
    public static void checkLogin() {
        // Without the local login flag, no request is sent.
        if (SPUtil.getShareBooleanData("IS_LOGIN")) {
            HttpServiceUtil.getDataReturnObject(null, "/api/member/checkLogin", User.class, new OnHttpServiceListener() {
                @Override
                public void result(Object o) {
                    // 请求成功 重新写入登录信息
                    User user = (User) o;
                    LoginHandleUtils.loginSuccess(user);
                }

                @Override
                public void error(String error) {
                    // 登录失效
                    SPUtil.setShareBooleanData("IS_LOGIN", false);
                    loginOutDialog();
                }

                @Override
                public void notNet(String resultCode) {
                    // 无网络
                }

                @Override
                public void loadError(String errorMsg) {
                    super.loadError(errorMsg);
                }
            });
        }
    }

    private static void loginOutDialog() {
        // The dialog needs an activity. With none on top, no prompt appears, although the flag has
        // already been cleared.
        final Activity activity = ActivityCollector.GetTopActivity();
        if (activity == null) return;
        // Building and showing the dialog runs on the UI thread, whichever thread delivered the
        // error callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog lives in a static field shared across the app. Dismissing a showing
                // one first leaves at most one of these dialogs open from this method.
                if (GDYXApplication.mOutLoginDialog != null && GDYXApplication.mOutLoginDialog.isShowing()) {
                    GDYXApplication.mOutLoginDialog.dismiss();
                }
                // With no close icon and no auto-dismiss, the re-login button is the only control
                // on the dialog.
                GDYXApplication.mOutLoginDialog = new DialogFactory.TipDialogBuilder(activity).message("下线通知")
                        .message2("您的帐号登录信息已失效，请重新登录")
                        .showCloseIcon(false)
                        .autoDissmiss(false)
                        .negativeButton("重新登录", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                Intent intent = new Intent(activity, LoginActivity.class);
                                // LoginActivity is started in a new task, which is needed when
                                // starting from a non-foreground context, and is kept out of the
                                // recent-apps list.
                                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }
                        }).build().create(false);
            }
        });
    }
}

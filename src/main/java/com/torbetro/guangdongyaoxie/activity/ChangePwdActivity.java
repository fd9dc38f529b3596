/*
 * Changes the account password. The three input fields are checked locally first. The old and new
 * values then go to the updatePassword endpoint while a progress dialog is shown. Every outcome of
 * the request becomes a message on mHandler, which dismisses the dialog and shows a toast; on
 * success it also closes the screen one second later. onDestroy clears the handler's queue so no
 * pending message reaches a finished activity.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.utils.RegularUtil;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码话页面
 */
public class ChangePwdActivity extends BaseActivity {

    /**
     * Filled by ChangePwdActivity_ViewBinding when ButterKnife.bind runs in onCreate; null before
     * that and after unbinding.
     */
    TextView mTvTitle;
    EditText mEtOldPwd;
    EditText mEtPwd;
    EditText mEtPwdAgain;
    //对话框工具类
    private CustomDialogUtil mCustomDialogUtil;

    /**
     * Message codes for mHandler; the three values must stay distinct because handleMessage
     * switches on them.
     */
    private final int MSG_TYPE_CHANGE_S = 0;//修改密码成功
    private final int MSG_TYPE_CHANGE_E = 1;//修改密码错误
    private final int MSG_TYPE_FINISH = 2;//返回

    /**
     * Created with the activity on the main thread, so every message is handled there; the request
     * callbacks post here instead of touching the views themselves.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //修改密码成功
                case MSG_TYPE_CHANGE_S:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(ChangePwdActivity.this, "修改成功");
                    // Finishing waits one second so the toast can be read; if the activity is
                    // destroyed first, onDestroy removes this message.
                    mHandler.sendEmptyMessageDelayed(MSG_TYPE_FINISH, 1000);
                    break;
                //修改密码错误
                case MSG_TYPE_CHANGE_E:
                    mCustomDialogUtil.dismissDialog();
                    String msgStr = (String) msg.obj;
                    // A null or empty server message falls back to a fixed text.
                    if (TextUtils.isEmpty(msgStr)) {
                        msgStr = "密码修改失败";
                    }
                    ToastUtil.showShort(ChangePwdActivity.this, msgStr);
                    break;
                case MSG_TYPE_FINISH:
                    ChangePwdActivity.this.finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        // Must run after setContentView so the views exist, and before mTvTitle is used.
        ButterKnife.bind(this);
        mTvTitle.setText("修改密码");

        //对话框工具类
        mCustomDialogUtil = new CustomDialogUtil();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack://左上角返回按钮
                finish();
                break;
            case R.id.tvSubmit://确认修改按钮
                changePwd();
                break;
        }
    }

    /**
     * 修改密码
     */
    private void changePwd() {
        // All three values are trimmed, so leading or trailing spaces are neither checked nor
        // sent.
        String oldPwd = mEtOldPwd.getText().toString().trim();
        String newPwd = mEtPwd.getText().toString().trim();
        String newPwdAgain = mEtPwdAgain.getText().toString().trim();
        // Checks run in this order and stop at the first failure with a toast: empty fields, then
        // mismatch, then format via RegularUtil.isPassword, then reuse of the old password. For
        // example, old "abc123" with new and repeat "abc123" passes the match check and, if the
        // format check accepts it, is rejected only by the last check.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.showShort(ChangePwdActivity.this, "请输入当前账户密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.showShort(ChangePwdActivity.this, "请输入新密码");
            return;
        }
        if (TextUtils.isEmpty(newPwdAgain)) {
            ToastUtil.showShort(ChangePwdActivity.this, "请再次输入新密码");
            return;
        }
        if (!newPwd.equals(newPwdAgain)) {
            ToastUtil.showShort(ChangePwdActivity.this, "两次密码输入不一致");
            return;
        }
        if (!RegularUtil.isPassword(newPwd)) {
            ToastUtil.showShort(ChangePwdActivity.this, "请输入6-12位字母数字组合");
            return;
        }
        if (oldPwd.equals(newPwd)) {
            ToastUtil.showShort(ChangePwdActivity.this, "新密码不能与当前账户密码一致");
            return;
        }

        // The dialog appears only once every check passes; each callback path below ends in a
        // message that dismisses it.
        mCustomDialogUtil.showDialog(ChangePwdActivity.this);

        // password carries the current value and new_password the replacement; these are the keys
        // the endpoint receives.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("password", oldPwd);
        paramsMap.put("new_password", newPwd);
        HttpServiceUtil.getDataReturnData(paramsMap, "/api/member/updatePassword", new OnHttpServiceListener() {
            @Override
            public void result(Object returnObject) {
                mHandler.sendEmptyMessage(MSG_TYPE_CHANGE_S);
            }

            @Override
            public void error(String errorMsg) {
                Message msg = mHandler.obtainMessage(MSG_TYPE_CHANGE_E);
                msg.obj = errorMsg;
                mHandler.sendMessage(msg);
            }

            @Override
            public void notNet(String errorMsg) {
                Message msg = mHandler.obtainMessage(MSG_TYPE_CHANGE_E);
                msg.obj = errorMsg;
                mHandler.sendMessage(msg);
            }

            @Override
            public void loadError(String errorMsg) {
                // Keeps the base listener's handling, then reports the failure like the other
                // paths.
                super.loadError(errorMsg);
                Message msg = mHandler.obtainMessage(MSG_TYPE_CHANGE_E);
                msg.obj = errorMsg;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message, including the delayed finish.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}

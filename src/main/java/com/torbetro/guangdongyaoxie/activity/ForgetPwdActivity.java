/*
 * Resets a forgotten password in two steps: the timer button asks the server to send an SMS code
 * to the typed phone number, and submit checks the form and posts phone, code and new password. No
 * network callback touches a view; each one posts a message to mHandler, whose branches dismiss
 * the progress dialog, show a toast, drive the timer button or close the screen. Views are bound
 * with ButterKnife in onCreate, which must happen before any click arrives. onDestroy drops
 * pending messages, including a delayed close.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.request.SendMessageMaster;
import com.torbetro.guangdongyaoxie.utils.EditTextFocusUtils;
import com.torbetro.guangdongyaoxie.utils.RegularUtil;
import com.torbetro.guangdongyaoxie.utils.SPUtil;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;
import com.torbetro.guangdongyaoxie.view.TimerButton;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.etName)
    EditText mEtName;
    @BindView(R.id.viewName)
    View mViewName;
    @BindView(R.id.etCardNum)
    EditText mEtCardNum;
    @BindView(R.id.viewCard)
    View mViewCard;
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.viewPhone)
    View mViewPhone;
    @BindView(R.id.etCode)
    EditText mEtCode;
    @BindView(R.id.timerButton)
    TimerButton mTimerButton;
    @BindView(R.id.viewCode)
    View mViewCode;
    @BindView(R.id.etPwd)
    EditText mEtPwd;
    @BindView(R.id.viewPwd)
    View mViewPwd;
    @BindView(R.id.etPwdAgain)
    EditText mEtPwdAgain;
    @BindView(R.id.viewPwdAgain)
    View mViewPwdAgain;


    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Message codes for mHandler: _S marks success and _E failure of the code request and the
     * password change, and FINISH closes the screen.
     */
    private final int MSG_TYPE_CODE_S = 0;
    private final int MSG_TYPE_CODE_E = 1;
    private final int MSG_TYPE_CHANGE_S = 3;
    private final int MSG_TYPE_CHANGE_E = 4;
    private final int MSG_TYPE_FINISH = 5;
    /**
     * The Handler takes the looper of the thread that builds the activity, so handleMessage runs
     * there no matter which thread the network listeners call back on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // On a sent code the timer button starts its run and is made focusable so it can
                // take focus.
                case MSG_TYPE_CODE_S:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(ForgetPwdActivity.this, "发送成功", R.mipmap.dui, 2000);
                    mTimerButton.run();
                    mTimerButton.setFocusable(true);
                    mTimerButton.setFocusableInTouchMode(true);//设置可触摸
                    mTimerButton.requestFocus();//获取焦点
                    break;
                case MSG_TYPE_CODE_E:
                    mCustomDialogUtil.dismissDialog();
                    // unLock reverses the lock set in getCode, so the user can request a new code;
                    // an empty server message shows no toast.
                    mTimerButton.unLock();
                    String codeMessage = (String) msg.obj;
                    if (!TextUtils.isEmpty(codeMessage)) {
                        ToastUtil.showToast(ForgetPwdActivity.this, codeMessage, R.mipmap.cuo, 2000);
                    }
                    break;
                case MSG_TYPE_CHANGE_S:

                    // The close is delayed 1000 ms, the same as the toast's duration, so the
                    // success toast is seen before finish runs.
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(ForgetPwdActivity.this, "密码修改成功", R.mipmap.dui, 1000);
                    mHandler.sendEmptyMessageDelayed(MSG_TYPE_FINISH, 1000);

                    break;
                case MSG_TYPE_CHANGE_E:
                    mCustomDialogUtil.dismissDialog();
                    // A failed change also writes IS_LOGIN as false to shared preferences before
                    // the error is shown.
                    SPUtil.setShareBooleanData("IS_LOGIN",false);
                    String message = (String) msg.obj;
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.showToast(ForgetPwdActivity.this, message, R.mipmap.cuo, 2000);
                    }
                    break;
                case MSG_TYPE_FINISH:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        // ButterKnife.bind must follow setContentView because it looks the views up in the
        // inflated content.
        ButterKnife.bind(this);
        // The handler dismisses this dialog in every branch except FINISH, so it must exist before
        // any request is started.
        mCustomDialogUtil = new CustomDialogUtil();
        mTvTitle.setText("忘记密码");
        initListener();
    }

    /**
     * Pairs each input with its companion view through EditTextFocusUtils, six pairs in all.
     */
    private void initListener() {
        EditTextFocusUtils.editTextFocusChange(mEtName, mViewName);
        EditTextFocusUtils.editTextFocusChange(mEtCardNum, mViewCard);
        EditTextFocusUtils.editTextFocusChange(mEtPhone, mViewPhone);
        EditTextFocusUtils.editTextFocusChange(mEtCode, mViewCode);
        EditTextFocusUtils.editTextFocusChange(mEtPwd, mViewPwd);
        EditTextFocusUtils.editTextFocusChange(mEtPwdAgain, mViewPwdAgain);
    }

    /**
     * The listed ids are wired by the binding class; an id added here but absent from the layout
     * makes binding throw.
     */
    @OnClick({R.id.tvSubmit, R.id.tvChangePhone,R.id.imgBack, R.id.timerButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSubmit:
                changePwd();
                break;
            case R.id.tvChangePhone:
                skip(ChangePhoneActivity.class, false);
                break;
            case R.id.timerButton:
                getCode();
                break;
            case R.id.imgBack:
                finish();
                break;
        }
    }

    /**
     * Checks run in order: phone present, phone at least 8 characters, code, password,
     * confirmation, equality, then RegularUtil.isPassword. The first failure shows a short toast
     * and returns without a request. Example: phone "1234567" has 7 characters and stops at the
     * second check.
     */
    private void changePwd() {
        mEtName.getText().toString().trim();
        mEtCardNum.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();
        String pwdAgain = mEtPwdAgain.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(this, "手机号不能为空");
            return;
        } else if (phone.length() <8) {
            ToastUtil.showShort(this, "手机号不合法");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort(this, "验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShort(this, "密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwdAgain)) {
            ToastUtil.showShort(this, "确认密码不能为空");
            return;
        }
        if (!pwd.equals(pwdAgain)) {
            ToastUtil.showShort(this, "两次密码输入不一致");
            return;
        }
        if (!RegularUtil.isPassword(pwd)) {
            ToastUtil.showShort(this, "请输入6-12位字母数字组合");
            return;
        }
        // Both password fields are sent, keyed password and repassword, with the SMS code under
        // pcode.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", pwd);
        params.put("repassword", pwdAgain);
        params.put("pcode", code);
        // Only result maps to success; error, notNet and loadError all post CHANGE_E with the text
        // in msg.obj, so the handler treats them alike.
        HttpServiceUtil.getDataReturnData(params, "/api/member/forgetPassword", new OnHttpServiceListener() {
            @Override
            public void result(Object s) {
                mHandler.sendEmptyMessage(MSG_TYPE_CHANGE_S);
            }

            @Override
            public void error(String msg) {
                android.os.Message obtain = mHandler.obtainMessage(MSG_TYPE_CHANGE_E);
                obtain.obj = msg;
                mHandler.sendMessage(obtain);
            }

            @Override
            public void notNet(String msg) {
                android.os.Message obtain = mHandler.obtainMessage(MSG_TYPE_CHANGE_E);
                obtain.obj = msg;
                mHandler.sendMessage(obtain);
            }

            @Override
            public void loadError(String msg) {
                // The base listener's loadError runs first, then the shared failure message is
                // posted.
                super.loadError(msg);
                android.os.Message obtain = mHandler.obtainMessage(MSG_TYPE_CHANGE_E);
                obtain.obj = msg;
                mHandler.sendMessage(obtain);
            }
        });
    }

    /**
     * Uses the same phone rule as changePwd, joined into one check: empty or under 8 characters is
     * rejected with a long toast.
     */
    private void getCode() {
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)||phone.length()<8) {
            ToastUtil.showLong(this, "手机号码不合法");
            return;
        }
        // The button is locked and the dialog shown before sending; the handler's CODE_S or CODE_E
        // branch dismisses the dialog, and CODE_E also unlocks the button.
        mTimerButton.lock();
        mCustomDialogUtil.showDialog(this);
        SendMessageMaster.sendMessage(phone, "forget", new OnHttpServiceListener() {
            @Override
            public void result(Object s) {
                mHandler.sendEmptyMessage(MSG_TYPE_CODE_S);
            }

            @Override
            public void error(String msg) {
                android.os.Message obtain = mHandler.obtainMessage(MSG_TYPE_CODE_E);
                obtain.obj = msg;
                mHandler.sendMessage(obtain);
            }

            @Override
            public void notNet(String msg) {
                android.os.Message obtain = mHandler.obtainMessage(MSG_TYPE_CODE_E);
                obtain.obj = msg;
                mHandler.sendMessage(obtain);
            }

            @Override
            public void loadError(String msg) {
                super.loadError(msg);
                android.os.Message obtain = mHandler.obtainMessage(MSG_TYPE_CODE_E);
                obtain.obj = msg;
                mHandler.sendMessage(obtain);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeCallbacksAndMessages(null) removes every pending message, so a delayed FINISH or a
        // late network reply cannot reach views of a destroyed activity.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}

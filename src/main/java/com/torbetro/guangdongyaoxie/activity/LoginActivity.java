/*
 * Signs a user in either with an ID number and password or with a phone number and an SMS code,
 * switching the form's views between those two modes. The consent checkbox flips a flag, and login
 * checks that flag first. login then validates the fields for the current mode, opens a progress
 * dialog and sends the request. Its callbacks hand the outcome to mHandler, which on success
 * stores the User through LoginHandleUtils, posts a loginSucc event and closes the screen, and on
 * failure shows a toast. getVerifyApp requests codes, locking the timer button and updating it on
 * the UI thread.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.base.EventCenter;
import com.torbetro.guangdongyaoxie.bean.User;
import com.torbetro.guangdongyaoxie.utils.LoginHandleUtils;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;
import com.torbetro.guangdongyaoxie.view.TimerButton;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    TextView mTvTitle;
    EditText mEtCardNum;
    EditText mEtPwd;
    ImageView checkboxIv;
    TextView userProtocol;
    TextView privacyProtocol;
    TimerButton mTimerButton;//验证码获取按钮


    TextView loginTypeTv;//切换登录方式
    TextView mTvPwdTip, mTvPwdTip2;
    EditText codeEd;
    ImageView numTag, codeTag;
    TextView typeNum, passwordCode;

    /**
     * The flag starts false, and onCreate sets the checkbox image to unchecked so the picture
     * matches the flag until the first tap.
     */
    private boolean consent = false;
    /**
     * 1 means phone mode and 2 means ID mode. onCreate calls changeLoginType, which flips 2 to 1,
     * so the screen opens in phone mode; changeLoginType is private and is called nowhere else
     * here.
     */
    private int loginType = 2;//默认是证件号码登录
    private int mCardType = 1;

    private CustomDialogUtil mCustomDialogUtil;

    private final int MSG_TYPR_LOGIN_S = 0;
    private final int MSG_TYPR_LOGIN_E = 1;
    /**
     * It is bound to the main looper when it is constructed, so the dialog, toast and finish calls
     * in handleMessage run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPR_LOGIN_S:
                    mCustomDialogUtil.dismissDialog();

                    // The success message carries whatever the request parsed as User, and it is
                    // passed on without a null check.
                    User user = (User) msg.obj;
                    LoginHandleUtils.loginSuccess(user);
                    // Subscribers to loginSucc are told of the login, and then this screen closes.
                    EventBus.getDefault().post(new EventCenter.loginSucc());
                    finish();
                    break;
                case MSG_TYPR_LOGIN_E:
                    mCustomDialogUtil.dismissDialog();
                    String errMsg = (String) msg.obj;
                    // A null or empty message falls back to a fixed failure text, so the toast is
                    // never blank.
                    errMsg = TextUtils.isEmpty(errMsg) ? "登录失败" : errMsg;
                    ToastUtil.showShort(LoginActivity.this, errMsg);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // changeLoginType below overwrites this title with one for the chosen mode.
        mTvTitle.setText("账号登录");
        initListener();

        mCustomDialogUtil = new CustomDialogUtil();

        checkboxIv.setBackgroundResource(R.mipmap.logo_check_false);
        changeLoginType();
    }

    private void initListener() {//用户协议，隐私协议
        checkboxIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (consent) {
                    consent = false;
                    checkboxIv.setBackgroundResource(R.mipmap.logo_check_false);
                } else {
                    consent = true;
                    checkboxIv.setBackgroundResource(R.mipmap.logo_check_true);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //获取验证码
            case R.id.get_code:
                getVerifyApp();
                break;
            // This only shows a notice and does not call changeLoginType, so the mode set in
            // onCreate stays for the life of the screen.
            case R.id.loginTypeTv:
                showShortToast("证件号码登陆完善中\n请使用手机号+验证码登陆");
                break;
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvForget:
                skip(ForgetPwdActivity.class, false);
                break;
            case R.id.tvLogin:
                login();
                break;
            //用户协议
            case R.id.userProtocol:
            // Both protocol links open the same agreement page in ActionUrlActivity.
            case R.id.privacyProtocol:
                skip("url", URLConstant.host("http://www.association.example") + "/api/original/agreement", ActionUrlActivity.class, false);
                break;
        }
    }

    //切换登录方式
    private void changeLoginType() {
        // Each call toggles the mode. When loginType is 1 it switches to ID mode, showing the
        // password field and tips, hiding the code field and timer, and setting loginType to 2.
        // Any other value switches to phone mode and sets loginType to 1. For example, one call
        // from the initial 2 gives phone mode.
        if (loginType == 1) {
            mTvTitle.setText("证件号码登录");
            loginTypeTv.setText("使用手机号码登录");
            loginType = 2;
            numTag.setImageResource(R.mipmap.login_card_tlogo);
            typeNum.setText("证件号");
            mTimerButton.setVisibility(View.GONE);

            codeTag.setImageResource(R.mipmap.login_password_tlogo);
            passwordCode.setText("密码");
            mTvPwdTip.setVisibility(View.VISIBLE);
            mTvPwdTip2.setVisibility(View.VISIBLE);

            codeEd.setVisibility(View.GONE);
            mEtPwd.setVisibility(View.VISIBLE);
            mEtCardNum.setHint("输入证件号码");
        } else {
            mTvTitle.setText("手机号码登录");
            loginTypeTv.setText("使用证件号码登录");
            loginType = 1;
            numTag.setImageResource(R.mipmap.login_phone_logo);
            typeNum.setText("手机号");
            mTimerButton.setVisibility(View.VISIBLE);

            codeTag.setImageResource(R.mipmap.login_code_logo);
            passwordCode.setText("验证码");
            mTvPwdTip.setVisibility(View.GONE);
            mTvPwdTip2.setVisibility(View.GONE);

            codeEd.setVisibility(View.VISIBLE);
            mEtPwd.setVisibility(View.GONE);
            mEtCardNum.setHint("输入预留手机号");
        }
    }

    //获取验证码
    private void getVerifyApp() {
        String phone = mEtCardNum.getText().toString();
        // Requiring at least 8 characters also means substring(0, 4) below cannot throw.
        if (TextUtils.isEmpty(phone) || phone.length() < 8) {
            ToastUtil.showLong(this, "手机号码不合法");
            return;
        }

        // Locked before the request goes out. A result starts the countdown, and every failure
        // unlocks the button so the user can retry.
        mTimerButton.lock();

        Map<String, Object> mParams = new HashMap<>();
        // The id parameter is the first four characters of the input; for example, 12345678 gives
        // 1234.
        mParams.put("id", phone.substring(0, 4));
        mParams.put("phone", phone);
        Log.v("LoginActivity", "eeee" + phone.substring(0, 4));

        HttpServiceUtil.getDataReturnJson(mParams, URLConstant.URL_UPDATE_VERIFY, new OnHttpServiceListener() {
            @Override
            public void result(Object result) {
                // The callbacks may arrive off the UI thread, so every view change is posted with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This starts the countdown, and focus then moves to the button.
                        mTimerButton.run();
                        mTimerButton.setFocusable(true);
                        mTimerButton.setFocusableInTouchMode(true);
                        mTimerButton.requestFocus();
                    }
                });

            }

            @Override
            public void error(final String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong(LoginActivity.this, errMsg);
                        mTimerButton.unLock();
                    }
                });
            }

            @Override
            public void notNet(final String noNetTip) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong(LoginActivity.this, noNetTip);
                        mTimerButton.unLock();
                    }
                });
            }

            @Override
            public void loadError(final String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong(LoginActivity.this, errMsg);
                        mTimerButton.unLock();
                    }
                });
            }
        });
    }


    private void login() {
        String cardNum;
        String url;

        // Consent is checked before any field, so an unticked box blocks both modes.
        if (!consent) {
            ToastUtil.showLong(this, "请先同意《用户协议及隐私协议》后才可登录");
            return;
        }

        Map<String, Object> mParams = new HashMap<>();
        // ID mode checks the card number and then the password and sends them to a fixed path.
        // Phone mode checks the phone number and then the code and uses the phone-login URL
        // constant.
        if (loginType == 2) {//证件号登录
            cardNum = mEtCardNum.getText().toString();
            String password = mEtPwd.getText().toString();
            if (TextUtils.isEmpty(cardNum)) {
                ToastUtil.showLong(this, "证件号码不能为空");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showLong(this, "密码不能为空");
                return;
            }

            mParams.put("idcard", cardNum);
            mParams.put("password", password);
            url = "/api/member/login";
        } else {//手机号登录
            cardNum = mEtCardNum.getText().toString();
            if (TextUtils.isEmpty(cardNum)) {
                ToastUtil.showLong(this, "手机号码不能为空");
                return;
            }

            String code = codeEd.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showLong(this, "验证码不能为空");
                return;
            }

            mParams.put("phone", cardNum);
            mParams.put("msgcode", code);
            url = URLConstant.URL_UPDATE_LONGIN_PONE;
        }

        // The dialog opens only after validation has passed, so the early returns never leave it
        // open. Each callback below posts a message whose handler branch closes it.
        mCustomDialogUtil.showDialog(this);
        HttpServiceUtil.getDataReturnObject(mParams, url, User.class, new OnHttpServiceListener() {
            @Override
            public void result(Object result) {
                Message msg = mHandler.obtainMessage(MSG_TYPR_LOGIN_S);
                msg.obj = result;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error(String errMsg) {
                Message msg = mHandler.obtainMessage(MSG_TYPR_LOGIN_E);
                msg.obj = errMsg;
                mHandler.sendMessage(msg);
            }

            @Override
            public void notNet(String noNetTip) {
                Message msg = mHandler.obtainMessage(MSG_TYPR_LOGIN_E);
                msg.obj = noNetTip;
                mHandler.sendMessage(msg);
            }

            @Override
            public void loadError(String errMsg) {
                // This calls the listener's default loadError first and then reports the failure
                // like the other error paths.
                super.loadError(errMsg);
                Message msg = mHandler.obtainMessage(MSG_TYPR_LOGIN_E);
                msg.obj = errMsg;
                mHandler.sendMessage(msg);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending login messages are dropped so that a late reply cannot finish the screen or show
        // a toast after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}

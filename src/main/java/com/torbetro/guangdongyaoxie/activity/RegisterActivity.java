/*
 * Registration screen that collects a name, an ID number, a phone number, a password entered twice
 * and an SMS code. It checks them locally in a fixed order and then sends them to the register
 * endpoint. The code button asks SendMessageMaster to send a code to the phone and stays locked
 * while that request runs. Network callbacks only post Handler messages, so the dialog, toasts,
 * button state and login handling all run on the main thread. On success the returned User goes to
 * LoginHandleUtils.loginSuccess, and ActivityCollector.finishExcept is called with
 * LoginActivity.class before this screen finishes.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.User;
import com.torbetro.guangdongyaoxie.request.SendMessageMaster;
import com.torbetro.guangdongyaoxie.utils.ActivityCollector;
import com.torbetro.guangdongyaoxie.utils.EditTextFocusUtils;
import com.torbetro.guangdongyaoxie.utils.LoginHandleUtils;
import com.torbetro.guangdongyaoxie.utils.RegularUtil;
import com.torbetro.guangdongyaoxie.utils.SPUtil;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;
import com.torbetro.guangdongyaoxie.view.TimerButton;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {
    /**
     * Assigned by ButterKnife.bind in onCreate; in initListener each mView field is paired with
     * the EditText of the same part.
     */
    EditText mEtName;
    EditText mEtCardNum, mEtPhone, mEtPwd, mEtPwdAgain, mEtCode;
    View mViewName, mViewCard, mViewPhone, mViewPwd, mViewPwdAgain, mViewCode;
    TimerButton mTimerButton;

    private CustomDialogUtil mCustomDialogUtil;

    /**
     * Handler what codes: 0 and 1 for the SMS code request, 3 and 4 for registration.
     */
    private final int MSG_TYPE_CODE_S = 0;
    private final int MSG_TYPE_CODE_E = 1;
    private final int MSG_TYPE_REGISTER_S = 3;
    private final int MSG_TYPE_REGISTER_E = 4;

    /**
     * Built on the main thread, so every outcome posted from the network callbacks is handled
     * there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_TYPE_CODE_S:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(RegisterActivity.this, "发送成功", R.mipmap.dui, 2000);
                    // The code was sent, so run is called on the TimerButton locked in getCode,
                    // and focus moves onto the button.
                    mTimerButton.run();
                    mTimerButton.setFocusable(true);
                    mTimerButton.setFocusableInTouchMode(true);
                    mTimerButton.requestFocus();
                    break;
                case MSG_TYPE_CODE_E:
                    mCustomDialogUtil.dismissDialog();
                    // After a failure the button is unlocked so the user can ask again; the toast
                    // is shown only when there is message text.
                    mTimerButton.unLock();
                    String codeMessage = (String) msg.obj;
                    if (!TextUtils.isEmpty(codeMessage)){
                        ToastUtil.showToast(RegisterActivity.this, codeMessage, R.mipmap.cuo, 2000);
                    }
                    break;
                case MSG_TYPE_REGISTER_S:
                    mCustomDialogUtil.dismissDialog();
                    User user = (User) msg.obj;
                    // The order matters: the User is handed to LoginHandleUtils first, then
                    // ActivityCollector.finishExcept is called with LoginActivity.class, and this
                    // activity finishes last.
                    LoginHandleUtils.loginSuccess(user);
                    ToastUtil.showToast(RegisterActivity.this, "注册成功", R.mipmap.dui, 1000);
                    ActivityCollector.finishExcept(LoginActivity.class);
                    finish();
                    break;
                case MSG_TYPE_REGISTER_E:
                    mCustomDialogUtil.dismissDialog();
                    // A failed registration stores IS_LOGIN as false in SPUtil.
                    SPUtil.setShareBooleanData("IS_LOGIN", false);
                    String message = (String) msg.obj;
                    if (!TextUtils.isEmpty(message)){
                        ToastUtil.showToast(RegisterActivity.this, message, R.mipmap.cuo, 2000);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        mCustomDialogUtil = new CustomDialogUtil();
        initListener();
    }

    /**
     * Ties each field to its view through EditTextFocusUtils, then keeps digits out of the name
     * field.
     */
    private void initListener() {
        EditTextFocusUtils.editTextFocusChange(mEtName, mViewName);
        EditTextFocusUtils.editTextFocusChange(mEtCardNum, mViewCard);
        EditTextFocusUtils.editTextFocusChange(mEtPhone, mViewPhone);
        EditTextFocusUtils.editTextFocusChange(mEtPwd, mViewPwd);
        EditTextFocusUtils.editTextFocusChange(mEtPwdAgain, mViewPwdAgain);
        EditTextFocusUtils.editTextFocusChange(mEtCode, mViewCode);

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Returns on empty text, which also ends the chain of calls once the last
                // character has been removed.
                if (editable.length() <= 0) {
                    return;
                }
                // Only the last character is tested, so the pattern matches a single digit.
                // setText below fires this watcher again, which peels pasted trailing digits off
                // one call at a time: "Li12" becomes "Li1" and then "Li", with a toast for each
                // removal. A digit followed by a letter, as in "L1i", is kept.
                String str = editable.toString().substring(editable.length() - 1, editable.length());
                boolean isNumeric = Pattern.compile("[0-9]*").matcher(str).matches();
                if (isNumeric) {
                    mEtName.setText(editable.toString().substring(0, editable.length() - 1));
                    // Puts the cursor back at the end after the text is replaced; this is skipped
                    // when the field is now empty.
                    if(!TextUtils.isEmpty(mEtName.getText().toString())){
                        mEtName.setSelection(mEtName.getText().toString().length());
                    }

                    Toast.makeText(RegisterActivity.this, "姓名不能填写数字噢！", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Routes taps by view id: back closes the screen, tvForget opens ForgetPwdActivity, the
        // timer button asks for a code and tvRegister submits the form.
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvForget:
                skip(ForgetPwdActivity.class, false);
                break;
            case R.id.timerButton:
                getCode();
                break;
            case R.id.tvRegister:
                register();
                break;
        }
    }

    /**
     * The checks run in field order and stop at the first failure with a toast, so the progress
     * dialog appears only after every field passes.
     */
    private void register() {
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(this, "姓名不能为空");
            return;
        }
        String cardNum = mEtCardNum.getText().toString().trim();
        if (TextUtils.isEmpty(cardNum)) {
            ToastUtil.showShort(this, "证件号码不能为空");
            return;
        }
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(this, "手机号码不能为空");
            return;
        }
        // The phone number only needs at least 8 characters; getCode uses the same limit.
        if(phone.length()<8){
            ToastUtil.showShort(this, "手机号不合法");
            return;
        }
        String pwd = mEtPwd.getText().toString().trim();
        String pwdAgain = mEtPwdAgain.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showShort(this, "密码不能为空");
            return;
        }
        // The format check is done by RegularUtil.isPassword; the toast text describes the rule to
        // the user.
        if (!RegularUtil.isPassword(pwd)) {
            ToastUtil.showShort(this, "请输入6-12位字母数字组合");
            return;
        }
        if (TextUtils.isEmpty(pwdAgain)) {
            ToastUtil.showShort(this, "确认密码不能为空");
            return;
        }
        // Both values are compared after trimming, so spaces around them do not cause a mismatch.
        if (!pwd.equals(pwdAgain)) {
            ToastUtil.showShort(this, "两次密码输入不一致");
            return;
        }
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort(this, "验证码不能为空");
            return;
        }
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("idcard", cardNum);
        map.put("phone", phone);
        map.put("password", pwd);
        map.put("repassword", pwdAgain);
        // pcode and vcode are both filled from the trimmed code field.
        map.put("pcode", code);
        map.put("vcode", mEtCode.getText().toString().trim());

        // User.class is the type the helper returns in result; that object reaches the handler
        // through msg.obj.
        HttpServiceUtil.getDataReturnObject(map, "/api/member/register", User.class, new OnHttpServiceListener() {
            @Override
            public void result(Object object) {
                android.os.Message msg = mHandler.obtainMessage(MSG_TYPE_REGISTER_S);
                msg.obj = object;
                mHandler.sendMessage(msg);
            }

            @Override
            public void notNet(String message) {
                android.os.Message msg = mHandler.obtainMessage(MSG_TYPE_REGISTER_E);
                msg.obj = message;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error(String message) {
                android.os.Message msg = mHandler.obtainMessage(MSG_TYPE_REGISTER_E);
                msg.obj = message;
                mHandler.sendMessage(msg);
            }

            @Override
            public void loadError(String message) {
                super.loadError(message);
                android.os.Message msg = mHandler.obtainMessage(MSG_TYPE_REGISTER_E);
                msg.obj = message;
                mHandler.sendMessage(msg);
            }
        });
    }

    private void getCode() {
        String phone = mEtPhone.getText().toString().trim();
        // An empty number, or one shorter than 8 characters, gets a long toast and no request.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 8) {
            // The button is locked before the request so repeated taps cannot send more codes; the
            // handler unlocks it only on failure.
            mTimerButton.lock();
            mCustomDialogUtil.showDialog(this);
            // "register" is passed with the phone number as the purpose of the code.
            SendMessageMaster.sendMessage(phone, "register", new OnHttpServiceListener() {
                @Override
                public void result(Object o) {
                    mHandler.sendEmptyMessage(MSG_TYPE_CODE_S);
                }

                @Override
                public void error(String message) {
                    android.os.Message msg = mHandler.obtainMessage(MSG_TYPE_CODE_E);
                    msg.obj = message;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void notNet(String message) {
                    android.os.Message msg = mHandler.obtainMessage(MSG_TYPE_CODE_E);
                    msg.obj = message;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void loadError(String message) {
                    super.loadError(message);
                    android.os.Message msg = mHandler.obtainMessage(MSG_TYPE_CODE_E);
                    msg.obj = message;
                    mHandler.sendMessage(msg);
                }
            });
        } else {
            ToastUtil.showLong(this, "手机号码不合法");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so that no callback result is handled after the activity is
        // destroyed.
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}

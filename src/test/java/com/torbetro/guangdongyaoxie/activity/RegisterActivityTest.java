/*
 * Fills the registration form through its text fields and checks both outcomes. A complete form
 * with a valid code registers against the stub server and leaves the new user logged in. A name
 * containing a digit, and a password of letters only, are both refused on the device with toasts.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.Wait;
import com.torbetro.guangdongyaoxie.bean.User;
import com.torbetro.guangdongyaoxie.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.torbetro.guangdongyaoxie.activity.ForgetPwdActivityTest.askCode;
import static com.torbetro.guangdongyaoxie.activity.ForgetPwdActivityTest.type;
import static com.torbetro.guangdongyaoxie.activity.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Builds the screen and fills every field except the code. Both password fields get the same
     * value, so only the password's format can fail.
     */
    private static RegisterActivity fill(String pwd) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.etName, "王五");
        type(activity, R.id.etCardNum, "440106199202023456");
        type(activity, R.id.etPhone, "13600136000");
        type(activity, R.id.etPwd, pwd);
        type(activity, R.id.etPwdAgain, pwd);
        return activity;
    }

    @Test
    public void registersAndLogsIn() throws Exception {
        StubServer server = StubServer.start();
        RegisterActivity activity = fill("wang2024");
        // The code comes from askCode for this phone number, which is what lets the registration
        // below succeed.
        type(activity, R.id.etCode, askCode(activity, server, "13600136000"));
        click(activity, R.id.tvRegister);
        Wait.until(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        assertTrue(SPUtil.getShareBooleanData("IS_LOGIN"));
        assertEquals("王五", User.getInstance().getName());
        JSONArray users = server.db.getJSONArray("users");
        assertEquals("13600136000", users.getJSONObject(users.size() - 1).getString("phone"));
        // The uid held by the User singleton must equal the one on the server's new row, so the
        // session belongs to the account just made.
        assertEquals(users.getJSONObject(users.size() - 1).getString("uid"), User.getInstance().getUid());
    }

    @Test
    public void refusesDigitsInNameAndWeakPassword() throws Exception {
        StubServer.start();
        RegisterActivity activity = fill("abcdefg");
        EditText name = activity.findViewById(R.id.etName);
        // Appending a digit leaves the name as it was; the field drops the input and shows a toast
        // instead.
        name.append("5");
        assertEquals("王五", name.getText().toString());
        assertEquals("姓名不能填写数字噢！", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.etCode, "123456");
        // The password, seven letters with no digit, is what stops the registration here.
        click(activity, R.id.tvRegister);
        assertEquals("请输入6-12位字母数字组合", ShadowToast.getTextOfLatestToast());
    }
}

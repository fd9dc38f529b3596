/*
 * Shows the first-run agreement prompt, with the policy title as a tappable link inside the
 * message text. Each user action maps onto FirstInstallListener: tapping the link calls
 * skipPolice, the negative button calls cancel, and the positive button calls continueInstall. The
 * back key and outside touches cannot dismiss the dialog, so one of the two buttons must be
 * pressed to close it.
 */
package com.torbetro.guangdongyaoxie.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.utils.DensityUtil;

/**
 * 首次安装的用户协议及隐私政策提示框：不可取消，只能"不同意"或"同意"
 */
public class FirstInstallDialog {

    private static final String POLICY = "《用户协议及隐私政策》";

    public static void firstInstall(Activity activity, final FirstInstallListener listener) {
        String text = "欢迎使用广东药协！在使用前请您仔细阅读" + POLICY
                + "，了解我们如何收集、使用和保护您的个人信息。点击“同意”即表示您已阅读并同意上述协议。";
        SpannableString message = new SpannableString(text);
        // POLICY is a literal part of text, so indexOf finds it. If the wording changes, keep
        // POLICY in the message, or start becomes -1 and setSpan throws.
        int start = text.indexOf(POLICY);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 查看协议，提示框保持显示
                listener.skipPolice();
            }
        }, start, start + POLICY.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvMessage = new TextView(activity);
        int padding = DensityUtil.dp2px(activity, 20);
        tvMessage.setPadding(padding, padding, padding, 0);
        tvMessage.setTextColor(ContextCompat.getColor(activity, R.color.color_33));
        tvMessage.setLinkTextColor(ContextCompat.getColor(activity, R.color.tab_select));
        tvMessage.setText(message);
        // Without LinkMovementMethod the ClickableSpan would be drawn, but taps would never reach
        // its onClick.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());

        // Both buttons close the dialog after their callback runs, as AlertDialog buttons do by
        // default; tapping the link does not close it.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议及隐私政策")
                .setView(tvMessage)
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                })
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.continueInstall();
                    }
                })
                .setCancelable(false)
                .show();
    }

    public interface FirstInstallListener {
        //查看协议
        void skipPolice();

        //不同意
        void cancel();

        //同意
        void continueInstall();
    }
}

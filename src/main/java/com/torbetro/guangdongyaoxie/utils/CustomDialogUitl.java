/*
 * A base two-button dialog built from a fixed layout. The constructor looks up the title and
 * message views. Callers or subclasses fill in the text and attach handlers to the left and right
 * buttons themselves, because the dialog sets none.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;

/**
 * 标题、居中消息和左右两个按钮的提示框，按钮由调用方设置
 */
public class CustomDialogUitl extends Dialog {

    private final TextView mTitle;
    private final TextView mMessage;

    public CustomDialogUitl(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_custom_uitl);
        mTitle = (TextView) findViewById(R.id.title);
        mMessage = (TextView) findViewById(R.id.tvMessage);
    }

    public void setTitleText(String title) {
        mTitle.setText(title);
    }

    public void setCenterMessShow() {
        mMessage.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }
}

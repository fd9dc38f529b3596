/*
 * Confirms invoice details before an invoice request is sent. It reuses the two-button dialog and
 * fills the message with company name, credit code and email on three lines. The left button only
 * closes the dialog. The right button closes it and then runs the caller's onConfirm with the
 * clicked view.
 */
package com.torbetro.guangdongyaoxie.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.utils.CustomDialogUitl;

/**
 * desc： 提交开票申请前确认单位名称、信用代码和邮箱
 */
public class OrderBillTipDialog extends CustomDialogUitl {

    public OrderBillTipDialog(Context context, String company, String code, String email,
                              final View.OnClickListener onConfirm) {
        super(context);
        setTitleText("请确认开票信息");
        setCenterMessShow();
        // Null arguments appear as the text "null", because string concatenation turns them into
        // that word.
        setMessage("单位名称：" + company + "\n信用代码：" + code + "\n接收邮箱：" + email);
        findViewById(R.id.leftTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tvConfirm = (TextView) findViewById(R.id.rightTextView);
        tvConfirm.setText("确认提交");
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onConfirm.onClick(v);
            }
        });
    }
}

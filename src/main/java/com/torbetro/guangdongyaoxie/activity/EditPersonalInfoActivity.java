/*
 * Edits one personal-info text value and hands it back to the calling activity. The intent's
 * "type" extra selects the mode: 0 sets the work-unit title and hint and hides the tip, and any
 * other value sets the qualification-certificate-number texts and shows the tip. Save returns the
 * trimmed text under "data" with RESULT_OK, and blank input only shows a toast.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

public class EditPersonalInfoActivity extends BaseActivity {
    TextView mTvTitle;
    TextView mTvTip;
    TextView mTvEdit;
    EditText mEtInfo;
    EditText mEtNum;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personal_info);
        // Must follow setContentView, because the view fields are looked up in the inflated layout
        // and stay null until this call.
        ButterKnife.bind(this);
        mTvEdit.setVisibility(View.VISIBLE);
        mTvEdit.setText("保存");
        // A missing extra yields 0, so a caller that passes nothing gets the work-unit mode.
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 0) {
            mTvTitle.setText("工作单位");
            mEtInfo.setHint("请输入您的工作单位名称");
            mTvTip.setVisibility(View.GONE);
        } else {
            mTvTitle.setText("资格证编号");
            mEtInfo.setHint("请输入您的资格证编号");
            mTvTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvEdit:
                // Trimming makes input of only spaces count as empty, so it is rejected below.
                String info = mEtInfo.getText().toString().trim();
                if (TextUtils.isEmpty(info)) {
                    if (mType == 0) {
                        ToastUtil.showShort(this, "工作单位不能为空");
                    } else {
                        ToastUtil.showShort(this, "资格证编号不能为空");
                    }

                } else {
                    Intent intent = new Intent();
                    // Only the text is returned, not mType, so the result does not say which field
                    // was edited.
                    intent.putExtra("data",info);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }
}

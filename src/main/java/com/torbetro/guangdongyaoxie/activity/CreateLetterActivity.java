/*
 * Collects a company name and a credit code, checks them locally, and posts them to the commission
 * endpoint; on success it waits one second and then opens SubmitLetterActivity with the same two
 * values. The network callbacks never touch views themselves: each turns its outcome into a
 * message for mHandler, which dismisses the progress dialog and shows a toast on the main thread.
 * The activity registers with EventBus in onCreate and unregisters in onDestroy, so a posted
 * closeActivity event finishes it only while it is alive. ButterKnife.bind must run before
 * submitData reads the fields.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.AppUtils;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.base.EventCenter;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建委托书
 */
public class CreateLetterActivity extends BaseActivity {

    /**
     * Set by CreateLetterActivity_ViewBinding when ButterKnife.bind runs, and set back to null by
     * its unbind.
     */
    EditText mEtCompnay;
    EditText mEtCode;
    TextView mTvTitle;

    private CustomDialogUtil mCustomDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_letter);
        // Paired with unregister in onDestroy; without this registration closeActivity would never
        // be delivered.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        mTvTitle.setText("我的委托书");
        mCustomDialogUtil = new CustomDialogUtil();
    }

    /**
     * The binding class wires only btnCreate and imgBack to this method, so other ids never reach
     * the switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCreate:
                this.submitData();
                break;
            case R.id.imgBack:
                finish();
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure with a toast, so the dialog and
     * request start only when all four pass. For example, a 17-character code fails the length
     * check, while any code of 18 or more characters passes, with no upper bound or format check.
     * The name must give at least 5 from AppUtils.getChineseSize.
     */
    private void submitData() {
        String companyName = this.mEtCompnay.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)) {
            ToastUtil.showShort(CreateLetterActivity.this, "单位不能为空");
            return;
        }
        if (AppUtils.getChineseSize(mEtCompnay.getText().toString().trim()) < 5) {
            ToastUtil.showShort(CreateLetterActivity.this, "单位名称至少5个中文");
            return;
        }
        String code = this.mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showShort(CreateLetterActivity.this, "统一社会信用代码不能为空");
            return;
        }
        if (code.length() < 18) {
            ToastUtil.showShort(CreateLetterActivity.this, "社会信用代码至少18个字符");
            return;
        }
        // Shown before the request; every callback path below ends in a message whose handler case
        // dismisses it.
        mCustomDialogUtil.showDialog(CreateLetterActivity.this);
        Map<String, Object> params = new HashMap<>();
        params.put("company_name", companyName);
        params.put("company_idcard", code);
        // Each outcome is forwarded to mHandler instead of updating views here, so all view work
        // happens on the handler's thread.
        HttpServiceUtil.getDataReturnData(params, URLConstant.URL_SET_COMMISSION, new OnHttpServiceListener() {
            @Override
            public void result(Object result) {
                // The response body is ignored; success only triggers the toast and delayed
                // navigation.
                mHandler.sendEmptyMessage(MSG_TYPA_DATA_S);
            }

            @Override
            public void error(String msg) {
                // error, notNet and loadError all send MSG_TYPE_DATA_E with the text in obj, so
                // the user sees the same toast path for each.
                Message message = mHandler.obtainMessage(MSG_TYPE_DATA_E);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String msg) {
                Message message = mHandler.obtainMessage(MSG_TYPE_DATA_E);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String msg) {
                // Unlike the other two failure callbacks, this one also runs the listener's own
                // loadError before forwarding.
                super.loadError(msg);
                Message message = mHandler.obtainMessage(MSG_TYPE_DATA_E);
                message.obj = msg;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Message codes read by handleMessage; the three values must stay distinct for the switch to
     * tell them apart.
     */
    private final int MSG_TYPA_DATA_S = 0;
    private final int MSG_TYPE_DATA_E = 1;
    private final int MSG_TYPE_FINISH = 2;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPA_DATA_S:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(CreateLetterActivity.this, "提交成功");
                    // Navigation is delayed by 1000 ms after the success toast instead of starting
                    // at once.
                    mHandler.sendEmptyMessageDelayed(MSG_TYPE_FINISH, 1000);
                    break;
                case MSG_TYPE_DATA_E:
                    mCustomDialogUtil.dismissDialog();
                    String error = (String) msg.obj;
                    ToastUtil.showShort(CreateLetterActivity.this, error);
                    break;
                case MSG_TYPE_FINISH:
                    // The fields are read again when the delayed message fires, not captured at
                    // submit, so edits made during the one-second delay are what
                    // SubmitLetterActivity receives. This activity is not finished here; it stays
                    // until a closeActivity event or the back button.
                    String companyName = mEtCompnay.getText().toString().trim();
                    String idCard = mEtCode.getText().toString().trim();
                    Intent intent = new Intent(CreateLetterActivity.this, SubmitLetterActivity.class);
                    intent.putExtra("company_name", companyName);
                    intent.putExtra("company_idcard", idCard);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            // Drops any queued MSG_TYPE_FINISH, so no SubmitLetterActivity is started after this
            // activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs on the main thread for each EventCenter.closeActivity posted to the default bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(EventCenter.closeActivity closeActivity) {
        finish();
    }
}

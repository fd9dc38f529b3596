/*
 * Shows the server's update title and text in a dialog with update and cancel buttons and reports
 * the choice to an OnUpdateActionListener. show builds the dialog on first use through initDialog,
 * and onClick dismisses it before notifying the listener. A forced update hides the cancel button
 * and passes the back key to the activity.
 */
package com.torbetro.guangdongyaoxie.utils.updateapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;

/**
 * @description {检测到可更新，给出提示：取消/更新}
 */

public class UpdateHintDialog implements View.OnClickListener
{

    private UpdateInfoBean mUpdateInfo;
    private AlertDialog mDialog;
    private TextView mTitleTv,mContentTv;
    private Button mOkBtn,mCancelBtn;

    private Activity mActivity;

    private OnUpdateActionListener mListener;

    public UpdateHintDialog(Activity activity, UpdateInfoBean updateInfo)
    {
        mActivity = activity;
        mUpdateInfo = updateInfo;
    }


    private void initDialog()
    {
        // Without an activity no dialog is created, and the null check in show then skips showing.
        if (mActivity == null) return;

        mDialog = new AlertDialog.Builder(mActivity,R.style.Theme_Dialog).create();
        // Shown before setContentView so the custom layout replaces the AlertDialog's own content;
        // the three init steps then run in this order because the listeners and data use the views
        // found first.
        mDialog.show();

        mDialog.getWindow().setContentView(R.layout.update_hint_dialog);

        onInitViews();
        onInitListeners();
        onInitData();
    }

    public void onInitViews()
    {
        View view = mDialog.getWindow().getDecorView();
        mTitleTv = (TextView) view.findViewById(R.id.update_hint_title_tv);
        mContentTv = (TextView) view.findViewById(R.id.update_hint_content_tv);

        mOkBtn = (Button) view.findViewById(R.id.update_hint_ok_btn);
        mCancelBtn = (Button) view.findViewById(R.id.update_hint_cancel_btn);
    }

    public void onInitListeners()
    {
        mOkBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
    }

    public void onInitData()
    {
        mTitleTv.setText(mUpdateInfo.up_title);
        mContentTv.setText(mUpdateInfo.up_content);

        // Only up_type 0 forces the update, and the dialog then can't be cancelled and offers only
        // the update button.
        if (mUpdateInfo.isForceUpdate())
        {
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mCancelBtn.setVisibility(View.GONE);

            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    // Only the key-down event is handled, so one press calls onBackPressed once,
                    // and returning true consumes it.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        mActivity.onBackPressed();//强制更新，返回键交由Activity处理
                        return true;
                    }
                    return false;
                }
            });

        }
    }

    @Override
    public void onClick(View v)
    {
        mDialog.dismiss();

        switch (v.getId())
        {
            case R.id.update_hint_ok_btn://开始更新
                if (mListener != null)
                    mListener.doUpdate();
                break;

            case R.id.update_hint_cancel_btn://取消更新
                if (mListener != null)
                    mListener.cancelUpdate();
                break;

        }
    }

    public void show()
    {
        if (mDialog == null)
            initDialog();

        // initDialog already shows the dialog, so this line matters only on later calls, for
        // example after a button has dismissed it.
        if (mDialog != null && !mDialog.isShowing() && !mActivity.isFinishing())
            mDialog.show();
    }

    public void dismiss()
    {
        mDialog.dismiss();
    }

    public void setListener(OnUpdateActionListener listener)
    {
        mListener = listener;
    }

    public interface OnUpdateActionListener
    {
        void doUpdate();
        void cancelUpdate();
    }
}

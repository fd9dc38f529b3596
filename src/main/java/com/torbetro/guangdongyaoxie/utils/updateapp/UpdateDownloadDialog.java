/*
 * Shows a non-cancelable dialog with a progress bar, a percentage and a downloaded/total size
 * label while an APK downloads. show builds the dialog once and finds the three views, and
 * updateProgress writes to those views, so it must run only after show.
 */
package com.torbetro.guangdongyaoxie.utils.updateapp;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;

import java.text.DecimalFormat;

/**
 * @description {下载apk时，显示下载进度的弹窗}
 */

public class UpdateDownloadDialog
{

    private ProgressBar mProgressBar;
    private TextView mProgressTv,mTotalTv;

    private Context mContext;
    private AlertDialog mDialog;

    public UpdateDownloadDialog(Context context)
    {
        mContext = context;
    }

    public void show()
    {
        // Only the first call builds and shows the dialog, and later calls do nothing, even after
        // dismiss.
        if (mDialog == null)
            initDialog();
    }

    private void initDialog()
    {
        mDialog = new AlertDialog.Builder(mContext, R.style.Theme_Dialog).create();
        // Shown before setContentView so the custom layout replaces the content the AlertDialog
        // installs when it first shows.
        mDialog.show();

        mDialog.getWindow().setContentView(R.layout.update_download_dialog);

        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        View view = mDialog.getWindow().getDecorView();

        mProgressBar = (ProgressBar) view.findViewById(R.id.update_download_progress_pb);
        mProgressTv = (TextView) view.findViewById(R.id.update_download_persent_tv);
        mTotalTv = (TextView) view.findViewById(R.id.update_download_total_tv);
    }

    public void updateProgress(int bytesReaded,int totalSize)
    {
        // The ProgressBar's default max of 100 marks the first call, which switches the scale to
        // bytes; a totalSize of exactly 100 leaves the max as it is.
        if (mProgressBar.getMax() == 100)
            mProgressBar.setMax(totalSize);


        mProgressBar.setProgress(bytesReaded);
        // Keeps one decimal place: 512000 of 1048576 bytes gives 48.8%.
        mProgressTv.setText(String.format("%.1f%%", bytesReaded / (float) totalSize * 100));
        mTotalTv.setText(String.format("%s / %s",getDataSize(bytesReaded),getDataSize(totalSize)));
    }

    public void dismiss()
    {
        mDialog.dismiss();
    }

    private String getDataSize(long size) {
        DecimalFormat format = new DecimalFormat("####.00");
        // Units step by 1024: 1023 gives 1023bytes, 512000 gives 500.00KB and 1048576 gives
        // 1.00MB, and sizes of 1024 GB or more get the error text.
        if (size < 1024) {
            return size + "bytes";
        } else if (size < 1024 * 1024) {
            float kbsize = size / 1024f;
            return format.format(kbsize) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            float mbsize = size / 1024f / 1024f;
            return format.format(mbsize) + "MB";
        } else if (size < 1024L * 1024 * 1024 * 1024) {
            float gbsize = size / 1024f / 1024f / 1024f;
            return format.format(gbsize) + "GB";
        } else {
            return "size: error";
        }
    }
}

/*
 * Shows a courseware rating dialog and reports the outcome through OnResult. The user picks a star
 * level and may add text. Submit posts course_id, comment_level and comment_content to the
 * add-comment endpoint while a loading dialog shows. On success both dialogs close and onSuccess
 * runs. Any of the three failure callbacks hides the loading dialog, shows the message and calls
 * onError, but leaves the rating dialog open for a retry or a cancel.
 */
package com.torbetro.guangdongyaoxie.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * desc： 课件评价（星级 + 评价内容）
 */
public class EvaluateDialog {

    public interface OnResult {
        //评价提交成功
        void onSuccess();

        //取消评价
        void onCancle();

        //提交失败，对话框保留可重试或取消
        void onError();
    }

    public static void evaluateShow(final Activity activity, final String coursewareId, final OnResult onResult) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_evaluate, null);
        final RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        final EditText etComment = view.findViewById(R.id.etComment);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        // Touching outside does nothing, so the only ways out are the cancel button, the back key,
        // or a successful submit.
        dialog.setCanceledOnTouchOutside(false);
        // 返回键与取消按钮都算取消
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                onResult.onCancle();
            }
        });
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() fires the OnCancelListener where dismiss() would not, so the cancel
                // button and the back key share one path to onCancle.
                dialog.cancel();
            }
        });
        view.findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating is truncated to an int, so 2.5 stars sends 2. Anything below 1,
                // including no selection at 0, is rejected before any request is made.
                int level = (int) ratingBar.getRating();
                if (level < 1) {
                    ToastUtil.showShort(activity, "请选择评价星级");
                    return;
                }
                final CustomDialogUtil loading = new CustomDialogUtil();
                loading.showDialog(activity);
                Map<String, Object> params = new HashMap<>();
                params.put("course_id", coursewareId);
                params.put("comment_level", level);
                params.put("comment_content", etComment.getText().toString().trim());
                HttpServiceUtil.getDataReturnJson(params, URLConstant.URL_ADD_COMMENT, new OnHttpServiceListener() {
                    @Override
                    public void result(Object o) {
                        loading.dismissDialog();
                        // dismiss() does not fire the cancel listener, so a successful submit
                        // never also reports onCancle.
                        dialog.dismiss();
                        ToastUtil.showShort(activity, "评价成功");
                        onResult.onSuccess();
                    }

                    @Override
                    public void error(String str) {
                        fail(str);
                    }

                    @Override
                    public void loadError(String str) {
                        fail(str);
                    }

                    @Override
                    public void notNet(String str) {
                        fail(str);
                    }

                    // Shared by all three failure callbacks. The rating dialog stays shown with
                    // the user's stars and text kept.
                    private void fail(String msg) {
                        loading.dismissDialog();
                        ToastUtil.showShort(activity, msg);
                        onResult.onError();
                    }
                });
            }
        });
        dialog.show();
    }
}

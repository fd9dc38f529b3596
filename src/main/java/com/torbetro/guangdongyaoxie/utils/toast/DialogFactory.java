package com.torbetro.guangdongyaoxie.utils.toast;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、说明、取消/确定按钮
 */
public class DialogFactory {

    public static class TipDialogBuilder {
        private final Context context;
        private String message;
        private String message2;
        private boolean showCloseIcon = true;
        private boolean autoDismiss = true;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private int negativeTxtColor;

        public TipDialogBuilder(Context context) {
            this.context = context;
        }

        public TipDialogBuilder message(String message) {
            this.message = message;
            return this;
        }

        public TipDialogBuilder message2(String message2) {
            this.message2 = message2;
            return this;
        }

        public TipDialogBuilder showCloseIcon(boolean showCloseIcon) {
            this.showCloseIcon = showCloseIcon;
            return this;
        }

        // false：点击按钮后不自动关闭，由按钮的回调决定
        public TipDialogBuilder autoDissmiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public TipDialogBuilder negativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public TipDialogBuilder positiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        // 取消按钮文字颜色（颜色资源）
        public TipDialogBuilder negativeButtonTxtColor(int colorRes) {
            negativeTxtColor = colorRes;
            return this;
        }

        public TipDialog build() {
            return new TipDialog(this);
        }
    }

    public static class TipDialog {
        private final TipDialogBuilder builder;

        private TipDialog(TipDialogBuilder builder) {
            this.builder = builder;
        }

        public TipDialog autoDissmiss(boolean autoDismiss) {
            builder.autoDismiss = autoDismiss;
            return this;
        }

        // 创建后不显示
        public AlertDialog create() {
            LinearLayout content = contentView();
            final AlertDialog dialog = new AlertDialog.Builder(builder.context).setView(content).create();
            if (builder.showCloseIcon) {
                TextView close = new TextView(builder.context);
                close.setText("×");
                close.setTextSize(20);
                close.setGravity(Gravity.END);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                content.addView(close, 0);
            }
            if (builder.negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, builder.negativeText, builder.negativeListener);
            }
            if (builder.positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, builder.positiveText, builder.positiveListener);
            }
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    if (builder.negativeTxtColor != 0) {
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(builder.context, builder.negativeTxtColor));
                    }
                    if (!builder.autoDismiss) {
                        keepOpen(dialog, DialogInterface.BUTTON_NEGATIVE, builder.negativeListener);
                        keepOpen(dialog, DialogInterface.BUTTON_POSITIVE, builder.positiveListener);
                    }
                }
            });
            return dialog;
        }

        // 创建并显示
        public AlertDialog create(boolean cancelable) {
            AlertDialog dialog = create();
            dialog.setCancelable(cancelable);
            dialog.show();
            return dialog;
        }

        private LinearLayout contentView() {
            LinearLayout layout = new LinearLayout(builder.context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(48, 24, 48, 0);
            if (builder.message != null) {
                TextView title = new TextView(builder.context);
                title.setText(builder.message);
                title.setTextSize(17);
                title.setTextColor(0xFF222222);
                title.setGravity(Gravity.CENTER);
                layout.addView(title);
            }
            if (builder.message2 != null) {
                TextView content = new TextView(builder.context);
                content.setText(builder.message2);
                content.setTextColor(0xFF555555);
                content.setPadding(0, 24, 0, 0);
                layout.addView(content);
            }
            return layout;
        }

        private void keepOpen(final AlertDialog dialog, final int which, final DialogInterface.OnClickListener listener) {
            Button button = dialog.getButton(which);
            if (button == null || listener == null) {
                return;
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}

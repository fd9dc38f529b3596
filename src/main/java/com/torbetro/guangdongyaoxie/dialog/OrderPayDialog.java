/*
 * Shows a bottom-anchored, full-width dialog with an amount, lets the user pick WeChat or Alipay,
 * and reports the choice through OnPaySelectListener. The dialog is built on the first show(),
 * which runs initDialog, then onInitViews, onInitListeners and onInitData in that order, because
 * the listeners and the icon refresh need the views found first. The chosen method lives in
 * mPayTypeEnum. Row clicks change it, and payTypeSelect redraws both check icons from it.
 */
package com.torbetro.guangdongyaoxie.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

/**
 * desc： 订单支付方式
 */

public class OrderPayDialog {
    private OnPaySelectListener mOnClickListener;
    private ImageView mImgClose;
    private TextView mTvMoney;
    private LinearLayout mllWechat;
    private LinearLayout mllAlipay;
    private ImageView mImgWechat;
    private ImageView mImgAlipay;
    private TextView mTvPay;
    private Activity mActivity;
    private AlertDialog mDialog; // 对话框
    private String mMoney;
    /**
     * Defaults to wechat, so the pay button works without a row tap and the WeChat icon is marked
     * on first display.
     */
    private PayTypeEnum mPayTypeEnum = PayTypeEnum.wechat;

    public OrderPayDialog(Activity activity, String money, OnPaySelectListener listener) {
        mActivity = activity;
        mMoney = money;
        mOnClickListener = listener;
    }

    /**
     * 初始化对话框
     */
    private void initDialog() {
        // With no activity, mDialog stays null and show() then does nothing.
        if (mActivity == null) return;

        mDialog = new AlertDialog.Builder(mActivity, R.style.Theme_Dialog).create();
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 添加动画
        window.setWindowAnimations(R.style.popupwindow_anim_style);
        window.getDecorView().setPadding(0, 0, 0, 0);
        Display d = mActivity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width is set to the display width, so with zero decor padding and bottom gravity the
        // dialog spans the screen's bottom edge.
        lp.width = d.getWidth(); // 宽度设置为全屏
        mDialog.getWindow().setAttributes(lp);

        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier; the views below exist only after
        // this.
        mDialog.show();
        window.setContentView(R.layout.dialog_order_pay_select);

        onInitViews();

        onInitListeners();

        onInitData();

    }

    public void onInitViews() {
        View view = mDialog.getWindow().getDecorView();
        mImgClose = view.findViewById(R.id.imgClose);
        mTvMoney = view.findViewById(R.id.tvMoney);
        mllWechat = view.findViewById(R.id.llWecaht);
        mllAlipay = view.findViewById(R.id.llAlipay);
        mImgWechat = view.findViewById(R.id.imgWechat);
        mImgAlipay = view.findViewById(R.id.imgAlipay);
        mTvPay = view.findViewById(R.id.tvPay);

        // The amount sits inside an HTML font tag, so for mMoney "30.00" the text reads 需支付
        // followed by 30.00 in red.
        String unitFen = "需支付 <font color='#ff0000'>" + mMoney + "</font>";
        mTvMoney.setText(Html.fromHtml(unitFen));
    }

    public void onInitListeners() {
        mllWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayTypeEnum = PayTypeEnum.wechat;
                payTypeSelect();
            }
        });
        mllAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayTypeEnum = PayTypeEnum.alipay;
                payTypeSelect();
            }
        });

        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayTypeEnum == null) {
                    ToastUtil.showLong(mActivity, "请选择支付方式");
                    return;
                }
                // The dialog is dismissed before the callback, so the listener runs with the
                // dialog already closing.
                dismiss();
                if (mOnClickListener != null) mOnClickListener.selectPayType(mPayTypeEnum);
            }
        });

    }


    public void onInitData() {
        payTypeSelect();
    }

    private void payTypeSelect() {
        // Both icons are reset first, then the one matching mPayTypeEnum is marked; e.g. after
        // tapping the Alipay row, Alipay shows icon_question_select and WeChat
        // icon_question_unselect.
        mImgAlipay.setImageResource(R.mipmap.icon_question_unselect);
        mImgWechat.setImageResource(R.mipmap.icon_question_unselect);
        if (mPayTypeEnum != null && mPayTypeEnum == PayTypeEnum.alipay) {
            mImgAlipay.setImageResource(R.mipmap.icon_question_select);
        }
        if (mPayTypeEnum != null && mPayTypeEnum == PayTypeEnum.wechat) {
            mImgWechat.setImageResource(R.mipmap.icon_question_select);
        }

    }


    /**
     * 显示对话框
     */
    public void show() {
        if (mDialog == null) {
            initDialog();
        }
        // initDialog already shows the dialog on the first call, so the isShowing check stops a
        // second show; the finishing check avoids showing over a closing activity.
        if (mDialog != null && !mDialog.isShowing() && !mActivity.isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        mDialog.dismiss();
    }


    /**
     * type is a numeric code (1 or 2) and label a display name for each payment method.
     */
    public enum PayTypeEnum {

        wechat(1, "微信"),
        alipay(2, "支付宝");

        public int type;
        public String label;

        PayTypeEnum(int type, String label) {
            this.type = type;
            this.label = label;
        }

    }

    public interface OnPaySelectListener {
        void selectPayType(PayTypeEnum payTypeEnum);
    }

}

/*
 * Wraps a PopupWindow around a view inflated once from a layout, so callers can look up child
 * views before the window exists. initNoShadow must run before setOnDismissListener or
 * showAsDropDown, because both use the window without a null check.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 由布局生成的弹出窗口
 */
public class PopWindowLoader {

    private final View mContentView;
    private PopupWindow mPopupWindow;

    public PopWindowLoader(Activity activity, int layoutRes) {
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        mContentView = LayoutInflater.from(activity).inflate(layoutRes, null);
    }

    /**
     * 不改变窗口背景（遮罩由调用方自己显示），点击外部关闭
     */
    public void initNoShadow(Activity activity, int width, int height) {
        // The window is focusable. The transparent background together with outside touch lets a
        // tap outside the window dismiss it.
        mPopupWindow = new PopupWindow(mContentView, width, height, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mPopupWindow.setOnDismissListener(listener);
    }

    public void showAsDropDown(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
    }
}

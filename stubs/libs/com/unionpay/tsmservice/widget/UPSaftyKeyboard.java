/*
 * Stand-in for the not-served UnionPay safety keyboard (payment: no keys, no input). It keeps the
 * members that the app's KeyboardMessageCallback uses: the show, hide and editor-change listeners,
 * the editor state and onHidden(), and a main-thread Handler that runs KeyboardMessageCallback for
 * the keyboard's messages (0 shown, 1 hidden, 2 editor changed with the state in arg1).
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Looper;

public class UPSaftyKeyboard {

    public OnShowListener showListener;
    public OnHideListener hideListener;
    public OnEditorListener editorChangeListener;
    public int editorState;

    private final Handler mHandler = new Handler(Looper.getMainLooper(), new KeyboardMessageCallback(this));
    private boolean mShowing;

    public void show() {
        mShowing = true;
        mHandler.sendEmptyMessage(0);
    }

    public void hide() {
        mHandler.sendEmptyMessage(1);
    }

    /**
     * True from show() until a hide has been handled.
     */
    public boolean isShowing() {
        return mShowing;
    }

    public void changeEditorState(int state) {
        mHandler.obtainMessage(2, state, 0).sendToTarget();
    }

    /**
     * Runs after a hide message has been handled.
     */
    void onHidden() {
        mShowing = false;
    }

    public interface OnShowListener {
        void onShow();
    }

    public interface OnHideListener {
        void onHide();
    }

    public interface OnEditorListener {
        void onEditorChanged(int state);
    }
}

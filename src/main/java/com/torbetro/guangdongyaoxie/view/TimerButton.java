/*
 * Verification-code button: run() locks the button and shows a per-second countdown by reposting
 * mTick on the view's own message queue. When the count reaches zero, or unLock() is called, the
 * pending tick is removed and the inflated text and clickability come back.
 */
package com.torbetro.guangdongyaoxie.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 获取验证码按钮：lock() 请求期间不可点，run() 开始60秒倒计时，倒计时结束或 unLock() 后恢复原文字
 */
public class TimerButton extends TextView {

    private static final int COUNT_SECONDS = 60;

    //布局中的原始文字，如"获取验证码"
    private final CharSequence mText;
    private int mSecondsLeft;

    /**
     * The count is shown before it is decremented, so from 60 the text steps 60s down to 1s, and
     * the tick one second after "1s" unlocks, 60 seconds after run().
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mSecondsLeft <= 0) {
                unLock();
                return;
            }
            setText(mSecondsLeft + "s后重新获取");
            mSecondsLeft--;
            postDelayed(this, 1000);
        }
    };

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mText = getText();
    }

    /**
     * 锁定，不响应点击
     */
    public void lock() {
        setEnabled(false);
    }

    /**
     * 停止倒计时，恢复原文字并可点击
     */
    public void unLock() {
        removeCallbacks(mTick);
        setText(mText);
        setEnabled(true);
    }

    /**
     * 开始倒计时，期间保持锁定
     */
    public void run() {
        // Removing any pending tick first keeps a second run() from driving two countdowns at
        // once.
        removeCallbacks(mTick);
        lock();
        mSecondsLeft = COUNT_SECONDS;
        mTick.run();
    }
}

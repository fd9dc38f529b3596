/*
 * Single-method callback that implementers supply to react when progress is cancelled.
 */
package com.torbetro.guangdongyaoxie.utils.http.netutils;

/**
 * 对话框点击返回事件
 */

public interface ProgressCancelListener {

    void onCancelProgress();
}

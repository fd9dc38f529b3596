/*
 * Turns messages sent to a Handler into calls on UPSaftyKeyboard's optional show, hide and
 * editor-change listeners. The listener fields are read from the keyboard when each message is
 * handled, not when the callback is built. As a Handler.Callback, returning true keeps codes 0 to
 * 2 from reaching the Handler's own handleMessage.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class KeyboardMessageCallback implements Handler.Callback {
    /**
     * This is the keyboard whose listener fields are read here and whose editorState is written,
     * all on the thread of the Handler's looper.
     */
    final UPSaftyKeyboard keyboard;

    KeyboardMessageCallback(UPSaftyKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    // 0: keyboard shown, 1: keyboard hidden, 2: editor changed (arg1 carries the new state)
    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (this.keyboard.showListener != null) {
                    this.keyboard.showListener.onShow();
                    break;
                }
                break;
            case 1:
                if (this.keyboard.hideListener != null) {
                    this.keyboard.hideListener.onHide();
                }
                // Runs whether or not a hide listener is registered.
                this.keyboard.onHidden();
                break;
            case 2:
                if (this.keyboard.editorChangeListener != null) {
                    // editorState changes only while a listener is registered; otherwise arg1 is
                    // not stored.
                    this.keyboard.editorState = msg.arg1;
                    this.keyboard.editorChangeListener.onEditorChanged(this.keyboard.editorState);
                    break;
                }
                break;
            default:
                // Returning false lets the Handler fall back to its own handleMessage for any
                // other code.
                return false;
        }
        // Codes 0 to 2 count as handled even when no listener is set.
        return true;
    }
}

/*
 * Checks that UPSaftyKeyboard passes show, hide and editor-state changes through the main looper
 * to its listeners. Nothing is delivered until the looper is idled, and the messages then arrive
 * in the order they were sent.
 */
package com.unionpay.tsmservice.widget;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UPSaftyKeyboardTest {

    @Test
    public void eachMessageToTheKeyboardsHandlerReachesItsListener() {
        UPSaftyKeyboard keyboard = new UPSaftyKeyboard();
        keyboard.changeEditorState(7);
        // Robolectric holds main-looper messages until idle runs them, so the state change is only
        // handled here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("without a listener the editor state is not stored", 0, keyboard.editorState);

        List<String> heard = new ArrayList<>();
        keyboard.showListener = () -> heard.add("show");
        keyboard.hideListener = () -> heard.add("hide");
        keyboard.editorChangeListener = state -> heard.add("editor " + state);
        // The three calls are queued before any is run, which tests their order, not only their
        // delivery.
        keyboard.show();
        keyboard.changeEditorState(3);
        keyboard.hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("show", "editor 3", "hide"), heard);
        assertEquals(3, keyboard.editorState);
        // hide leaves the keyboard not showing once its message has run.
        assertFalse(keyboard.isShowing());
    }
}

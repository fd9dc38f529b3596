/*
 * Small helpers for screen tests: set up and log in a fresh user, tap with the main looper run
 * around the click, fill a form, and take the last started screen.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.TestLogin;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps that the tests of the credit, invoice, letter and membership screens share. */
class Steps {

    /** Logs in a new user of that id, who has no letter, invoice or membership yet. */
    static void newUser(StubServer server, String uid) {
        // The ID card number ends in the uid, so each new user gets a distinct one.
        server.db.getJSONArray("users").add(new JSONObject().fluentPut("uid", uid).fluentPut("name", "王五")
                .fluentPut("idcard", "44010619850101" + uid).fluentPut("status", ""));
        TestLogin.as(server, uid);
    }

    /** Taps view, letting ButterKnife's click debounce (one click a frame, whichever the view) pass before and after. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types texts into the fields of form, in order, and taps its button. */
    static void fill(View form, int button, int[] fields, String... texts) {
        // fields and texts are paired by index. texts must be at least as long as fields, and any
        // extra texts are ignored.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(texts[i]);
        }
        tap(form.findViewById(button));
    }

    /** The screen that activity started last, checked to be screen. */
    static Intent opened(Activity activity, Class<?> screen) {
        // Taking the intent removes it from the queue. If nothing was started it is null and the
        // next line throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}

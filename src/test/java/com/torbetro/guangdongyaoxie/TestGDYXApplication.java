/*
 * Hooks into Robolectric's per-test lifecycle. beforeTest runs before every test, so each test
 * starts with a reset StubServer and clickable ButterKnife views; prepareTest and afterTest do
 * nothing.
 */
package com.torbetro.guangdongyaoxie;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

/**
 * The application Robolectric runs the tests with (its name is "Test" and the manifest's
 * application). Before each test it puts the server stand-in back as it started, and turns
 * ButterKnife's clicks back on: ButterKnife turns them off for a moment after each click and back
 * on through the main looper, which Robolectric empties when a test ends.
 */
public class TestGDYXApplication extends GDYXApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        StubServer.reset();
        try {
            // If the field is absent, getDeclaredField throws, and beforeTest stops the test with
            // an IllegalStateException.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The target is null because the field is static.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}

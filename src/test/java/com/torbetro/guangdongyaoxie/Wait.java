/*
 * Polls the condition, and between polls advances the main looper 10 ms and sleeps 10 ms so other
 * threads can post their results. It fails with an AssertionError after 30 seconds.
 */
package com.torbetro.guangdongyaoxie;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper, its clock moving with real time, until a condition holds: for answers
 * that come back from the server stand-in and for delayed work.
 */
public class Wait {

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // A final idle() runs work that is already due, including tasks posted by whatever made
        // the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

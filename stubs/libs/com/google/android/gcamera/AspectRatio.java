/*
 * Stand-in for the not-served com.google.android.gcamera camera view library: a width to height
 * ratio for GoogleCameraView.
 */
package com.google.android.gcamera;

public class AspectRatio {

    private final int mX;
    private final int mY;

    private AspectRatio(int x, int y) {
        mX = x;
        mY = y;
    }

    /**
     * Keeps x and y as given, so of(32, 18) prints "32:18"; the library's of() divides both by
     * their greatest common divisor, giving 16:9.
     */
    public static AspectRatio of(int x, int y) {
        return new AspectRatio(x, y);
    }

    @Override
    public String toString() {
        return mX + ":" + mY;
    }
}

/*
 * Stand-in for the not-served com.google.android.gcamera camera view library. A camera is a
 * device: this view from layouts keeps its callbacks and aspect ratio and opens no camera, so it
 * takes no pictures; stop() reports the camera closed.
 */
package com.google.android.gcamera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GoogleCameraView extends FrameLayout {

    private final List<Callback> mCallbacks = new ArrayList<>();
    private AspectRatio mAspectRatio;

    public GoogleCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void setAspectRatio(AspectRatio ratio) {
        // Only stored here and never read; the library's view fits its camera preview to this
        // ratio.
        mAspectRatio = ratio;
    }

    public void stop() {
        for (Callback callback : mCallbacks) {
            callback.onCameraClosed(this);
        }
    }

    public abstract static class Callback {

        public void onCameraOpened(GoogleCameraView cameraView) {
        }

        public void onCameraClosed(GoogleCameraView cameraView) {
        }

        public void onPictureTaken(GoogleCameraView cameraView, byte[] data) {
        }
    }
}

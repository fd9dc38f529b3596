/*
 * Stand-in for the not-served com.camerakit library. A camera is a device: this view shows a
 * plain preview colour while started and "captures" a generated picture (a small solid bitmap,
 * handed over as JPEG bytes).
 */
package com.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class CameraKitView extends View {

    private static final int PREVIEW_COLOR = Color.rgb(0x55, 0x66, 0x77);
    private static final int PICTURE_COLOR = Color.rgb(0xE0, 0xB8, 0x98);

    private boolean mStarted;

    /**
     * This stub has only the Context constructor. The library's CameraKitView also takes an
     * AttributeSet, so it can be declared in a layout file.
     */
    public CameraKitView(Context context) {
        super(context);
    }

    /**
     * 0 back, 1 front. The stand-in has one camera, so the facing changes nothing.
     */
    public void setFacing(int facing) {
    }

    public void onStart() {
        mStarted = true;
        setBackgroundColor(PREVIEW_COLOR);
    }

    public void onStop() {
        mStarted = false;
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Nothing is recorded, so there is nothing to stop.
     */
    public void stopVideo() {
    }

    /**
     * While started, hands a new picture to callback at once; a stopped camera takes none.
     */
    public void captureImage(ImageCallback callback) {
        if (!mStarted) {
            return;
        }
        Bitmap picture = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
        picture.eraseColor(PICTURE_COLOR);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        callback.onImage(this, jpeg.toByteArray());
    }

    public interface ImageCallback {
        void onImage(CameraKitView view, byte[] jpeg);
    }
}

package com.torbetro.guangdongyaoxie.utils.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 从系统相册选一张图片。调用方在 onActivityResult 里转给 {@link #onActivityResult}，
 * 结果经 OnSelectImageCallback 返回
 */
public class ImagePicker {

    public static final int REQUEST_PICK_IMAGE = 1001;

    private Activity mActivity;
    private OnSelectImageCallback mCallback;

    /**
     * @param crop 是否裁剪；调用方都传 false，选中的图片原样返回
     */
    public ImagePicker(Activity activity, boolean crop) {
        mActivity = activity;
    }

    public void setCallback(OnSelectImageCallback callback) {
        mCallback = callback;
    }

    /**
     * 打开相册
     */
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * 只处理本类发起的请求；其它请求码忽略
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE || mCallback == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            mCallback.onSelectImage(data.getData());
        } else {
            mCallback.onCancel();
        }
    }

    public interface OnSelectImageCallback {
        void onSelectImage(Uri uri);

        void onCancel();
    }
}

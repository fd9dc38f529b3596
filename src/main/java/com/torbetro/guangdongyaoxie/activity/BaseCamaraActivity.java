/*
 * Takes a front-camera snapshot, uploads it for face checking and reports the outcome to
 * subclasses through uploadImageSuccess and uploadImageError. A subclass first calls
 * cameraPermissionTip. That sets mNeedCamera and shows a notice whose button either goes on with
 * continueNext or asks for the camera permission. A denial leads to a dialog that opens the app's
 * system settings page, and coming back from there checks the permission again. getPicture then
 * starts the CameraKitView and captures a JPEG after one second. takePicture writes, shrinks and
 * rewrites the file, and uploadImage posts it with the class, course and exam ids held in the
 * public fields.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.torbetro.guangdongyaoxie.GDYXApplication;
import com.torbetro.guangdongyaoxie.adapter.LongRangeStudyAdapter;
import com.torbetro.guangdongyaoxie.utils.Bimp;
import com.torbetro.guangdongyaoxie.utils.FileUtil;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.DialogFactory;
import com.camerakit.CameraKitView;

import java.io.File;

import org.json.JSONObject;

/*
*
* 调用相机抓拍并上传人脸图片，子类通过回调方法处理结果
*
* */

public class BaseCamaraActivity extends BaseActivity {

    /**
     * Created on first use by startCamara and reused after that; it is stopped after each capture
     * and in onPause.
     */
    private CameraKitView cameraView;

    private AlertDialog mAlertDialog;
    private AlertDialog mAlertDialogSetting;//引导到系统设置界面
    private String mImgPath;
    /**
     * The subclass fills these before getPicture runs; uploadImage passes them and mCourseType to
     * HttpServiceUtil.targetFace as they are.
     */
    public String mCamaraClassId, mCamaraExamId, mCameraCourseId;//抓拍上传用：班级id、考试id、课程id
    public LongRangeStudyAdapter.CourseType mCourseType;//抓拍上传用
    /**
     * Set true in cameraPermissionTip; while it is false, getPicture returns at once and no photo
     * is taken.
     */
    public boolean mNeedCamera;
    //拍照权限
    private static final int REQUEST_CAMEAR = 1024;
    /**
     * Shared by goIntentSetting and onActivityResult so the return from the settings screen can be
     * recognised.
     */
    private static final int REQUEST_CODE_SETTING = 2048;//引导设置界面的requestCode
    private String[] PERMISSIONS_CAMEAR = {
            Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Returns without creating the view when the permission is missing, which is why getPicture
     * checks both the permission and cameraView again afterwards.
     */
    private void startCamara() {
        if (!hasCamearPermissions()) {
            return;
        }
        if (cameraView == null) {
            cameraView = new CameraKitView(this);
        }
        //前置摄像头
        cameraView.setFacing(1);
        cameraView.onStart();
    }

    /**
     * 拍照
     */
    private void takePicture(byte[] jpeg) {
        // The saved file comes from the captured JPEG bytes. It goes under the external files
        // dir, or the internal files dir when getExternalFilesDir returns null.
        dismissProgressDialog();
        // The raw bytes are decoded into a Bitmap so FileUtil can write it to the fixed path
        // identity_pic/iden.jpg; each capture replaces the previous file.
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        File file = getExternalFilesDir(null);
        String filePath;
        if (file == null) {
            filePath = getFilesDir().getAbsolutePath();
        } else {
            filePath = file.getAbsolutePath();
        }
        FileUtil.saveToSDCard(bitmap, filePath + "/identity_pic/iden.jpg");
        // The camera is stopped as soon as the file is written; the next getPicture call starts it
        // again through startCamara.
        cameraView.onStop();
        String sdFilePath = filePath + "/identity_pic/iden.jpg";
        // A failure while resizing or saving makes no upload and reaches the subclass as an error.
        try {
            // The saved file is read back shrunk by Bimp and written again to the same path; the
            // path that saveBitmap returns becomes mImgPath, the file uploadImage sends.
            Bitmap bm = Bimp.revitionImageSize(sdFilePath);
            mImgPath = Bimp.saveBitmap(filePath + "/identity_pic/iden.jpg", bm);
            uploadImage();
        } catch (Exception e) {
            e.printStackTrace();
            uploadImageError("人脸核验失败");
        }
    }

    /**
     * Subclass hooks, empty by default. They are always called on the UI thread.
     */
    public void uploadImageSuccess() {
    }

    public void uploadImageError(String error) {
    }

    /**
     * 摄像头
     */
    public boolean hasCamearPermissions() {
        // Reads the live permission state, so a change made in system settings while the activity
        // was in the background is seen on the next call.
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public void requestCameraPermissions() {
        ActivityCompat.requestPermissions(this, PERMISSIONS_CAMEAR, REQUEST_CAMEAR);
    }

    public void cameraPermissionTip() {
        mNeedCamera = true;
        mAlertDialog = new DialogFactory.TipDialogBuilder(this)
                .message("温馨提示")
                .message2("根据有关规定，学习过程中会进行抓拍，请着装整齐，保护好您的隐私。谢谢配合！")
                .negativeButton("我已知晓", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//点击，请求权限
                        // The permission is checked again on click, so a user who already holds it
                        // skips the system prompt and goes straight to continueNext.
                        if (hasCamearPermissions()) {
                            continueNext();
                        } else {
                            requestCameraPermissions();
                        }
                    }
                })
                .build()
                .autoDissmiss(false)
                .create(false);
    }


    //继续下一步
    public void continueNext() {
        // Dismisses whichever of the two dialogs exist; it is public so a subclass can extend the
        // step that follows a granted permission.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        if (mAlertDialogSetting != null) {
            mAlertDialogSetting.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The outcome comes from checking the permission again, not from grantResults; if it is
        // still denied, a dialog is built whose button opens the app's settings page.
        if (requestCode == REQUEST_CAMEAR) {//相机
            if (!hasCamearPermissions()) {//拒绝了权限
                mAlertDialogSetting = new DialogFactory.TipDialogBuilder(this)
                        .message("请在应用管理开启摄像头权限")
                        .negativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                goIntentSetting(BaseCamaraActivity.this);
                            }
                        })
                        .build()
                        .autoDissmiss(false)
                        .create(false);
            } else {
                continueNext();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored and only the permission state counts; if it is still missing, the
        // settings dialog stays as it was.
        if (requestCode == REQUEST_CODE_SETTING) {//系统设置界面开启了权限
            if (hasCamearPermissions()) {
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
                if (mAlertDialogSetting != null) {
                    mAlertDialogSetting.dismiss();
                }
                continueNext();
            }

        }
    }

    /**
     * 跳系统设置
     */
    private void goIntentSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the intent at this app's details page in system settings.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // If starting the settings screen throws, the exception is only logged and the user stays
        // on the dialog.
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_SETTING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用拍照
     */
    public void getPicture() {
        // Order of steps: return unless mNeedCamera is set, start the camera, stop if it could not
        // be started, then capture 1000 ms later through GDYXApplication.postDelay, with the
        // capture call itself moved onto the UI thread.
        if (!mNeedCamera) {
            return;
        }
        startCamara();
        if (!hasCamearPermissions() || cameraView == null) {
            return;
        }
        GDYXApplication.postDelay(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cameraView.captureImage(new CameraKitView.ImageCallback() {
                            @Override
                            public void onImage(CameraKitView cameraKitView, byte[] bytes) {
                                takePicture(bytes);
                            }
                        });
                    }
                });

            }
        }, 1000);
    }

    //上传人脸图片
    private void uploadImage() {
        // Each callback moves its work onto the UI thread with runOnUiThread before it calls a
        // subclass hook.
        HttpServiceUtil.targetFace(mCourseType, 1, mImgPath, mCamaraClassId, mCameraCourseId, mCamaraExamId, new OnHttpServiceListener() {

            @Override
            public void result(final Object object) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean success = false;
                        try {
                            // Success means the response is a JSON object whose status string
                            // equals "1". A non-string result, unreadable JSON, a missing status
                            // or any other value goes to the error hook with the same message as a
                            // failed resize.
                            String response = (String) object;
                            JSONObject json = new JSONObject(response);
                            String status = json.getString("status");
                            success = status.equals("1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (success) {
                            uploadImageSuccess();
                        } else {
                            uploadImageError("人脸核验失败");
                        }
                    }
                });

            }

            @Override
            public void error(final String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadImageError(errMsg);
                    }
                });
            }

            @Override
            public void notNet(final String noNetTip) {//未连接网络
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadImageError(noNetTip);
                    }
                });
            }

            @Override
            public void loadError(final String errMsg) {
                // super.loadError runs first, and then the message reaches uploadImageError like
                // the other failure paths.
                super.loadError(errMsg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadImageError(errMsg);
                    }
                });
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the preview when the activity leaves the foreground; cameraView is still null if
        // no capture was ever started.
        if (cameraView != null) {
            cameraView.onStop();
        }

    }

}

/*
 * Lets a user apply to change the phone number on their account by entering the new number, name,
 * ID number and an SMS code, and attaching one photo. Tapping the timer button sends the code
 * through SendMessageMaster, and the outcome comes back to the screen through mHandler. Submitting
 * checks every field, uploads the photo with HttpServiceUtil.uploadAvatar, and only after that
 * upload succeeds calls submitInfo with the returned path; the screen closes a second after the
 * server accepts. mImgPath is the state shared by picking, removing and submitting the photo.
 * Picking first passes a camera permission check, which explains and requests the permission when
 * it is missing and, if it stays denied, offers the app's system settings page.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.guangdongyaoxie.GDYXApplication;
import com.torbetro.guangdongyaoxie.GlideApp;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.request.SendMessageMaster;
import com.torbetro.guangdongyaoxie.utils.EditTextFocusUtils;
import com.torbetro.guangdongyaoxie.utils.FileModeDownloadUtils;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.photo.ImagePicker;
import com.torbetro.guangdongyaoxie.utils.photo.MultiImageChooseUtils;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;
import com.torbetro.guangdongyaoxie.view.TimerButton;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号码审核
 */
public class ChangePhoneActivity extends BaseActivity implements ImagePicker.OnSelectImageCallback {

    /**
     * Every view field below is assigned by ButterKnife.bind in onCreate, so none of them may be
     * used before that call.
     */
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.rlPicture)
    RelativeLayout mRlPicture;
    @BindView(R.id.imgPicture)
    ImageView mImgPicture;
    @BindView(R.id.imgClose)
    ImageView mImgClose;
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.etName)
    EditText mEtName;
    @BindView(R.id.viewName)
    View mViewName;
    @BindView(R.id.etIdCard)
    EditText mEtIdCard;
    @BindView(R.id.viewIdCard)
    View mViewIdCard;
    @BindView(R.id.tvDownlaodTip)
    TextView mTvDownlaodTip;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.timerButton)
    TimerButton mTimerButton;
    /**
     * Shows and hides the blocking progress dialog around the SMS request and around both stages
     * of submission.
     */
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Created on the first permitted pick and reused afterwards; onActivityResult passes results
     * on only once it exists.
     */
    private ImagePicker mImagePicker;
    /**
     * Local path of the chosen photo. Null or empty means no photo, which lets imgAdd open the
     * picker and makes updatePhone refuse to submit.
     */
    private String mImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        // Must run before any bound field is touched, as the following lines do.
        ButterKnife.bind(this);
        mCustomDialogUtil = new CustomDialogUtil();
        mTvTitle.setText("申请修改手机号码");
        //焦点监听
        EditTextFocusUtils.editTextFocusChange(mEtName, mViewName);
        EditTextFocusUtils.editTextFocusChange(mEtIdCard, mViewIdCard);
    }

    /**
     * One click handler for all seven bound views; the binding routes each id here through a
     * debouncing listener, which filters out rapid repeat taps before they reach this switch.
     */
    @Override
    @OnClick({R.id.imgAdd, R.id.imgExample, R.id.tvSubmit, R.id.tvDownload, R.id.imgBack,
            R.id.imgClose, R.id.timerButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgAdd: //上传
                // Only one photo is allowed, so the picker opens only while no path is held;
                // removing the photo with imgClose clears the path and enables adding again.
                if (TextUtils.isEmpty(mImgPath)) {
                    requestPermission();
                } else {
                    ToastUtil.showLong(this, "只能添加一张图片");
                }
                break;
            case R.id.imgExample: //范例
                showExampleDialog(this);
                break;
            case R.id.tvSubmit: //提交
                updatePhone();
                break;
            case R.id.tvDownload: //下载文档
                // Downloads the application form template. When the download finishes, the tip
                // shows the saved location, built as dirPath + "/" + fileName, and where to find
                // it in the phone's file manager.
                FileModeDownloadUtils.downFile(this, URLConstant.host("http://www.download-host.example") +
                                URLConstant.URL_PHONE_MODE, "修改手机号码申请.doc",
                        new FileModeDownloadUtils.FileDownloadFinishListener() {
                            @Override
                            public void downloadFinish(String dirPath, String fileName) {
                                mTvDownlaodTip.setVisibility(View.VISIBLE);
                                mTvDownlaodTip.setText("下载目录:" + dirPath + "/" + fileName
                                        + "\n可以从手机的文件管理->本地->内存存储中查找\""
                                        + fileName + "\"");
                            }
                        });
                break;
            case R.id.imgBack: //返回
                onBackPressed();
                break;
            case R.id.imgClose: //删除图片
                // Hiding the preview and clearing the path together keeps what the user sees
                // consistent with what updatePhone checks.
                mRlPicture.setVisibility(View.GONE);
                mImgPath = null;
                break;
            case R.id.timerButton: //发送验证码
                getCode();
                break;
            default:
                break;
        }
    }

    /**
     * Message codes for mHandler. The SMS callbacks post these codes instead of touching views, so
     * the view work runs on the thread that created the handler.
     */
    private final int MSG_TYPE_CODE_S = 1; //验证码成功
    private final int MSG_TYPE_CODE_E = 2; //验证码失败
    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * activity, and handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //验证码成功
                case MSG_TYPE_CODE_S:
                    // Success dismisses the dialog, starts the button's countdown with run(), then
                    // makes the button focusable and gives it focus.
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(ChangePhoneActivity.this, "发送成功", R.mipmap.dui, 2000);
                    mTimerButton.run();
                    mTimerButton.setFocusable(true);
                    mTimerButton.setFocusableInTouchMode(true);
                    mTimerButton.requestFocus();
                    break;
                //验证码失败
                case MSG_TYPE_CODE_E:
                    // Failure unlocks the button so the user can retry at once. The server or
                    // network text is shown only when it is non-empty.
                    mCustomDialogUtil.dismissDialog();
                    mTimerButton.unLock();
                    String message = (String) msg.obj;
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.showToast(ChangePhoneActivity.this, message, R.mipmap.cuo,
                                2000);
                    }
                    break;
            }

        }
    };


    /**
     * 获取验证码
     */
    private void getCode() {
        // Checks only that the trimmed number is non-empty and at least 8 characters long; for
        // example "1234567" is rejected and "12345678" passes.
        final String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || phone.length() < 8) {
            ToastUtil.showLong(this, "手机号码不合法");
            return;
        }
        // The button is locked before the request so the code cannot be sent twice. mHandler's
        // failure branch unlocks it, and the success branch calls run() instead.
        mTimerButton.lock();
        mCustomDialogUtil.showDialog(this);
        // The number is sent together with "update". All four listener outcomes map onto the two
        // message codes, and error, notNet and loadError carry their text in msg.obj.
        SendMessageMaster.sendMessage(phone, "update",
                new OnHttpServiceListener() {
                    @Override
                    public void result(Object o) {
                        mHandler.sendEmptyMessage(MSG_TYPE_CODE_S);
                    }

                    @Override
                    public void error(String error) {
                        Message msg = mHandler.obtainMessage(MSG_TYPE_CODE_E);
                        msg.obj = error;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void notNet(String tip) {
                        Message msg = mHandler.obtainMessage(MSG_TYPE_CODE_E);
                        msg.obj = tip;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void loadError(String error) {
                        // The listener's default loadError runs before the failure message is
                        // posted.
                        super.loadError(error);
                        Message msg = mHandler.obtainMessage(MSG_TYPE_CODE_E);
                        msg.obj = error;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * Shows the sample photo layout in a themed dialog. The close image inside the dialog
     * dismisses it, and because the dialog is cancelable, back or an outside tap also closes it.
     */
    private void showExampleDialog(Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.Theme_Dialog);
        View v = LayoutInflater.from(context).inflate(R.layout.layout_example_image_dialog, null);
        final AlertDialog alertDialog = dialog.create();
        alertDialog.setView(v);
        // Showing is skipped when the activity is finishing, because a window cannot be shown for
        // a finishing activity.
        if (!((Activity) context).isFinishing()) {
            alertDialog.show();
        }
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView img_close = (ImageView) v.findViewById(R.id.imgClose);
        alertDialog.setCancelable(true);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Picker results return here, and they are forwarded only if a picker exists, which happens
     * only after a permission check has passed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mImagePicker != null) {
            mImagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // Below API 23 quanxian() always reports the permission as granted, so the picker opens
        // directly; on newer versions the user first sees an explanation before the system prompt.
        if (!quanxian()) {
            showDialogTipUserRequestPermission();
        } else {
            // The activity registers itself as the callback, so onSelectImage and onCancel receive
            // the outcome of pickImage.
            if (mImagePicker == null) {
                mImagePicker = new ImagePicker(this, false);
                mImagePicker.setCallback(this);
            }
            mImagePicker.pickImage();
        }
    }

    /**
     * Only the camera permission is requested, and both quanxian and onRequestPermissionsResult
     * read element 0.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA};

    /**
     * 提示用户开启权限
     */
    private void showDialogTipUserRequestPermission() {
        // The dialog cannot be dismissed without a choice. Allowing triggers the system prompt,
        // whose answer returns to onRequestPermissionsResult with PERMISSION_MEDIA_REQUEST_CODE;
        // cancelling only shows a toast and leaves the picker closed.
        new AlertDialog.Builder(this)
                .setTitle("照相机权限不可用")
                .setMessage("需要使用照相机权限，您是否允许？（禁止后将无法获取图片）")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ActivityCompat.requestPermissions(ChangePhoneActivity.this, permissions, PERMISSION_MEDIA_REQUEST_CODE);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        ToastUtil.showToast(ChangePhoneActivity.this,"取消授权將不能获取图片",R.mipmap.cuo,1000);
                    }
                })
                .setCancelable(false)
                .show();
    }

    // 是否有权限
    private boolean quanxian() {
        // Runtime permissions began with Marshmallow (API 23). Earlier versions grant permissions
        // at install, so true is returned for them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 用户拒绝后提示跳转
     */
    AlertDialog settingsDialog;

    /**
     * Shown when the camera is still denied after the system prompt. It is kept in settingsDialog
     * so that a later grant can dismiss it, and its cancel button finishes the whole activity
     * rather than only the dialog.
     */
    private void showDialogTipUserGoToAppSettting() {
        settingsDialog = new AlertDialog.Builder(this)
                .setTitle("照相机权限不可用")
                .setMessage("请在-应用设置-权限-中，允许示例应用使用照相机权限")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        goToAppSetting();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    // 跳转系统界面打开 权限页
    private void goToAppSetting() {
        // Opens this app's details page in system settings, addressed by the package scheme and
        // getPackageName(), and starts it for result with the same request code used for the
        // permission prompt.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, PERMISSION_MEDIA_REQUEST_CODE);
    }

    /**
     * requetPermissions  弹出请求权限对话框的结果 回调方法
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 权限的结果 集合
     */
    private static final int PERMISSION_MEDIA_REQUEST_CODE = 1;

    /**
     * Handles the answer to the system prompt. If the permission is denied, the settings dialog is
     * shown; if it is granted, any open settings dialog is closed and the picker opens the same
     * way requestPermission opens it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
            , @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("-------", "-------" + requestCode);

        if (requestCode == PERMISSION_MEDIA_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Checks the current permission state for the name returned in permissions[0]
                // instead of reading grantResults.
                if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    showDialogTipUserGoToAppSettting();
                } else {
                    if (settingsDialog != null && settingsDialog.isShowing()) {
                        settingsDialog.dismiss();
                    }
                    if (mImagePicker == null) {
                        mImagePicker = new ImagePicker(this, false);
                        mImagePicker.setCallback(this);
                    }
                    mImagePicker.pickImage();
                }
            }
        }

    }

    /**
     * Cancelling the pick changes nothing, so mImgPath and the preview stay as they were.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onSelectImage(final Uri uri) {
        // A null uri is ignored. Otherwise the path is stored first for submission, then a bitmap
        // is decoded from that path and shown with 16-pixel rounded corners, and finally the
        // preview container is made visible.
        if (uri != null) {
            String path = getPhotoPath(uri);
            mImgPath = path;
            Bitmap photoBitmap = MultiImageChooseUtils.getBitmapFromPath(path);
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(16));
            GlideApp.with(this).load(photoBitmap)
                    .apply(options)
                    .into(mImgPicture);
            mRlPicture.setVisibility(View.VISIBLE);
        }
    }

    //从URI转换为真实路径
    private String getPhotoPath(Uri uri) {
        // Turns the picker's Uri into a path string through MultiImageChooseUtils; that path is
        // used both for decoding the preview and for the upload.
        return MultiImageChooseUtils.getPathByUri4kitkat(this, uri);
    }

    /**
     * 更新手机号码
     */
    private void updatePhone() {
        // The fields are checked in this order, and checking stops at the first problem with its
        // own toast: phone (empty, then shorter than 8 characters), name, ID number, photo, code.
        // Nothing is sent until all of them pass.
        final String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(this, "请输入您的手机号码");
            return;
        }
        if (phone.length() < 8) {
            ToastUtil.showShort(this, "手机号码不合法");
            return;
        }
        final String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(this, "请输入您的姓名");
            return;
        }
        final String idCard = mEtIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(idCard)) {
            ToastUtil.showShort(this, "请输入您的证件号码");
            return;
        }
        if (TextUtils.isEmpty(mImgPath)) {
            ToastUtil.showShort(this, "请输入您的手持身份证照片");
            return;
        }
        // The code is checked here only for being present.
        String vcode = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(vcode)){
            ToastUtil.showShort(this,"请输入验证码");
            return;
        }
        // The progress dialog stays up across both requests. An upload failure dismisses it, and
        // so does any outcome of submitInfo; a successful upload does not.
        mCustomDialogUtil.showDialog(this);
        // Submission has two stages. The photo is uploaded to URL_UPLOAD_PHONE first, and the
        // result object, cast to String, becomes the img_url value of the second request.
        HttpServiceUtil.uploadAvatar(mImgPath, URLConstant.URL_UPLOAD_PHONE, new OnHttpServiceListener() {
            @Override
            public void result(Object o) {
                String path = (String) o;
                // Goes straight on to the second request with the uploaded path.
                submitInfo(name, idCard, phone, path);
            }

            @Override
            public void error(final String s) {
                // Failure callbacks switch to the UI thread through GDYXApplication.runOnUiThread
                // before touching the dialog or showing a toast.
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(ChangePhoneActivity.this, s);
                    }
                });
            }

            @Override
            public void notNet(final String tip) {
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(ChangePhoneActivity.this, tip);
                    }
                });
            }

            @Override
            public void loadError(final String error) {
                super.loadError(error);
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(ChangePhoneActivity.this, error);
                    }
                });
            }
        });
    }

    /**
     * 提交信息
     */
    private void submitInfo(String name, String idCard, String phone, String path) {
        // Builds the form body for URL_UPDATE_PHONE with the keys name, idcard, new_phone, img_url
        // and vcode.
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("idcard", idCard);
        map.put("new_phone", phone);
        map.put("img_url", path);
        // The code is read again here rather than passed in from updatePhone, so it reflects any
        // edit made while the image was uploading.
        map.put("vcode", etCode.getText().toString().trim());
        HttpServiceUtil.getDataReturnData(map, URLConstant.URL_UPDATE_PHONE, new OnHttpServiceListener() {
            @Override
            public void result(Object o) {
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(ChangePhoneActivity.this, "提交成功");
                        // The success toast is shown first, and GDYXApplication.postDelay finishes
                        // the activity 1000 ms later so the message is seen before the screen
                        // closes.
                        GDYXApplication.postDelay(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }
                });
            }

            // Any failure leaves the form and the chosen photo in place, so the user can submit
            // again; a new submission uploads the photo again through updatePhone.
            @Override
            public void error(final String s) {
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(ChangePhoneActivity.this, s);
                    }
                });
            }

            @Override
            public void notNet(final String tip) {
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(ChangePhoneActivity.this, tip);
                    }
                });
            }

            @Override
            public void loadError(final String error) {
                // The default loadError runs first, followed by the same dismiss-and-toast step as
                // the other failures.
                super.loadError(error);
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(ChangePhoneActivity.this, error);
                    }
                });
            }
        });
    }
}

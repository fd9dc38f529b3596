/*
 * Lets a user enter a company name and credit code, attach an authorization letter image, and
 * submit all three to the server. On creation the form is filled from intent extras, then the
 * saved letter record is fetched and may overwrite those fields. Fetch, upload and submit
 * callbacks never touch views directly: each posts a message to mHandler, which dismisses the
 * progress dialog and updates the screen on the main thread. Picking an image first passes a
 * camera permission check, then ImagePicker returns a Uri whose upload yields the URL kept in
 * mFileUrl. A successful submit shows a modal dialog whose close button posts a close event and
 * finishes the activity.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.AppUtils;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.base.EventCenter;
import com.torbetro.guangdongyaoxie.bean.LetterBean;
import com.torbetro.guangdongyaoxie.utils.FileModeDownloadUtils;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.photo.ImagePicker;
import com.torbetro.guangdongyaoxie.utils.photo.MultiImageChooseUtils;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ShowImageDialog;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements ImagePicker.OnSelectImageCallback so the picker reports the chosen image through
 * onSelectImage; onActivityResult forwards activity results to the picker so it can deliver them.
 */
public class SubmitLetterActivity extends BaseActivity implements ImagePicker.OnSelectImageCallback {
    /**
     * Company name input, filled from the intent extra or the fetched record and read, trimmed, by
     * submitData.
     */
    EditText companyName;
    EditText companyCard;
    @BindView(R.id.upload)
    TextView upload;
    @BindView(R.id.btnCreate)
    Button mBtnCreate;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvDownload)
    TextView mTvDownlaodTip;
    /**
     * Copied from intent extras; either may be null when the extra is absent, in which case its
     * input is left as it is.
     */
    private String company_name, company_idcard;
    private ImagePicker mImagePicker;
    /**
     * URL of the uploaded letter image, set from the intent, the fetched record or a successful
     * upload. submitData refuses to send while it is empty, and the preview button displays it.
     */
    private String mFileUrl;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvLook)
    TextView mTvLook;
    /**
     * Chooses the submit endpoint: true sends to URL_SAVE_COMMISSION, false to URL_SET_COMMISSION.
     * getData clears it and sets it again only when the fetched record has a file URL, so the
     * value set from the intent in onCreate does not survive; a fresh upload does not change it.
     */
    private boolean mIsChange;
    /**
     * Single progress dialog shared by fetch, upload and submit; the handler branches that end
     * those requests dismiss it.
     */
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Message codes for mHandler. Fetch and upload failures share MSG_TYPE_ERROR, while submit
     * failures use MSG_TYPE_SUBMIT_E, whose branch toasts any non-empty text.
     */
    private final int MSG_TYPE_PICTURE_S = 0;//上传相片成功
    private final int MSG_TYPE_SAVE_S = 1;//保存委托书成功
    private final int MSG_TYPE_ERROR = 2;//失败
    private final int MSG_TYPE_FINISH = 3;
    private final int MSG_DATA_S = 4;
    private final int MSG_TYPE_SUBMIT_S = 6;
    private final int MSG_TYPE_SUBMIT_E = 7;

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main looper; network callbacks post here so every view change runs on the UI
     * thread, whatever thread the callback ran on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String replyText;
            switch (msg.what) {
                case MSG_TYPE_PICTURE_S:
                    replyText = (String) msg.obj;
                    mCustomDialogUtil.dismissDialog();
                    // An empty reply counts as a failed upload; only a non-empty URL replaces
                    // mFileUrl, so the previously uploaded file stays in effect after a failure.
                    if (TextUtils.isEmpty(replyText)) {
                        ToastUtil.showShort(SubmitLetterActivity.this, "图片上传失败");
                    } else {
                        ToastUtil.showShort(SubmitLetterActivity.this, "图片上传成功");
                        mFileUrl = replyText;
                        upload.setText("重新上传");
                        mTvLook.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_TYPE_SAVE_S:
                    mCustomDialogUtil.dismissDialog();
                    entrustDialog();
                    break;
                case MSG_TYPE_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    replyText = (String) msg.obj;
                    // Empty text and the literal reply "error" are both dropped silently; any
                    // other message is shown to the user.
                    if (!TextUtils.isEmpty(replyText) && !"error".equals(replyText))
                        ToastUtil.showShort(SubmitLetterActivity.this, replyText);
                    break;
                case MSG_TYPE_FINISH:
                    Log.e("-----", "----1111----");
                    skip(LetterListActivity.class, true);
                    break;
                case MSG_DATA_S:
                    mCustomDialogUtil.dismissDialog();
                    LetterBean letterBean = (LetterBean) msg.obj;
                    // A null record means no letter has been saved yet, so the button keeps the
                    // upload label instead of the submit label.
                    if (letterBean != null) {
                        mTvTime.setText(letterBean.create_time);
                        companyName.setText(letterBean.company_name);
                        companyCard.setText(letterBean.company_idcard);
                        mFileUrl = letterBean.file_url;
                        // A stored file URL marks an existing record: mIsChange becomes true so
                        // submitData later uses the save endpoint, and the preview button appears.
                        if (!TextUtils.isEmpty(mFileUrl)) {
                            mIsChange = true;
                            upload.setText("重新上传");
                            mTvLook.setVisibility(View.VISIBLE);
                        } else {
                            upload.setText("上传委托书");
                        }
                        mBtnCreate.setText("提交委托书");
                    } else {
                        mBtnCreate.setText("上传委托书");
                    }
                    break;
                // A successful submit shows the same confirmation dialog as a successful save.
                case MSG_TYPE_SUBMIT_S:
                    mCustomDialogUtil.dismissDialog();
                    entrustDialog();
                    break;
                case MSG_TYPE_SUBMIT_E:
                    mCustomDialogUtil.dismissDialog();
                    replyText = (String) msg.obj;
                    if (!TextUtils.isEmpty(replyText))
                        ToastUtil.showShort(SubmitLetterActivity.this, replyText);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_letter);
        ButterKnife.bind(this);
        company_name = getIntent().getStringExtra("company_name");
        company_idcard = getIntent().getStringExtra("company_idcard");
        mFileUrl = getIntent().getStringExtra("file_url");

        // Same labelling as the MSG_DATA_S branch; the mIsChange set here is cleared again by
        // getData before the record arrives.
        if (!TextUtils.isEmpty(mFileUrl)) {
            mIsChange = true;
            upload.setText("重新上传");
            mTvLook.setVisibility(View.VISIBLE);
        } else {
            upload.setText("上传委托书");
        }

        if (!TextUtils.isEmpty(company_name))
            companyName.setText(company_name);

        if (!TextUtils.isEmpty(company_idcard))
            companyCard.setText(company_idcard);

        mTvTitle.setText("我的委托书");

        mCustomDialogUtil = new CustomDialogUtil();

        // Runs last because getData shows mCustomDialogUtil, which must already be created on the
        // line above; the fetched record then overwrites what the extras filled in.
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Uploading goes through the permission check, which either opens the picker or
            // explains why the camera is needed.
            case R.id.upload:
                requestPermission();
                break;
            case R.id.imgBack:
                finish();
                break;
            case R.id.btnCreate:
                submitData();
                break;
            case R.id.tvDownload:
                // Downloads the letter template; once finished, the tip text shows the saved
                // folder and file name so the user can find it in a file manager.
                FileModeDownloadUtils.downFile(this, URLConstant.host("http://www.assoc-portal.example") + URLConstant.URL_LETER_MODE, null, new FileModeDownloadUtils.FileDownloadFinishListener() {
                    @Override
                    public void downloadFinish(String filePath, String fileName) {
                        mTvDownlaodTip.setVisibility(View.VISIBLE);
                        mTvDownlaodTip.setText("下载目录:" + filePath + "/" + fileName + "\n可以从手机的文件管理->本地->内存存储中查找\"" + fileName + "\"");
                    }
                });
                break;
            case R.id.tvLook:
                // Previews the uploaded image; this button is only made visible after mFileUrl has
                // become non-empty.
                new ShowImageDialog(this, mFileUrl).show();
                break;
        }
    }

    /**
     * Fetches the saved letter record as a LetterBean with no request parameters; success posts
     * MSG_DATA_S with the parsed object, which may be null, and all three failure callbacks post
     * MSG_TYPE_ERROR with their text.
     */
    private void getData() {
        mIsChange = false;
        mCustomDialogUtil.showDialog(this);
        HttpServiceUtil.getDataReturnObject(null, URLConstant.URL_COMMISSION_INFO_LIST, LetterBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object data) {
                Message message = mHandler.obtainMessage(MSG_DATA_S);
                message.obj = data;
                mHandler.sendMessage(message);
            }

            @Override
            public void error(String errorInfo) {
                Message message = mHandler.obtainMessage(MSG_TYPE_ERROR);
                message.obj = errorInfo;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String errorInfo) {
                Message message = mHandler.obtainMessage(MSG_TYPE_ERROR);
                message.obj = errorInfo;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String error) {
                // The base loadError runs first, then the failure is routed to the handler like
                // the other errors.
                super.loadError(error);
                Message message = mHandler.obtainMessage(MSG_TYPE_ERROR);
                message.obj = error;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Shows the upload-success notice in a centered, content-sized dialog. Touches outside are
     * ignored, so tvClose is the way out; it dismisses the dialog, posts EventCenter.closeActivity
     * on EventBus for any subscriber, and finishes this activity.
     */
    public void entrustDialog() {
        final Dialog dialogButtom = new Dialog(this, R.style.Dialog_Fullscreen);
        dialogButtom.setCanceledOnTouchOutside(false);
        View view_dialog = LayoutInflater.from(this).inflate(R.layout.layout_no_entrust_pop, null);
        Window window_dialog = dialogButtom.getWindow();
        window_dialog.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window_dialog.getAttributes();
        WindowManager windowManager = getWindow().getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window_dialog.setAttributes(params);
        // The params are passed again so the wrap-content size applies to the inflated content
        // view as well as the window.
        dialogButtom.setContentView(view_dialog, params);
        view_dialog.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogButtom.dismiss();
                EventBus.getDefault().post(new EventCenter.closeActivity());
                finish();
            }
        });
        // These lookups go through the dialog and only succeed because setContentView has already
        // attached view_dialog.
        final TextView tvTitle = (TextView) dialogButtom.findViewById(R.id.tvTitle);
        final TextView tvContent = (TextView) dialogButtom.findViewById(R.id.tvContent);
        tvTitle.setText("授权委托书上传成功");
        tvContent.setText("您好，委托书上传成功，请等待1个工作日审核，委托书的审核结果系统将通过短信发送至您的手机，审核通过后您即可登录网站进行缴费并学习。");
        dialogButtom.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mImagePicker stays null until the first pick, so results arriving before then, including
        // the return from the settings screen, are ignored.
        if (mImagePicker != null)//选择图片返回值
        {
            mImagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 相机权限
     */
    private void requestPermission() {
        // Without camera permission an explanation dialog comes before any system prompt; with it,
        // the picker is created once, reused for later picks, and opened.
        if (!quanxian()) {
            showDialogTipUserRequestPermission();
        } else {
            if (mImagePicker == null) {
                mImagePicker = new ImagePicker(this, false);
                mImagePicker.setCallback(this);
            }
            mImagePicker.pickImage();

        }
    }

    /**
     * Not cancelable, so the user must choose. The positive button raises the system permission
     * request, answered in onRequestPermissionsResult; the negative button only shows a toast and
     * leaves the screen open.
     */
    private void showDialogTipUserRequestPermission() {
        new AlertDialog.Builder(this)
                .setTitle("照相机权限不可用")
                .setMessage("需要使用照相机权限，您是否允许？（禁止后将无法获取图片）")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(SubmitLetterActivity.this, permissions, PERMISSION_MEDIA_REQUEST_CODE);
                    }
                })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ToastUtil.showToast(SubmitLetterActivity.this, "取消授权將不能获取图片", R.mipmap.cuo, 1000L);
                            }
                        }).setCancelable(false).show();
    }

    /**
     * Below API 23 permissions are granted at install time, so the check always passes; from API
     * 23 on it asks whether permissions[0], the camera, is granted right now.
     */
    private boolean quanxian() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    permissions[0])
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Holds one entry, CAMERA, which the permission check reads as index 0.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
    };
    /**
     * Used both for the runtime permission request and for launching the app settings screen.
     */
    private static final int PERMISSION_MEDIA_REQUEST_CODE = 1;

    /**
     * Kept as a field so onRequestPermissionsResult can close it once the permission is granted.
     */
    AlertDialog mSettingsDialog;

    /**
     * Shown when the permission is still missing after the system prompt. Not cancelable: the
     * positive button opens app settings and the negative one finishes the activity.
     */
    private void showDialogTipUserGoToAppSettting() {
        mSettingsDialog = new AlertDialog.Builder(this)
                .setTitle("照相机权限不可用")
                .setMessage("请在-应用设置-权限-中，允许广东药协使用照相机权限")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToAppSetting();
                    }
                })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setCancelable(false).show();
    }

    /**
     * Opens this package's app details page in system settings. The return arrives in
     * onActivityResult with the same request code, not in onRequestPermissionsResult.
     */
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, PERMISSION_MEDIA_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("-------", "-------" + requestCode);
        // Only API 23 and later reach here, since the request is made only after the permission
        // check fails. The state is re-read with checkSelfPermission instead of trusting
        // grantResults; denial leads to the settings dialog, grant opens the picker.
        if (requestCode == PERMISSION_MEDIA_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int cameraPermission = ContextCompat.checkSelfPermission(this,
                        permissions[0]);
                if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                    showDialogTipUserGoToAppSettting();
                } else {
                    // mSettingsDialog can still be showing if permission was granted while it was
                    // open, so it is closed before the picker opens.
                    if (mSettingsDialog != null) {
                        if (mSettingsDialog.isShowing()) {
                            mSettingsDialog.dismiss();
                        }
                    }
                    // Same lazy creation as requestPermission, so both entry paths share one
                    // picker instance.
                    if (mImagePicker == null) {
                        mImagePicker = new ImagePicker(this, false);
                        mImagePicker.setCallback(this);
                    }
                    mImagePicker.pickImage();
                }
            }
        }
    }


    @Override
    public void onSelectImage(Uri imgUrl) {//选中
        // A null Uri is ignored without showing the progress dialog, so no dismiss is pending.
        if (null != imgUrl) {
            // Resolves the content Uri to a file path, since the upload helper takes a path, not a
            // Uri.
            String photoPath = getPhotoPath(imgUrl);
            mCustomDialogUtil.showDialog(this);
            // Uploads the image to the letter-upload endpoint; success carries the stored URL,
            // which the MSG_TYPE_PICTURE_S branch checks for emptiness before keeping it.
            HttpServiceUtil.uploadAvatar(photoPath, com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant.URL_UPLOAD_COMMISSION, new OnHttpServiceListener() {
                @Override
                public void result(Object data) {
                    Message message = mHandler.obtainMessage(MSG_TYPE_PICTURE_S);
                    message.obj = data;
                    mHandler.sendMessage(message);
                }

                @Override
                public void error(String errorInfo) {
                    Message message = mHandler.obtainMessage(MSG_TYPE_ERROR);
                    message.obj = errorInfo;
                    mHandler.sendMessage(message);
                }

                @Override
                public void notNet(String errorInfo) {
                    Message message = mHandler.obtainMessage(MSG_TYPE_ERROR);
                    message.obj = errorInfo;
                    mHandler.sendMessage(message);
                }

                @Override
                public void loadError(String error) {
                    super.loadError(error);
                    Message message = mHandler.obtainMessage(MSG_TYPE_ERROR);
                    message.obj = error;
                    mHandler.sendMessage(message);
                }
            });
        }
    }

    /**
     * Cancelling the picker does nothing, so any earlier upload and its labels stay as they were.
     */
    @Override
    public void onCancel() {

    }


    /**
     * Delegates to MultiImageChooseUtils to turn the picker's Uri into a readable file path.
     */
    private String getPhotoPath(Uri imgUrl) {
        return MultiImageChooseUtils.getPathByUri4kitkat(SubmitLetterActivity.this, imgUrl);
    }

    private void saveCommission(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("file_url", url);
        HttpServiceUtil.getDataReturnData(params, URLConstant.URL_SAVE_COMMISSION, new OnHttpServiceListener() {
            @Override
            public void result(Object data) {
                mHandler.sendEmptyMessage(MSG_TYPE_SAVE_S);
            }

            @Override
            public void error(String errorInfo) {
                Message message = mHandler.obtainMessage(MSG_TYPE_ERROR);
                message.obj = errorInfo;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String errorInfo) {
                Message message = mHandler.obtainMessage(MSG_TYPE_ERROR);
                message.obj = errorInfo;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String error) {
                super.loadError(error);
                Message message = mHandler.obtainMessage(MSG_TYPE_ERROR);
                message.obj = error;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Validates in order and stops at the first failure with its own toast: name present, name
     * long enough, code present, code long enough, file uploaded. Only then is the progress dialog
     * shown and the request sent.
     */
    private void submitData() {
        String name = companyName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(this, "单位不能为空");
            return;
        }

        // The count comes from AppUtils.getChineseSize; any name for which it reports fewer than 5
        // is rejected.
        if (AppUtils.getChineseSize(name) < 5) {
            ToastUtil.showShort(this, "单位名称至少5个中文");
            return;
        }

        String idcard = companyCard.getText().toString().trim();
        if (TextUtils.isEmpty(idcard)) {
            ToastUtil.showShort(this, "统一社会信用代码不能为空");
            return;
        }

        // Only a minimum is enforced: a 17-character code is rejected, while 18 or more characters
        // pass this check.
        if (idcard.length() < 18) {
            ToastUtil.showShort(this, "社会信用代码至少18个字符");
            return;
        }

        if (TextUtils.isEmpty(mFileUrl)) {
            ToastUtil.showShort(this, "请上传委托书");
            return;
        }

        mCustomDialogUtil.showDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("company_name", name);
        params.put("company_idcard", idcard);
        params.put("file_url", mFileUrl);
        // mIsChange picks the endpoint: true (a record with a file already existed) sends to the
        // save endpoint, otherwise the set endpoint creates the record.
        HttpServiceUtil.getDataReturnData(params, mIsChange ? URLConstant.URL_SAVE_COMMISSION : URLConstant.URL_SET_COMMISSION, new OnHttpServiceListener() {
            @Override
            public void result(Object data) {
                mHandler.sendEmptyMessage(MSG_TYPE_SUBMIT_S);
            }

            @Override
            public void error(String errorInfo) {
                // Submit failures go to MSG_TYPE_SUBMIT_E, which shows any non-empty text,
                // including a literal "error".
                Message message = mHandler.obtainMessage(MSG_TYPE_SUBMIT_E);
                message.obj = errorInfo;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String errorInfo) {
                Message message = mHandler.obtainMessage(MSG_TYPE_SUBMIT_E);
                message.obj = errorInfo;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String error) {
                super.loadError(error);
                Message message = mHandler.obtainMessage(MSG_TYPE_SUBMIT_E);
                message.obj = error;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mHandler != null){
            // Passing null removes every queued message and callback, so results already posted do
            // not update views or open dialogs after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}

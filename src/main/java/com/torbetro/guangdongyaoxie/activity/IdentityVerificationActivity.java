/*
 * Runs a timed face-capture check for study and exam flows, with the "from" extra choosing most
 * branches. getFaceInfo first asks the server for the user's face data and, for some flows, starts
 * the camera preview and a six-second countdown at once. The frame, captured when the countdown
 * ends or when confirm is pressed, is saved and resized into one fixed file whose path goes into
 * imgPath. courseTarget or examTarget then uploads it, and their listeners forward every outcome
 * as a Message to mHandler. On the main thread, mHandler parses the reply and finishes with a
 * result code or EventBus event, retries, or offers re-capture.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbetro.guangdongyaoxie.GDYXApplication;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.base.EventCenter;
import com.torbetro.guangdongyaoxie.utils.ActivityCollector;
import com.torbetro.guangdongyaoxie.utils.Bimp;
import com.torbetro.guangdongyaoxie.utils.CustomDialogUitl;
import com.torbetro.guangdongyaoxie.utils.FileUtil;
import com.torbetro.guangdongyaoxie.utils.PermissionsUtil;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.vodplayerview.utils.ScreenUtils;
import com.camerakit.CameraKitView;
import com.google.android.gcamera.AspectRatio;
import com.google.android.gcamera.GoogleCameraView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class IdentityVerificationActivity extends BaseActivity {
    private Toolbar toolbar;
    private LinearLayout camera_tag_ly;
    private CameraKitView cameraView;
    /**
     * count's visibility doubles as the "countdown running" flag that identity_pic and confirm
     * check. begin uploads after a short delay. cance puts the capture button back after a manual
     * capture.
     */
    private TextView identity_pic, confirm, count, cance, begin, title_tip,bottom_tip;
    private RelativeLayout cameraView_ly;
    /**
     * The from values tested are studying, startStudy, endstudy, examing, endexam, startexam and
     * facestartexam. class_id, course_id and exam_id go into the upload request. base_path is
     * filled by getFaceInfo and only tested for emptiness.
     */
    private String from, step, type, class_id, course_id,exam_id,base_path;
    /**
     * Path of the resized capture. It is set to "" each time a capture starts, so an empty value
     * tells begin's handler that no photo was saved.
     */
    private String imgPath;
    private PermissionsUtil permissionsUtil;
    /**
     * Counts failed matches in the studying flow. It is never reset, so the third failure in one
     * activity instance ends the flow.
     */
    private int studyingIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_verification);
        // Both permission dialogs are built here but not shown. onResume later relies on
        // customDialogUitl being non-null.
        frstTipDialog();
        dermissionDialog();
        from = getIntent().getStringExtra("from");
        step = getIntent().getStringExtra("step");
        type = getIntent().getStringExtra("type");
        class_id = getIntent().getStringExtra("class_id");
        course_id = getIntent().getStringExtra("course_id");
        exam_id = getIntent().getStringExtra("exam_id");
        // Normalised to "" so the course upload and the exam upload receive an empty string rather
        // than null when the extra is absent.
        if (TextUtils.isEmpty(course_id)) {
            course_id = "";
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        permissionsUtil = new PermissionsUtil(this);
        title_tip = (TextView) findViewById(R.id.title_tip);
        camera_tag_ly = (LinearLayout) findViewById(R.id.camera_tag_ly);
        cameraView_ly = (RelativeLayout) findViewById(R.id.cameraView_ly);
        // This CameraKitView is created in code and added to the rlCameraKV container. It is the
        // view every capture path in this class starts and captures from.
        cameraView = new CameraKitView(this);
        ((RelativeLayout) findViewById(R.id.rlCameraKV)).addView(cameraView);
        // The layout view is optional here, hence the null check. Its aspect ratio is taken from
        // the screen's width and height.
        google_camera = ((GoogleCameraView) findViewById(R.id.google_camera));
        if (google_camera != null) {
            google_camera.addCallback(mCallback);
            google_camera.setAspectRatio(AspectRatio.of(ScreenUtils.getWidth(this), ScreenUtils.getHeight(this)));
        }
        count = (TextView) findViewById(R.id.count);
        identity_pic = (TextView) findViewById(R.id.identity_pic);
        confirm = (TextView) findViewById(R.id.confirm);
        cance = (TextView) findViewById(R.id.cance);
        begin = (TextView) findViewById(R.id.begin);
        bottom_tip = (TextView) findViewById(R.id.bottom_tip);
        // Six seconds with one-second ticks. onTick shows the whole seconds left, and onFinish
        // captures the frame unless confirm has already cancelled the timer.
        time = new TimeCount(6000, 1000);// 构造CountDownTimer对象

        identity_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the countdown is running, so the camera and timer cannot
                // be restarted mid-capture.
                if (count.getVisibility() == View.VISIBLE) return;
                // The capture UI is set up only when camearPermissions() returns true. Otherwise
                // this tap changes nothing on screen.
                if (permissionsUtil.camearPermissions()) {
                    imgPath = "";
                    title_tip.setVisibility(View.VISIBLE);
                    confirm.setVisibility(View.VISIBLE);
                    camera_tag_ly.setVisibility(View.GONE);
                    identity_pic.setVisibility(View.GONE);
                    bottom_tip.setVisibility(View.GONE);
                    // Every camera start in this class passes the same facing value, 1.
                    cameraView.setFacing(1);
                    cameraView.setVisibility(View.VISIBLE);
                    google_camera.setVisibility(View.GONE);
                    // The preview is started before the timer, so the frame taken in
                    // TimeCount.onFinish comes from a running camera.
                    cameraView.onStart();
                    time.start();
                    cameraView_ly.setVisibility(View.VISIBLE);
                    count.setVisibility(View.VISIBLE);
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog("", "加载中...");
                // An early capture happens only while the countdown runs. Cancelling the timer
                // stops onFinish from capturing a second frame, and hiding count clears the
                // "running" flag.
                if (count.getVisibility() == View.VISIBLE) {
                    count.setVisibility(View.GONE);
                    confirm.setVisibility(View.GONE);
                    time.cancel();
                    // takePicture runs from this callback and dismisses the progress dialog shown
                    // just above.
                    cameraView.captureImage(new CameraKitView.ImageCallback() {
                        @Override
                        public void onImage(CameraKitView cameraKitView, final byte[] imgage) {
                            takePicture(imgage);
                        }
                    });
                }
            }
        });
        begin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog("", "加载中...");
                // After two seconds, imgPath is checked. If empty, the user is told capture failed
                // and the activity closes. Study-type from values then go to courseTarget and
                // exam-type values to examTarget.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(imgPath)) {
                            dismissProgressDialog();
                            Toast.makeText(getApplicationContext(), "采集失败，请重新进行人脸采集", Toast.LENGTH_LONG).show();
                            IdentityVerificationActivity.this.finish();
                        } else {
                            if (!TextUtils.isEmpty(from)) {
                                if(from.equals("studying") ||from.equals("startStudy")||from.equals("endstudy")){
                                    courseTarget();
                                }
                                if (from.equals("examing") || from.equals("endexam")||from.equals("startexam")||from.equals("facestartexam")) {
                                    examTarget();
                                }
                            }

                        }

                    }
                }, 2000);

            }
        });
        // Goes back to the capture button, relabelled for another attempt, and hides both
        // post-capture buttons.
        cance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cance.setVisibility(View.GONE);
                begin.setVisibility(View.GONE);
                identity_pic.setVisibility(View.VISIBLE);
                identity_pic.setText("重新人脸采集");
            }
        });
        // endexam opens with the re-capture button showing. getFaceInfo then starts the camera for
        // this flow by itself once permission is granted.
        if (from.equals("endexam")) {
            identity_pic.setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);
            identity_pic.setVisibility(View.VISIBLE);
            identity_pic.setText("重新人脸采集");
        }
        // The server reply decides whether the camera starts automatically or waits for the
        // button.
        getFaceInfo();

    }

    /**
     * 图片切图，保存
     */
    private void takePicture(byte[] imgage) {
        // Decodes the JPEG bytes and writes them to identity_pic/iden.jpg under the app's external
        // files directory, or the internal files directory when that returns null. Bimp then
        // resizes the file and saves it back to the same path, and imgPath takes the returned
        // path. If resizing throws, imgPath keeps the "" set at capture start, so a later begin
        // reports failure.
        dismissProgressDialog();
        Bitmap bitmap = BitmapFactory.decodeByteArray(imgage, 0, imgage.length);
        File appDir = getExternalFilesDir(null);
        String path;
        if (appDir == null) {
            path = getFilesDir().getAbsolutePath();
        } else {
            path = appDir.getAbsolutePath();
        }
        FileUtil.saveToSDCard(bitmap, path + "/identity_pic/iden.jpg");
        // The camera is stopped only after the raw frame has been written to disk.
        cameraView.stopVideo();
        String originalImagePath = path + "/identity_pic/iden.jpg"; //获取原始图片路径
        try {
            Bitmap revitionImageSize = Bimp.revitionImageSize(originalImagePath);
            imgPath = Bimp.saveBitmap(path + "/identity_pic/iden.jpg", revitionImageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // By default the user confirms manually with begin. The from checks below override that:
        // examing, endexam and studying upload at once, while the start flows and endstudy also
        // show cance.
        begin.setVisibility(View.VISIBLE);
        identity_pic.setVisibility(View.GONE);
        confirm.setVisibility(View.GONE);
        //如果是考试重新上传的提交考试图片
        if (from.equals("endexam") || from.equals("examing")) {
            begin.setVisibility(View.GONE);
            showProgressDialog("", "加载中...");
            examTarget();
        }
        if (from.equals("studying")) {
            begin.setVisibility(View.GONE);
            showProgressDialog("", "加载中...");
            courseTarget();
        }
        if (from.equals("startexam") || from.equals("startStudy")||from.equals("facestartexam")||from.equals("endstudy")) {
            cance.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back-press rules by flow: examing also closes AnswerQuetionActivity through
     * ActivityCollector, and studying returns result 110. endexam blocks leaving with a toast,
     * while endstudy shows the toast and then does the default back. Any other value, or an empty
     * from, does nothing, so the press is swallowed.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(from)) {
            if (from.equals("examing")) {  //重新人脸采集
                ActivityCollector.finish(this, AnswerQuetionActivity.class);
                finish();
            } else if (from.equals("studying")) {
                setResult(110);
                finish();
            } else if (from.equals("endexam")) {
                Toast.makeText(getApplicationContext(), "请进行人脸识别认证", Toast.LENGTH_SHORT).show();
            } else if (from.equals("endstudy")) {
                Toast.makeText(getApplicationContext(), "请进行人脸识别认证", Toast.LENGTH_SHORT).show();
                super.onBackPressed();
            }
        }

    }

    /**
     * The toolbar home button follows the back-press rules, with two differences: endstudy cannot
     * leave here, and unlisted or empty from values simply finish.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (!TextUtils.isEmpty(from)) {
                    if (from.equals("examing")) {  //重新人脸采集
                        ActivityCollector.finish(this, AnswerQuetionActivity.class);
                        finish();
                    } else if (from.equals("studying")) {
                        setResult(110);
                        finish();
                    } else if (from.equals("endexam")) {
                        Toast.makeText(getApplicationContext(), "请进行人脸识别认证", Toast.LENGTH_SHORT).show();
                    } else if (from.equals("endstudy")) {
                        Toast.makeText(getApplicationContext(), "请进行人脸识别认证", Toast.LENGTH_SHORT).show();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * 获取人脸识别信息
     */
    private void getFaceInfo() {
        // Sends a request with no parameters and parses the string reply on the UI thread. A code
        // of 200 leads to reading data.base_path. With a non-empty base_path, endexam (with
        // permission), examing and studying start capturing at once, and other flows wait for the
        // button. Any other code shows the server's message and closes the activity. JSON errors
        // are only logged, leaving the screen open.
        showProgressDialog("", "加载中...");

        HttpServiceUtil.getDataReturnJson(null, URLConstant.URL_GET_UN_FACE_INFO, new OnHttpServiceListener() {

            @Override
            public void result(final Object obj) {
                // The dialog is dismissed before parsing, so it does not stay up if parsing
                // throws.
                dismissProgressDialog();
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String result = (String) obj;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                                String data = jsonObject.getString("data");
                                JSONObject dataObject = new JSONObject(data);
                                base_path = dataObject.getString("base_path");
                                if (!TextUtils.isEmpty(base_path)) {
                                    if (!TextUtils.isEmpty(from)) {
                                        // Of the flows here, only endexam checks permission before
                                        // starting the camera.
                                        if (from.equals("endexam") && permissionsUtil.camearPermissions()) {
                                            imgPath = "";
                                            title_tip.setVisibility(View.VISIBLE);
                                            camera_tag_ly.setVisibility(View.GONE);
                                            identity_pic.setVisibility(View.GONE);
                                            bottom_tip.setVisibility(View.GONE);
                                            cameraView.setFacing(1);
                                            cameraView.setVisibility(View.VISIBLE);
                                            google_camera.setVisibility(View.GONE);
                                            cameraView.onStart();
                                            time.start();
                                            cameraView_ly.setVisibility(View.VISIBLE);
                                            count.setVisibility(View.VISIBLE);
                                        }
                                        if (from.equals("examing") || from.equals("studying")) {
                                            imgPath = "";
                                            title_tip.setVisibility(View.VISIBLE);
                                            camera_tag_ly.setVisibility(View.GONE);
                                            identity_pic.setVisibility(View.GONE);
                                            bottom_tip.setVisibility(View.GONE);
                                            cameraView.setFacing(1);
                                            cameraView.setVisibility(View.VISIBLE);
                                            google_camera.setVisibility(View.GONE);
                                            cameraView.onStart();
                                            time.start();
                                            cameraView_ly.setVisibility(View.VISIBLE);
                                            count.setVisibility(View.VISIBLE);
                                        }
                                        // The label is set even when the camera started, since the
                                        // button is hidden then and shows this text if it
                                        // reappears.
                                        identity_pic.setText("开始人脸采集");
                                    } else {
                                        identity_pic.setText("重新人脸采集");
                                    }
                                } else {
                                    // An empty base_path still allows capture for studying, the
                                    // start flows and endstudy. Any other from value is sent away
                                    // with a toast.
                                    if (from.equals("studying")|| from.equals("startexam")|| from.equals("startStudy")|| from.equals("endstudy")|| from.equals("facestartexam")) {
                                        identity_pic.setText("开始人脸采集");
                                    } else {
                                        Toast.makeText(IdentityVerificationActivity.this, "用户底图数据获取失败，请联系客服", Toast.LENGTH_LONG).show();
                                        IdentityVerificationActivity.this.finish();
                                    }


                                }
                            } else {
                                Toast.makeText(IdentityVerificationActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                                IdentityVerificationActivity.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }


            @Override
            public void error(String msg) {
                // Any transport-level failure closes the activity after showing the message.
                dismissProgressDialog();
                Toast.makeText(IdentityVerificationActivity.this, msg, Toast.LENGTH_LONG).show();
                IdentityVerificationActivity.this.finish();
            }

            @Override
            public void notNet(String msg) {
                dismissProgressDialog();
                Toast.makeText(IdentityVerificationActivity.this, msg, Toast.LENGTH_LONG).show();
                IdentityVerificationActivity.this.finish();
            }

            @Override
            public void loadError(String msg) {
                // loadError runs the listener's default handling first, then the same
                // close-with-toast path.
                super.loadError(msg);
                dismissProgressDialog();
                Toast.makeText(IdentityVerificationActivity.this, msg, Toast.LENGTH_LONG).show();
                IdentityVerificationActivity.this.finish();
            }
        });
    }

    /**
     * 课程识别
     */
    private void courseTarget() {
        // Uploads imgPath with class_id and course_id. Each of the four listener outcomes becomes
        // a Message for mHandler, so the UI is updated on the thread that owns mHandler. A result
        // carries the raw reply string, and a failure carries the error text.
        Log.e("tangcy", "开始上传");

        HttpServiceUtil.courseTargetFace(imgPath, class_id, course_id,URLConstant.URL_GET_COURSETARGET, new OnHttpServiceListener() {

            @Override
            public void result(Object obj) {
                Message message = mHandler.obtainMessage(MSG_TYPE_TARGER_S);
                message.obj = obj;
                mHandler.sendMessage(message);
            }

            @Override
            public void error(String msg) {
                Message message = mHandler.obtainMessage(MSG_TYPE_ERROR);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String msg) {
                Message message = mHandler.obtainMessage(MSG_TYPE_ERROR);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String msg) {
                super.loadError(msg);
                Message message = mHandler.obtainMessage(MSG_TYPE_ERROR);
                message.obj = msg;
                mHandler.sendMessage(message);

            }
        });
    }

    /**
     * 考试匹配
     */
    private void examTarget() {
        // Same as courseTarget but also sends exam_id to the exam endpoint. It uses the same
        // message codes, so mHandler handles course and exam replies alike.
        HttpServiceUtil.examTargetFace(imgPath, class_id, course_id, exam_id, URLConstant.URL_GET_EXAMTARGET, new OnHttpServiceListener() {

            @Override
            public void result(Object obj) {
                Message message = mHandler.obtainMessage(MSG_TYPE_TARGER_S);
                message.obj = obj;
                mHandler.sendMessage(message);
            }

            @Override
            public void error(String msg) {
                Message message = mHandler.obtainMessage(MSG_TYPE_ERROR);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String msg) {
                Message message = mHandler.obtainMessage(MSG_TYPE_ERROR);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String msg) {
                super.loadError(msg);
                Message message = mHandler.obtainMessage(MSG_TYPE_ERROR);
                message.obj = msg;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Runs only while the settings dialog is not showing. With both camera and storage permission
     * granted, it closes the first-tip dialog and starts the preview with the re-capture button.
     * For endexam, studying and examing, it hides that button and starts the countdown instead.
     * Without the permissions, it asks for them again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (customDialogUitl != null && !customDialogUitl.isShowing()) {
            int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int cameraSelfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (storagePermission == PackageManager.PERMISSION_GRANTED && cameraSelfPermission == PackageManager.PERMISSION_GRANTED) {
                if (showFirstTip != null && showFirstTip.isShowing()) {
                    showFirstTip.dismiss();
                }
                cameraView.setVisibility(View.VISIBLE);
                cameraView.setFacing(1);
                google_camera.setVisibility(View.GONE);
                cameraView.onStart();
                begin.setVisibility(View.GONE);
                identity_pic.setVisibility(View.VISIBLE);
                identity_pic.setText("重新人脸采集");
                if (from.equals("endexam") || from.equals("studying") || from.equals("examing")) {
                    identity_pic.setVisibility(View.GONE);
                    time.start();
                    cameraView_ly.setVisibility(View.VISIBLE);
                    count.setVisibility(View.VISIBLE);
                }
            } else {
                permissionsUtil.camearPermissions();
            }
        }
    }

    /**
     * The camera is stopped before super.onPause so it is released while the activity leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        cameraView.onStop();
        super.onPause();
    }

    /**
     * Handles the back key on release using the home-button rules. It returns true so the key is
     * consumed even in flows that stay open.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (!TextUtils.isEmpty(from)) {
                if (from.equals("examing")) {  //重新人脸采集
                    ActivityCollector.finish(this, AnswerQuetionActivity.class);
                    finish();
                } else if (from.equals("studying")) {
                    setResult(110);
                    finish();
                } else if (from.equals("endexam")) {
                    Toast.makeText(getApplicationContext(), "请进行人脸识别认证", Toast.LENGTH_SHORT).show();
                } else if (from.equals("endstudy")) {
                    Toast.makeText(getApplicationContext(), "请进行人脸识别认证", Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Cancelling the timer stops onFinish from capturing after destroy. quitSafely, available from
     * API 18, lets tasks already queued on the background looper run. quit on older versions drops
     * them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (time != null) {
            time.cancel();
        }
        if (mBackgroundHandler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            mBackgroundHandler = null;
        }
    }

    private final int camerType = 1;

    private GoogleCameraView google_camera;
    private TimeCount time;

    /**
     * Message codes shared by courseTarget and examTarget. A reply that arrived is sent as
     * MSG_TYPE_TARGER_S, and a transport failure as MSG_TYPE_ERROR.
     */
    private final int MSG_TYPE_TARGER_S = 0X00002;//匹配成功
    private final int MSG_TYPE_ERROR = 0X00001;//匹配失败
    CustomDialogUitl customDialogUitl;
    CustomDialogUitl showFirstTip;
    /**
     * Created with the no-argument constructor during activity construction, so it posts to the
     * main looper and its handling may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_TARGER_S://匹配成功
                    dismissProgressDialog();
                    Log.e("tangcy", "结束上传");
                    String obj = (String) msg.obj;
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(obj);
                        // A status of "1" means the face matched. Any other value goes to the
                        // failure branch below.
                        String status = jsonObject.getString("status");
                        if (status.equals("1")) {
                            Toast.makeText(getApplicationContext(), "识别成功", Toast.LENGTH_LONG).show();
                            // Success routing: startStudy returns 30, startexam 20 and endexam 40,
                            // while facestartexam posts FaceverifySucc. Every other flow posts
                            // verifySucc, and all paths then finish.
                            if (!TextUtils.isEmpty(from) && from.equals("startStudy")) { //学习签到考试
                                setResult(30);
                            } else if (!TextUtils.isEmpty(from) && from.equals("startexam")) { //考试签到考试
                                setResult(20);
                            } else if(!TextUtils.isEmpty(from) && from.equals("facestartexam")){ //启动考试页
                                EventBus.getDefault().post(new EventCenter.FaceverifySucc());

                            }else if (!TextUtils.isEmpty(from) && from.equals("endexam")) {// 结束考试跳转结束考试
                                setResult(40);
                            }else {
                                EventBus.getDefault().post(new EventCenter.verifySucc());
                            }
                            Toast.makeText(getApplicationContext(), "人脸识别成功", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            //考试中人脸识别第一次就失败直接返回考试界面
                            if (!TextUtils.isEmpty(from) && from.equals("examing")) {
                                finish();
                                return;
                            }
                            //交卷
                            if (!TextUtils.isEmpty(from) && from.equals("endexam")) {
                                setResult(40);
                                finish();
                                return;
                            }
                            // studying retries by restarting the camera and countdown. For
                            // example, the first and second failures leave studyingIndex at 1 and
                            // 2 and retry, while the third reaches 3 and returns 110.
                            if (!TextUtils.isEmpty(from) && from.equals("studying")) {
                                studyingIndex++;
                                if (studyingIndex >= 3) {
                                    setResult(110);
                                    finish();
                                    return;
                                }
                                imgPath = "";
                                title_tip.setVisibility(View.VISIBLE);
                                camera_tag_ly.setVisibility(View.GONE);
                                identity_pic.setVisibility(View.GONE);
                                bottom_tip.setVisibility(View.GONE);
                                cameraView.setFacing(1);
                                cameraView.setVisibility(View.VISIBLE);
                                google_camera.setVisibility(View.GONE);
                                cameraView.onStart();
                                time.start();
                                cameraView_ly.setVisibility(View.VISIBLE);
                                count.setVisibility(View.VISIBLE);
                                return;
                            }
                            // Remaining flows show the re-capture button and wait for the user.
                            begin.setVisibility(View.GONE);
                            identity_pic.setVisibility(View.VISIBLE);
                            identity_pic.setText("重新人脸采集");
                            Toast.makeText(getApplicationContext(), "人脸核验失败", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case MSG_TYPE_ERROR://匹配错误 后台返回错误信息
                    dismissProgressDialog();
                    String str = (String) msg.obj;
                    //学生中 考试中两种情况可以重试
                    if (!TextUtils.isEmpty(from) && (from.equals("examing") || from.equals("studying"))) {
                        begin.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "人脸核验失败", Toast.LENGTH_SHORT).show();
                        GDYXApplication.postDelay(new Runnable() {
                            @Override
                            public void run() {
                                getFaceInfo();
                            }
                        }, 2500L);
                    }
                    //交卷的话要直接跳转到结束考试界面
                    else if (!TextUtils.isEmpty(from) && from.equals("endexam")) {
                        setResult(40);
                        finish();
                    } else if (!TextUtils.isEmpty(from) && from.equals("studying")) {
                        studyingIndex++;
                        if (studyingIndex >= 3) {
                            setResult(110);
                            finish();
                            return;
                        }
                        imgPath = "";
                        title_tip.setVisibility(View.VISIBLE);
                        camera_tag_ly.setVisibility(View.GONE);
                        identity_pic.setVisibility(View.GONE);
                        bottom_tip.setVisibility(View.GONE);
                        cameraView.setFacing(1);
                        cameraView.setVisibility(View.VISIBLE);
                        google_camera.setVisibility(View.GONE);
                        cameraView.onStart();
                        time.start();
                        cameraView_ly.setVisibility(View.VISIBLE);
                        count.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), "人脸核验失败", Toast.LENGTH_LONG).show();
                    } else {
                        begin.setVisibility(View.GONE);
                        identity_pic.setVisibility(View.VISIBLE);
                        identity_pic.setText("重新人脸采集");
                        Toast.makeText(getApplicationContext(), "人脸核验失败", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };

    /**
     * Countdown for automatic capture. onFinish hides count, which clears the "running" flag, then
     * captures through takePicture, just like an early confirm.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            count.setVisibility(View.GONE);

            cameraView.captureImage(new CameraKitView.ImageCallback() {
                @Override
                public void onImage(CameraKitView cameraKitView, byte[] imgage) {
                    takePicture(imgage);
                }
            });


        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division; for example, 4200 ms remaining shows "4".
            count.setText(millisUntilFinished / 1000 + "");// 设置倒计时时间
        }
    }

    /**
     * Builds a non-cancelable permission explanation dialog. Its cancel button is hidden, so its
     * only action is the right button, which asks for permissions and dismisses it. onResume and
     * onRequestPermissionsResult close it once both permissions are granted.
     */
    private void frstTipDialog() {
        showFirstTip = new CustomDialogUitl(this);
        showFirstTip.setTitleText("权限提示");
        TextView leftTextView = (TextView) showFirstTip.findViewById(R.id.leftTextView);
        leftTextView.setText("取消");
        TextView rightTextView = (TextView) showFirstTip.findViewById(R.id.rightTextView);
        rightTextView.setText("去开启");
        showFirstTip.setCenterMessShow();
        showFirstTip.setMessage("摄像头权限\n为了确保您的学习有效性 \n储存权限\n为了缓存您的人脸识别图片");
        leftTextView.setVisibility(View.GONE);
        showFirstTip.setCancelable(false);
        showFirstTip.setCanceledOnTouchOutside(false);
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFirstTip.dismiss();
                finish();
            }
        });

        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionsUtil.camearPermissions();
                showFirstTip.dismiss();
            }
        });
    }

    /**
     * Builds the second permission dialog, whose right button opens this app's details page in
     * system settings. onResume checks the camera only while this dialog is not showing.
     */
    private void dermissionDialog() {
        customDialogUitl = new CustomDialogUitl(this);
        customDialogUitl.setTitleText("权限提示");
        TextView leftTextView = (TextView) customDialogUitl.findViewById(R.id.leftTextView);
        leftTextView.setText("取消");
        TextView rightTextView = (TextView) customDialogUitl.findViewById(R.id.rightTextView);
        rightTextView.setText("去开启");
        customDialogUitl.setCenterMessShow();
        customDialogUitl.setMessage("摄像头权限\n为了确保您的学习有效性 \n储存权限\n为了缓存您的人脸识别图片");
        leftTextView.setVisibility(View.GONE);
        customDialogUitl.setCancelable(false);
        customDialogUitl.setCanceledOnTouchOutside(false);
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogUitl.dismiss();
                finish();
            }
        });

        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent localIntent = new Intent();
                // NEW_TASK lets the settings screen start as its own task. On API levels below 9,
                // the intent has no action.
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                }
                IdentityVerificationActivity.this.startActivity(localIntent);
                customDialogUitl.dismiss();

            }
        });
    }

    /**
     * Re-checks both permissions directly instead of reading grantResults, so it covers any
     * request code. When both are granted, it stops the camera and refetches face data, and that
     * reply decides whether capture starts. Otherwise it asks the user to enable them in settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraSelfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (storagePermission == PackageManager.PERMISSION_GRANTED && cameraSelfPermission == PackageManager.PERMISSION_GRANTED) {
            if (showFirstTip != null && showFirstTip.isShowing()) {
                showFirstTip.dismiss();
            }
            cameraView.onStop();
            getFaceInfo();
        } else {
            showLongToast("请前往设置打开摄像头权限以及存储权限，重新进入人脸识别");
        }
    }

    /**
     * Created on first use by getBackgroundHandler and quit in onDestroy.
     */
    private Handler mBackgroundHandler;
    /**
     * Callback for the second camera view, where only onPictureTaken does work. Decoding, saving
     * and resizing run on the background thread, and the button updates and upload routing then
     * run on the UI thread, matching takePicture. imgPath is written on the background thread
     * before the UI post.
     */
    private GoogleCameraView.Callback mCallback = new GoogleCameraView.Callback() {

        @Override
        public void onCameraOpened(GoogleCameraView cameraView) {
        }

        @Override
        public void onCameraClosed(GoogleCameraView cameraView) {
        }

        @Override
        public void onPictureTaken(GoogleCameraView cameraView, final byte[] data) {
            Log.v("tangcy","onPictureTaken " + data.length);
            dismissProgressDialog();
            // The view is stopped before the bytes are processed, so no further frames arrive.
            google_camera.stop();
            getBackgroundHandler().post(new Runnable() {

                @Override
                public void run() {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    File externalFilesDir = getExternalFilesDir(null);
                    String appDir;
                    if (externalFilesDir == null) {
                        appDir = getFilesDir().getAbsolutePath();
                    } else {
                        appDir = externalFilesDir.getAbsolutePath();
                    }
                    FileUtil.saveToSDCard(bitmap, appDir + "/identity_pic/iden.jpg");
                    String originalImagePath = appDir + "/identity_pic/iden.jpg"; //获取原始图片路径
                    try {

                        Bitmap revitionImageSize = Bimp.revitionImageSize(originalImagePath);

                        imgPath = Bimp.saveBitmap(appDir + "/identity_pic/iden.jpg", revitionImageSize);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // View changes and uploads must run on the UI thread, so they are posted back
                    // after the file work.
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            begin.setVisibility(View.VISIBLE);
                            identity_pic.setVisibility(View.GONE);
                            confirm.setVisibility(View.GONE);
                            //如果是考试重新上传的提交考试图片
                            if (from.equals("endexam") || from.equals("examing")) {
                                begin.setVisibility(View.GONE);
                                showProgressDialog("", "加载中...");
                                examTarget();
                            }if (from.equals("studying")) {
                                begin.setVisibility(View.GONE);
                                showProgressDialog("", "加载中...");
                                courseTarget();
                            }
                            if (from.equals("startexam") || from.equals("startStudy")||from.equals("facestartexam")||from.equals("endstudy")) {
                                cance.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
        }
    };

    /**
     * Starts a single HandlerThread on first call and reuses its handler afterwards. Because
     * onDestroy sets the field to null, a call after that would start a new thread.
     */
    private Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }
}

/*
 * Plays one course video through the Aliyun VOD player on a SurfaceView, taking the source URL and
 * course settings from the launching Intent. onCreate reads the extras, wires the player listeners
 * and the seek bar, then either plays at once or first shows the base class's camera permission
 * tip; continueNext leads to playVideo and initPlay. After the first frame, mHandler polls the
 * position (MSG_TYPE_GET_TIME, normally every 500 ms): it updates the time labels and bar, fires
 * checkpoint alerts or exam questions at chosen seconds and, on first study, posts progress to the
 * server. The furthest watched position is kept through SPUtil under "currentPlay", which
 * onPrepared, the poll and the seek bar listener share so a first-study viewer cannot seek past
 * it.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.torbetro.guangdongyaoxie.GDYXApplication;
import com.torbetro.guangdongyaoxie.GlideApp;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.adapter.LongRangeStudyAdapter;
import com.torbetro.guangdongyaoxie.base.EventCenter;
import com.torbetro.guangdongyaoxie.bean.PaperBean;
import com.torbetro.guangdongyaoxie.bean.RandomBean;
import com.torbetro.guangdongyaoxie.dialog.EvaluateDialog;
import com.torbetro.guangdongyaoxie.utils.ExamUtils;
import com.torbetro.guangdongyaoxie.utils.ParamsUtil;
import com.torbetro.guangdongyaoxie.utils.PlayerUtil;
import com.torbetro.guangdongyaoxie.utils.RandomUntil;
import com.torbetro.guangdongyaoxie.utils.SPUtil;
import com.torbetro.guangdongyaoxie.utils.ServiceUtils;
import com.torbetro.guangdongyaoxie.utils.StatusBarUtil;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.DialogFactory;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;
import com.torbetro.guangdongyaoxie.view.HotspotSeekBar;
import com.torbetro.guangdongyaoxie.vodplayerview.utils.ScreenUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AliyunPlayerActivity extends BaseCamaraActivity{
    private static final String DEFAULT_URL = "http://player.alicdn.com/video/aliyunmedia.mp4";
    /**
     * Message codes for mHandler: 0 runs one position poll and 1 hides the control bar.
     */
    private static final int MSG_TYPE_GET_TIME = 0;
    private static final int MSG_TYPE_PLAY_VISIBLE = 1;
    private static final int MSG_TYPE_TARGET_NUM = 2;
    @BindView(R.id.rlVideo)
    RelativeLayout mRlVideo;

    @BindView(R.id.surfaceView)
    SurfaceView mSurfaceView;

    @BindView(R.id.speed)
    TextView speed;

    @BindView(R.id.ivOnline)
    ImageView mIvOnline;

    @BindView(R.id.rlPlay)
    RelativeLayout mRlPlay;

    @BindView(R.id.tvCourseName)
    TextView mTvCourseName;

    @BindView(R.id.imgScreen)
    ImageView mImgScreen;

    @BindView(R.id.imgPayer)
    ImageView mImgPayer;

    @BindView(R.id.tvPlayTime)
    TextView mTvPlayTime;

    @BindView(R.id.tvTotalTime)
    TextView mTvTotalTime;

    @BindView(R.id.imgPBack)
    ImageView mImgPBack;

    @BindView(R.id.avi)
    AVLoadingIndicatorView mAvi;

    @BindView(R.id.ivMiddlePlay)
    ImageView mIvMiddlePlay;

    @BindView(R.id.skbProgress)
    HotspotSeekBar mSkbProgress;

    private AliyunVodPlayer mAliyunVodPlayer;

    /**
     * Ids read from the Intent. record_id becomes "0" when the extra is empty, and classe_id and
     * course_id are also copied into the base class's camera fields.
     */
    private String mOrderId, classe_id, course_id, record_id, mId;
    private String mName;
    private boolean mNeedComment;

    // 视频地址
    private String mVideoUrl;

    /**
     * Set true in onPrepared. Until then, seek bar drags are ignored and verifySucc calls
     * playVideo again.
     */
    private boolean mIsPrepare = false;

    //首次学习页面
    private boolean fristStuday = false;

    /**
     * Learning step from the Intent, 0 meaning first study; together with mIsOpenPhotograph it
     * decides whether the camera is needed.
     */
    private int mStep;
    /**
     * Set by a backward seek during first study. The next forward seek past currentPlay is then
     * snapped back to currentPlay once, and the flag is cleared.
     */
    private boolean isseekBack = false;

    /**持续时长(s)**/
    private int current;
    /**总时长(s)**/
    private int total;

    /**分类类型**/
    private int mCategoryType;
    /**课程类型**/
    private LongRangeStudyAdapter.CourseType mCourseType;

    /**
     * With step 0 this makes the camera required. It is also passed to the exam screen as
     * "needCamera".
     */
    private boolean mIsOpenPhotograph;

    /**
     * When 0, lookFinish offers the exam after a non-public course video ends.
     */
    private int mIsPass;
    /**
     * Seconds between first-study progress uploads. It becomes 60 when the extra is 0, so that the
     * modulo in the poll never divides by zero.
     */
    private  int video_rate;
    /**
     * Becomes 1200 when the extra is 0.
     */
    private  int video_alert;
    /**
     * Number of random checkpoints to draw when the Intent brings no fixed "show_time" list; 0
     * turns random checkpoints off.
     */
    private int video_alert_num;
    /**
     * Resume point in seconds. Playback seeks here on first study, and it is also the start of the
     * random checkpoint window.
     */
    private int mDuration;
    /**
     * Checkpoint seconds. Each RandomBean fires once, because the poll sets isDone before acting
     * on it.
     */
    private List<RandomBean> randomList = new ArrayList<>();
    /**
     * Fixed checkpoint seconds from the Intent. A non-empty list is used in place of random
     * checkpoints.
     */
    private ArrayList<Integer> mShowTime;

    /**
     * Bounds in seconds of the random checkpoint window, worked out when the first frame starts.
     */
    private int max = 0;
    private int min = 0;
    private boolean  isVerifyFace = true;
    /**
     * Created with the default constructor, so messages run on the looper of the thread that built
     * the activity. All UI work below depends on that.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // One poll: reads position and duration in whole seconds, refreshes the UI and
                // runs the comment, checkpoint and upload checks, then normally schedules the next
                // poll.
                case MSG_TYPE_GET_TIME:
                    if (null == mAliyunVodPlayer) {
                        return;
                    }

                    // The last polled second, kept so that a poll landing on the same second can
                    // be spotted.
                    int oldCurrent = current;
                    // 获取当前播放位置，毫秒
                    current = (int) (mAliyunVodPlayer.getCurrentPosition() / 1000);
                    //获取总时长，毫秒
                    total = (int) (mAliyunVodPlayer.getDuration() / 1000);
                    //当前播放位置等同于上次播放位置证明视频停了
                    if (oldCurrent == current && total > 0) {
                        // A poll that sees the same second again, with a known total, skips the UI
                        // updates and checks and just polls again. Each second is therefore
                        // handled once, so an upload at current % video_rate == 0 is not sent
                        // twice. While total is still 0 this step is skipped and the poll goes on.
                        mHandler.sendEmptyMessageDelayed(MSG_TYPE_GET_TIME, 500);
                        return;
                    }

                    // Both labels take milliseconds, so the whole seconds are scaled back up; the
                    // fraction of a second is dropped.
                    mTvPlayTime.setText(ParamsUtil.millsecondsToStr(current * 1000));
                    mTvTotalTime.setText(ParamsUtil.millsecondsToStr(total * 1000));
                    mSkbProgress.setProgress(current, total);


                    // For class courses that need a comment, the dialog opens once when under 180
                    // s remain. For example, total 1000 and current 821 leave 179. mNeedComment is
                    // cleared first so the dialog cannot open twice. Polling stops here and is
                    // restarted by the dialog's success or cancel callback.
                    if (null != mCourseType && mCourseType == LongRangeStudyAdapter.CourseType.class_course && mNeedComment && (total - current) < 180) {
                        mNeedComment = false;
                        changeToPORTRAIT();
                        // onPause is called directly to pause the player and set mNeedStart, so
                        // that the later onResume call starts it again. On first study it also
                        // uploads progress.
                        onPause();
                        EvaluateDialog.evaluateShow(AliyunPlayerActivity.this, course_id, new EvaluateDialog.OnResult() {
                            @Override
                            public void onSuccess() {
                                changeToLANDSCAPE();
                                onResume();
                                mHandler.sendEmptyMessage(MSG_TYPE_GET_TIME);
                            }

                            @Override
                            public void onCancle() {
                                changeToLANDSCAPE();
                                onResume();
                                mHandler.sendEmptyMessage(MSG_TYPE_GET_TIME);
                            }

                            @Override
                            public void onError() {
                            }
                        });
                        return;
                    }
                    // Checkpoints are checked only after playback has passed second 0.
                    if (randomList.size() > 0 && current>0) {
                        for (int i = 0; i < randomList.size(); i++) {
                            final RandomBean randomBean = randomList.get(i);
                            Log.e("-------", "-----**" +randomBean.pos+"----**"+ current);
                            // A checkpoint matches within one second either side, so pos 300 fires
                            // at current 299, 300 or 301. It fires even when a poll skips a
                            // second.
                            if (!randomBean.isDone&&randomBean.pos <=  (current + 1)&&randomBean.pos >= (current - 1)) {
                                randomBean.isDone = true;
                                // Public courses pause through onPause and open the single exam
                                // question for checkpoint i. Other courses pause only the player
                                // and show a dialog that cannot be cancelled; OK starts the player
                                // again and polls again after 1 s.
                                if (null != mCourseType && mCourseType == LongRangeStudyAdapter.CourseType.public_course) {
                                    onPause();
                                    getExamPaper(i);
                                } else {
                                    if (null != mAliyunVodPlayer) {
                                        mAliyunVodPlayer.pause();
                                    }
                                    AlertDialog.Builder builder = new AlertDialog.Builder(AliyunPlayerActivity.this, R.style.custom_dialog);
                                    builder.setMessage("请点击确定继续观看");
                                    builder.setCancelable(false);
                                    builder.setPositiveButton(getResources().getString(
                                            R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (null != mAliyunVodPlayer) {
                                                mAliyunVodPlayer.start();
                                            }
                                            mHandler.sendEmptyMessageDelayed(MSG_TYPE_GET_TIME, 1000);
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                    // Reports the alert for course_id, then calls the base class's
                                    // getPicture.
                                    recordAlert();
                                    getPicture();
                                }
                                // Leaves the checkpoint loop, so at most one checkpoint fires per
                                // poll. The upload and reschedule steps below still run.
                                break;
                            }
                        }
                    }
                    // Uploads run only during first study and only while the position, in ms, is
                    // past the stored currentPlay. Replaying ground already watched therefore
                    // reports nothing.
                    if (fristStuday) {
                        long currentPlay = SPUtil.getLong(AliyunPlayerActivity.this, "currentPlay", 0);
                        if (mAliyunVodPlayer.getCurrentPosition() > currentPlay && video_rate != 0) {
                            // At 95 % of the length, for example 570 s of 600, the finish report
                            // (state 1) is sent with duration equal to total. It keeps being sent
                            // on later polls until the server replies and sets recordsfinsh.
                            if (current >= ((double) total * 0.95) && !recordsfinsh) {
                                setProgress(total, total, 1);
                            }else if (current % video_rate == 0 && current > 0) {
                                setProgress(current, total, 0);
                            }
                        }
                    }
                    // The poll reschedules itself only while showTipPos is false.
                    if (!showTipPos) {
                        mHandler.sendEmptyMessageDelayed(MSG_TYPE_GET_TIME, 500);
                    }
                    break;
                // Posted 100 ms after initPlay and 3 s after a tap shows the bar.
                case MSG_TYPE_PLAY_VISIBLE:
                    if (mRlPlay.getVisibility() == View.VISIBLE) {
                        mRlPlay.setVisibility(View.GONE);
                        mIvMiddlePlay.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Tells the server that a checkpoint alert was shown for course_id. No listener is passed, so
     * the reply is ignored.
     */
    private void recordAlert() {
        Map<String, Object> params = new HashMap<>();
        params.put("course_id", course_id);
        HttpServiceUtil.getDataReturnData(params, "/api/course/random_alert_up", null);
    }

    /**
     * Order matters here: ButterKnife binds the views before any of them are touched, and the
     * player must exist before the seek bar, surface and listener setup use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aliyun_player);
        EventBus.getDefault().register(this);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);

        //默认播放位置为0
        SPUtil.saveLong(this, "currentPlay", 0);
        // currentPlay is reset to 0 just before this, so each session starts with no watched
        // position. Uri.encode leaves the listed characters as they are and percent-encodes the
        // rest, so the URL keeps its ":/?&=" structure and existing "%" escapes, while a space
        // becomes %20.
        mVideoUrl = Uri.encode(getIntent().getStringExtra("url"), "-![.:/,%?&=]");
        Log.v("tangcy", "mVideoUrl:" + mVideoUrl);
        mName = getIntent().getStringExtra("name");
        classe_id = getIntent().getStringExtra("classe_id");
        // The base class also gets the class and course ids, under its own fields.
        mCamaraClassId = classe_id;
        course_id = getIntent().getStringExtra("course_id");
        mCameraCourseId = course_id;

        record_id = getIntent().getStringExtra("record_id");
        mCourseType = (LongRangeStudyAdapter.CourseType) getIntent().getSerializableExtra("course_type");
        mCategoryType = getIntent().getIntExtra("category_type", 0);
        mOrderId = getIntent().getStringExtra("order_id");
        mId = getIntent().getStringExtra("id");
        mIsPass = getIntent().getIntExtra("is_pass", 0);
        // A missing record id is sent to the server as "0".
        if (TextUtils.isEmpty(record_id)) {
            record_id = "0";
        }
        // A missing "step" extra reads as 0, which means first study.
        mStep = getIntent().getIntExtra("step", 0);
        mDuration = getIntent().getIntExtra("duration", 0);
        video_rate = getIntent().getIntExtra("video_rate", 0);
        video_alert = getIntent().getIntExtra("video_alert", 0);
        video_alert_num = getIntent().getIntExtra("video_alert_random_num", 0);
        mIsOpenPhotograph = getIntent().getBooleanExtra("isOpenPhotograph", false);
        // Unchecked cast of the Serializable extra. It may be null, and the first-frame code
        // checks for that.
        mShowTime = (ArrayList<Integer>) getIntent().getSerializableExtra("show_time");
        mNeedComment = getIntent().getBooleanExtra("needComment", false);

        if (0 == video_rate) {
            video_rate = 60;
        }
        if (0 == video_alert) {
            video_alert = 1200;
        }
        if (0 == mStep) {
            fristStuday = true;
        } else {
            fristStuday = false;
        }

        mTvCourseName.setText(mName);

        // The player is created here, before initSurfaceView and setListenner, because both
        // register callbacks on it.
        mAliyunVodPlayer = new AliyunVodPlayer(this);
        mSkbProgress.setOnSeekBarChangeListener(mHotspotOnSeekBarChangeListener);
        // Dragging the indicator seeks straight to its second (×1000 for ms) and shows the spinner
        // until onSeekComplete hides it.
        mSkbProgress.setOnIndicatorTouchListener(new HotspotSeekBar.OnIndicatorTouchListener() {
            @Override
            public void onIndicatorTouch(int progress) {
                mAliyunVodPlayer.seekTo(progress * 1000);
                mAvi.setVisibility(View.VISIBLE);
            }
        });
        initSurfaceView();
        setListenner();
        // The camera is needed only when photographs are on and this is first study.
        if (mIsOpenPhotograph && 0 == mStep) {
            mNeedCamera = true;
        } else {
            mNeedCamera = false;
        }
        // Java precedence groups this as (public course) || !mNeedCamera. Either case plays at
        // once; otherwise the base class shows its camera permission tip.
        if (null != mCourseType && mCourseType == LongRangeStudyAdapter.CourseType.public_course || !mNeedCamera) {
            continueNext();
        } else {
            cameraPermissionTip();
        }
        // Reports to the server that this course video is being studied.
        updateStudy();
        // Class courses show the online service icon with 12 px rounded corners. Tapping it goes
        // through ServiceUtils.
        if (mCourseType == LongRangeStudyAdapter.CourseType.class_course) {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(12))
                    .placeholder(R.mipmap.icon_course_service_logo)
                    .error(R.mipmap.icon_course_service_logo);
            GlideApp.with(this).load(R.mipmap.icon_course_service_logo).apply(requestOptions).into(mIvOnline);
            mIvOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook from the base class. After its own work, playback begins through playVideo.
     */
    @Override
    public void continueNext() {
        super.continueNext();
        playVideo();
    }

    /**
     * On Wi-Fi the source is prepared at once. Otherwise a dialog asks first: cancel closes the
     * activity and continue prepares the source.
     */
    private void playVideo() {
        if (isWifiAvailable(this)) {
            initPlay();
        } else {
            new DialogFactory.TipDialogBuilder(this).
                    message("当前使用的是非wifi环境\n是否继续播放").
                    negativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).
                    positiveButton("继续播放", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            initPlay();
                        }
                    })
                    .build()
                    .create(false);
        }

                // The speed button is set up here whether or not the Wi-Fi dialog has been
                // answered.
                if (null != mCourseType && mCourseType == LongRangeStudyAdapter.CourseType.class_course) {
            speed.setVisibility(View.VISIBLE);
            speed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The speed is chosen by matching the label text. Taps cycle 1.0x → 1.2x →
                    // 1.5x → 1.0x, and any other label text resets to 1.0x.
                    if (speed.getText().toString().equals("倍数: 1.0x")) {
                        speed.setText("倍数: 1.2x");
                        mAliyunVodPlayer.setPlaySpeed(1.2f);
                    } else if (speed.getText().toString().equals("倍数: 1.2x")) {
                        speed.setText("倍数: 1.5x");
                        mAliyunVodPlayer.setPlaySpeed(1.5f);
                    } else {
                        speed.setText("倍数: 1.0x");
                        mAliyunVodPlayer.setPlaySpeed(1.0f);
                    }
                }
            });
        } else {
            speed.setVisibility(View.GONE);
        }
    }
    /**
     * Pauses playback and opens identity verification with request code 110. onActivityResult
     * closes this screen when that screen returns 110.
     */
    private void idenFace(){
        if(null != mAliyunVodPlayer){
            mAliyunVodPlayer.pause();
        }
        Intent intent = new Intent(AliyunPlayerActivity.this, IdentityVerificationActivity.class);
        intent.putExtra("from","studying");
        intent.putExtra("step","1");
        intent.putExtra("type","1");
        intent.putExtra("class_id", classe_id);
        intent.putExtra("course_id", course_id);
        startActivityForResult(intent, 110);

    }
    /**
     * The back button does the same as the back key: it returns the video URL with result code 10
     * and finishes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgPBack:
                Intent intent = new Intent();
                intent.putExtra("video_url", mVideoUrl);
                setResult(10, intent);
                finish();
                break;
            case R.id.imgPayer:
            case R.id.ivMiddlePlay:
                if (null != mAliyunVodPlayer) {
                    // mIsPaused is true while paused through these buttons. If the player is
                    // paused some other way while mIsPaused is false, a tap does nothing.
                    if (mAliyunVodPlayer.isPlaying() && !mIsPaused) {
                        mAliyunVodPlayer.pause();
                        mImgPayer.setImageResource(R.drawable.smallbegin_ic);
                        mIsPaused = true;
                        // 暂停视频时 播放按钮显示
                        mIvMiddlePlay.setImageResource(R.mipmap.icon_middle_play_begin);
                        mIvMiddlePlay.setVisibility(View.VISIBLE);
                    } else if (mIsPaused) {
                        mAliyunVodPlayer.start();
                        mImgPayer.setImageResource(R.drawable.smallstop_ic);
                        mIsPaused = false;
                        // 播放视频时 播放按钮消失。
                        mIvMiddlePlay.setImageResource(R.mipmap.icon_middle_play_stop);
                        mIvMiddlePlay.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.imgScreen:
                changeScreen();
                break;
            case R.id.ivOnline:
                ServiceUtils.skipToService(AliyunPlayerActivity.this);
                break;
            // Tapping the video toggles the control bar and middle button. Showing them schedules
            // a hide after 3 s.
            case R.id.rlVideo:
                if (mRlPlay.getVisibility() == View.VISIBLE) {
                    mRlPlay.setVisibility(View.GONE);
                    mIvMiddlePlay.setVisibility(View.GONE);
                } else {
                    mRlPlay.setVisibility(View.VISIBLE);
                    mIvMiddlePlay.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(MSG_TYPE_PLAY_VISIBLE, 3000);
                }
                break;
        }
    }

    /**
     * Toggles orientation based on what PlayerUtil reports now.
     */
    private void changeScreen() {
        if (PlayerUtil.isPortrait()) {
            changeToLANDSCAPE();
        } else {
            changeToPORTRAIT();
        }
    }

    /**
     * Landscape makes the video container fill its parent.
     */
    private void changeToLANDSCAPE() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRlVideo.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private void changeToPORTRAIT() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRlVideo.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Portrait keeps a 16:9 box across the screen width with integer division. For example,
        // width 1080 gives 1080 × 9 / 16 = 607.
        lp.height = ScreenUtils.getWidth(this) * 9 / 16;
    }

    /**
     * Stops any earlier playback, then prepares the URL asynchronously with auto play. Labels and
     * bar are reset, and the spinner stays until the first frame hides it.
     */
    private void initPlay() {
        if (null != mAliyunVodPlayer) {
            mAliyunVodPlayer.stop();
        }
        mHandler.sendEmptyMessageDelayed(MSG_TYPE_PLAY_VISIBLE, 100);
        AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        asb.setSource(mVideoUrl);
//把url转换为本地资源，url是在线播放的地址
        AliyunLocalSource source = asb.build();
        // Preparation is asynchronous. onPrepared then seeks to the resume point and sets
        // mIsPrepare.
        mAliyunVodPlayer.prepareAsync(source);
        mAliyunVodPlayer.setAutoPlay(true);
        //设置播放进度条
        mSkbProgress.setProgress(0, 100);
        mTvPlayTime.setText("00:00");
        mTvTotalTime.setText("00:00");

        mAvi.setVisibility(View.VISIBLE);
        fullScreem();
    }

    /**
     * The player draws on the surface once it exists and is told when its size changes.
     */
    private void initSurfaceView() {
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                VcPlayerLog.d(TAG, " surfaceCreated = surfaceHolder = " + surfaceHolder);
                mAliyunVodPlayer.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
                VcPlayerLog.d(TAG, " surfaceChanged surfaceHolder = " + surfaceHolder + " ,  width = " + w + " , height = " + h);
                mAliyunVodPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                VcPlayerLog.d(TAG, " surfaceDestroyed = surfaceHolder = " + surfaceHolder);
            }
        });
    }

    /**
     * Registers every player callback. The prepared, first-frame and completion callbacks carry
     * most of the logic; the others only log or toggle the spinner.
     */
    private void setListenner() {
        //准备完成监听器
        mAliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Log.e("----", "---准备完成触发---");
                if (null != mAliyunVodPlayer) {
                    // On first study playback resumes at mDuration seconds, converted to ms.
                    // mDuration is also stored, in ms, as currentPlay.
                    if (fristStuday) {
                        mAliyunVodPlayer.seekTo(mDuration*1000);
                    }
                    SPUtil.saveLong(AliyunPlayerActivity.this, "currentPlay", mDuration*1000);
                }
                // From here seek bar drags are acted on.
                mIsPrepare = true;
            }
        });
        //播放器视频首帧启播成功
        mAliyunVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                Log.e("----", "---准备完成触发---" + video_alert_num);
                mAvi.setVisibility(View.GONE);
                mHandler.sendEmptyMessageDelayed(MSG_TYPE_GET_TIME, 1000);
                int time = (int) (mAliyunVodPlayer.getDuration()/1000);

                // A non-empty fixed list replaces any earlier checkpoints. Random ones are drawn
                // only for videos of at least 30 s with video_alert_num above 0.
                if (null != mShowTime && mShowTime.size() > 0) {
                    randomList.clear();
                    for (Integer second : mShowTime) {
                        randomList.add(new RandomBean(second));
                    }
                } else if (time >= 30 && video_alert_num > 0) {
                    // 随机弹窗
                    if (mDuration > 0) {
                        // With a resume point the window starts there. For example, mDuration 120
                        // and length 600 give 120–570. A resume point past 95 % leaves the window
                        // negative, and no checkpoints are added.
                        min = mDuration;
                    } else {
                        min = (int) (time * 0.50);
                    }
                    max = (int) (time * 0.95);
                    // The window must be over 10 s wide before it is sliced.
                    if ((max - min) > 10) {
                        randomList.clear();
                        // The window is split into video_alert_num equal slices, and each slice
                        // must be over 10 s. One random second is drawn per slice, between its
                        // start and 3 s before its end. For example, length 600, no resume point
                        // and 3 alerts give min 300, max 570 and slices of 90, so points are drawn
                        // from 300–387, 390–477 and 480–567. If the slices are too short the list
                        // stays empty.
                        int slice = (max-min)/video_alert_num;
                        if (slice > 10) {
                            for (int i = 0; i < video_alert_num; i++) {
                                int  pre = min + slice*i;
                                int rear = min + slice*(i+1);
                                randomList.add(new RandomBean(RandomUntil.getNum(pre,rear-3)));
                            }
                        }
                    }
                }
            }
        });
        //当播放器发生错误时触发
        mAliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            // Errors are only shown as a toast; the player is neither retried nor stopped.
            @Override
            public void onError(int i, int i1, String msg) {
                Log.e("------", "---出错---" + msg);
                ToastUtil.showShort(AliyunPlayerActivity.this, "视频播放错误:" + msg);
            }
        });

        //用来监听视频正常播放完成的事件。
        mAliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            // At the end the pause/play icon is reset and lookFinish may offer the exam.
            @Override
            public void onCompletion() {
                Log.e("-----", "---播放正常完成---");
                mImgPayer.setImageResource(R.drawable.smallbegin_ic);
                ToastUtil.showShort(AliyunPlayerActivity.this, "视频播放完成");
                lookFinish();
            }
        });
        //stop完成事件
        mAliyunVodPlayer.setOnStoppedListner(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {
                Log.e("-------", "----stop---");
            }
        });
        //画质切换成功
        mAliyunVodPlayer.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String finalQuality) {
                Log.e("-------", "--淸晰度切换成功---");
            }

            @Override
            public void onChangeQualityFail(int code, String msg) {
                Log.e("-------", "---淸晰度切换失败----");
            }
        });

        //循环启播事件
        mAliyunVodPlayer.setOnCircleStartListener(new IAliyunVodPlayer.OnCircleStartListener() {
            @Override
            public void onCircleStart() {
                Log.e("-----", "-----循环播放开始--");
            }
        });
        //自动播放开启事件
        mAliyunVodPlayer.setOnAutoPlayListener(new IAliyunVodPlayer.OnAutoPlayListener() {
            @Override
            public void onAutoPlayStarted() {
                Log.e("--------", "-----自動播放開始-----");
            }
        });
        //拖动播放完成触发事件
        mAliyunVodPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            // Hides the spinner shown when a seek started.
            @Override
            public void onSeekComplete() {
                mAvi.setVisibility(View.GONE);
            }
        });
        //视频加载监听
        mAliyunVodPlayer.setOnLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
            // The spinner tracks buffering: shown on load start, hidden on load end.
            @Override
            public void onLoadStart() {
                mAvi.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadEnd() {
                mAvi.setVisibility(View.GONE);
            }

            @Override
            public void onLoadProgress(int i) {

            }
        });

        // Attaches the surface holder right away as well, in case surfaceCreated has already
        // passed.
        mAliyunVodPlayer.setDisplay(mSurfaceView.getHolder());
    }

    /**
     * True only while paused through the play buttons.
     */
    private boolean mIsPaused = false;
    /**
     * Set when onPause pauses the player, so onResume starts it again only in that case.
     */
    private boolean mNeedStart = false;

    /**
     * Also called directly when a checkpoint exam or comment dialog opens. On first study it sends
     * a regular report with the last polled seconds; setProgress drops it while total is still 0.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != mAliyunVodPlayer) {
            mAliyunVodPlayer.pause();
            mNeedStart = true;
        }
        Log.e("-------", "----onPause------" + mNeedStart + "-----" + (null != mAliyunVodPlayer ? false : true));
        if (fristStuday) {
            setProgress(current, total, 0);
        }
    }

    /**
     * Also called directly to go on after the comment dialog or a checkpoint exam.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("-------", "----onResume------" + mNeedStart + "-----" + (null != mAliyunVodPlayer ? false : true));
        if (null != mAliyunVodPlayer && mNeedStart) {
            mAliyunVodPlayer.start();
            mNeedStart = false;
        }
        if (fristStuday) {
            setProgress(current, total, 0);
        }
    }

    /**
     * 跳转到视频的指定位置
     *
     * @param progress 位置(毫秒)
     */
    private void seektoVideo(int progress) {
        // Takes milliseconds. Pending polls and hide messages are dropped so that no stale poll
        // runs during the seek.
        mAliyunVodPlayer.seekTo(progress);
        mAvi.setVisibility(View.VISIBLE);
        mHandler.removeMessages(MSG_TYPE_GET_TIME);
        mHandler.removeMessages(MSG_TYPE_PLAY_VISIBLE);
        // The labels and bar are set from the target right away. Local current and total shadow
        // the fields, which the next poll updates.
        if (null != mAliyunVodPlayer) {
            int current = progress / 1000;
            int total = (int) (mAliyunVodPlayer.getDuration() / 1000);
            mTvPlayTime.setText(ParamsUtil.millsecondsToStr(current * 1000));
            mTvTotalTime.setText(ParamsUtil.millsecondsToStr(total * 1000));
            mSkbProgress.setProgress(current, total);
        }
        // Hides the controls now and starts polling again 1 s later.
        mHandler.sendEmptyMessage(MSG_TYPE_PLAY_VISIBLE);
        mHandler.sendEmptyMessageDelayed(MSG_TYPE_GET_TIME, 1000);
    }

    /**
     * Set once the server has accepted a report whose duration reached the total. After that,
     * setProgress sends nothing.
     */
    private boolean recordsfinsh = false;

    /**
     * 判断wifi是否可用
     *
     * @param context
     * @return
     */
    public boolean isWifiAvailable(Context context) {
        // True only for an active network that is connected and of type Wi-Fi; with no active
        // network it returns false.
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 设置窗口标志并透明化状态栏
     */
    private void fullScreem() {
        // Keeps the window from being fullscreen while letting it lay out under the system bars,
        // then makes the status bar transparent.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        StatusBarUtil.transparencyBar(this);
    }

    /**
     * 进度提交
     *
     * @param duration 持续时长
     */
    private void setProgress(long duration, long total_duration, int state) {
        // Sends nothing while the total is unknown (0), after completion has been recorded, or
        // outside first study.
        if (total_duration <= 0) {
            return;
        }
        if (recordsfinsh) {
            return;
        }
        if (!fristStuday) {
            return;
        }
        // client_time is the device clock in epoch seconds, and state is 0 for a regular report
        // and 1 for finish.
        long time = System.currentTimeMillis() / 1000;
        Map<String, Object> params = new HashMap<>();
        params.put("course_id", course_id);
        params.put("record_id", record_id);
        params.put("client_time", time);
        params.put("state", state);
        // Durations are sent as decimal strings of whole seconds.
        params.put("duration", String.valueOf(duration));
        params.put("total_duration", String.valueOf(total_duration));
        // Public courses post to their own progress endpoint; every other course type uses
        // URL_POST_VIDEO_PROGRESS.
        HttpServiceUtil.getDataReturnJson(params, ((null != mCourseType && mCourseType == LongRangeStudyAdapter.CourseType.public_course) ? "/api/union_public_course/recordProgress" : URLConstant.URL_POST_VIDEO_PROGRESS), new OnHttpServiceListener() {
            @Override
            public void result(Object str) {
                // Completion is recorded only when the report that succeeded carried duration at
                // or past the total.
                if (duration == total_duration || duration > total_duration) {
                    recordsfinsh = true;
                }
            }

            @Override
            public void error(String errorMessage) {
            }

            @Override
            public void notNet(String noNetTip) {
            }

            @Override
            public void code(int code) {
                super.code(code);
                // Code 513 stops the player and shows a dialog whose only button closes the
                // screen.
                if (code == 513) {
                    mAliyunVodPlayer.stop();
                    new DialogFactory.TipDialogBuilder(AliyunPlayerActivity.this)
                            .message("温馨提示")
                            .message2("请不要同时打开多个页面进行学习，否则会影响学习进度！")
                            .negativeButtonTxtColor(R.color.color_33)
                            .negativeButton("返回", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .build()
                            .autoDissmiss(false)
                            .create(false);
                }
            }

            @Override
            public void loadError(String errorMessage) {
                super.loadError(errorMessage);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the video URL with result code 10, the same as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("video_url", mVideoUrl);
            setResult(10, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Applies the first-study rules when a drag ends. Outside first study any target is accepted
     * once the source is prepared.
     */
    HotspotSeekBar.OnSeekBarChangeListener mHotspotOnSeekBarChangeListener = new HotspotSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(HotspotSeekBar seekBar, float progressFloat) {
            // The float is a fraction of the length in ms. For example, 0.25 of 600000 ms gives
            // 150000.
            int progress = (int) (progressFloat * mAliyunVodPlayer.getDuration());
            long currentPosition = mAliyunVodPlayer.getCurrentPosition();
            if (fristStuday) {
                if (mIsPrepare) {
                    // Seeking back before the current position is allowed. The current position is
                    // saved as currentPlay if it is further, so the viewer can later return to it.
                    if (currentPosition > progress) {
                        seektoVideo(progress);
                        long currentPlay = SPUtil.getLong(AliyunPlayerActivity.this, "currentPlay", 0);
                        if (currentPosition > currentPlay) {
                            SPUtil.saveLong(AliyunPlayerActivity.this, "currentPlay", currentPosition);
                        }
                        isseekBack = true;

                    } else {
                        // Forward target: allowed if it stays before currentPlay; nothing is
                        // allowed while currentPlay is 0.
                        long currentPlay = SPUtil.getLong(AliyunPlayerActivity.this, "currentPlay", 0);
                        if (progress < currentPlay && currentPlay != 0) {
                            seektoVideo(progress);

                        } else if (progress > currentPlay && currentPlay != 0 && isseekBack == true) {
                            // After a backward seek, a target past currentPlay jumps to
                            // currentPlay instead and warns once.
                            seektoVideo((int) currentPlay);
                            isseekBack = false;
                            Toast.makeText(getApplicationContext(), "首次学习不能快进到未观看的进度", Toast.LENGTH_LONG).show();

                        } else {
                            // In any other case there is no seek, only a warning and hiding the
                            // controls.
                            Toast.makeText(getApplicationContext(), "首次学习不能快进到未观看的进度", Toast.LENGTH_LONG).show();
                            mHandler.sendEmptyMessage(MSG_TYPE_PLAY_VISIBLE);
                        }
                    }
                }
            } else {
                // Outside first study, drags are ignored until the source is prepared.
                if (mIsPrepare) {
                    seektoVideo(progress);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(HotspotSeekBar seekBar) {

        }
    };

    /**
     * While false, the poll reschedules itself.
     */
    private boolean showTipPos;

    /**
     * Restarts the player, resumes polling after 3 s in place of any pending poll and sets
     * isVerifyFace back after 5 s. Only a source not yet prepared goes through playVideo, which
     * prepares it, or asks first when off Wi-Fi; a playing one goes on from where it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void verifySucc(EventCenter.verifySucc succ) {
        if(null != mAliyunVodPlayer){
            mAliyunVodPlayer.start();
        }
        mHandler.removeMessages(MSG_TYPE_GET_TIME);
        mHandler.sendEmptyMessageDelayed(MSG_TYPE_GET_TIME, 3000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isVerifyFace = true;
            }
        },5000);
        if (!mIsPrepare) {
            playVideo();
        }
    }

    @Override
    protected boolean isBarTrans() {
        return true;
    }

    /**
     * Stops and releases the player and drops queued messages, so no poll touches the released
     * player. It then unregisters from EventBus, matching onCreate, and resets currentPlay.
     */
    @Override
    protected void onDestroy() {
        if (null != mAliyunVodPlayer) {
            mAliyunVodPlayer.stop();
            mAliyunVodPlayer.release();
        }
        if (null != mHandler) {
            mHandler.removeMessages(MSG_TYPE_GET_TIME);
            mHandler.removeMessages(MSG_TYPE_PLAY_VISIBLE);
        }
        EventBus.getDefault().unregister(this);
        SPUtil.saveLong(this, "currentPlay", 0);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 110 from the verification request (code 110) closes this screen.
        if(requestCode == 110 && resultCode == 110){
            finish();
        }
    }

    private void lookFinish() {
        Log.e("----------", "------视频完成----**" + mCourseType+ "-----**" + mIsPass);
        // Only for non-public courses not yet passed. Cancel just closes the dialog.
        if (null != mCourseType && mCourseType != LongRangeStudyAdapter.CourseType.public_course && mIsPass == 0) {
            new DialogFactory.TipDialogBuilder(AliyunPlayerActivity.this).
                    message("您已完成课程观看，是否前去考试").
                    negativeButton("取消", null).
                    positiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            getExamPaper();

                        }
                    })
                    .build()
                    .create()
                    .show();
        }
    }

    /**
     * Index -1 marks an exam opened by choice, not at a checkpoint, so no path calls onResume.
     */
    private void getExamPaper() {
        getExamPaper(-1);
    }

    /**
     * The progress dialog shown while the exam paper loads.
     */
    private CustomDialogUtil mCustomDialogUtil = new CustomDialogUtil();
    /**
     * For public courses only the question at alert_exam_question_index is kept. An index outside
     * the question list clears every checkpoint and resumes playback. When free_exam is 1, its
     * message is shown instead of the paper. Every callback hides the progress dialog on the UI
     * thread, and a checkpoint (index 0 or more) that opens no paper resumes playback.
     */
    private void getExamPaper(final int index) {
        // Shown before the request and hidden in every callback.
        mCustomDialogUtil.showDialog(this);

        ExamUtils.getCourseExamList(mCourseType, mCategoryType, course_id, classe_id, new OnHttpServiceListener() {
            @Override
            public void result(final Object str) {
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        PaperBean paper = (PaperBean) str;
                        // free_exam 1 shows free_msg instead of a paper.
                        if (null != paper && paper.free_exam == 1) {
                            ToastUtil.showLong(AliyunPlayerActivity.this, paper.free_msg);
                            if (index >= 0) {
                                onResume();
                            }
                        } else if (null != paper && null != paper.questions && paper.questions.size() > 0) {
                            // Out-of-range example: with 3 questions, index 3 or -1 clears all
                            // checkpoints and resumes.
                            if (null != mCourseType && mCourseType == LongRangeStudyAdapter.CourseType.public_course) {
                                List list = new ArrayList<>();
                                if (paper.questions.size() <= paper.alert_exam_question_index || paper.alert_exam_question_index < 0) {
                                    randomList.clear();
                                    onResume();
                                    return;
                                }
                                // The paper is cut down to that single question.
                                list.add(paper.questions.get(paper.alert_exam_question_index));
                                paper.questions = list;
                            }
                            // The paper carries mId as its order id, along with the category,
                            // class and course ids, to the answer screen.
                            paper.order_id = mId;
                            paper.category_type = mCategoryType;
                            paper.classe_id = classe_id;
                            paper.course_id = course_id;
                            // Public course questions open with the answer screen's own back
                            // button hidden.
                            if (null != mCourseType && mCourseType == LongRangeStudyAdapter.CourseType.public_course) {
                                paper.selfBackBtnGone = true;
                            }
                            if (null != paper) {
                                // Opens AnswerQuetionActivity with the course type, the paper and
                                // the photograph flag.
                                skip(new String[]{"course_type", "paper", "needCamera"}, new Serializable[]{mCourseType, paper, mIsOpenPhotograph}, AnswerQuetionActivity.class, false);
                            } else {
                                ToastUtil.showLong(AliyunPlayerActivity.this, "获取试卷失败");
                            }
                        } else {
                            // No questions: a toast, and playback resumes if a checkpoint was the
                            // trigger.
                            ToastUtil.showShort(AliyunPlayerActivity.this, "暂无试题");
                            if (index >= 0) {
                                onResume();
                            }
                        }
                    }
                });
            }

            @Override
            public void error(final String errMsg) {
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(AliyunPlayerActivity.this, errMsg);
                        if (index >= 0) {
                            onResume();
                        }
                    }
                });

            }

            @Override
            public void notNet(final String noNetTip) {
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(AliyunPlayerActivity.this, noNetTip);
                        if (index >= 0) {
                            onResume();
                        }
                    }
                });
            }

            @Override
            public void loadError(final String errorMessage) {
                super.loadError(errorMessage);
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(AliyunPlayerActivity.this, errorMessage);
                        if (index >= 0) {
                            onResume();
                        }
                    }
                });
            }
        });
    }

    /**
     * Reports study of this course video, with type "zy" for class courses and "gx" for all
     * others, including a null type. The reply is ignored.
     */
    private void updateStudy() {
        Map<String, Object> params = new HashMap<>();
        params.put("course_id", course_id);
        if ((null != mCourseType && mCourseType == LongRangeStudyAdapter.CourseType.class_course)) {
            params.put("type", "zy");
        } else {
            params.put("type", "gx");
        }
        HttpServiceUtil.getDataReturnJson(params, "/api/member/studyVideoUpdate", new OnHttpServiceListener() {
            @Override
            public void result(Object str) {

            }

            @Override
            public void error(String errorMessage) {

            }

            @Override
            public void notNet(String noNetTip) {

            }
        });
    }
}

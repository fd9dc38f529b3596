/*
 * Shows one class's courseware for remote or in-person continuing education, filters the list by
 * study state, and opens the video, document and exam screens. For remote classes, onCreate calls
 * getVideoPercent. That response is posted to mHandler, which merges per-course records into
 * mClassBean.course_ware and then builds or refreshes the adapter. In-person classes build the
 * adapter at once, with no progress request. Study taps go from getFaceInfo to studyDialog to
 * getprogress to skipPlayVideo, and exam taps go through ExamUtils to AnswerQuetionActivity.
 * Fields such as intentBean, startBean, duration, record_id and mPaperBean carry state between
 * these asynchronous steps and onActivityResult.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.torbetro.guangdongyaoxie.GDYXApplication;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.adapter.LongRangeStudyAdapter;
import com.torbetro.guangdongyaoxie.bean.CourseWareBean;
import com.torbetro.guangdongyaoxie.bean.MyClassBean;
import com.torbetro.guangdongyaoxie.bean.PaperBean;
import com.torbetro.guangdongyaoxie.bean.PublicStudyShowTimeBean;
import com.torbetro.guangdongyaoxie.bean.User;
import com.torbetro.guangdongyaoxie.dialog.EvaluateDialog;
import com.torbetro.guangdongyaoxie.utils.DataConversionUtil;
import com.torbetro.guangdongyaoxie.utils.ExamUtils;
import com.torbetro.guangdongyaoxie.utils.JsonUtils;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程继续教育/面授继续教育
 */
public class LongRangeEduStudyActivity extends BaseActivity {
    /**
     * Lists mClassBean.course_ware through LongRangeStudyAdapter, one row per courseware.
     */
    RecyclerView mRecyclerView;
    TextView mTvTitle;
    /**
     * Filter tabs. setShowType draws the one matching the chosen type as selected and resets the
     * other four.
     */
    TextView mTvAll;
    TextView mTvNoStudy;
    TextView mTvStudying;
    TextView mTvNoExam;
    TextView mTvFinished;


    /**
     * Loading dialog shown before each request and dismissed on every callback path, success or
     * failure.
     */
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Class read from the "data" intent extra. Its course_ware list is both the adapter's data and
     * the target that progress records are merged into.
     */
    private MyClassBean mClassBean;
    private LongRangeStudyAdapter mAdapter;
    /**
     * Set to true when a getprogress response is parsed successfully. onActivityResult's code 30
     * uses it to choose between replaying intentBean and opening startBean's document.
     */
    private boolean isStartVideo;
    /**
     * Last paper fetched by either exam path. Result code 20 relaunches the exam with it without
     * fetching again.
     */
    private PaperBean mPaperBean;
    /**
     * Read from the "type" intent extra. public_course hides the no-exam tab, switches the
     * progress endpoints, and makes the player use exam_alert_num.
     */
    private LongRangeStudyAdapter.CourseType mCourseType;
    /**
     * Read from the "isOpenPhotograph" field of the percentage response. It is passed to the
     * player and, as "needCamera", to the per-course exam screen.
     */
    private boolean mIsOpenPhotograph;
    //试卷列表当前选择的位置
    private int mPos;
    /**
     * Whole-class exam button. It is hidden for in-person classes.
     */
    private TextView start;
    /**
     * Courseware last opened in studyDialog. Result code 30 reopens its text_url when no video has
     * been started.
     */
    private CourseWareBean startBean;
    /**
     * Courseware whose getprogress request returned a result. MSG_CODE_U and result code 30 play
     * this bean.
     */
    private CourseWareBean intentBean;
    /**
     * Record id and duration from the last successful progress response, reused when result code
     * 30 replays the video.
     */
    private String record_id;
    private int duration;
    /**
     * Message codes for mHandler: U is a progress result, E a progress failure, S a percentage
     * result, and R a percentage failure.
     */
    private final int MSG_CODE_U = 0;
    private final int MSG_CODE_E = 1;
    private final int MSG_CODE_S = 2;
    private final int MSG_CODE_R = 3;
    private final int MSG_CODE_R_F = 5;
    /**
     * Records parsed from each percentage response. Parsing appends to this list without clearing
     * it, so after a reload the newer entries come later and win the merge for the same course_id.
     */
    private ArrayList<HashMap<String, String>> percentRecords = new ArrayList<>();
    /**
     * Maps courseware id to its list of show times. It is replaced only when a response carries a
     * non-empty show_time, and skipPlayVideo passes the entry to the player.
     */
    private Map<String, List<Integer>> mShowTimeMap;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CODE_U:
                    mCustomDialogUtil.dismissDialog();
                    String result = (String) msg.obj;
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            // getInt and getString throw if step, duration or record_id is
                            // missing. The catch below only logs it, so the player is not opened.
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                                if (jsonObject.has("data")) {
                                    String data = jsonObject.getString("data");
                                    JSONObject dataJsonObject = new JSONObject(data);
                                    int step = dataJsonObject.getInt("step");
                                    duration = dataJsonObject.getInt("duration");
                                    record_id = dataJsonObject.getString("record_id");
                                    isStartVideo = true;
                                    //播放位置
                                    if (step == 0) {
                                        if (duration > 0) {
                                            skipPlayVideo(intentBean, step, duration, record_id);
                                        } else {
                                            skipPlayVideo(intentBean, step, duration, record_id);
                                        }
                                    } else {
                                        skipPlayVideo(intentBean, step, duration, record_id);
                                    }

                                }
                            } else {
                                // A non-200 code shows the server's message. If "message" is
                                // absent, the resulting JSONException is caught and nothing is
                                // shown.
                                ToastUtil.showLong(LongRangeEduStudyActivity.this, jsonObject.getString("message"));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case MSG_CODE_E:
                    mCustomDialogUtil.dismissDialog();
                    String error = (String) msg.obj;
                    if (!TextUtils.isEmpty(error)) {
                        // Failure, no-network and load-error callbacks from getprogress all arrive
                        // here with their text.
                        ToastUtil.showToast(LongRangeEduStudyActivity.this, error, R.mipmap.cuo, 2000L);
                    }
                    break;
                case MSG_CODE_S:
                    mCustomDialogUtil.dismissDialog();
                    String objdata = (String) msg.obj;
                    if (!TextUtils.isEmpty(objdata)) {
                        try {
                            JSONObject jsonObject = new JSONObject(objdata);
                            // Only a code-200 response changes course_ware. Otherwise the list
                            // keeps its previous values, but it is still shown below.
                            if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                                // Defaults stay 0 when there is no data, and optInt also yields 0
                                // for missing keys.
                                int default_alert_num = 0;
                                int default_alert_exam_num = 0;
                                if (jsonObject.has("data")) {
                                    String data = jsonObject.getString("data");
                                    JSONObject dataObject = new JSONObject(data);
                                    // The whole data object is parsed again with fastjson just to
                                    // read show_time. mShowTimeMap is left as it was when
                                    // show_time is absent or empty.
                                    if (!TextUtils.isEmpty(dataObject.optString("show_time"))) {
                                        PublicStudyShowTimeBean mStudyShowTimeBean =
                                                JSON.parseObject(data, PublicStudyShowTimeBean.class);
                                        mShowTimeMap = mStudyShowTimeBean.show_time;
                                    }
                                    String recordJson = dataObject.optString("record");
                                    default_alert_num = dataObject.optInt("default_alert_num");
                                    default_alert_exam_num = dataObject.optInt("default_alert_exam_num");
                                    mIsOpenPhotograph = dataObject.optBoolean("isOpenPhotograph");
                                    if (!TextUtils.isEmpty(recordJson)) {
                                        // Only an array of records is read. Any other JSON shape
                                        // leaves percentRecords unchanged.
                                        if (JsonUtils.getJSONType(recordJson) == JsonUtils.JSON_TYPE.JSON_TYPE_ARRAY) {
                                            JSONArray recordArray = new JSONArray(recordJson);
                                            for (int i = 0; i < recordArray.length(); i++) {
                                                // course_id and percent use getString, so a record
                                                // missing either throws. Records added before it
                                                // stay in percentRecords, but the exception skips
                                                // the merge loop entirely.
                                                String course_id = recordArray.getJSONObject(i).getString("course_id");
                                                String percent = recordArray.getJSONObject(i).getString("percent");
                                                // The optional fields use optString, which stores ""
                                                // for a missing key.
                                                String alert_num = recordArray.getJSONObject(i).optString("alert_num");
                                                //考试拍照次数
                                                String exam_alert_num = recordArray.getJSONObject(i).optString("exam_alert_num");
                                                String is_exam_pass = recordArray.getJSONObject(i).optString("is_exam_pass");
                                                String step = recordArray.getJSONObject(i).optString("step");
                                                String comment_level = recordArray.getJSONObject(i).optString("comment_level");
                                                String comment_content = recordArray.getJSONObject(i).optString("comment_content");
                                                HashMap<String, String> hashMap = new HashMap<>();
                                                hashMap.put("course_id", course_id);
                                                hashMap.put("percent", percent);
                                                hashMap.put("alert_num", alert_num);
                                                hashMap.put("exam_alert_num", exam_alert_num);
                                                hashMap.put("is_exam_pass", is_exam_pass);
                                                hashMap.put("step", step);
                                                hashMap.put("comment_level", comment_level);
                                                hashMap.put("comment_content", comment_content);
                                                percentRecords.add(hashMap);
                                            }
                                        }

                                    }
                                }
                                // Every courseware first gets 0% and the default alert counts. A
                                // matching record then overrides them, and when several records
                                // share a course_id the last one in percentRecords wins.
                                for (int i = 0; i < mClassBean.course_ware.size(); i++) {
                                    String currentVideoId = mClassBean.course_ware.get(i).id;
                                    mClassBean.course_ware.get(i).percent = "0%";
                                    mClassBean.course_ware.get(i).alert_num = default_alert_num;
                                    mClassBean.course_ware.get(i).exam_alert_num = default_alert_exam_num;
                                    // Example: course_ware ids A and B, records [{course_id:"A",
                                    // percent:"40%"}]. A becomes "40%" with its record's counts,
                                    // and B keeps "0%" with default_alert_num and
                                    // default_alert_exam_num.
                                    for (int k = 0; k < percentRecords.size(); k++) {
                                        if (currentVideoId.equals(percentRecords.get(k).get("course_id"))) {
                                            mClassBean.course_ware.get(i).percent = percentRecords.get(k).get("percent");
                                            mClassBean.course_ware.get(i).alert_num =
                                                    DataConversionUtil.parseInteger(percentRecords.get(k).get("alert_num"));
                                            mClassBean.course_ware.get(i).exam_alert_num = DataConversionUtil.parseInteger(percentRecords.get(k).get("exam_alert_num"));
                                            mClassBean.course_ware.get(i).is_exam_pass = DataConversionUtil.parseInteger(percentRecords.get(k).get("is_exam_pass"));

                                            mClassBean.course_ware.get(i).step = DataConversionUtil.parseInteger(percentRecords.get(k).get("step"));//是否观看完成
                                            mClassBean.course_ware.get(i).comment_level = percentRecords.get(k).get("comment_level");//评价种类
                                            mClassBean.course_ware.get(i).comment_content = percentRecords.get(k).get("comment_content");//评价内容
                                        }
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("-------", "--异常--" + e.getMessage());
                        }
                    }
                    // back_url is set only by result code 10, which follows an earlier load. An
                    // adapter already exists then, so it is refreshed in place instead of
                    // replaced.
                    if (TextUtils.isEmpty(back_url)) {
                        setAdapter();
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    // Reapplies the adapter's current filter to the refreshed data.
                    setEmptyData();

                    break;
                // A failed percentage request still builds the adapter, so the list shows
                // course_ware with whatever values it already holds.
                case MSG_CODE_R:
                    mCustomDialogUtil.dismissDialog();

                    setAdapter();
                    break;
                case MSG_CODE_R_F:
                    mCustomDialogUtil.dismissDialog();

                    // Shows the error text if one is present.
                    String errMsg = (String) msg.obj;
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtil.showToast(LongRangeEduStudyActivity.this, errMsg, R.mipmap.cuo, 2000L);
                    }
                    break;

            }

        }
    };
    /**
     * Asks the adapter to reapply its current filter type. mAdapter must already exist.
     */
    private void setEmptyData() {
        mAdapter.showByType();
    }

    /**
     * Types follow onClick's mapping: 0 all, 1 tvNoStudy, 2 tvStudying, 3 tvNoExam, 4 tvFinished.
     * The adapter gets the type first, and then all five tabs are cleared before one is
     * highlighted. A value outside 0–4 leaves no tab highlighted.
     */
    private void setShowType(int type) {
        mAdapter.setType(type);
        setUnSelectState(mTvAll);
        setUnSelectState(mTvNoStudy);
        setUnSelectState(mTvStudying);
        setUnSelectState(mTvNoExam);
        setUnSelectState(mTvFinished);
        if (type == 0) {
            setSelectState(mTvAll);
        } else if (type == 1) {
            setSelectState(mTvNoStudy);
        } else if (type == 2) {
            setSelectState(mTvStudying);
        } else if (type == 3) {
            setSelectState(mTvNoExam);
        } else if (type == 4) {
            setSelectState(mTvFinished);
        }
        setEmptyData();
    }

    private void setSelectState(TextView textView) {
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.shape_radius16_green);
    }

    private void setUnSelectState(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.color_33));
        textView.setBackground(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_range_edu_study);
        ButterKnife.bind(this);
        mCustomDialogUtil = new CustomDialogUtil();
        // Both extras come from the launching intent.
        mClassBean = (MyClassBean) getIntent().getSerializableExtra("data");
        mCourseType = (LongRangeStudyAdapter.CourseType) getIntent().getSerializableExtra("type");
        // Public courses hide the no-exam filter tab.
        if (mCourseType != null && mCourseType == LongRangeStudyAdapter.CourseType.public_course) {
            mTvNoExam.setVisibility(View.GONE);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        start = (TextView) findViewById(R.id.start);
        // category_type 2 (remote) loads percentages first, and the adapter is built in the
        // handler. category_type 1 (in-person) builds the adapter at once and hides the start
        // button. Any other value builds no adapter here.
        if (mClassBean != null && mClassBean.category_type == 2) {
            mTvTitle.setText("远程继续教育");
            getVideoPercent();
        } else if (mClassBean.category_type == 1) {
            mTvTitle.setText("面授继续教育");
            start.setVisibility(View.GONE);
            setAdapter();
        }
        // Starts the whole-class exam through startExam, using mClassBean's own course and class
        // ids.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //面授不用开始考试
                startExam();
            }
        });
        // Only the All tab is highlighted at first. The adapter's type is not set here.
        setSelectState(mTvAll);
    }

    /**
     * Each call creates a new adapter over course_ware and attaches a new listener. It replaces
     * the previous adapter, so MSG_CODE_S avoids calling it when back_url is set.
     */
    private void setAdapter() {
        mAdapter = new LongRangeStudyAdapter(this, mClassBean.course_ware, mClassBean, mCourseType);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLstener(new LongRangeStudyAdapter.LongRangeStudyListener() {
            @Override
            public void studyVideo(CourseWareBean item, int position) {
                // A study tap first queries face info, and only a successful response opens the
                // study dialog.
                getFaceInfo(item, position);
            }

            @Override
            public void startExam(final CourseWareBean item, final int position) {
                // Fetches this courseware's exam using the course type and category. Each callback
                // moves to the UI thread before touching the dialog or toasts.
                mCustomDialogUtil.showDialog(LongRangeEduStudyActivity.this);
                ExamUtils.getCourseExamList(mCourseType, mClassBean.category_type, item.id, item.classe_id, new OnHttpServiceListener() {
                    @Override
                    public void result(Object obj) {
                        GDYXApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCustomDialogUtil.dismissDialog();
                                PaperBean result = (PaperBean) obj;
                                mPaperBean = result;
                                // A paper with free_exam 1 only shows free_msg and does not open
                                // the exam.
                                if (result != null && result.free_exam == 1) {//是否免费考试
                                    ToastUtil.showLong(LongRangeEduStudyActivity.this, result.free_msg);
                                } else {
                                    if (result == null || result.questions == null || result.questions.size() <= 0) {//无试题
                                        ToastUtil.showShort(LongRangeEduStudyActivity.this, "暂无试题");
                                    } else {
                                        // The paper is stamped with the order, category, class and
                                        // course ids before it is passed on.
                                        result.order_id = mClassBean.id;
                                        result.category_type = mClassBean.category_type;
                                        result.classe_id = item.classe_id;
                                        result.course_id = item.id;
                                        mPos = 0;
                                        if (result != null) {
                                            // Keys and values pair by position. The answer screen
                                            // reports back to onActivityResult under REQURST_EXAM.
                                            skipForResult(new String[]{"course_type", "paper", "needCamera"}, new Serializable[]{mCourseType, mPaperBean, mIsOpenPhotograph}, AnswerQuetionActivity.class, REQURST_EXAM);//点击进入试卷
                                        } else {
                                            ToastUtil.showLong(LongRangeEduStudyActivity.this, "获取试卷失败");
                                        }

                                    }
                                }

                            }
                        });
                    }

                    @Override
                    public void error(String errMsg) {
                        GDYXApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCustomDialogUtil.dismissDialog();
                                ToastUtil.showShort(LongRangeEduStudyActivity.this, errMsg);
                            }
                        });
                    }

                    @Override
                    public void notNet(String noNetTip) {
                        GDYXApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCustomDialogUtil.dismissDialog();
                                ToastUtil.showShort(LongRangeEduStudyActivity.this, noNetTip);
                            }
                        });
                    }

                    @Override
                    public void loadError(String errMsg) {
                        super.loadError(errMsg);
                        GDYXApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCustomDialogUtil.dismissDialog();
                                ToastUtil.showShort(LongRangeEduStudyActivity.this, errMsg);
                            }
                        });
                    }
                });
            }


            @Override
            public void evaluate(final CourseWareBean item, int position) {
                // A successful evaluation reloads percentages, so this item's comment_level and
                // comment_content are refreshed from the server.
                EvaluateDialog.evaluateShow(LongRangeEduStudyActivity.this, item.id, new EvaluateDialog.OnResult() {
                    @Override
                    public void onSuccess() {
                        getVideoPercent();
                    }

                    @Override
                    public void onCancle() {

                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvAll:
                setShowType(0);
                break;
            case R.id.tvNoStudy:
                setShowType(1);
                break;
            case R.id.tvStudying:
                setShowType(2);
                break;
            case R.id.tvFinished:
                setShowType(4);
                break;
            case R.id.tvNoExam:
                setShowType(3);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the class-level paper using mClassBean's course_id and classe_id. Unlike the
     * per-course path, it passes only the "paper" extra, with no course_type or camera flag.
     */
    private void startExam() {
        mCustomDialogUtil.showDialog(LongRangeEduStudyActivity.this);
        ExamUtils.getExamPaper(mClassBean.category_type, mClassBean.course_id, mClassBean.classe_id, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        PaperBean result = (PaperBean) obj;
                        mPaperBean = result;
                        if (result != null && result.free_exam == 1) {//是否免费考试
                            ToastUtil.showLong(LongRangeEduStudyActivity.this, result.free_msg);
                        } else {
                            if (result == null || result.questions == null || result.questions.size() <= 0) {//无试题
                                ToastUtil.showShort(LongRangeEduStudyActivity.this, "暂无试题");
                            } else {
                                result.order_id = mClassBean.id;
                                result.category_type = mClassBean.category_type;
                                result.classe_id = mClassBean.classe_id;
                                result.course_id = mClassBean.course_id;
                                mPos = 0;
                                if (result != null) {
                                    skipForResult("paper", mPaperBean, AnswerQuetionActivity.class, REQURST_EXAM);//点击进入试卷
                                } else {
                                    ToastUtil.showLong(LongRangeEduStudyActivity.this, "获取试卷失败");
                                }

                            }
                        }
                    }
                });
            }

            @Override
            public void error(String errMsg) {
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(LongRangeEduStudyActivity.this, errMsg);
                    }
                });
            }

            @Override
            public void notNet(String noNetTip) {
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(LongRangeEduStudyActivity.this, noNetTip);
                    }
                });
            }

            @Override
            public void loadError(String errMsg) {
                super.loadError(errMsg);
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(LongRangeEduStudyActivity.this, errMsg);
                    }
                });
            }
        });
    }
    /**
     * The request code of both the exam and the player screens, so the RESULT_OK branch in
     * onActivityResult catches results from either.
     */
    private final int REQURST_EXAM = 1;

    /**
     * 视频/复习材料选择弹窗
     */
    public void studyDialog(CourseWareBean bean, int position) {
        // Kept so that result code 30 can reopen this bean's document.
        startBean = bean;
        // Uses a full-screen dialog style, but the window is centred and sized to wrap its
        // content. Tapping outside closes it.
        final Dialog mTypeDialog = new Dialog(this, R.style.Dialog_Fullscreen);
        mTypeDialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_study_video_pop, null);
        Window win = mTypeDialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        mTypeDialog.setContentView(contentView, lp);
        final ImageView tvVideo = (ImageView) contentView.findViewById(R.id.tvVideo);
        final ImageView tvPDF = (ImageView) contentView.findViewById(R.id.tvPDF);
        final TextView title = (TextView) contentView.findViewById(R.id.title);

        tvVideo.setOnClickListener(new View.OnClickListener() {//播放视频
            @Override
            public void onClick(View v) {
                mTypeDialog.dismiss();

                // video_type 1 opens the URL in ActionUrlActivity and returns, with no progress
                // request and no player.
                if (bean.video_type == 1) {
                    skip(new String[]{"name", "url"}, new Serializable[]{bean.name, bean.video_url}, ActionUrlActivity.class, false);
                    return;
                }
                // When exam_status is 2, the player opens at step 1 with duration 0 and the bean's
                // record_id, without asking the server for progress.
                if (mClassBean.exam_status == 2) {
                    skipPlayVideo(bean, 1, 0, bean.record_id);
                } else {
                    getprogress(bean);
                }
            }
        });
        tvPDF.setOnClickListener(new View.OnClickListener() {//播放PDF
            @Override
            public void onClick(View v) {
                mTypeDialog.dismiss();
                // Both branches make the same choice. A text_url ending in ".pdf"
                // (case-insensitive) opens PDFCourseActivity, and anything else, including an
                // empty URL, opens OfficeLoadActivity.
                if (tvPDF.getVisibility() == View.VISIBLE && tvVideo.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(bean.text_url) && bean.text_url.toLowerCase().endsWith(".pdf")) {
                        skip(new String[]{"name", "url"}, new Serializable[]{bean.name, bean.text_url}, PDFCourseActivity.class, false);
                    } else {
                        skip(new String[]{"name", "url"}, new Serializable[]{bean.name, bean.text_url}, OfficeLoadActivity.class, false);
                    }
                } else {
                    if (!TextUtils.isEmpty(bean.text_url) && bean.text_url.toLowerCase().endsWith(".pdf")) {
                        skip(new String[]{"name", "url"}, new Serializable[]{bean.name, bean.text_url}, PDFCourseActivity.class, false);
                    } else {
                        skip(new String[]{"name", "url"}, new Serializable[]{bean.name, bean.text_url}, OfficeLoadActivity.class, false);
                    }
                }
            }
        });

        // Button visibility follows the courseware type. With no URL at all, both buttons are
        // hidden and the title reads 暂无数据. Type 1 shows only the text button. Type 2 shows only
        // the video button. Type 3 shows the text button and may show the video button. Any other
        // type keeps the layout's defaults.
        if (TextUtils.isEmpty(bean.video_url) && TextUtils.isEmpty(bean.text_url)) {
            tvPDF.setVisibility(View.GONE);
            tvVideo.setVisibility(View.GONE);
            title.setText("暂无数据");
        } else if (bean.courseware_type == 1) {//纯文本
            if (TextUtils.isEmpty(bean.text_url)) {
                tvPDF.setVisibility(View.GONE);
            } else {
                tvPDF.setVisibility(View.VISIBLE);
            }
            tvVideo.setVisibility(View.GONE);
        } else if (bean.courseware_type == 2) {//纯视频
            // Example: video_url "lesson.HTML" lowercases to end with ".html", so the video button
            // is hidden. For type 2 the text button is hidden as well, leaving no button.
            if (TextUtils.isEmpty(bean.video_url)
                    || bean.video_url.toLowerCase().endsWith(".pdf")
                    || bean.video_url.toLowerCase().endsWith(".htm")
                    || bean.video_url.toLowerCase().endsWith(".html")) {
                tvVideo.setVisibility(View.GONE);
            } else {
                tvVideo.setVisibility(View.VISIBLE);
            }
            tvPDF.setVisibility(View.GONE);
        } else if (bean.courseware_type == 3) {//视频+文本
            tvPDF.setVisibility(View.VISIBLE);
            tvVideo.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bean.video_url)) {
                tvVideo.setVisibility(View.GONE);
            } else {
                tvVideo.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(bean.video_url)
                    || bean.video_url.toLowerCase().endsWith(".pdf")
                    || bean.video_url.toLowerCase().endsWith(".htm")
                    || bean.video_url.toLowerCase().endsWith(".html")) {
                tvVideo.setVisibility(View.GONE);
            } else {
                tvVideo.setVisibility(View.VISIBLE);
            }
        }
        mTypeDialog.show();
    }

    /**
     * Picks the photo-alert count by course type: exam_alert_num for public courses, otherwise
     * alert_num. A comment_level that is empty or the literal "null" sets needComment to true.
     */
    private void skipPlayVideo(CourseWareBean bean, int step, int duration, String record_id) {
        int alertNum;
        if (mCourseType != null && mCourseType == LongRangeStudyAdapter.CourseType.public_course) {
            alertNum = bean.exam_alert_num;
        } else {
            alertNum = bean.alert_num;
        }
        ArrayList<Integer> showTime = null;
        if (mShowTimeMap != null && mShowTimeMap.containsKey(bean.id)) {
            // The entry is cast to ArrayList so it can travel as a Serializable extra.
            showTime = (ArrayList<Integer>) mShowTimeMap.get(bean.id);
        }
        Log.e("-------", "---跳转次数---**" + alertNum + "-----**" + bean.exam_alert_num + "-----**" + bean.alert_num);
        boolean needComment = (TextUtils.isEmpty(bean.comment_level) || "null".equals(bean.comment_level)) ? true : false;
        // There are eighteen keys, each paired by position with a value. "course_id" carries the
        // courseware id, while "id" carries mClassBean.id. The player's result returns under
        // REQURST_EXAM.
        skipForResult(new String[]{"name", "url", "step",
                        "duration", "course_id", "record_id",
                        "video_rate", "video_alert", "classe_id",
                        "category_type", "course_type", "order_id",
                        "is_pass", "id", "video_alert_random_num",
                        "isOpenPhotograph", "show_time", "needComment"},
                new Serializable[]{bean.name, bean.video_url, step,
                        duration, bean.id, record_id,
                        bean.video_rate, bean.video_alert, mClassBean.classe_id,
                        mClassBean.category_type, mCourseType, mClassBean.order_id,
                        bean.is_pass, mClassBean.id, alertNum,
                        mIsOpenPhotograph, showTime, needComment},
                AliyunPlayerActivity.class, REQURST_EXAM);
    }

    /**
     * 获取视频播放进度
     */
    private void getprogress(final CourseWareBean bean) {
        // Asks for this courseware's saved playback position and uses the public-course endpoint
        // when the type is public_course. The raw response goes to mHandler, and intentBean is set
        // only on a result, so MSG_CODE_U plays that bean.
        mCustomDialogUtil.showDialog(LongRangeEduStudyActivity.this);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", User.getInstance().getUid());
        map.put("course_id", bean.id);
        map.put("record_id", bean.record_id);
        map.put("order_num_id", mClassBean.id);
        HttpServiceUtil.getDataReturnJson(map, mCourseType != null && mCourseType == LongRangeStudyAdapter.CourseType.public_course
                ? "/api/public_course/getprogress" : URLConstant.URL_GET_PROGRESS, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                intentBean = bean;
                Message message = mHandler.obtainMessage(MSG_CODE_U);
                message.obj = obj;
                mHandler.sendMessage(message);
            }

            @Override
            public void error(String obj) {
                // All three failure callbacks post MSG_CODE_E, which dismisses the dialog and
                // toasts the message.
                Message message = mHandler.obtainMessage(MSG_CODE_E);
                message.obj = obj;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String obj) {
                Message message = mHandler.obtainMessage(MSG_CODE_E);
                message.obj = obj;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String obj) {
                super.loadError(obj);
                Message message = mHandler.obtainMessage(MSG_CODE_E);
                message.obj = obj;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * 获取面部识别库基础路径
     */
    private void getFaceInfo(CourseWareBean bean, int position) {
        // Sends a request with no parameters. A code-200 response opens studyDialog only if data
        // parses and contains base_path. Otherwise the JSONException is logged and nothing opens.
        HttpServiceUtil.getDataReturnJson(null, URLConstant.URL_GET_UN_FACE_INFO, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                dismissProgressDialog();
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        String result = (String) obj;

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                                String data = jsonObject.getString("data");
                                JSONObject dataJsonObject = new JSONObject(data);
                                String base_path = dataJsonObject.getString("base_path");
                                studyDialog(bean, position);
                            } else {
                                // A non-200 response shows the server's message in a long toast.
                                Toast.makeText(LongRangeEduStudyActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
            }

            @Override
            public void error(String errMsg) {
                // The error, no-network and load-error paths each dismiss the loading dialog and
                // show the given text.
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showLong(LongRangeEduStudyActivity.this, errMsg);
                    }
                });
            }

            @Override
            public void notNet(String noNetTip) {
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showLong(LongRangeEduStudyActivity.this, noNetTip);
                    }
                });
            }

            @Override
            public void loadError(String errMsg) {
                super.loadError(errMsg);
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showLong(LongRangeEduStudyActivity.this, errMsg);
                    }
                });
            }
        });
    }

    /**
     * 得到全部视频的百分比
     */

    private void getVideoPercent() {
        // A class_course type uses the Course endpoint, and any other type, including null, uses
        // the public_course endpoint. A result posts MSG_CODE_S, and every failure posts
        // MSG_CODE_R, which still builds the adapter.
        mCustomDialogUtil.showDialog(LongRangeEduStudyActivity.this);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", User.getInstance().getUid());
        map.put("order_num_id", mClassBean.id);
        map.put("class_id", mClassBean.classe_id);
        String url = "";
        if (mCourseType == LongRangeStudyAdapter.CourseType.class_course) {
            url = "/api/Course/getVideoPercent";
        } else {
            url = "/api/public_course/getVideoPercent";
        }
        Log.e("----------", "---请求接口----" + url);
        HttpServiceUtil.getDataReturnJson(map, url, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                Message message = mHandler.obtainMessage(MSG_CODE_S);
                message.obj = obj;
                mHandler.sendMessage(message);

            }

            @Override
            public void error(String obj) {
                Message message = mHandler.obtainMessage(MSG_CODE_R);
                message.obj = obj;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String obj) {
                Message message = mHandler.obtainMessage(MSG_CODE_R);
                message.obj = obj;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String obj) {
                super.loadError(obj);
                Message message = mHandler.obtainMessage(MSG_CODE_R);
                message.obj = obj;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK for REQURST_EXAM reloads percentages.
        if (requestCode == REQURST_EXAM && resultCode == Activity.RESULT_OK) {
            // A successful return from the player or exam reloads all percentages.
            getVideoPercent();
        } else if (requestCode == REQURST_EXAM && resultCode == 10) {
            if (mClassBean.category_type == 2) {
                back_url = data.getStringExtra("video_url");
                getVideoPercent();
            }

        } else if (requestCode == REQURST_EXAM && resultCode == 20) {
            // Result code 20 relaunches the last fetched paper with only the "paper" extra.
            if (mPaperBean != null) {
                skipForResult("paper", mPaperBean, AnswerQuetionActivity.class, REQURST_EXAM);//点击进入试卷
            } else {
                ToastUtil.showLong(LongRangeEduStudyActivity.this, "获取试卷失败");
            }
        } else if (requestCode == REQURST_EXAM && resultCode == 30) {
            // isStartVideo stays true once any progress response has been parsed. From then on,
            // code 30 replays intentBean from step 0 with the stored duration and record_id
            // instead of opening startBean's document.
            if (!isStartVideo) {
                if (!TextUtils.isEmpty(startBean.text_url) && startBean.text_url.toLowerCase().endsWith(".pdf")) {
                    skip(new String[]{"name", "url"}, new Serializable[]{startBean.name, startBean.text_url}, PDFCourseActivity.class, false);
                } else {
                    skip(new String[]{"name", "url"}, new Serializable[]{startBean.name, startBean.text_url}, OfficeLoadActivity.class, false);
                }

            } else {
                skipPlayVideo(intentBean, 0, duration, record_id);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only the superclass cleanup runs, and no pending mHandler messages are removed.
        super.onDestroy();
    }

    /**
     * Empty until result code 10 sets it. Once set, later percentage results refresh the existing
     * adapter rather than rebuilding it.
     */
    private String back_url;


}

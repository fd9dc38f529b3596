/*
 * Shows the signed-in user's enrolled classes in a list, with two tabs that choose between class
 * courses and public courses, and turns each row action (pay, cancel, exam, questionnaire, letter,
 * course detail, course selection) into a network request or a new screen. Results from
 * getMyClass, getQuestionNaire and orderCancel, and most failures from the exam and letter
 * requests, are posted as Messages to mHandler, which closes the loading dialog, shows toasts and
 * updates the adapter. Other callbacks move to the UI thread through
 * GDYXApplication.runOnUiThread. mCourseType picks the list endpoint and the type handed to the
 * study screen, and the "IS_LOGIN" flag gates loading and most clicks. startBean holds the class
 * picked for an exam so that a later face-verification event can request the same paper again.
 */
package com.torbetro.guangdongyaoxie.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torbetro.guangdongyaoxie.GDYXApplication;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.activity.AnswerQuetionActivity;
import com.torbetro.guangdongyaoxie.activity.BillDataActivity;
import com.torbetro.guangdongyaoxie.activity.FaceCourseChooseActivity;
import com.torbetro.guangdongyaoxie.activity.FaceCourseChooseDetailActivity;
import com.torbetro.guangdongyaoxie.activity.FaceCousreDetailActivity;
import com.torbetro.guangdongyaoxie.activity.LetterListActivity;
import com.torbetro.guangdongyaoxie.activity.LoginActivity;
import com.torbetro.guangdongyaoxie.activity.LongRangeEduChooseActivity;
import com.torbetro.guangdongyaoxie.activity.LongRangeEduStudyActivity;
import com.torbetro.guangdongyaoxie.activity.OrderPayIngActivity;
import com.torbetro.guangdongyaoxie.activity.PersonalInfoActivity;
import com.torbetro.guangdongyaoxie.activity.QueryCreditActivity;
import com.torbetro.guangdongyaoxie.activity.QuestListActivity;
import com.torbetro.guangdongyaoxie.activity.QuestionNaireActivity;
import com.torbetro.guangdongyaoxie.activity.SelectCourseActivity;
import com.torbetro.guangdongyaoxie.activity.SubmitLetterActivity;
import com.torbetro.guangdongyaoxie.adapter.LongRangeStudyAdapter.CourseType;
import com.torbetro.guangdongyaoxie.adapter.MyCourseAdapter;
import com.torbetro.guangdongyaoxie.base.EventCenter;
import com.torbetro.guangdongyaoxie.bean.MyClassBean;
import com.torbetro.guangdongyaoxie.bean.PaperBean;
import com.torbetro.guangdongyaoxie.bean.QuestionNaireBean;
import com.torbetro.guangdongyaoxie.utils.ExamUtils;
import com.torbetro.guangdongyaoxie.utils.SPUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseFragment extends BaseFragment {
    /**
     * Request codes for the chooser screen opened from llClassCourse and llPublicCourse;
     * onActivityResult reacts only to REQUEST_CODE_PUBLIC.
     */
    private static final int REQUEST_CODE_CLASS = 1;
    private static final int REQUEST_CODE_PUBLIC = 2;
    /**
     * Views bound by ButterKnife in initViewsAndEvents; they stay valid until onDestroyView
     * unbinds them.
     */
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvPublicCourse)
    TextView mTvPublicCourse;
    @BindView(R.id.tvClassCourse)
    TextView mTvClassCourse;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Filled only from the JSON carried by a sendJson event; the first four start as empty strings
     * and phone starts as null.
     */
    private String job_address = "";
    private String classe_category_id = "";
    private String classe_category_number = "";
    private String company = "";
    private String phone;
    /**
     * Last list received in MSG_TYPE_DATA_S, also sent as the "data" extra to
     * LongRangeEduChooseActivity; it is null until the first successful load.
     */
    private List<MyClassBean> list;
    private MyCourseAdapter mAdapter;
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Paper from the most recent startExam result; it is the object passed on to the answer
     * screen.
     */
    private PaperBean mPaperBean;
    /**
     * Row chosen through toExam; examPaper reads its ids, so it must be set before examPaper runs,
     * including when examPaper is started by the FaceverifySucc event.
     */
    private MyClassBean startBean;
    /**
     * Message codes for mHandler. The DATA_*, LOAD_ERROR and NO_NET codes come from getMyClass.
     * NAIRE_E also serves as a shared failure toast for the exam, letter, cancel and questionnaire
     * requests.
     */
    private final int MSG_TYPE_DATA_S = 0;
    private final int MSG_TYPE_DATA_E = 1;
    private final int MSG_TYPE_LOAD_ERROR = 2;
    private final int MSG_TYPE_NO_NET = 3;
    private final int MSG_TYPE_NAIRE_S = 4;
    private final int MSG_TYPE_NAIRE_E = 5;
    private final int MSG_TYPE_CANCEL_S = 6;//取消订单成功
    private final int MSG_TYPE_REFRESH = 7;//刷新当前列表
    /**
     * Created without an explicit Looper, so it runs on the thread that builds the fragment;
     * network callbacks post here and all adapter and dialog work happens in handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A non-empty list replaces the adapter content; a null or empty list shows a
                // single placeholder row with dataType 1.
                case MSG_TYPE_DATA_S:
                    mCustomDialogUtil.dismissDialog();
                    list = (List<MyClassBean>) msg.obj;
                    if (list != null && list.size() > 0) {
                        mAdapter.replaceAll(list);
                    } else {
                        setDefault(1);
                    }
                    break;
                // Falls back to a default message when the server text is null or empty, then
                // shows the same placeholder as an empty list.
                case MSG_TYPE_DATA_E://获取数据失败
                    mCustomDialogUtil.dismissDialog();
                    String dataError = (String) msg.obj;
                    if (TextUtils.isEmpty(dataError)) {
                        dataError = "获取数据失败";
                    }
                    ToastUtil.showShort(mContext, dataError);
                    setDefault(1);
                    break;
                // Load errors and missing network use placeholders 2 and 3, so the adapter can
                // show a different row for each case.
                case MSG_TYPE_LOAD_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    String error = (String) msg.obj;
                    ToastUtil.showShort(mContext, error);
                    setDefault(2);
                    break;
                case MSG_TYPE_NO_NET:
                    mCustomDialogUtil.dismissDialog();
                    String noNet = (String) msg.obj;
                    ToastUtil.showShort(mContext, noNet);
                    setDefault(3);
                    break;
                case MSG_TYPE_NAIRE_S://问卷
                    mCustomDialogUtil.dismissDialog();
                    QuestionNaireBean mQuestionNaireBean = (QuestionNaireBean) msg.obj;
                    // Opens the questionnaire only when it has at least one question; returning
                    // here has the same effect as break because nothing follows the switch.
                    if (mQuestionNaireBean == null || mQuestionNaireBean.questions == null || mQuestionNaireBean.questions.size() < 1) {
                        ToastUtil.showShort(mContext, "暂无数据");
                        return;
                    }
                    skip("data", mQuestionNaireBean, QuestionNaireActivity.class, false);
                    break;
                case MSG_TYPE_NAIRE_E:
                    mCustomDialogUtil.dismissDialog();
                    String requestError = (String) msg.obj;
                    ToastUtil.showShort(mContext, requestError);
                    break;
                // After a successful cancel, the list reloads one second later through
                // MSG_TYPE_REFRESH, which calls getMyClass.
                case MSG_TYPE_CANCEL_S://取消订单成功
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(mContext, "取消订单成功");
                    mHandler.sendEmptyMessageDelayed(MSG_TYPE_REFRESH, 1000);
                    break;
                case MSG_TYPE_REFRESH:
                    getMyClass();
                    break;
            }
        }
    };
    private Unbinder mUnbinder;
    /**
     * Defaults to class courses, so the first load requests /api/class/myclass and the class tab
     * counts as selected.
     */
    private CourseType mCourseType = CourseType.class_course;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_course;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered for the whole fragment life, across view recreation, until the matching
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        mUnbinder = ButterKnife.bind(this, rootView);
        // The dialog is created here and the request methods use it without a null check, so they
        // must run after views are initialised.
        mCustomDialogUtil = new CustomDialogUtil();
        mTvTitle.setText("执业药师继续教育");
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once and the loading dialog from getMyClass shows
                // progress instead; a pull while logged out does nothing.
                mRefreshLayout.setRefreshing(false);
                if (SPUtil.getShareBooleanData("IS_LOGIN")) {
                    getMyClass();
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; onResume fills it with the list or with a logged-out placeholder.
        mAdapter = new MyCourseAdapter(mContext, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new MyCourseAdapter.MyClassListener() {
            @Override
            public void submitLetter() {
                letterStatus();
            }

            @Override
            public void cancePay(MyClassBean mCourseBean) {
                orderCancel(mCourseBean);
            }

            @Override
            public void toPay(MyClassBean mCourseBean) {
                // Passes "type" as category_type and "id" as the order id. Type 2 opens the
                // payment screen; any other type, for example 1, opens the face course detail
                // chooser.
                String[] mKeys = new String[]{"type", "id"};
                Serializable[] mValues = new Serializable[]{mCourseBean.category_type, mCourseBean.id};
                if (mCourseBean.category_type == 2) {
                    skip(mKeys, mValues, OrderPayIngActivity.class, false);
                } else {
                    skip(mKeys, mValues, FaceCourseChooseDetailActivity.class, false);
                }
            }

            @Override
            public void questionnaire(MyClassBean mCourseBean) {
                getQuestionNaire(mCourseBean.id);
            }

            @Override
            public void expandCourseList(MyClassBean mCourseBean) {//展开课程列表
                // In both branches the "type" extra equals the currently selected mCourseType, and
                // the clicked row is sent as "data".
                if (mCourseType == CourseType.public_course) {
                    String[] mKeys = new String[]{"type", "data"};
                    Serializable[] mValues = new Serializable[]{CourseType.public_course, mCourseBean};
                    skip(mKeys, mValues, LongRangeEduStudyActivity.class, false);
                } else {
                    String[] mKeys = new String[]{"type", "data"};
                    Serializable[] mValues = new Serializable[]{mCourseType, mCourseBean};
                    skip(mKeys, mValues, LongRangeEduStudyActivity.class, false);
                }
            }

            @Override
            public void toExam(MyClassBean mCourseBean) {//去考试
                // Stores the row first so a later FaceverifySucc event can rerun examPaper for the
                // same class.
                startBean = mCourseBean;
                examPaper();
            }

            @Override
            public void onlineExam(MyClassBean mCourseBean) {
                startExam(mCourseBean);
            }

            @Override
            public void reload() {
                // Logged-in users reload the list; anyone else is sent to the login screen.
                if (SPUtil.getShareBooleanData("IS_LOGIN")) {
                    getMyClass();
                } else {
                    skip(LoginActivity.class, false);
                }
            }

            @Override
            public void faceClockDetail(MyClassBean entity) {
                // Only rows whose category_type is not 2 open the face course detail; taps on
                // type-2 rows are ignored.
                if (entity.category_type != 2) {
                    String[] mKeys = new String[]{"class_id", "order_id", "type"};
                    Serializable[] mValues = new Serializable[]{entity.classe_id, entity.id, entity.category_type};
                    skip(mKeys, mValues, FaceCousreDetailActivity.class, false);
                }
            }

            @Override
            public void selectCourse(MyClassBean bean) {
                // Uses a plain Intent instead of skip, passing the order id as "order_num_id"
                // together with the category type.
                Intent intent = new Intent(getContext(), SelectCourseActivity.class);
                intent.putExtra("order_num_id", bean.id);
                intent.putExtra("category_type", bean.category_type);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from payment, exam or chooser screens shows fresh
        // data; a logged-out user sees placeholder -1.
        if (SPUtil.getShareBooleanData("IS_LOGIN")) {
            getMyClass();
        } else {
            setDefault(-1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FaceverifySucc(EventCenter.FaceverifySucc event) {
        examPaper();
    }

    /**
     * 考试
     */
    private void examPaper() {
        // The result is handled on the UI thread. When free_exam is 1 the exam is waived, so the
        // list reloads and the server message is shown. Otherwise a paper with at least one
        // question receives credit, order id (startBean.id), category, class and course ids from
        // startBean and opens the answer screen under "paper". All three failure paths toast
        // through MSG_TYPE_NAIRE_E.
        mCustomDialogUtil.showDialog(mContext);
        ExamUtils.getExamPaper(startBean.category_type, startBean.course_id, startBean.classe_id, new OnHttpServiceListener() {
            @Override
            public void result(final Object o) {
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        PaperBean bean = (PaperBean) o;
                        if (bean != null && bean.free_exam == 1) {//免考
                            mCustomDialogUtil.dismissDialog();
                            getMyClass();//重新获取数据刷新界面
                            ToastUtil.showLong(mContext, bean.free_msg);
                        } else {
                            if (bean != null && bean.questions != null && bean.questions.size() > 0) {
                                bean.credit = startBean.credit;
                                bean.order_id = startBean.id;
                                bean.category_type = startBean.category_type;
                                bean.classe_id = startBean.classe_id;
                                bean.course_id = startBean.course_id;
                                skip("paper", bean, AnswerQuetionActivity.class, false);
                            } else {
                                ToastUtil.showShort(mContext, "暂无试题");
                            }
                        }
                    }
                });
            }

            @Override
            public void error(String errMsg) {
                Message message = mHandler.obtainMessage(MSG_TYPE_NAIRE_E);
                message.obj = errMsg;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String noNetTip) {
                Message message = mHandler.obtainMessage(MSG_TYPE_NAIRE_E);
                message.obj = noNetTip;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String loadError) {
                super.loadError(loadError);
                Message message = mHandler.obtainMessage(MSG_TYPE_NAIRE_E);
                message.obj = loadError;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Same paper request as examPaper but for the given row: it leaves startBean untouched, copies
     * no credit, does not reload the list when the exam is waived, and keeps the paper in
     * mPaperBean. Failures are toasted on the UI thread directly instead of through mHandler.
     */
    private void startExam(MyClassBean mMyClassBean) {
        mCustomDialogUtil.showDialog(mContext);
        ExamUtils.getExamPaper(mMyClassBean.category_type, mMyClassBean.course_id, mMyClassBean.classe_id, new OnHttpServiceListener() {
            @Override
            public void result(final Object objs) {
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        PaperBean bean = (PaperBean) objs;
                        mPaperBean = bean;
                        if (bean != null && bean.free_exam == 1) {//免考
                            ToastUtil.showLong(mContext, bean.free_msg);
                        } else {
                            if (bean != null && bean.questions != null && bean.questions.size() > 0) {
                                // Order id, category, class and course ids from the row are
                                // written onto the paper so the answer screen receives them.
                                bean.order_id = mMyClassBean.id;
                                bean.category_type = mMyClassBean.category_type;
                                bean.classe_id = mMyClassBean.classe_id;
                                bean.course_id = mMyClassBean.course_id;

                                if (bean != null) {
                                    skip("paper", mPaperBean, AnswerQuetionActivity.class, false);
                                } else {
                                    ToastUtil.showLong(mContext, "获取试卷失败");
                                }
                            } else {
                                ToastUtil.showShort(mContext, "暂无试题");
                            }
                        }
                    }
                });
            }

            @Override
            public void error(String errMsg) {
                // The error text arrives on the callback thread, so the dialog and toast are moved
                // to the UI thread.
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(mContext, errMsg);
                    }
                });
            }

            @Override
            public void notNet(String noNetTip) {
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(mContext, noNetTip);
                    }
                });
            }

            @Override
            public void loadError(String loadError) {
                super.loadError(loadError);
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(mContext, loadError);
                    }
                });
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendJson(EventCenter.sendJson sendJson) {
        String jsonStr = sendJson.getJsonStr();
        try {
            JSONObject object = new JSONObject(jsonStr);
            if (object.has("job_address")) {
                job_address = object.getString("job_address");
            }
            if (object.has("classe_category_id")) {
                classe_category_id = object.getString("classe_category_id");
            }
            if (object.has("classe_category_number")) {
                classe_category_number = object.getString("classe_category_number");
            }
            if (object.has("company")) {
                company = object.getString("company");
            }
            if (object.has("phone")) {
                phone = object.getString("phone");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights the public tab and dims the class tab, then sets mCourseType before getMyClass,
     * which reads it to choose the public endpoint.
     */
    private void getPublicCourse() {
        mTvPublicCourse.setBackgroundResource(R.drawable.shape_course_select_bg);
        mTvPublicCourse.setTextColor(mContext.getResources().getColor(R.color.white));
        mTvClassCourse.setBackgroundResource(R.drawable.shape_course_unselect_bg);
        mTvClassCourse.setTextColor(mContext.getResources().getColor(R.color.color_33));
        mCourseType = CourseType.public_course;
        getMyClass();
    }

    /**
     * Mirror of getPublicCourse: selects the class tab and loads the class course list.
     */
    private void getClassCourse() {
        mTvClassCourse.setBackgroundResource(R.drawable.shape_course_select_bg);
        mTvClassCourse.setTextColor(mContext.getResources().getColor(R.color.white));
        mTvPublicCourse.setBackgroundResource(R.drawable.shape_course_unselect_bg);
        mTvPublicCourse.setTextColor(mContext.getResources().getColor(R.color.color_33));
        mCourseType = CourseType.class_course;
        getMyClass();
    }

    @OnClick({R.id.ticket_info, R.id.personage, R.id.tvBtnDefault, R.id.llFace,
            R.id.llLongRange, R.id.llOther, R.id.quesetion, R.id.credit, R.id.tvPublicCourse, R.id.tvClassCourse, R.id.llClassCourse, R.id.llPublicCourse})
    public void onClick(View v) {
        // Every click except quesetion requires login; a guest who taps anything else is sent to
        // the login screen and the switch is skipped.
        if (!SPUtil.getShareBooleanData("IS_LOGIN") && v.getId() != R.id.quesetion) {
            skip(LoginActivity.class, false);
            return;
        }

        switch (v.getId()) {
            case R.id.ticket_info:
                if (SPUtil.getShareBooleanData("IS_LOGIN")) {
                    skip(BillDataActivity.class, false);
                } else {
                    skip(LoginActivity.class, false);
                }
                break;
            case R.id.personage:
                if (SPUtil.getShareBooleanData("IS_LOGIN")) {
                    skip(PersonalInfoActivity.class, false);
                } else {
                    skip(LoginActivity.class, false);
                }
                break;
            case R.id.tvBtnDefault:
                getMyClass();
                break;
            case R.id.llFace:
                // llFace and llOther open the same chooser, with type 1 and type 4.
                skip("type", 1, FaceCourseChooseActivity.class, false);
                break;
            case R.id.llLongRange:
                // Sends the last loaded list, which is null if no load has succeeded yet, together
                // with the class course type.
                skip(new String[]{"data", "courseType"}, new Serializable[]{(Serializable) list, CourseType.class_course}, LongRangeEduChooseActivity.class, false);
                break;
            case R.id.llOther:
                skip("type", 4, FaceCourseChooseActivity.class, false);
                break;
            case R.id.quesetion:
                skip(QuestListActivity.class, false);
                break;
            case R.id.credit:
                skip("type", QueryCreditActivity.CreditType.proof, QueryCreditActivity.class, false);
                break;
            case R.id.tvPublicCourse:
                getPublicCourse();
                break;
            case R.id.tvClassCourse:
                getClassCourse();
                break;
            case R.id.llClassCourse:
                // Both tabs open the chooser for a result; only the public request code triggers
                // extra work in onActivityResult.
                skipForResult(new String[]{"data", "courseType"}, new Serializable[]{(Serializable) list, CourseType.class_course}, LongRangeEduChooseActivity.class, false, REQUEST_CODE_CLASS);
                break;
            case R.id.llPublicCourse:
                skipForResult(new String[]{"data", "courseType"}, new Serializable[]{(Serializable) list, CourseType.public_course}, LongRangeEduChooseActivity.class, false, REQUEST_CODE_PUBLIC);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, RESULT_OK from the llPublicCourse flow switches to the public tab and
        // reloads it, while a result from the llClassCourse flow only gets the reload from
        // onResume.
        if (requestCode == REQUEST_CODE_PUBLIC && resultCode == Activity.RESULT_OK) {
            getPublicCourse();
        }
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before initViewsAndEvents bound it.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }

    private void getMyClass() {
        // Shows the loading dialog, picks the endpoint from mCourseType and sends no parameters.
        // Each of the four outcomes is posted to mHandler with its own code, so every adapter
        // update runs in handleMessage.
        mCustomDialogUtil.showDialog(mContext);
        String url = "/api/class/myclass";
        if (mCourseType == CourseType.public_course) {
            url = "/api/public_class/myclass";
        }
        HttpServiceUtil.getDataReturnArray(null, url, MyClassBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                Message message = mHandler.obtainMessage(MSG_TYPE_DATA_S);
                message.obj = obj;
                mHandler.sendMessage(message);
            }

            @Override
            public void error(String obj) {
                Message message = mHandler.obtainMessage(MSG_TYPE_DATA_E);
                message.obj = obj;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String obj) {
                Message message = mHandler.obtainMessage(MSG_TYPE_NO_NET);
                message.obj = obj;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String obj) {
                super.loadError(obj);
                Message message = mHandler.obtainMessage(MSG_TYPE_LOAD_ERROR);
                message.obj = obj;
                mHandler.sendMessage(message);
            }
        });
    }

    private void setDefault(int dataType) {
        // Builds a one-row list whose only set field is dataType, telling the adapter which state
        // to show: -1 logged out, 1 empty or server error, 2 load error, 3 no network. The local
        // list hides the field, so the field keeps its last loaded data.
        MyClassBean bean = new MyClassBean();
        bean.dataType = dataType;
        List<MyClassBean> list = new ArrayList<>();
        list.add(bean);
        mAdapter.replaceAll(list);
    }

    private void getQuestionNaire(String id) {
        // Sends the row's order id as "order_id"; MSG_TYPE_NAIRE_S then checks that the
        // questionnaire has at least one question, and every failure toasts through
        // MSG_TYPE_NAIRE_E.
        mCustomDialogUtil.showDialog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", id);
        HttpServiceUtil.getDataReturnObject(map, URLConstant.URL_QUESTION_NAIRE_EXAM, QuestionNaireBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                Message message = mHandler.obtainMessage(MSG_TYPE_NAIRE_S);
                message.obj = obj;
                mHandler.sendMessage(message);
            }

            @Override
            public void error(String obj) {
                Message message = mHandler.obtainMessage(MSG_TYPE_NAIRE_E);
                message.obj = obj;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String obj) {
                Message message = mHandler.obtainMessage(MSG_TYPE_NAIRE_E);
                message.obj = obj;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String obj) {
                super.loadError(obj);
                Message message = mHandler.obtainMessage(MSG_TYPE_NAIRE_E);
                message.obj = obj;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and drops pending messages, including a delayed
        // MSG_TYPE_REFRESH, so no callback or reload runs after destroy.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 获取信函状态，据此进入提交页或列表页
     */
    private void letterStatus() {
        // Creates the dialog helper if views were not initialised yet, so showDialog always has an
        // instance.
        if (mCustomDialogUtil == null) {
            mCustomDialogUtil = new CustomDialogUtil();
        }
        mCustomDialogUtil.showDialog(mContext);
        HttpServiceUtil.getDataReturnData(null, URLConstant.URL_GET_COMMOSSOON_STATUS, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                mCustomDialogUtil.dismissDialog();
                // A status of "1" opens the letter submit screen; any other value, including null,
                // opens the letter list.
                String status = (String) obj;
                if ("1".equals(status)) {
                    skip(SubmitLetterActivity.class, false);
                } else {
                    skip(LetterListActivity.class, false);
                }
            }

            @Override
            public void error(String errMsg) {
                // A server error also opens the submit screen, while no network and load errors
                // only toast through MSG_TYPE_NAIRE_E.
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        skip(SubmitLetterActivity.class, false);
                    }
                });
            }

            @Override
            public void notNet(String obj) {
                Message message = mHandler.obtainMessage(MSG_TYPE_NAIRE_E);
                message.obj = obj;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String obj) {
                super.loadError(obj);
                Message message = mHandler.obtainMessage(MSG_TYPE_NAIRE_E);
                message.obj = obj;
                mHandler.sendMessage(message);
            }
        });
    }

    private void orderCancel(MyClassBean mCourseBean) {
        // Sends the row's order id as "order_id"; any successful reply posts MSG_TYPE_CANCEL_S,
        // which toasts and reloads the list after one second, and failures only toast.
        mCustomDialogUtil.showDialog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", mCourseBean.id);
        HttpServiceUtil.getDataReturnData(map, URLConstant.URL_CANCEL_ORDER, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                mHandler.sendEmptyMessage(MSG_TYPE_CANCEL_S);
            }

            @Override
            public void error(String obj) {
                Message message = mHandler.obtainMessage(MSG_TYPE_NAIRE_E);
                message.obj = obj;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String obj) {
                Message message = mHandler.obtainMessage(MSG_TYPE_NAIRE_E);
                message.obj = obj;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String obj) {
                super.loadError(obj);
                Message message = mHandler.obtainMessage(MSG_TYPE_NAIRE_E);
                message.obj = obj;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Left empty; data loading is started from onResume and from the user actions above.
     */
    @Override
    protected void lazyLoadGetData() {

    }
}

/*
 * Shows a questionnaire received in the intent extra "data" as a horizontal pager with one
 * question per page, and submits the answers. The adapter drives the screen through its listener:
 * scrollTo changes the page and submitNaire starts a submission. A submission shows a progress
 * dialog and builds the answer map on a new thread. It then either posts the answers to the server
 * or stops at the first required question left blank. Every outcome comes back as a Handler
 * message that dismisses the dialog and shows a toast; on success the screen closes one second
 * later.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.adapter.QuestionNaireAdapter;
import com.torbetro.guangdongyaoxie.bean.QuestionNaireBean;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;
import com.torbetro.guangdongyaoxie.view.recyclerviewpager.RecyclerViewPager;

import java.util.HashMap;
import java.util.Map;

public class QuestionNaireActivity extends BaseActivity {
    /**
     * Package-private so the binding class in the same package can assign them; both stay null
     * until ButterKnife.bind runs in onCreate.
     */
    TextView mTvTitle;
    RecyclerViewPager mRecyclerViewPager;

    private QuestionNaireBean mNaireBean;
    private QuestionNaireAdapter mAdapter;
    private CustomDialogUtil mCustomDialogUtil;

    /**
     * Handler what codes: submission accepted, submission failed or refused by the local check,
     * and close the screen.
     */
    private final int MSG_TYPE_DATA_S = 0;
    private final int MSG_TYPE_DATA_E = 1;
    private final int MSG_TYPE_FINISH = 2;

    /**
     * Created on the main thread when the activity is constructed, so handleMessage runs there
     * whichever thread posts; the worker thread and the network callbacks reach the UI only
     * through this handler.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_TYPE_DATA_S:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(QuestionNaireActivity.this, "提交成功");
                    // The close is delayed one second so the success toast is visible first;
                    // onDestroy drops this message if the activity goes away sooner.
                    mHandler.sendEmptyMessageDelayed(MSG_TYPE_FINISH, 1000);
                    break;
                case MSG_TYPE_DATA_E:
                    mCustomDialogUtil.dismissDialog();
                    // obj holds either the error text from a network callback or the local mTip
                    // set by the answer check.
                    String message = (String) msg.obj;
                    ToastUtil.showShort(QuestionNaireActivity.this, message);
                    break;
                case MSG_TYPE_FINISH:
                    finish();
                    break;
            }
        }
    };
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_naire);
        ButterKnife.bind(this);
        // Read without a null check, so the caller must put a QuestionNaireBean under "data"; its
        // name and questions are used right away.
        mNaireBean = (QuestionNaireBean) getIntent().getSerializableExtra("data");
        mTvTitle.setText(mNaireBean.name);
        mCustomDialogUtil = new CustomDialogUtil();
        mLinearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation puts the questions side by side, one page each.
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewPager.setLayoutManager(mLinearLayoutManager);
        mRecyclerViewPager.setNestedScrollingEnabled(false);
        mAdapter = new QuestionNaireAdapter(this, mNaireBean.questions);
        mRecyclerViewPager.setAdapter(mAdapter);
        // The adapter calls scrollTo to change the page and submitNaire when the user submits.
        mAdapter.setListener(new QuestionNaireAdapter.QuestionNaireListener() {
            @Override
            public void scrollTo(int position) {
                mRecyclerViewPager.scrollToPosition(position);
            }

            @Override
            public void submitNaire() {
                submitQuestionNaire();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
        }
    }

    /**
     * Shared with the worker thread in submitQuestionNaire. mIsSubmit flips to false at the first
     * blank required question, and mTip then holds the message to show.
     */
    private boolean mIsSubmit;
    private String mTip;
    private void submitQuestionNaire() {
        mCustomDialogUtil.showDialog(this);
        // Reset on each attempt so a failed check from an earlier tap does not carry over.
        mIsSubmit = true;
        mTip = null;
        // The answers are gathered off the main thread; results return only through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Keys are zero-based question indexes; an optional question left blank still gets
                // its key, with a null value.
                Map<Integer, String> map = new HashMap<>();
                QuestionNaireBean.QuestionBean questionBean;
                for (int i = 0; i < mNaireBean.questions.size(); i++){
                    questionBean = mNaireBean.questions.get(i);
                    // q_type 2 is a free-text question answered in selfInput; every other type is
                    // a choice question whose chosen option indexes are in selectList.
                    if (questionBean.q_type == 2){//主观题
                        if (TextUtils.isEmpty(questionBean.selfInput)){
                            if (questionBean.is_need == 1){
                                // The message uses the 1-based number, so index 0 is reported as
                                // question 1; break stops the scan at the first such question.
                                mTip = "第" + (i + 1) + "为必做题但未做";
                                mIsSubmit = false;
                                break;
                            }else {
                                map.put(i, null);
                            }
                        }else {
                            map.put(i, questionBean.selfInput);
                        }
                    }else {//客观题
                        // Each chosen index is appended with a trailing comma, and options whose
                        // o_type is not 1 also carry the user's text after an underscore. For
                        // selectList [0, 2], where option 2 has selfEdit "abc", the builder holds
                        // "0,2_abc,", and the substring below cuts it to "0,2_abc".
                        if (questionBean.selectList != null && questionBean.selectList.size() >= 1){//已回答该题
                            StringBuilder answer = new StringBuilder();
                            for (int j = 0; j < questionBean.selectList.size(); j++){
                                int index = questionBean.selectList.get(j);
                                QuestionNaireBean.SectionBean sectionBean = questionBean.option.get(index);
                                if (sectionBean.o_type == 1){
                                    answer.append(index + ",");
                                }else {//为自填
                                    answer.append(index + "_" + sectionBean.selfEdit + ",");
                                }
                            }
                            // The size check above ensures at least one entry, so the string
                            // always ends in a comma and length - 1 is not negative.
                            map.put(i, answer.substring(0, answer.length() - 1));
                        }else {//未回答该题
                            if (questionBean.is_need == 1){//必做题
                                mTip = "第" + (i + 1) + "为必做题但未做";
                                mIsSubmit = false;
                                break;
                            }else {
                                map.put(i, null);
                            }
                        }
                    }
                }
                // Still true only if the loop reached the end without meeting a blank required
                // question.
                if (mIsSubmit) {
                    Map<String, Object> submitMap = new HashMap<>();
                    submitMap.put("order_id", mNaireBean.order_id);
                    submitMap.put("class_id", mNaireBean.class_id);
                    submitMap.put("question_id", mNaireBean.question_id);
                    // The index-to-answer map is converted with fastjson and sent as a single
                    // parameter next to the three ids.
                    submitMap.put("qes_answer", JSON.toJSON(map));
                    // Each callback only posts a message, so the dialog and toasts are handled on
                    // the main thread.
                    HttpServiceUtil.getDataReturnData(submitMap, URLConstant.URL_SET_QUESTION_NAIRE_RECORD, new OnHttpServiceListener() {
                        @Override
                        public void result(Object o) {
                            mHandler.sendEmptyMessage(MSG_TYPE_DATA_S);
                        }

                        @Override
                        public void error(String message) {
                            android.os.Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_E);
                            msg.obj = message;
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void notNet(String message) {
                            android.os.Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_E);
                            msg.obj = message;
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void loadError(String message) {
                            super.loadError(message);
                            android.os.Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_E);
                            msg.obj = message;
                            mHandler.sendMessage(msg);
                        }
                    });
                }else {
                    // The local check failed, so the error path is reused to dismiss the dialog
                    // and show mTip.
                    Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_E);
                    msg.obj = mTip;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending message, including the delayed close, so nothing runs against the
        // activity after it is destroyed.
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}

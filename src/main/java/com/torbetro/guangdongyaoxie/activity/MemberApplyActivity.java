/*
 * Collects a membership application made of up to five work-experience entries plus a free-text
 * specialty, and posts it to /api/member/applyVip. addWork checks the form (start date, end date,
 * company, job), moves it into mAdapter as one entry and resets the form to its placeholder.
 * submitApply sends the adapter's list. Network callbacks only post messages to mHandler, which
 * closes the loading dialog and shows the result. On success it marks the shared User with status
 * 1 and, one second later, moves to ApplyMemberListActivity.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.adapter.ApplyMemberWorkAdapter;
import com.torbetro.guangdongyaoxie.bean.User;
import com.torbetro.guangdongyaoxie.bean.WorkExperienceBean;
import com.torbetro.guangdongyaoxie.utils.TimeUtils;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 会员申请</br>
 */
public class MemberApplyActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Container that is hidden once the fifth entry has been added.
     */
    @BindView(R.id.llWork)
    LinearLayout mLlWork;
    /**
     * Heading that numbers the entry the form will add next, as set in the tvAddWork case.
     */
    @BindView(R.id.tvNum)
    TextView mTvNum;
    @BindView(R.id.llStartTime)
    LinearLayout mLlStartTime;
    /**
     * Shows the chosen start date, or the placeholder 请选择时间 while none is chosen; addWork and
     * submitApply both test for that exact placeholder text.
     */
    @BindView(R.id.tvStartTime)
    TextView mTvStartTime;
    @BindView(R.id.llEndTime)
    LinearLayout mllEndTime;
    @BindView(R.id.tvEndTime)
    TextView mTvEndTime;
    @BindView(R.id.etCompany)
    EditText mEtCompany;
    @BindView(R.id.etWork)
    EditText mEtWork;
    @BindView(R.id.etFavor)
    EditText mEtFavor;
    /**
     * Loading dialog that opens when a submit starts and is closed by either result branch of
     * mHandler.
     */
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Holds the entries added so far; its list is the work array that submitApply sends.
     */
    private ApplyMemberWorkAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_apply);
        // Binding has to follow setContentView, because the views it looks up exist only once the
        // layout is set.
        ButterKnife.bind(this);
        mCustomDialogUtil = new CustomDialogUtil();
        mTvTitle.setText("会员申请");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter starts with no entries; onClick counts entries through its getItemCount.
        mAdapter = new ApplyMemberWorkAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvAddWork:
                // count is the number of entries already in the list before this click.
                int count = mAdapter.getItemCount();
                // Up to four existing entries allow one more, so the list never exceeds five.
                // Example: with count 0, a valid add makes the list one long and the heading reads
                // 工作经历2, the number of the next entry the form would hold.
                if (count <= 4) {
                    addWork();
                    // A refused entry adds nothing, so the heading and the form stay as they are.
                    if (mAdapter.getItemCount() == count) {
                        break;
                    }
                    mTvNum.setText("工作经历" + String.valueOf(count + 2));
                    // Shows the list if it is hidden, so the first added entry becomes visible.
                    if (mRecyclerView.getVisibility() == View.GONE) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                    // With count 4 this click added the fifth entry, so the form area is hidden
                    // and no further entry can be typed.
                    if (count == 4) {
                        mLlWork.setVisibility(View.GONE);
                    }
                } else {
                    // Reached when five entries are already listed.
                    ToastUtil.showLong(this, "最多只能添加五个工作经历");
                }
                break;
            // Both date fields share chooseTime; the TextView passed decides which one receives
            // the picked date.
            case R.id.tvEndTime:
                chooseTime(mTvEndTime);
                break;
            case R.id.tvStartTime:
                chooseTime(mTvStartTime);
                break;
            case R.id.tvSubmit:
                submitApply();
                break;
        }
    }

    /**
     * 提交申请信息
     */
    private void submitApply() {
        String startTime = mTvStartTime.getText().toString();
        String endTime = mTvEndTime.getText().toString();

        // The form dates are required only while no entry has been added; once the list holds one,
        // the request goes out whatever the form shows. Example: with 0 entries and the start
        // still 请选择时间, a toast appears and nothing is sent. Company and job are not checked here,
        // and text typed into the form but not added is not part of the request.
        if (mAdapter.getItemCount() == 0 && "请选择时间".equals(startTime)) {
            ToastUtil.showShort(this, "请选择起始年月");
            return;
        }
        if (mAdapter.getItemCount() == 0 && "请选择时间".equals(endTime)) {
            ToastUtil.showShort(this, "请选择终止年月");
            return;
        }
        String specialty = mEtFavor.getText().toString().trim();

        // The dialog opens before the request and is closed by whichever message the callbacks
        // post.
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> params = new HashMap<>();
        // fastjson turns the adapter's list into a JSON structure, which is placed under the work
        // key.
        params.put("work", com.alibaba.fastjson.JSON.toJSON(mAdapter.getData()));
        // specialty is trimmed and may be empty; nothing validates it.
        params.put("specialty", specialty);

        // The listener does no UI work itself; it only posts to mHandler, which runs on the looper
        // of the thread that built the activity.
        HttpServiceUtil.getDataReturnData(params, "/api/member/applyVip", new OnHttpServiceListener() {
            @Override
            public void result(Object result) {
                mHandler.sendEmptyMessage(MSG_SAVE_S);
            }

            // All three failure callbacks post MSG_SAVE_E with their text, so every failure gets
            // the same handling.
            @Override
            public void error(String msg) {
                Message message = mHandler.obtainMessage(MSG_SAVE_E);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String msg) {
                Message message = mHandler.obtainMessage(MSG_SAVE_E);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String errorInfo) {
                // The base listener's loadError runs first, then the same error message is posted.
                super.loadError(errorInfo);
                Message message = mHandler.obtainMessage(MSG_SAVE_E);
                message.obj = errorInfo;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * 添加工作经历
     */
    private void addWork() {
        String startTime = mTvStartTime.getText().toString();
        String endTime = mTvEndTime.getText().toString();
        String work = mEtWork.getText().toString().trim();
        String company = mEtCompany.getText().toString().trim();

        // Checks run in this order and stop at the first failure, so only one toast shows: start
        // date, end date, company, then job.
        if ("请选择时间".equals(startTime)) {
            ToastUtil.showShort(this, "请选择起始年月");
            return;
        }
        if ("请选择时间".equals(endTime)) {
            ToastUtil.showShort(this, "请选择终止年月");
            return;
        }
        if (TextUtils.isEmpty(company)){
            ToastUtil.showShort(this, "请输入工作单位");
            return;
        }
        if (TextUtils.isEmpty(work)){
            ToastUtil.showShort(this, "请输入职务");
            return;
        }

        WorkExperienceBean bean = new WorkExperienceBean();
        bean.resume_stime = startTime;
        bean.resume_etime = endTime;
        bean.resume_company = company;
        bean.resume_job = work;

        // Adding to the adapter grows getItemCount, which onClick compares against to learn
        // whether this call accepted the entry.
        mAdapter.add(bean);
        // Resetting to the placeholder clears the form for the next entry; the placeholder is also
        // how the later checks tell that a date is unset.
        mTvStartTime.setText("请选择时间");
        mTvEndTime.setText("请选择时间");
        mEtCompany.setText("");
        mEtWork.setText("");
    }

    /**
     * 选择时间
     */
    private void chooseTime(final TextView tvTime) {
        // A new picker is built on each call; on confirm it writes the formatted date into
        // whichever TextView was passed in, replacing the placeholder.
        TimePickerView pvTime = new TimePickerView.Builder(MemberApplyActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvTime.setText(TimeUtils.getYMDByTime(date));
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelColor(getResources().getColor(R.color.color_4AD4AF))
                .setSubmitColor(getResources().getColor(R.color.color_4AD4AF))
                .setTitleBgColor(getResources().getColor(R.color.color_E1F4F2))
                .build();
        // The picker opens on the current date, not on the date already shown in the field.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending message, including a delayed MSG_FINISH, keeps the handler from
        // touching views or starting the next screen after the activity is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * These must stay distinct compile-time constants, since the switch in mHandler uses them as
     * case labels.
     */
    private final int MSG_SAVE_S = 0;
    private final int MSG_SAVE_E = 1;
    private final int MSG_FINISH = 2;

    /**
     * handler处理
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each result branch closes the dialog before its toast; MSG_FINISH only navigates.
            switch (msg.what) {
                case MSG_SAVE_S:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(MemberApplyActivity.this, "提交成功");
                    // 会员申请提交成功后用户的状态码改为1
                    User.getInstance().setStatus("1");
                    User.setUser(User.getInstance());
                    // The move to the list screen comes one second after the success toast;
                    // onDestroy drops it if the activity ends first.
                    mHandler.sendEmptyMessageDelayed(MSG_FINISH, 1000);
                    break;
                case MSG_SAVE_E:
                    mCustomDialogUtil.dismissDialog();
                    // msg.obj carries the callback's text as a String.
                    String msgE = (String) msg.obj;
                    ToastUtil.showShort(MemberApplyActivity.this, msgE);
                    break;
                case MSG_FINISH:
                    skip(ApplyMemberListActivity.class, true);
                    break;
            }
        }
    };
}

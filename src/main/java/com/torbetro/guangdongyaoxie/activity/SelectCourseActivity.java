/*
 * Shows the courses of one order and lets the user toggle each one as selected. onCreate reads the
 * order id and category from the launching intent, titles the screen by category, wires the
 * adapter and starts getCourseData. getCourseData shows a loading dialog and sends the request,
 * and each of the four listener outcomes becomes a Handler message. handleMessage closes the
 * dialog and then either fills the list or shows a toast. classList holds the selection state, and
 * selectIds is rebuilt from it after every tap.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.adapter.SelectCourseAdapter;
import com.torbetro.guangdongyaoxie.bean.SelectCourseBean;
import com.torbetro.guangdongyaoxie.bean.User;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.OnItemClickListener;
import org.json.JSONObject;

public class SelectCourseActivity extends BaseActivity {

    private ImageView imgBack;
    private TextView tvTitle, select, select_num_tv;
    private RecyclerView recyclerView;
    /**
     * Holds the same bean objects that are handed to the adapter, so toggling isSelect here
     * changes what the adapter shows after notifyDataSetChanged.
     */
    private List<SelectCourseBean.DataBean.ClassListBean> classList;
    /**
     * Course ids of the items whose isSelect is 1, in list order. Each item adds its id at most
     * once per rebuild.
     */
    private ArrayList<Integer> selectIds;
    private CustomDialogUtil mCustomDialogUtil;
    private SelectCourseAdapter adapter;

    /**
     * Message codes sent to mHandler. Every code's branch dismisses the loading dialog before
     * doing anything else.
     */
    private final int MSG_COURSE_S = 0;
    private final int MSG_COURSE_E = 1;
    private final int MSG_COURSE_LOAD_ERROR = 3;

    private final int MSG_COURSE_NO_NET = 4;

    public int category_type;
    private String order_num_id;

    /**
     * Set from data.request.limitNum of a successful response.
     */
    private int limitNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_course);

        classList = new ArrayList<>();
        selectIds = new ArrayList<>();
        mCustomDialogUtil = new CustomDialogUtil();
        order_num_id = getIntent().getStringExtra("order_num_id");
        // Defaults to 0 when the extra is absent.
        category_type = getIntent().getIntExtra("category_type", 0);


        imgBack = (ImageView) findViewById(R.id.imgBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        // Categories 1 and 4 get the face-to-face course title. Every other value, including the
        // default 0, gets the remote continuing-education title.
        if (category_type == 1 || category_type == 4) {
            tvTitle.setText("面授课程");
        } else {
            tvTitle.setText("远程继续教育");
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        select_num_tv = (TextView) findViewById(R.id.select_num_tv);
        select = (TextView) findViewById(R.id.select);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The adapter starts with no data; rows arrive through addAll once a successful response
        // has been parsed.
        adapter = new SelectCourseAdapter(this, null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                // position indexes classList, which lines up with the adapter's rows because both
                // were filled from the same list in one step.
                if (classList.get(position).getIsSelect() == 0) {
                    classList.get(position).setIsSelect(1);
                } else {
                    classList.get(position).setIsSelect(0);
                }
                adapter.notifyDataSetChanged();
                // The list is rebuilt from scratch rather than patched. For example, with three
                // items where the first and third are selected, selectIds becomes [id1, id3] and
                // the label shows 2 courses.
                selectIds.clear();
                for (int i = 0; i < classList.size(); i++) {
                    if (classList.get(i).getIsSelect() == 1) {
                        selectIds.add(classList.get(i).getCourse_id());
                    }
                }
                select_num_tv.setText("已选课程数量：" + selectIds.size() + "门");
            }
        });
        getCourseData();
    }

    private void getCourseData() {
        // Every handler branch dismisses this dialog, so no outcome leaves it open.
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> map = new HashMap<>();
        map.put("order_num_id", order_num_id);
        map.put("uid", User.getInstance().getUid());
        HttpServiceUtil.getDataReturnJson(map, "/api/Class/courseList", new OnHttpServiceListener() {
            @Override
            public void result(Object jsonObject) {

                // Results are posted as messages, so the parsing and view updates run in
                // handleMessage on the handler's thread and not inside the callback.
                Message msg = mHandler.obtainMessage(MSG_COURSE_S);
                msg.obj = jsonObject;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error(String errMsg) {
                Message msg = mHandler.obtainMessage(MSG_COURSE_E);
                msg.obj = errMsg;
                mHandler.sendMessage(msg);
            }

            @Override
            public void notNet(String noNetTip) {
                Message msg = mHandler.obtainMessage(MSG_COURSE_NO_NET);
                msg.obj = noNetTip;
                mHandler.sendMessage(msg);
            }

            @Override
            public void loadError(String errMsg) {
                super.loadError(errMsg);
                Message msg = mHandler.obtainMessage(MSG_COURSE_LOAD_ERROR);
                msg.obj = errMsg;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * This handler is created while the activity object is constructed on the main thread, so the
     * no-argument Handler is tied to the main looper and every branch may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_COURSE_S:
                    mCustomDialogUtil.dismissDialog();

                    // The success payload is cast to String. An empty or null body only closes the
                    // dialog and shows nothing.
                    String json = (String) msg.obj;
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Only code 200 is parsed into beans. With any other code the server's
                            // message is shown; if that message key is missing, getString throws
                            // and the catch shows the format error instead.
                            if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                                SelectCourseBean bean = new Gson().fromJson(json, SelectCourseBean.class);
                                limitNum = bean.getData().getRequest().getLimitNum();
                                // A Gson failure or a null data, request or classList throws here
                                // and ends in the format-error toast below.
                                classList.addAll(bean.getData().getClassList());
                                adapter.addAll(classList);
                            } else {
                                ToastUtil.showShort(SelectCourseActivity.this, jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShort(SelectCourseActivity.this, "数据格式异常");
                        }
                    }
                    break;
                case MSG_COURSE_LOAD_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    String toast_error = (String) msg.obj;
                    ToastUtil.showShort(SelectCourseActivity.this, toast_error);
                    break;
                case MSG_COURSE_NO_NET:
                    mCustomDialogUtil.dismissDialog();
                    String toast_no_net = (String) msg.obj;
                    ToastUtil.showShort(SelectCourseActivity.this, toast_no_net);
                    break;
                case MSG_COURSE_E:
                    mCustomDialogUtil.dismissDialog();
                    String msgE = (String) msg.obj;
                    ToastUtil.showShort(SelectCourseActivity.this, msgE);
                    break;

            }
        }
    };
}

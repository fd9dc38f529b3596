/*
 * Looks up credit records for an id card number and shows them either as a list or as a table.
 * onCreate reads the "type" and "isQuery" extras and picks a mode. In the query modes the user
 * types a number and presses btnQuery. In the other modes the logged-in user's id card is used and
 * the request is sent at once. queryCredit posts the result or error to mHandler, which closes the
 * progress dialog and fills whichever view the mode chose. The table adapter calls back into the
 * download and preview methods for credit files.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.guangdongyaoxie.GDYXApplication;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.adapter.CreditTableAdapter;
import com.torbetro.guangdongyaoxie.adapter.QueryCreditAdapter;
import com.torbetro.guangdongyaoxie.bean.MyCreditBean;
import com.torbetro.guangdongyaoxie.bean.User;
import com.torbetro.guangdongyaoxie.utils.FileModeDownloadUtils;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class QueryCreditActivity extends BaseActivity implements CreditTableAdapter.OnCreditDownloadListener {
    /**
     * A non-null type selects table mode. query shows the input row, and any other value (proof)
     * loads the user's own credits. A null type falls back to the isQuery flag with the list view.
     */
    public enum CreditType {
        query, proof
    }

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.rlResult)
    RelativeLayout mRlResult;
    @BindView(R.id.etIdCard)
    EditText mEtIdCard;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.llDefault)
    LinearLayout mLLDefault;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.query_layout)
    LinearLayout query_layout;


    @BindView(R.id.llResult)
    LinearLayout mLLResult;
    @BindView(R.id.tvUserName)
    TextView mTvUserName;
    @BindView(R.id.tvUserIDCard)
    TextView mTvUserIDCard;
    @BindView(R.id.recyclerViewTable)
    RecyclerView mRecTable;

    private QueryCreditAdapter mAdapter;
    private CustomDialogUtil mCustomDialogUtil;
    private CreditType mCreditType;
    private CreditTableAdapter mTableAdapter;


    /**
     * Message codes for mHandler. MSG_DATA_S carries the parsed bean, and MSG_DATA_E carries an
     * error text.
     */
    private final int MSG_DATA_S = 0;
    private final int MSG_DATA_E = 1;

    /**
     * The id card that queryCredit sends. It is filled from the input field in query modes and
     * from the User singleton otherwise.
     */
    private String idCard;

    /**
     * Created on the thread that builds the activity, so handleMessage runs there. This lets
     * network callbacks on any thread update views by posting messages.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_DATA_S:
                    mCustomDialogUtil.dismissDialog();
                    final MyCreditBean bean = (MyCreditBean) msg.obj;
                    // A null bean, a null credit list or an empty one all lead to the same path: a
                    // toast, both result areas hidden, and the empty state set.
                    if (bean != null && bean.credit != null && bean.credit.size() > 0) {
                        // The mode decides the target view. With no type, the list adapter is
                        // filled and the name comes from the first record only. With a type, the
                        // table adapter filled in onCreate is used.
                        if (mCreditType == null) {
                            mRlResult.setVisibility(View.VISIBLE);
                            mLLDefault.setVisibility(View.GONE);
                            mTvName.setText(bean.credit.get(0).name);
                            mAdapter.replaceAll(bean.credit);

                        } else {
                            // info is optional. When it is null, the user name and id labels keep
                            // their old text but the table still shows.
                            if (bean.info != null) {
                                mTvUserName.setText(bean.info.real_name);
                                mTvUserIDCard.setText(bean.info.id_card);
                            }

                            mLLResult.setVisibility(View.VISIBLE);
                            mLLDefault.setVisibility(View.GONE);
                            mTableAdapter.replaceAll(bean.credit);

                        }
                    } else {
                        ToastUtil.showShort(QueryCreditActivity.this, "暂无数据");
                        mRlResult.setVisibility(View.GONE);
                        mLLResult.setVisibility(View.GONE);
                        tips.setVisibility(View.GONE);
                        setEmpty(R.mipmap.icon_empty_credit, "暂无学分");
                    }
                    break;
                // Errors hide both result areas and the tips, but leave the default layout as it
                // was.
                case MSG_DATA_E:
                    mCustomDialogUtil.dismissDialog();
                    String info = (String) msg.obj;
                    ToastUtil.showShort(QueryCreditActivity.this, info);
                    mRlResult.setVisibility(View.GONE);
                    mLLResult.setVisibility(View.GONE);
                    tips.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * Read from the "isQuery" extra. onCreate only looks at it when type is null, but queryCredit
     * checks it in every mode.
     */
    boolean isQuery = false;

    @Override
    public void downloadPdf(String pdfUrl, final String pdfName) {
        FileModeDownloadUtils.downFile(this,
                pdfUrl,
                pdfName,
                false,
                new FileModeDownloadUtils.FileDownloadFinishListener() {
                    @Override
                    public void downloadFinish(final String filePath, final String fileName) {
                        ToastUtil.showShort(QueryCreditActivity.this, "下载成功");
                        GDYXApplication.postDelay(new Runnable() {
                            @Override
                            public void run() {
                                skip(new String[]{"name", "path"},
                                        new Serializable[]{pdfName, filePath + "/" + fileName},
                                        PDFCourseActivity.class,
                                        false
                                );
                            }
                        }, 2000L);

                    }
                });
    }

    @Override
    public void downloadImage(String imageUrl, String imageName) {
        FileModeDownloadUtils.downFile(this,
                imageUrl,
                imageName,
                false,
                new FileModeDownloadUtils.FileDownloadFinishListener() {
                    @Override
                    public void downloadFinish(String filePath, String fileName) {
                        ToastUtil.showShort(QueryCreditActivity.this, "已保存到相册");
                    }
                });
    }

    @Override
    public void showImage(String imageUrl, String imageName) {
        skip(new String[]{"title", "url"}, new Serializable[]{imageName, imageUrl}, DisplayImageActivity.class, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_credit);
        ButterKnife.bind(this);
        // The dialog helper, list adapter and mode must exist before any queryCredit call below,
        // because queryCredit shows the dialog and the handler writes to these adapters.
        mCustomDialogUtil = new CustomDialogUtil();
        isQuery = getIntent().getBooleanExtra("isQuery", false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters start with null data and are filled later by replaceAll in the handler.
        mAdapter = new QueryCreditAdapter(QueryCreditActivity.this, null);
        mRecyclerView.setAdapter(mAdapter);
        mCreditType = (CreditType) getIntent().getSerializableExtra("type");
        // The table adapter exists only when a type was passed. This matches the handler, which
        // uses the table only for a non-null type.
        if (mCreditType != null) {
            mRecTable.setLayoutManager(new LinearLayoutManager(this));
            mTableAdapter = new CreditTableAdapter(QueryCreditActivity.this, null);
            mTableAdapter.setOnCreditDownloadListener(this);
            mRecTable.setAdapter(mTableAdapter);
            if (mCreditType == CreditType.query) {
                mTvTitle.setText("学分查询");
                query_layout.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setText("我的学分");
                query_layout.setVisibility(View.GONE);
                // The id card must be set before queryCredit, because in this mode queryCredit
                // sends the field as it is and never reads the input.
                idCard = User.getInstance().getIdcard();
                queryCredit();
            }
        } else {
            // When isQuery is set, query_layout visibility is left as the layout defines it, and
            // nothing is fetched until btnQuery is pressed.
            if (isQuery) {
                mTvTitle.setText("学分查询");
            } else {
                mTvTitle.setText("我的学分");
                idCard = User.getInstance().getIdcard();
                query_layout.setVisibility(View.GONE);
                queryCredit();
            }
        }

    }


    @Override
    @OnClick({R.id.imgBack, R.id.btnQuery})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.btnQuery:
                queryCredit();
                break;
        }
    }

    private void queryCredit() {
        // && binds tighter than ||, so this reads (type is query) or isQuery. For example, type
        // proof with isQuery true still takes the id card from the input field.
        if (mCreditType != null && mCreditType == CreditType.query || isQuery) {
            idCard = mEtIdCard.getText().toString().trim();
            // An empty or blank input returns before the dialog is shown, so no dialog is left
            // open.
            if (TextUtils.isEmpty(idCard)) {
                ToastUtil.showShort(QueryCreditActivity.this, "证件号不能为空");
                return;
            }
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("idcard", idCard);
        // The dialog is shown before the request. Each of the four callbacks posts a message whose
        // handler dismisses it.
        mCustomDialogUtil.showDialog(this);
        HttpServiceUtil.getDataReturnObject(params,
                URLConstant.URL_SEARCH_CREDIT,
                MyCreditBean.class,
                new OnHttpServiceListener() {
                    @Override
                    public void result(Object result) {

                        // The result is passed as the message's obj, and the handler casts it to
                        // MyCreditBean.
                        Message msg = mHandler.obtainMessage(MSG_DATA_S);
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void error(String msgStr) {

                        Message msg = mHandler.obtainMessage(MSG_DATA_E);
                        msg.obj = msgStr;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void notNet(String msgStr) {

                        // Having no network is treated the same as a server error: the text is
                        // shown in a toast.
                        Message msg = mHandler.obtainMessage(MSG_DATA_E);
                        msg.obj = msgStr;
                        mHandler.sendMessage(msg);

                    }

                    @Override
                    public void loadError(String msgStr) {

                        // Runs the listener's default loadError first, then reports the same text
                        // through the error message.
                        super.loadError(msgStr);
                        Message msg = mHandler.obtainMessage(MSG_DATA_E);
                        msg.obj = msgStr;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removes every message still queued on the handler, so a result that was already
            // posted cannot update views after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}

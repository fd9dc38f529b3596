/*
 * Builds the account tab: a header showing either a greeting or a login prompt, a version label,
 * and a three-column grid of menu entries whose set depends on the IS_LOGIN flag in shared
 * preferences. initViewsAndEvents binds the views, attaches the adapter and its click listener,
 * fills in the version text and requests user info. onResume then rebuilds the header and grid
 * every time the tab becomes visible, so a login or logout made on another screen shows up on
 * return. Results of the user-info request reach the UI through mHandler messages, while the
 * log-off and status requests handle their results in their own callbacks. One lazily created
 * progress dialog is shared by every request.
 */
package com.torbetro.guangdongyaoxie.fragment;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.torbetro.guangdongyaoxie.GDYXApplication;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.activity.ActionUrlActivity;
import com.torbetro.guangdongyaoxie.activity.BillDataActivity;
import com.torbetro.guangdongyaoxie.activity.ChangePwdActivity;
import com.torbetro.guangdongyaoxie.activity.CustomerServiceActivity;
import com.torbetro.guangdongyaoxie.activity.FaqActivity;
import com.torbetro.guangdongyaoxie.activity.LetterListActivity;
import com.torbetro.guangdongyaoxie.activity.LoginActivity;
import com.torbetro.guangdongyaoxie.activity.MyLetterActivity;
import com.torbetro.guangdongyaoxie.activity.PersonalInfoActivity;
import com.torbetro.guangdongyaoxie.activity.QuestListActivity;
import com.torbetro.guangdongyaoxie.activity.SubmitLetterActivity;
import com.torbetro.guangdongyaoxie.adapter.MineAdapter;
import com.torbetro.guangdongyaoxie.bean.MineItemEnum;
import com.torbetro.guangdongyaoxie.bean.User;
import com.torbetro.guangdongyaoxie.bean.UserInfoBean;
import com.torbetro.guangdongyaoxie.utils.FileUtil;
import com.torbetro.guangdongyaoxie.utils.SPUtil;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.DialogFactory;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;
import com.torbetro.guangdongyaoxie.utils.updateapp.DownloadApkTask;
import com.torbetro.guangdongyaoxie.utils.updateapp.UpdateInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.OnItemClickListener;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    /**
     * The view fields below are assigned by MineFragment_ViewBinding when ButterKnife.bind runs
     * and set back to null on unbind, so they must not be used after onDestroyView.
     */
    TextView mTvName;
    ImageView mImgIcon;
    LinearLayout header_ly;
    TextView exit;
    TextView mTvVersion;
    RecyclerView mRecyclerView;
    /**
     * A progress dialog shared by logoff, getUserInfo and letterStatus. Each of them creates it on
     * first use, so it stays null until one of them has run.
     */
    private CustomDialogUtil mCustomDialogUtil;

    /**
     * Returned by ButterKnife.bind and kept so onDestroyView can release the bound view
     * references.
     */
    private Unbinder mUnbinder;
    /**
     * Starts with no data; onResume fills it with either the logged-in or the logged-out item
     * list.
     */
    private MineAdapter mMineAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViewsAndEvents(View mContentView) {
        // Binding must come first, because the lines below dereference mRecyclerView and
        // mTvVersion, which are null until bound.
        mUnbinder = ButterKnife.bind(this,mContentView);
        // With three columns, the six logged-in items form two full rows, and the four logged-out
        // items form one full row plus one item.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        // Created with no data, so the grid is empty until onResume supplies a list.
        mMineAdapter=new MineAdapter(mContext,null);
        mRecyclerView.setAdapter(mMineAdapter);
        setListener();
        setVersion();
        // Returns at once when logged out; otherwise it shows the progress dialog until the
        // request answers.
        getUserInfo();
    }


    private void setListener(){
        // Taps are routed by the enum value at the tapped position, not by the position itself,
        // because the list order differs between the logged-in and logged-out states.
        mMineAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                MineItemEnum item = mMineAdapter.getItem(position);
                if (item==MineItemEnum.fill) {
                    // isLogin shows a login toast and returns false when logged out, so the tap
                    // then does nothing more.
                    if(isLogin()) {
                        skip(BillDataActivity.class, false);
                    }
                }else if (item==MineItemEnum.question) {
                    skip(QuestListActivity.class, false);
                }else if (item==MineItemEnum.service) {
                    skip(CustomerServiceActivity.class, false);
                }else if (item==MineItemEnum.policy) {
                    skip("url", URLConstant.host("http://www.drug-society.example") + "/api/original/agreement", ActionUrlActivity.class, false);
                }else if (item==MineItemEnum.changePwd) {
                    if(isLogin()) {
                        skip(ChangePwdActivity.class, false);
                    }
                }else if (item==MineItemEnum.logoff) {
                    // Only asks for confirmation; the request itself runs from the dialog's
                    // positive button.
                    logoffTip();
                }else if (item==MineItemEnum.update) {
                    // The version_is_update flag is read from preferences and is not computed
                    // here. When it is set, checkUpdate works from a cached version record instead
                    // of asking the server.
                    if (SPUtil.getShareBooleanData("version_is_update")) {
                        checkUpdate();
                    } else {
                        ToastUtil.snakeBarToast(getContext(), "当前已是最新版本");
                    }
                    // The tap time is stored on every tap, whether or not an update was offered.
                    SPUtil.setShareLongData("last_click_update", System.currentTimeMillis());
                }
            }
        });
    }

    @Override
    protected void lazyLoadGetData() {}
    @Override
    public void onResume() {
        super.onResume();
        boolean isLogin = SPUtil.getShareBooleanData("IS_LOGIN");
        SpannableStringBuilder spannableString;
        if (isLogin) {
            // The greeting prefix is four characters long, so the span range 0 to 4 enlarges only
            // the greeting, and the user name keeps the view's default size.
            spannableString=new SpannableStringBuilder("欢迎您！"+User.getInstance().getName());
            // The second argument true makes 15 a density-independent size, not raw pixels.
            AbsoluteSizeSpan absoluteSizeSpan=new AbsoluteSizeSpan(15,true);
            spannableString.setSpan(absoluteSizeSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvName.setText(spannableString);
            mImgIcon.setImageResource(R.mipmap.icon_login_head);
            exit.setVisibility(View.VISIBLE);
            setLoginItem();
        } else {
            spannableString=new SpannableStringBuilder("立即登录，登录体验更多功能");
            AbsoluteSizeSpan absoluteSizeSpan=new AbsoluteSizeSpan(15,true);
            // Indices 5 to 13 cover the eight characters after the comma, and 13 is the string's
            // full length. The second clause is therefore drawn at 15dp, while the first four
            // characters keep the default size.
            spannableString.setSpan(absoluteSizeSpan, 5, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvName.setText(spannableString);
            exit.setVisibility(View.GONE);
            mImgIcon.setImageResource(R.mipmap.icon_login_head);
            // Replaces the grid contents, which removes the fill and logoff entries.
            setLogoutItem();
        }
    }

    /**
     * Wired by MineFragment_ViewBinding to the name, icon, header layout and exit views.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_ly:
            case R.id.tvName:
            case R.id.imgIcon:
                // The whole header acts as one button: it opens login when logged out and personal
                // info otherwise.
                if (!SPUtil.getShareBooleanData("IS_LOGIN")) {
                    skip(LoginActivity.class, false);
                } else {
                    skip(PersonalInfoActivity.class, false);
                }
                break;
            case R.id.exit:
                // Logging out here only clears the preference flag; no server request is made.
                SPUtil.setShareBooleanData("IS_LOGIN", false);
                // Calling onResume directly reruns the header and grid rebuild, so the logged-out
                // state appears at once without leaving the screen.
                onResume();
                break;
            case R.id.quesetion:
                skip(FaqActivity.class, false);
                break;
            case R.id.supportStaff:
                skip(CustomerServiceActivity.class, false);
                break;
        }
    }

    private void setLogoutItem(){
        // Four entries for logged-out users, with no fill or logoff entry.
        List<MineItemEnum> data=new ArrayList<>();
        data.add(MineItemEnum.question);
        data.add(MineItemEnum.service);
        data.add(MineItemEnum.policy);
        data.add(MineItemEnum.update);
        mMineAdapter.replaceAll(data);
    }

    private void setLoginItem(){
        // Six entries; fill and logoff appear only in this list.
        List<MineItemEnum> data=new ArrayList<>();
        data.add(MineItemEnum.fill);
        data.add(MineItemEnum.question);
        data.add(MineItemEnum.service);
        data.add(MineItemEnum.policy);
        data.add(MineItemEnum.logoff);
        data.add(MineItemEnum.update);
        mMineAdapter.replaceAll(data);
    }


    private void logoffTip() {
       // The positive button starts logoff. The negative button has a null listener, so it only
       // closes the dialog.
       new DialogFactory.TipDialogBuilder(mContext).message("温馨提示\n\n确认注销该账户，该账户所有的数据将不可被找回。注销工作在15个工作日完成。").negativeButton("取消", null)
                .positiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logoff();
                    }
                }).build().create(false);
    }

    private void logoff(){
        if(mCustomDialogUtil==null){
            mCustomDialogUtil=new CustomDialogUtil();
        }
        // The shared progress dialog goes up before the request. Each of the three callbacks below
        // dismisses it and then shows a toast.
        mCustomDialogUtil.showDialog(mContext);
        HttpServiceUtil.getDataReturnJson(null, "/api//member/logoutIos", new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                mCustomDialogUtil.dismissDialog();
                // Success only reports that the request was accepted. The local login flag and the
                // header are left unchanged.
                ToastUtil.showShort(mContext, "注销成功,预计十五个工作日内完成");
            }

            @Override
            public void error(String errorMsg) {
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(mContext, errorMsg);
            }

            @Override
            public void notNet(String noNetTip) {
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(mContext, noNetTip);
            }
        });
    }

    /**
     * Reads the installed version name by package name. If the lookup throws, the exception is
     * printed and the label keeps its layout text.
     */
    private void setVersion() {
        PackageManager manager = mContext.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo("com.torbetro.guangdongyaoxie", 0);
            mTvVersion.setText("当前版本：" + info.versionName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*******************************
     * 获取个人信息接口
     *********************************/

    private final int MSG_TYPR_DATA_S = 0;
    /**
     * Message codes that getUserInfo's callbacks post to mHandler. Every branch of the handler
     * dismisses the progress dialog before doing anything else.
     */
    private final int MSG_TYPR_DATA_E = 1;
    private final int MSG_TYPE_GET_DATA_E_LOAD = 5;
    private final int MSG_TYPE_GET_DATA_E_NET = 6;


    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * fragment, normally the main thread. This lets network callbacks hand their results to the UI
     * thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPR_DATA_S: {//正常接收到数据
                    mCustomDialogUtil.dismissDialog();
                    UserInfoBean userBean = (UserInfoBean) msg.obj;
                    if (!TextUtils.isEmpty(userBean.base_path)) {
                        SPUtil.getShareBooleanData("IS_LOGIN");
                    }
                }
                break;
                case MSG_TYPR_DATA_E: {//获取信息失败
                    mCustomDialogUtil.dismissDialog();
                    String resultMsg = (String) msg.obj;
                    // Falls back to a default message when the error text is empty or null.
                    if (TextUtils.isEmpty(resultMsg)) {
                        resultMsg = "获取信息失败";
                    }
                    ToastUtil.showShort(mContext, resultMsg);
                }
                break;
                // Both the no-network and load-error cases show the received text unchanged.
                case MSG_TYPE_GET_DATA_E_NET:
                case MSG_TYPE_GET_DATA_E_LOAD:
                    mCustomDialogUtil.dismissDialog();
                    String errMsg=(String)msg.obj;
                    ToastUtil.showShort(mContext, errMsg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs only when IS_LOGIN is set. The callbacks never touch views themselves; they post
     * messages to mHandler so that UI work happens on its thread.
     */
    public void getUserInfo() {
        boolean isLogin = SPUtil.getShareBooleanData("IS_LOGIN");
        if (!isLogin) {
            return;
        } else {
            if(mCustomDialogUtil==null){
                mCustomDialogUtil=new CustomDialogUtil();
            }
            mCustomDialogUtil.showDialog(mContext);
            HttpServiceUtil.getDataReturnObject(null, "/api/member/getUserInfo", UserInfoBean.class, new OnHttpServiceListener() {

                @Override
                public void result(Object obj) {
                    Message msg = mHandler.obtainMessage(MSG_TYPR_DATA_S);
                    msg.obj = obj;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void error(String errorMsg) {
                    Message msg = mHandler.obtainMessage(MSG_TYPR_DATA_E);
                    msg.obj = errorMsg;
                    mHandler.sendMessage(msg);

                }
                @Override
                public void notNet(String noNetTip) {
                    Message msg = mHandler.obtainMessage(MSG_TYPE_GET_DATA_E_LOAD);
                    msg.obj = noNetTip;
                    mHandler.sendMessage(msg);
                }
                @Override
                public void loadError(String errorMsg) {
                    // Runs the listener's default loadError handling first, then posts the error
                    // for display.
                    super.loadError(errorMsg);
                    Message msg = mHandler.obtainMessage(MSG_TYPE_GET_DATA_E_NET);
                    msg.obj = errorMsg;
                    mHandler.sendMessage(msg);
                }
            });

        }
    }

    /**
     * Works from a cached JSON record named app_version_data, read through FileUtil, not from the
     * network. A missing record, a parse failure or a need_update value other than 1 all end
     * without a dialog or a toast.
     */
    private void checkUpdate() {
        String jsonFromSD = FileUtil.getJsonFromSD("app_version_data");
        if (jsonFromSD != null) {
            UpdateInfoBean updateInfo = null;
            try {
                updateInfo = JSON.parseObject(jsonFromSD, UpdateInfoBean.class);
            } catch (com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }

            if (updateInfo != null) {
                if (updateInfo.need_update == 1) {//需要更新
                    showUpdateDialog(updateInfo);
                }
            }
        }
    }

    /**
     * Inflates a custom layout into an AlertDialog. Confirm closes the dialog and starts
     * DownloadApkTask with the record's url, naming the file after up_version; for example,
     * up_version 2.1 gives gdyx2.1.apk.
     */
    private void showUpdateDialog(final UpdateInfoBean bean) {
        // The null branch reports the app as current instead of showing an empty dialog.
        if (bean == null) {
            ToastUtil.snakeBarToast(getContext(), "当前已是最新版本");
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),R.style.Theme_Dialog);
        View view = getLayoutInflater().inflate(R.layout.layout_upgrade_dialog, null);
        TextView content = view.findViewById(R.id.tv_content);
        TextView confirm = view.findViewById(R.id.tv_comfire);
        // An empty up_content falls back to a generic improvement note.
        content.setText(TextUtils.isEmpty(bean.up_content) ? "体验优化" : bean.up_content);
        builder.setView(view);
        // builder.show() creates and displays the dialog in one step, so the confirm listener
        // below is attached to a dialog that is already visible.
        AlertDialog dialog = builder.show();
        // Back press or an outside tap can dismiss the dialog without downloading anything.
        dialog.setCancelable(true);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new DownloadApkTask(getActivity())
                        .setUrl(bean.url)
                        .setName(String.format("gdyx%s.apk", bean.up_version))
                        .run();
            }
        });
    }

    /**
     * Returns the preference flag. As a side effect, it shows a prompt toast whenever the result
     * is false, so callers need no message of their own.
     */
    private boolean isLogin(){
        if(SPUtil.getShareBooleanData("IS_LOGIN")){
            return true;
        }else{
            ToastUtil.showShort(mContext, "请先登录");
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // The guard covers the case where initViewsAndEvents never ran. Unbinding before
        // super.onDestroyView clears the view references while the fragment is torn down.
        if(mUnbinder!=null){
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * 查看状态
     */
    private void letterStatus() {
        if(mCustomDialogUtil==null){
            mCustomDialogUtil=new CustomDialogUtil();
        }
        mCustomDialogUtil.showDialog(mContext);
        // Unlike getUserInfo, this request does not use mHandler. Its error callbacks wrap UI work
        // in GDYXApplication.runOnUiThread, while result acts directly.
        HttpServiceUtil.getDataReturnData(null, URLConstant.URL_GET_COMMOSSOON_STATUS, new OnHttpServiceListener() {
            @Override
            public void result(Object obj) {
                mCustomDialogUtil.dismissDialog();
                // A status of "1" opens the submission screen. Any other value, including null,
                // opens the letter list.
                String status=(String)obj;
                //投稿状态（1：可投稿，其他：不可投稿）
                if("1".equals(status)){
                    skip(SubmitLetterActivity.class,false);
                }else{
                    skip(LetterListActivity.class,false);
                }
            }

            @Override
            public void error(String errorMsg) {

                // A failed status request still navigates, falling back to MyLetterActivity
                // instead of showing the error.
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        skip(MyLetterActivity.class, false);
                    }
                });

            }

            @Override
            public void notNet(String noNetTip) {
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(mContext,noNetTip);
                    }
                });
            }

            @Override
            public void loadError(String errorMsg) {
                super.loadError(errorMsg);
                GDYXApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showShort(mContext,errorMsg);
                    }
                });
            }
        });
    }
}

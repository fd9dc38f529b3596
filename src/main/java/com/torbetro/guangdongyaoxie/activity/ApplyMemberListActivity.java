/*
 * Shows the signed-in user's membership application and its fee state, and lets the user start a
 * membership payment. onCreate starts two requests: the application list (getVipList path) and the
 * member image config. Only after the list arrives does the per-year fee config load, and only
 * then does bindData fill the page, so listBeen must be set before vip_info is fetched. Every
 * network callback posts a Message to mHandler, which dismisses the loading dialog and updates the
 * views. Paying goes through the chooser dialog, toPay, a web page opened with the returned
 * jumpUrl, and a status check in onResume keyed by the saved order id.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.GDYXApplication;
import com.torbetro.guangdongyaoxie.GlideApp;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.MemberListBean;
import com.torbetro.guangdongyaoxie.bean.VipInfoBean;
import com.torbetro.guangdongyaoxie.utils.CustomDialogUitl;
import com.torbetro.guangdongyaoxie.utils.DateUtils;
import com.torbetro.guangdongyaoxie.utils.FileModeDownloadUtils;
import com.torbetro.guangdongyaoxie.utils.IsInstallWeChatOrAliPay;
import com.torbetro.guangdongyaoxie.utils.PayUtils;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyMemberListActivity extends BaseActivity {

    /**
     * Starts empty and is replaced by the list delivered with MSG_TYPE_DATA_S; bindData reads its
     * first and last entries.
     */
    private List<MemberListBean> listBeen = new ArrayList<>();

    /**
     * Message codes for mHandler; each network callback picks one, and the handler's switch
     * decides whether to show the page, an empty view, a toast or a finish.
     */
    private final int MSG_TYPE_DATA_S=0;
    private final int MSG_TYPA_DATA_E=1;
    private final int MSG_TYPE_LOAD_ERROR = 2;
    private final int MSG_TYPE_NO_NET = 3;
    private final int MSG_MEMBER_PAY_S=4;
    private final int MSG_MEMBER_PAY_E=5;//会员支付

    private final int MSG_TYPE_FINISH=6;
    private final int MSG_TYPE_PAY_E=7;
    private final int MSG_TYPE_TIP = 8;
    private final int MSG_MEMBER_IMG_S = 9;
    private final int MSG_MEMBER_IMG_A = 10;//会员图片获取失败
    private final int MSG_MEMBER_IMG_F = 11;//会员图片网络未链接
    /**
     * One loading dialog is shared by the list and pay requests; the handler dismisses it in every
     * case except the three image cases, whose request never shows it.
     */
    private CustomDialogUtil mCustomDialogUtil;
    private ImageView member_iv;
    private TextView mTvTitle;
    private ImageView imgBack;
    private TextView tvTime;
    private TextView tvState;
    private TextView injoytime;
    private TextView merberNo;
    private TextView tvBtn;
    private RelativeLayout rlBtn;
    private TextView year;
    private TextView money;
    private TextView paystatus;
    private TextView validity;
    private TextView payBtn;
    private RelativeLayout rlPay;
    private LinearLayout activityapplymemberlist;
    private LinearLayout tips;
    /**
     * Null until the image config returns an entry with a non-empty path; the long-press download
     * passes whatever value it holds then.
     */
    private String payment_path;
    /**
     * Set from the pay response; a non-empty value makes onResume check the payment instead of
     * reloading the list.
     */
    private String orderId;

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_TYPE_DATA_S:
                    // An empty or null list shows the empty view and skips the fee config request,
                    // so bindData never runs and its get(0) never meets an empty list.
                    mCustomDialogUtil.dismissDialog();
                    listBeen= (List<MemberListBean>) msg.obj;
                    if(listBeen==null||listBeen.size()<=0){
                        setEmpty();
                    }else {
                        getYearMoney();
                    }
                    break;
                // Reads data.jumpUrl and data.orderId from the pay response; either may be
                // missing, and a missing one stays "".
                case MSG_MEMBER_PAY_S:
                    mCustomDialogUtil.dismissDialog();
                    String res = (String) msg.obj;
                    try {
                        JSONObject object = new JSONObject(res);
                        JSONObject jsonObject = object.getJSONObject("data");
                        String jumpUrl = "";
                        if(jsonObject.has("jumpUrl")){
                            jumpUrl=jsonObject.optString("jumpUrl");
                        }
                        orderId="";
                        if(jsonObject.has("orderId")){
                            orderId=jsonObject.optString("orderId");
                        }
                        // onResume queries the payment with this application-wide copy, not with
                        // the field, once the user comes back from the web page.
                        GDYXApplication.mMerOrderId=orderId;
                        // Opens the web page even when jumpUrl is empty; the "name" key carries
                        // the page title.
                        skip(new String[]{"name", "url"}
                                , new Serializable[]{"支付",jumpUrl},ActionUrlActivity.class,false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showShort(ApplyMemberListActivity.this,"数据格式异常");
                    }
                    break;
                case MSG_TYPA_DATA_E:
                    mCustomDialogUtil.dismissDialog();
                    String error1=(String)msg.obj;
                    ToastUtil.showShort(ApplyMemberListActivity.this,error1);
                    // A plain error toasts and shows the empty view without a retry listener,
                    // unlike the two cases below.
                    setEmpty();
                    break;
                case MSG_MEMBER_PAY_E:
                    mCustomDialogUtil.dismissDialog();
                    error1=(String)msg.obj;
                    ToastUtil.showShort(ApplyMemberListActivity.this,error1);
                    break;
                // Both load failure and no network show the empty view wired to mOnClickListener,
                // so tapping it calls getDataList again; only the boolean passed differs.
                case MSG_TYPE_LOAD_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    error1=(String)msg.obj;
                    ToastUtil.showShort(ApplyMemberListActivity.this,error1);
                    setEmpty(true,mOnClickListener);
                    break;
                case MSG_TYPE_NO_NET:
                    mCustomDialogUtil.dismissDialog();
                    error1=(String)msg.obj;
                    ToastUtil.showShort(ApplyMemberListActivity.this,error1);
                    setEmpty(false,mOnClickListener);
                    break;
                case MSG_TYPE_FINISH:
                    mCustomDialogUtil.dismissDialog();
                    finish();
                    break;
                case MSG_TYPE_PAY_E:
                    mCustomDialogUtil.dismissDialog();
                    error1=(String)msg.obj;
                    ToastUtil.showShort(ApplyMemberListActivity.this,error1);
                    break;
                // Used when payment succeeds: the toast shows, then MSG_TYPE_FINISH closes the
                // page 1000 ms later so the toast is seen first.
                case MSG_TYPE_TIP:
                    mCustomDialogUtil.dismissDialog();
                    error1=(String)msg.obj;
                    ToastUtil.showShort(ApplyMemberListActivity.this,error1);
                    mHandler.sendEmptyMessageDelayed(MSG_TYPE_FINISH,1000);
                    break;
                // The image config is parsed here on the main thread, where Glide can bind to
                // member_iv.
                case MSG_MEMBER_IMG_S:
                    String result = (String) msg.obj;
                    if(!TextUtils.isEmpty(result)){
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if(jsonObject.has("data")){
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for(int i=0;i<jsonArray.length();i++){
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // Every entry is scanned, so the last entry with a non-empty
                                    // path is the one shown. The field keeps that path, and the
                                    // long-press download uses it.
                                    if(object.has("payment_path")){
                                        String path = object.getString("payment_path");
                                        if(!TextUtils.isEmpty(path)){
                                            payment_path = path;
                                            RequestOptions options = RequestOptions
                                                    .bitmapTransform(new RoundedCorners(16))
                                                    .placeholder(R.mipmap.icon_default_banner)
                                                    .error(R.mipmap.icon_default_banner);
                                            GlideApp.with(ApplyMemberListActivity.this).load(payment_path).apply(options).into(member_iv);
                                        }
                                    }
                                }

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;
                // Image failures only toast; the rest of the page does not depend on the image.
                case MSG_MEMBER_IMG_A:
                    error1=(String)msg.obj;
                    ToastUtil.showShort(ApplyMemberListActivity.this,error1);
                    break;
                case MSG_MEMBER_IMG_F:
                    error1=(String)msg.obj;
                    ToastUtil.showShort(ApplyMemberListActivity.this,error1);
                    break;
            }
        }
    };
    /**
     * Retry action for the empty view; it reruns the whole list request, which then refetches the
     * fee config.
     */
    private View.OnClickListener mOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getDataList();
        }
    };


    /**
     * Fee config per membership year; updataMoney and getYearStatus scan it, so it must be
     * assigned before bindData runs.
     */
    private List<VipInfoBean> vip_info;

    /**
     * Second step of the load: requested only after a non-empty list, and its success leads
     * straight to bindData.
     */
    private void getYearMoney() {
        HttpServiceUtil.getDataReturnArray(null,"/api/member/getPayConfList", VipInfoBean.class, new OnHttpServiceListener() {

            @Override
            public void result(Object data) {
                // Unlike the other callbacks, success does not go through mHandler; the list is
                // stored and bindData is called from this callback directly.
                vip_info = (List<VipInfoBean>)data;
                bindData();
            }



            @Override
            public void error(String error) {
                Message msg=mHandler.obtainMessage(MSG_TYPA_DATA_E);
                msg.obj=error;
                mHandler.sendMessage(msg);
            }

            @Override
            public void notNet(String notNet) {
                Message msg=mHandler.obtainMessage(MSG_TYPE_NO_NET);
                msg.obj=notNet;
                mHandler.sendMessage(msg);
            }

            @Override
            public void loadError(String reslutNull) {
                super.loadError(reslutNull);
                Message msg=mHandler.obtainMessage(MSG_TYPE_LOAD_ERROR);
                msg.obj=reslutNull;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Fills the page from two entries: the first gives review state, time and member number; the
     * last gives the year and payment state. With a single entry both are the same object.
     */
    private void bindData() {
        MemberListBean memberListBean = listBeen.get(0);
        MemberListBean memberListBean1 = listBeen.get(listBeen.size() - 1);
        // A creation time in year 1970 is shown as dashes rather than as a date.
        if (memberListBean.create_time.contains("1970")){
            tvTime.setText("----");
        }else {
            tvTime.setText(memberListBean.create_time);
        }
        tvState.setVisibility(View.VISIBLE);
        // Status 3 shows "审核失败" and the "重新申请" button; status 1 shows "待审核"; any other value shows
        // "通过" and hides the button.
        if (memberListBean.status == 3){
            rlBtn.setVisibility(View.VISIBLE);
            tvBtn.setBackgroundResource(R.mipmap.icon_letter_bg);
            tvBtn.setText("重新申请");
            tvBtn.setTextColor(getResources().getColor(R.color.color_31D099));
            tvState.setTextColor(getResources().getColor(R.color.color_FF8437));
            tvState.setText("审核失败");
        }else if(memberListBean.status==1){
            rlBtn.setVisibility(View.GONE);
            tvState.setTextColor(getResources().getColor(R.color.color_31D099));
            tvState.setText("待审核");
        }else {
            rlBtn.setVisibility(View.GONE);
            tvState.setTextColor(getResources().getColor(R.color.color_31D099));
            tvState.setText("通过");
        }
        // Empty member number or update time fall back to "--".
        merberNo.setText(TextUtils.isEmpty(memberListBean.num)?"--":memberListBean.num);
        injoytime.setText(!TextUtils.isEmpty(memberListBean.update_time)?memberListBean.update_time:"--");
        year.setText(memberListBean1.year);
        // Status 4 on the last entry means paid, which hides the pay row whatever the fee config
        // says.
        if (memberListBean1.status == 4){//已支付
            paystatus.setText("已缴费");
            rlPay.setVisibility(View.GONE);
        }else {
            paystatus.setText("未缴费");
            // The pay row appears only when the year's config status is "2". Example: last entry
            // year Y with status 2, config entry for Y with status "2", so the text is "未缴费" and
            // the row is visible. A year with no config entry yields "" and hides the row.
            if(getYearStatus(memberListBean1.year).equals("2")){
                rlPay.setVisibility(View.VISIBLE);
                paystatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }else {
                rlPay.setVisibility(View.GONE);
            }
        }
        // The first entry's review state overrides the choice above: status 3 or 1 always hides
        // the pay row.
        if (memberListBean.status == 3){
            rlPay.setVisibility(View.GONE);
        }else if(memberListBean.status==1){
            rlPay.setVisibility(View.GONE);
        }
        // Validity always reads as the end of the current calendar year, taken from the device
        // clock, not from the server.
        String curTimeStr = DateUtils.getCurTimeStr("yyyy");
        validity.setText(curTimeStr+"-12-31");
        // Html.fromHtml("&yen;") gives the "¥" sign. For a year priced "100" the text reads
        // "¥100". An unmatched year shows the sign alone.
        money.setText(Html.fromHtml("&yen;").toString()+updataMoney(memberListBean1.year));
    }

    /**
     * Linear scan of vip_info; returns the price of the first entry whose year matches exactly, or
     * "" when none does.
     */
    private String updataMoney(String year) {
        for(VipInfoBean info:vip_info){
            if (info.year.equals(year)){
                return info.price;
            }
        }
        return "";
    }
    /**
     * Same scan as updataMoney but returns the entry's status string; "" when the year is not
     * configured, which never equals "2".
     */
    private String getYearStatus(String year) {
        for(VipInfoBean info:vip_info){
            if (info.year.equals(year)){
                return info.status;
            }
        }
        return "";
    }
    /**
     * Reached only from tvBtn, which bindData shows only for review status 3; it opens the
     * application form again.
     */
    private void refreshApply() {
        skip(MemberApplyActivity.class, false);
    }

    /**
     * Views must be bound before the requests start, because the handler writes to them; the list
     * and image requests run independently of each other.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_member_list);
        mCustomDialogUtil = new CustomDialogUtil();
        initView();
        mTvTitle.setText("申请列表");
        getDataList();
        getVipList();
    }
    /**
     * Only imgBack closes the page here; any other view routed to this method is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBack) {
            finish();
        }
    }
    /**
     * Runs on every return to the page, including the return from the payment web page, which is
     * how the payment result is picked up.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!TextUtils.isEmpty(orderId)){
            // Success leads to MSG_TYPE_TIP and the page closing; both failure callbacks share
            // MSG_TYPE_PAY_E, which only toasts and keeps the page open.
            PayUtils.updatePay(GDYXApplication.mMerOrderId, new PayUtils.PayStatusListener() {
                @Override
                public void paySuccess() {
                    Message msg=mHandler.obtainMessage(MSG_TYPE_TIP);
                    msg.obj="支付成功";
                    mHandler.sendMessage(msg);
                }

                @Override
                public void payError(String msg) {
                    Message message=mHandler.obtainMessage(MSG_TYPE_PAY_E);
                    message.obj=msg;
                    mHandler.sendMessage(message);
                }

                @Override
                public void payUndefind(String payMsg) {
                    Message msg=mHandler.obtainMessage(MSG_TYPE_PAY_E);
                    msg.obj=payMsg;
                    mHandler.sendMessage(msg);
                }

            });
        }else if(mRefreshData){
            mRefreshData=false;
            getDataList();
        }
    }



    /**
     * First step of the page load; the dialog shown here is dismissed by whichever handler case
     * the result maps to.
     */
    private void getDataList() {
        mCustomDialogUtil.showDialog(this);
        HttpServiceUtil.getDataReturnArray(null,"/api/member/getVipList", MemberListBean.class, new OnHttpServiceListener() {

            @Override
            public void result(Object data) {
                Message msg=mHandler.obtainMessage(MSG_TYPE_DATA_S);
                msg.obj=data;
                mHandler.sendMessage(msg);
            }



            @Override
            public void error(String error) {
                Message msg=mHandler.obtainMessage(MSG_TYPA_DATA_E);
                msg.obj=error;
                mHandler.sendMessage(msg);
            }

            @Override
            public void notNet(String notNet) {
                Message msg=mHandler.obtainMessage(MSG_TYPE_NO_NET);
                msg.obj=notNet;
                mHandler.sendMessage(msg);
            }

            @Override
            public void loadError(String reslutNull) {
                super.loadError(reslutNull);
                Message msg=mHandler.obtainMessage(MSG_TYPE_LOAD_ERROR);
                msg.obj=reslutNull;
                mHandler.sendMessage(msg);
            }
        });
    }
    /**
     * Payment method sent as "type" by toPay: 0 for tvAllPay, 1 for tvWeixin, 2 for tvAlipay and 3
     * for tvFastPay.
     */
    private  int mPayType;

    /**
     * Builds a bottom-anchored, full-width dialog each time it is called; each option sets
     * mPayType, dismisses the dialog and, if allowed, calls toPay.
     */
    public   void chooseBootomDialog() {
        final Dialog dialogButtom = new Dialog(this, R.style.Dialog_Fullscreen);
        dialogButtom.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pay_choose_type_pop, null);
        Window window = dialogButtom.getWindow();
        // The large minimum width together with MATCH_PARENT on the window makes the content span
        // the whole screen width.
        view.setMinimumWidth(10000);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        getWindow().getWindowManager().getDefaultDisplay();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;


        window.setAttributes(lp);
        dialogButtom.setContentView(view, lp);
        view.findViewById(R.id.tvAllPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While mOnlyAlipay is true, this option and the WeChat and quick pay options stop
                // here with a toast and leave mPayType unchanged; only the Alipay option goes on.
                if(mOnlyAlipay){
                    ToastUtil.showShort(ApplyMemberListActivity.this,"暂不支持此支付方式");
                    return;
                }
                mPayType=0;
                dialogButtom.dismiss();
                toPay();
            }
        });
        view.findViewById(R.id.tvWeixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnlyAlipay){
                    ToastUtil.showShort(ApplyMemberListActivity.this,"暂不支持此支付方式");
                    return;
                }
                mPayType=1;
                dialogButtom.dismiss();
                // Type is set and the dialog closed before the install check, so a missing app
                // ends with a toast and no request.
                if(IsInstallWeChatOrAliPay.isWeixinAvilible(ApplyMemberListActivity.this)){
                    toPay();
                }else {
                    ToastUtil.showShort(ApplyMemberListActivity.this,"请先安装微信");
                }
            }
        });
        view.findViewById(R.id.tvAlipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The only option with no mOnlyAlipay check; it still needs the Alipay app
               // installed before toPay runs.
               mPayType=2;
                dialogButtom.dismiss();
                if(IsInstallWeChatOrAliPay.checkAliPayInstalled(ApplyMemberListActivity.this)){
                    toPay();
                }else {
                    ToastUtil.showShort(ApplyMemberListActivity.this,"请先安装支付宝");
                }
            }
        });
        view.findViewById(R.id.tvFastPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnlyAlipay){
                    ToastUtil.showShort(ApplyMemberListActivity.this,"暂不支持此支付方式");
                    return;
                }
                mPayType=3;
                dialogButtom.dismiss();
                toPay();
            }
        });
        dialogButtom.show();
    }

    /**
     * Loads the member image config with an empty parameter map; unlike the other requests it
     * shows no loading dialog and defines no loadError handling.
     */
    private void getVipList() {
        HttpServiceUtil.getDataReturnJson(new HashMap<String, Object>(), URLConstant.URL_GET_MEMBER, new OnHttpServiceListener() {
            @Override
            public void result(Object data) {
                Message msg=mHandler.obtainMessage(MSG_MEMBER_IMG_S);
                msg.obj=data;
                mHandler.sendMessage(msg);
            }


            @Override
            public void error(String error) {
                Message msg=mHandler.obtainMessage(MSG_MEMBER_IMG_A);
                msg.obj=error;
                mHandler.sendMessage(msg);
            }

            @Override
            public void notNet(String notNet) {
                Message msg=mHandler.obtainMessage(MSG_MEMBER_IMG_F);
                msg.obj=notNet;
                mHandler.sendMessage(msg);
            }
        });
    }
    /**
     * Sends the chosen payment type; every failure path maps to MSG_MEMBER_PAY_E, which only
     * toasts, and success hands the response to the handler to open the pay page.
     */
    private void toPay() {
        mCustomDialogUtil.showDialog(this);
        Map<String,Object> params=new HashMap<>();

        // payBtn opens the chooser, which sets mPayType before it calls toPay.
        params.put("type",mPayType);
        HttpServiceUtil.getDataReturnJson(params, URLConstant.URL_MEMBER_PAY, new OnHttpServiceListener() {
            @Override
            public void result(Object data) {
                Message msg=mHandler.obtainMessage(MSG_MEMBER_PAY_S);
                msg.obj=data;
                mHandler.sendMessage(msg);
            }


            @Override
            public void error(String error) {
                Message msg=mHandler.obtainMessage(MSG_MEMBER_PAY_E);
                msg.obj=error;
                mHandler.sendMessage(msg);
            }

            @Override
            public void notNet(String notNet) {
                Message msg=mHandler.obtainMessage(MSG_MEMBER_PAY_E);
                msg.obj=notNet;
                mHandler.sendMessage(msg);
            }

            @Override
            public void loadError(String reslutNull) {
                super.loadError(reslutNull);
                Message msg=mHandler.obtainMessage(MSG_MEMBER_PAY_E);
                msg.obj=reslutNull;
                mHandler.sendMessage(msg);
            }
        });
    }
    /**
     * Looks up every view by id and wires the click handlers; it must run before any handler
     * message can arrive.
     */
    private void initView() {
        member_iv = (ImageView) findViewById(R.id.member_iv);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvState = (TextView) findViewById(R.id.tvState);
        injoytime = (TextView) findViewById(R.id.injoy_time);
        merberNo = (TextView) findViewById(R.id.merberNo);
        tvBtn = (TextView) findViewById(R.id.tvBtn);
        rlBtn = (RelativeLayout) findViewById(R.id.rlBtn);
        year = (TextView) findViewById(R.id.year);
        money = (TextView) findViewById(R.id.money);
        paystatus = (TextView) findViewById(R.id.pay_status);
        validity = (TextView) findViewById(R.id.validity);
        payBtn = (TextView) findViewById(R.id.payBtn);
        rlPay = (RelativeLayout) findViewById(R.id.rlPay);
        activityapplymemberlist = (LinearLayout) findViewById(R.id.activity_apply_member_list);
        tips = (LinearLayout) findViewById(R.id.tips);
        // Back arrow goes through onBackPressed rather than calling finish directly.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseBootomDialog();
            }
        });
        // Shown only with the "重新申请" label, so tapping it leads to refreshApply.
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshApply();
            }
        });
        // long press saves the member image
        member_iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Starts a download of payment_path under a fixed file name; the finish callback
                // does nothing, so no confirmation is shown here.
                FileModeDownloadUtils.downFile(ApplyMemberListActivity.this, payment_path, "gd_会员图片.jpg", new FileModeDownloadUtils.FileDownloadFinishListener() {
                    @Override
                    public void downloadFinish(String filePath, String fileName) {

                    }
                });
                // Returning true consumes the long press so no click follows it.
                return true;
            }
        });
    }

    /**
     * Only read and cleared in onResume; while false, resuming without an order id does not reload
     * the list.
     */
    private boolean mRefreshData=false;
    /**
     * Starts true, which limits the chooser to the Alipay option.
     */
    private   boolean mOnlyAlipay=true;
    /**
     * Shows a one-button dialog telling the user to pay on the official website; the left button
     * is hidden and the right one closes the dialog.
     */
    private void homeNetPayTip() {
        CustomDialogUitl customDialog  = new CustomDialogUitl(this);
        customDialog.setCenterMessShow();
        customDialog.setMessage("请去官网支付");
        TextView tvLeft= (TextView) customDialog.findViewById(R.id.leftTextView);
        tvLeft.setVisibility(View.GONE);
        TextView tvRight= (TextView) customDialog.findViewById(R.id.rightTextView);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.cancel();
            }
        });
        customDialog.show();
    }



}

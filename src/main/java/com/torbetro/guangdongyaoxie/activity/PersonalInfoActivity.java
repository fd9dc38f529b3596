/*
 * Shows and edits the signed-in user's professional profile, loaded from and saved to the member
 * API. Network callbacks never touch views; they post a message to mHandler, which updates the UI
 * on the thread that created it. onCreate parses the bundled region list for the address picker,
 * fills the fixed option lists and then requests the profile. The shared mBean receives the loaded
 * profile and is then changed by the pickers and by results from EditPersonalInfoActivity.
 * saveUserInfo validates the fields and builds the request from mBean and the editable fields.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.guangdongyaoxie.AppUtils;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.adapter.PersonalPopAdapter;
import com.torbetro.guangdongyaoxie.bean.UserInfoBean;
import com.torbetro.guangdongyaoxie.request.SendMessageMaster;
import com.torbetro.guangdongyaoxie.utils.SPUtil;
import com.torbetro.guangdongyaoxie.utils.areapicker.AddressBean;
import com.torbetro.guangdongyaoxie.utils.areapicker.AreaPickerView;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;
import com.torbetro.guangdongyaoxie.view.TimerButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.OnItemClickListener;

/**
 * Each click on the layout rows opens a picker, a bottom list or an edit screen. Each of those
 * writes its choice both to a view and to mBean.
 */
public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.loadDefault)
    LinearLayout mLLDefault;
    @BindView(R.id.nsContent)
    NestedScrollView mNsContent;
    @BindView(R.id.tvEdit)
    TextView mTvEdit;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.tvPhone)
    EditText mTvPhone;
    @BindView(R.id.timerButton)
    TimerButton mTimerButton;
    @BindView(R.id.tvIdCard)
    TextView mTvIdCard;
    @BindView(R.id.cetEmail)
    EditText mEdEmail;
    @BindView(R.id.tvAddress)
    TextView mTvAddress;
    @BindView(R.id.tvCertType)
    TextView mTvCertType;
    @BindView(R.id.tvCertNum)
    TextView mTvCertNum;
    @BindView(R.id.tvCertNum2)
    TextView mTvCertNum2;
    @BindView(R.id.tvCertCompany)
    TextView mTvCertCompany;
    @BindView(R.id.tvCompanyType)
    TextView mTvCompanyType;
    @BindView(R.id.tvWorkType)
    TextView mTvWorkType;
    @BindView(R.id.tvEdu)
    TextView mTvEdu;
    @BindView(R.id.vcodeLayout)
    LinearLayout vcodeLayout;
    @BindView(R.id.etCode)
    EditText etCode;

    /**
     * Fixed option lists for the bottom dialogs. Stored ids are 1-based positions in typeList and
     * eduList, so their order must match what the server expects.
     */
    private List<String> typeList;
    private List<String>  companyList;
    private List<String>  workList;
    private List<String>  eduList;

    /**
     * Codes for what mHandler handles. Each network callback turns into exactly one of these
     * messages.
     */
    private final int MSG_TYPR_DATA_S = 0;
    private final int MSG_TYPR_DATA_E = 1;
    private final int MSG_TYPE_SAVE_S = 2;
    private final int MSG_TYPE_FINISH = 3;
    private final int MSG_TYPE_GET_DATA_E_LOAD = 5;
    private final int MSG_TYPE_GET_DATA_E_NET = 6;
    private final int MSG_TYPE_CODE_S = 7;
    private final int MSG_TYPE_CODE_E = 8;

    /**
     * Request codes matched in onActivityResult to decide which field the returned text fills.
     */
    private final int RESULT_CERT_NUM = 0;
    private final int RESULT_CERT_NUM2 = 2;
    private final int RESULT_CERT_CAMPANY = 1;

    /**
     * Parsed region tree, the picker built on it, and the last chosen indexes. The picker is
     * reopened on those indexes.
     */
    private List<AddressBean> addressBeans;
    private AreaPickerView areaPickerView;
    private int[] selectedAreaIndexes;

    /**
     * Starts empty so pickers have a target before the load finishes. A successful load replaces
     * the whole object, so choices made before it arrives are dropped.
     */
    private UserInfoBean mBean = new UserInfoBean();
    private CustomDialogUtil mCustomDialogUtil;

    /**
     * Each case that ends a request first dismisses the progress dialog shown when that request
     * began.
     */
    @SuppressLint("HandlerLeak")
    private android.os.Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Load succeeded: adopt the returned bean, fill the views, and swap the
                // placeholder for the content.
                case MSG_TYPR_DATA_S:
                    mCustomDialogUtil.dismissDialog();
                    mBean = (UserInfoBean)msg.obj;
                    setData();
                    mNsContent.setVisibility(View.VISIBLE);
                    mLLDefault.setVisibility(View.GONE);
                    break;
                // Used for load errors and for every save failure. The content stays visible and
                // the server message is shown, or a default text if the message is empty.
                case MSG_TYPR_DATA_E:
                    mCustomDialogUtil.dismissDialog();
                    String message = (String)msg.obj;
                    if (TextUtils.isEmpty(message)) {
                        message = "获取信息失败";
                    }

                    ToastUtil.showShort(PersonalInfoActivity.this, message);
                    mNsContent.setVisibility(View.VISIBLE);
                    mLLDefault.setVisibility(View.GONE);
                    break;
                // Save succeeded: finish one second later, so the toast is visible before the
                // screen closes.
                case MSG_TYPE_SAVE_S:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(PersonalInfoActivity.this, "保存成功");
                    mHandler.sendEmptyMessageDelayed(MSG_TYPE_FINISH, 1000);
                    break;
                case MSG_TYPE_FINISH:
                    finish();
                    break;
                // Load failures after a load error or with no network show the placeholder with
                // mLoadListener, which retries getUserInfo.
                case MSG_TYPE_GET_DATA_E_LOAD:
                    mCustomDialogUtil.dismissDialog();
                    message = (String)msg.obj;
                    ToastUtil.showShort(PersonalInfoActivity.this, message);
                    setEmpty(true, mLoadListener);
                    mNsContent.setVisibility(View.GONE);
                    mLLDefault.setVisibility(View.VISIBLE);
                    break;
                case MSG_TYPE_GET_DATA_E_NET:
                    mCustomDialogUtil.dismissDialog();
                    message = (String)msg.obj;
                    ToastUtil.showShort(PersonalInfoActivity.this, message);
                    setEmpty(false, mLoadListener);
                    mNsContent.setVisibility(View.GONE);
                    mLLDefault.setVisibility(View.VISIBLE);
                    break;
                // The code was sent: run() is called on the TimerButton and focus moves to it.
                case MSG_TYPE_CODE_S:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(PersonalInfoActivity.this, "发送成功",
                            R.mipmap.dui, 2000);
                    mTimerButton.run();
                    mTimerButton.setFocusable(true);
                    mTimerButton.setFocusableInTouchMode(true);
                    mTimerButton.requestFocus();
                    break;
                // unLock() undoes the lock() from getCode, so the user can request another code. A
                // toast appears only when there is a message.
                case MSG_TYPE_CODE_E:
                    mCustomDialogUtil.dismissDialog();
                    mTimerButton.unLock();
                    message = (String)msg.obj;
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.showToast(PersonalInfoActivity.this, message,
                                R.mipmap.cuo, 2000);
                    }
                    break;
            }
        }
    };

    /**
     * Retry action passed to setEmpty on the placeholder. It repeats the whole load.
     */
    private View.OnClickListener mLoadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getUserInfo();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        mTvTitle.setText("个人资料");
        // 获取json字符串
        Gson gson = new Gson();
        // The region JSON is read from assets each time the screen is created.
        addressBeans = gson.fromJson(getCityJson(),
                new TypeToken<List<AddressBean>>(){}.getType());
        // The picker is built once and reused on every tap of the address row.
        areaPickerView = new AreaPickerView(this, R.style.Dialog, addressBeans);

        // The picker returns one index per level. Labels joined by "-" are shown, and the matching
        // values go to mBean.address_id.
        areaPickerView.setAreaPickerViewCallback(new AreaPickerView.AreaPickerViewCallback() {
            @Override
            public void callback(int... indexes) {
                selectedAreaIndexes = indexes;
                // With indexes {1,0,2} the label becomes level0[1]-child[0]-grandchild[2], and
                // address_id holds those three values. Any other length is treated as exactly two
                // levels.
                if (indexes.length == 3) {
                    mTvAddress.setText(addressBeans.get(indexes[0]).getLabel() + "-"
                            + addressBeans.get(indexes[0]).getChildren().get(indexes[1]).getLabel()
                            + "-" + addressBeans.get(indexes[0]).getChildren().get(indexes[1])
                            .getChildren().get(indexes[2]).getLabel());
                    mBean.address_id = new String[] {addressBeans.get(indexes[0]).getValue(),
                            addressBeans.get(indexes[0]).getChildren().get(indexes[1]).getValue(),
                            addressBeans.get(indexes[0]).getChildren().get(indexes[1])
                                    .getChildren().get(indexes[2]).getValue()};
                } else {
                    mTvAddress.setText(addressBeans.get(indexes[0]).getLabel() + "-"
                            + addressBeans.get(indexes[0]).getChildren().get(indexes[1]).getLabel());
                    mBean.address_id = new String[] {addressBeans.get(indexes[0]).getValue(),
                            addressBeans.get(indexes[0]).getChildren().get(indexes[1]).getValue()};
                }
            }
        });

        // Must run before getUserInfo. setData reads these lists to turn stored ids into text.
        initSelectData();
        // Created before getUserInfo, because that call shows the dialog at once.
        mCustomDialogUtil = new CustomDialogUtil();

        getUserInfo();
    }

    /**
     * Each list's position is passed to the item click in chooseBootomDialog. There it becomes an
     * id (position + 1) or the text itself is stored.
     */
    private void initSelectData() {
        typeList = new ArrayList<>();
        typeList.add("中药");
        typeList.add("西药");
        typeList.add("中西药");

        companyList = new ArrayList<>();
        companyList.add("零售企业");
        companyList.add("连锁企业");
        companyList.add("批发企业");
        companyList.add("生产企业");
        companyList.add("医疗机构");
        companyList.add("互联网药品交易平台");
        companyList.add("其他");

        workList = new ArrayList<>();
        workList.add("企业负责人");
        workList.add("企业法定代表人");
        workList.add("企业质量负责人");
        workList.add("企业质量管理部门负责人");
        workList.add("质量管理员");
        workList.add("验收人员");
        workList.add("养护人员");
        workList.add("购销人员");
        workList.add("其他");

        eduList = new ArrayList<>();
        eduList.add("高中/中专");
        eduList.add("大专");
        eduList.add("本科");
        eduList.add("硕士研究生及以上");
    }

    @Override
    @OnClick({R.id.imgBack, R.id.llCertType, R.id.llQuaNum, R.id.llQuaNum2, R.id.tvEdit,
            R.id.exit, R.id.llAddress, R.id.llCompany, R.id.llWorkType, R.id.llCompanyType,
            R.id.llEdu, R.id.timerButton})
    public void onClick(View view) {
        // The last argument of chooseBootomDialog picks which mBean field the chosen item sets: 1
        // type, 2 company type, 3 job, 4 education.
        switch (view.getId()) {
            case R.id.tvEdit:
                saveUserInfo();
                break;
            case R.id.imgBack:
                finish();
                break;
            case R.id.llCertType:
                chooseBootomDialog(typeList, mTvCertType, 1);
                break;
            case R.id.llQuaNum:
                // Both certificate rows use type 1 and differ only in the request code. The
                // company row uses type 0.
                skipForResult("type", 1, EditPersonalInfoActivity.class, RESULT_CERT_NUM);
                break;
            case R.id.llQuaNum2:
                skipForResult("type", 1, EditPersonalInfoActivity.class, RESULT_CERT_NUM2);
                break;
            case R.id.llCompany:
                skipForResult("type", 0, EditPersonalInfoActivity.class, RESULT_CERT_CAMPANY);
                break;
            case R.id.llAddress:
                // Restores the previous selection before showing. Before any choice,
                // selectedAreaIndexes is still null.
                areaPickerView.setSelect(selectedAreaIndexes);
                areaPickerView.show();
                break;
            case R.id.llCompanyType:
                chooseBootomDialog(companyList, mTvCompanyType, 2);
                break;
            case R.id.llEdu:
                chooseBootomDialog(eduList, mTvEdu, 4);
                break;
            case R.id.llWorkType:
                chooseBootomDialog(workList, mTvWorkType, 3);
                break;
            case R.id.exit:
                // Sets the stored IS_LOGIN flag to false before closing.
                SPUtil.setShareBooleanData("IS_LOGIN", false);
                finish();
                break;
            case R.id.timerButton:
                getCode();
                break;
            default:
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void getCode() {

        // The trimmed phone must be non-empty and at least 8 characters, or no request is made.
        String phone = this.mTvPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || phone.length() < 8) {
            ToastUtil.showLong(this, "手机号码不合法");
            return;
        }
        // The button is locked before the request and unlocked only on a failure message. This
        // stops repeated taps while the request is in flight.
        mTimerButton.lock();
        mCustomDialogUtil.showDialog(this);
        // All three failure callbacks go to MSG_TYPE_CODE_E, so each failure ends the same way.
        SendMessageMaster.sendMessage(phone,"register", new OnHttpServiceListener() {
            @Override
            public void result(Object returnValue) {
                mHandler.sendEmptyMessage(MSG_TYPE_CODE_S);
            }

            @Override
            public void error(String msg) {
                Message message = mHandler.obtainMessage(MSG_TYPE_CODE_E);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String msg) {
                Message message = mHandler.obtainMessage(MSG_TYPE_CODE_E);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String msg) {
                super.loadError(msg);
                Message message = mHandler.obtainMessage(MSG_TYPE_CODE_E);
                message.obj = msg;
                mHandler.sendMessage(message);
            }
        });

    }

    /**
     * Checks run in a fixed order, and the first missing or invalid field shows a toast and
     * returns before any request. Required: phone, email, the code when its row is visible, an
     * address with two or more levels, execution type, certificate number and company. Company
     * type, job and education are sent only when set.
     */
    private void saveUserInfo() {
        Map<String, Object> params = new HashMap<>();
        String phone = mTvPhone.getText().toString();
        if (TextUtils.isEmpty(mTvPhone.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (phone.length() < 8) {
            Toast.makeText(getApplicationContext(), "请输入有效手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(mEdEmail.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), "请输入邮箱", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!AppUtils.isEmail(mEdEmail.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), "请输入有效邮箱地址", Toast.LENGTH_SHORT).show();
            return;
        }

        // The code row is visible only when the loaded profile had no phone (see setData). So
        // vcode is sent only for a newly entered number.
        if (vcodeLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(etCode.getText().toString())) {
                showToast("请输入验证码");
                return;
            } else {
                params.put("vcode", etCode.getText().toString().trim());
            }
        }

        params.put("phone", phone);
        params.put("email", mEdEmail.getText().toString().trim());
        // An address_id of length 0 or 1 counts as missing. The picker always yields two or three
        // values.
        if (mBean.address_id == null || mBean.address_id.length <= 1) {
            Toast.makeText(getApplicationContext(), "请填写工作地址", Toast.LENGTH_SHORT).show();
            return;
        }

        // Values are joined by commas, for example {"a","b","c"} becomes "a,b,c".
        if (mBean.address_id.length == 3) {
            params.put("job_address", mBean.address_id[0] + "," + mBean.address_id[1]
                    + "," + mBean.address_id[2]);
        } else if (mBean.address_id.length == 2){
            params.put("job_address", mBean.address_id[0] + "," + mBean.address_id[1]);
        }

        // The id is 1-based from the type picker, so 0 means nothing chosen.
        if (mBean.classe_category_id <= 0) {
            Toast.makeText(getApplicationContext(), "请填写执业类型", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("classe_category_id", mBean.classe_category_id);

        if (TextUtils.isEmpty(mBean.classe_category_number)) {
            Toast.makeText(getApplicationContext(), "请填写资格证编号", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("classe_category_number", mBean.classe_category_number);

        // Optional fields are added only when present, so an empty value never overwrites the
        // server's copy.
        if (!TextUtils.isEmpty(mBean.classe_category_range)) {
            params.put("classe_category_range", mBean.classe_category_range);
        }


        if (TextUtils.isEmpty(mBean.company)) {
            Toast.makeText(getApplicationContext(), "请填写工作单位", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("company", mBean.company);

        if (!TextUtils.isEmpty(mBean.job)) {
            params.put("job", mBean.job);
        }

        if (mBean.education > 0) {
            params.put("education", mBean.education);
        }

        // Dismissed by MSG_TYPE_SAVE_S or MSG_TYPR_DATA_E.
        mCustomDialogUtil.showDialog(this);

        HttpServiceUtil.getDataReturnData(params, "/api/member/saveUserInfo", new OnHttpServiceListener() {
            @Override
            public void result(Object o) {
                mHandler.sendEmptyMessage(MSG_TYPE_SAVE_S);
            }

            @Override
            public void error(String msg) {
                // Every save failure, with or without network, shows a toast and leaves the form
                // as it is for another try.
                Message message = mHandler.obtainMessage(MSG_TYPR_DATA_E);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String msg) {
                super.loadError(msg);
                Message message = mHandler.obtainMessage(MSG_TYPR_DATA_E);
                message.obj = msg;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String msg) {
                Message message = mHandler.obtainMessage(MSG_TYPR_DATA_E);
                message.obj = msg;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied. The edited text arrives in the "data" extra.
        if (resultCode == RESULT_OK) {
            String result = data.getStringExtra("data");
            if (requestCode == RESULT_CERT_NUM) {
                // A new first number keeps any second number already shown. With "B2" shown,
                // entering "C3" stores "C3,B2". With no second number, only "C3" is stored.
                mBean.classe_category_number = TextUtils.isEmpty(mTvCertNum2.getText()) ? result
                        : result + "," + mTvCertNum2.getText();
                mTvCertNum.setText(result);
            } else if (requestCode == RESULT_CERT_NUM2) {
                // The second certificate number follows the first one shown, joined by a comma, so
                // both travel in one field. For example, "A1" and then "B2" gives "A1,B2", which
                // setData splits back into the two fields. Picking either number again replaces
                // only that one.
                mBean.classe_category_number = mTvCertNum.getText() + "," + result;
                mTvCertNum2.setText(result);
            } else if (requestCode == RESULT_CERT_CAMPANY) {
                mBean.company = result;
                mTvCertCompany.setText(result);
            }
        }
    }

    /**
     * 底部弹出视图
     */
    public void chooseBootomDialog(List<String> category, TextView tv, final int type) {
        // A full-width dialog anchored to the bottom. Tapping outside it or on viewClose closes it
        // without changing anything.
        final Dialog dialogButtom = new Dialog(this, R.style.Dialog_Fullscreen);
        dialogButtom.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_personal_pop, null);
        Window window = dialogButtom.getWindow();
        view.setMinimumWidth(10000);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        getWindow().getWindowManager().getDefaultDisplay();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialogButtom.setContentView(view, lp);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shows the given list. Clicked positions index that same list.
        final PersonalPopAdapter adapter = new PersonalPopAdapter(this, category);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                tv.setText(adapter.getItem(position));
                // Types 1 and 4 store 1-based ids. For example, the third row of eduList stores
                // education 3. Types 2 and 3 store the item text.
                if (type == 1) {
                    mBean.classe_category_id = position + 1;
                } else if (type == 2) {
                    mBean.classe_category_range = companyList.get(position);
                } else if (type == 3) {
                    mBean.job = workList.get(position);
                } else if (type == 4) {
                    mBean.education = position + 1;
                }
                dialogButtom.dismiss();
            }
        });
        view.findViewById(R.id.viewClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogButtom.dismiss();
            }
        });

        dialogButtom.show();
    }


    // 获取地区json字符串
    private String getCityJson() {
        // Lines are joined with no separator. An IOException is printed, and whatever was read so
        // far is returned, possibly nothing.
        StringBuilder sb = new StringBuilder();
        AssetManager am = getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                am.open("region.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Used on create and from the retry placeholder. The result arrives as a UserInfoBean parsed
     * by HttpServiceUtil.
     */
    private void getUserInfo() {
        mCustomDialogUtil.showDialog(this);

        // The callbacks map to three outcomes. A server error still shows the form, while no
        // network and load errors show the retry placeholder.
        HttpServiceUtil.getDataReturnObject(null,
                "/api/member/getUserInfo", UserInfoBean.class, new OnHttpServiceListener() {
                    @Override
                    public void result(Object o) {
                        Message message = mHandler.obtainMessage(MSG_TYPR_DATA_S);
                        message.obj = o;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void error(String msg) {
                        Message message = mHandler.obtainMessage(MSG_TYPR_DATA_E);
                        message.obj = msg;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void notNet(String msg) {
                        Message message = mHandler.obtainMessage(MSG_TYPE_GET_DATA_E_NET);
                        message.obj = msg;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void loadError(String msg) {
                        super.loadError(msg);
                        Message message = mHandler.obtainMessage(MSG_TYPE_GET_DATA_E_LOAD);
                        message.obj = msg;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * Runs only after a successful load, on the handler's thread. It turns mBean ids back into the
     * texts of the lists.
     */
    private void setData() {
        mTvName.setText(mBean.name);
        // A phone already on the profile is locked: the field takes no focus, a tap explains that
        // it cannot be changed here, and the code row is hidden.
        if (!TextUtils.isEmpty(mBean.phone)) {
            mTvPhone.setText(mBean.phone);
            mTvPhone.setFocusable(false);
            mTvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showLong(PersonalInfoActivity.this,
                            "个人信息无法修改，请登录“广东省执业药师管理系统”修改");
                }
            });

            vcodeLayout.setVisibility(View.GONE);
        } else {
            mTvPhone.setFocusable(true);
            vcodeLayout.setVisibility(View.VISIBLE);
        }

        mTvIdCard.setText(mBean.idcard);
        mEdEmail.setText(mBean.email);
        // A stored address is shown when at least two levels are present (the picker's and
        // saveUserInfo's minimum) and the first is not empty. Otherwise the prompt text is shown.
        if (mBean.address == null || mBean.address.length < 2
                || TextUtils.isEmpty(mBean.address[0])) {
            mTvAddress.setText("请选择工作地址");
        } else {
            mTvAddress.setText(TextUtils.join("-", mBean.address));
        }

        // Ids outside 1..typeList.size(), including 0, show the prompt. Id 2 shows
        // typeList.get(1), "西药".
        if (mBean.classe_category_id < 1 || mBean.classe_category_id > typeList.size()) {
            mTvCertType.setText("请选择执业类型");
        } else {
            mTvCertType.setText(typeList.get(mBean.classe_category_id - 1));
        }
        if (!TextUtils.isEmpty(mBean.classe_category_number)) {
            // Split on the comma written by onActivityResult. "A1,B2" fills both fields, a single
            // value fills only the first, and more than two parts fill only the first.
            String[] nums = mBean.classe_category_number.split(",");
            mTvCertNum.setText(nums[0]);
            if (nums.length == 2) {
                mTvCertNum2.setText(nums[1]);
            }
        }
        if (!TextUtils.isEmpty(mBean.company)) {
            mTvCertCompany.setText(mBean.company);
        }
        if (!TextUtils.isEmpty(mBean.classe_category_range)) {
            mTvCompanyType.setText(mBean.classe_category_range);
        }
        if (!TextUtils.isEmpty(mBean.job)) {
            mTvWorkType.setText(mBean.job);
        }
        // Only education 1..eduList.size() is shown. Otherwise the layout's default text stays.
        if (mBean.education > 0 && mBean.education < eduList.size() + 1) {
            mTvEdu.setText(eduList.get(mBean.education - 1));
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages still queued, including a pending delayed finish, so none of them reaches
        // this screen's views after it is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}

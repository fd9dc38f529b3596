/*
 * Shows and edits a single shipping address. On create it loads a region tree from the region.json
 * asset for the picker, then fetches the saved address from the server and fills the form. The
 * picker and the server data both write mAddressId, a comma-joined list of region ids that saving
 * sends as receiving_address. Every network callback only posts a message to mHandler, and
 * handleMessage does all dialog, view and toast work on the handler's thread. Load failures switch
 * to a default view whose retry listener repeats the fetch, and a successful save finishes the
 * activity one second later.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.utils.areapicker.AddressBean;
import com.torbetro.guangdongyaoxie.utils.areapicker.AreaPickerView;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:地址信息
 */
public class AddressInfoActivity extends BaseActivity {


    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.etName)
    EditText mEtName;
    @BindView(R.id.etCode)
    EditText mEtCode;
    @BindView(R.id.etPhone)
    EditText mEtPhone;
    @BindView(R.id.tvAddress)
    TextView mTvAddress;
    @BindView(R.id.etDetail)
    EditText mEtDetail;
    @BindView(R.id.llDefault)
    LinearLayout mLlDefault;
    @BindView(R.id.llContent)
    LinearLayout mLlContent;


    /**
     * Message codes for mHandler; the values only need to be distinct, not ordered, since
     * handleMessage switches on them.
     */
    private final int MSG_TYPE_GET_DATA_S = 0;
    private final int MSG_TYPE_GET_DATA_E = 1;
    private final int MSG_TYPE_GET_DATA_E_LOAD = 5;
    private final int MSG_TYPE_GET_DATA_E_NET = 6;

    private final int MSG_TYPE_SAVE_DATA_S = 2;
    private final int MSG_TYPE_SAVE_DATA_E = 3;
    private final int MSG_TYPE_FINISH = 4;

    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Created on the thread that constructs the activity, so messages posted from network
     * callbacks are handled there; each case first dismisses the progress dialog shown when the
     * request began.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 获取数据 - 成功
                case MSG_TYPE_GET_DATA_S:
                    mCustomDialogUtil.dismissDialog();
                    mLlContent.setVisibility(View.VISIBLE);
                    mLlDefault.setVisibility(View.GONE);
                    setData((com.torbetro.guangdongyaoxie.bean.AddressBean) msg.obj);
                    break;

                // 获取数据 - 失败
                case MSG_TYPE_GET_DATA_E:
                    // Unlike the load and no-network cases, a server error keeps the form visible
                    // so the user can still type and save an address; a null or empty message
                    // falls back to the default text.
                    mCustomDialogUtil.dismissDialog();
                    String obj = (String) msg.obj;
                    if (TextUtils.isEmpty(obj)) {
                        obj = "获取地址失败";
                    }
                    mLlContent.setVisibility(View.VISIBLE);
                    mLlDefault.setVisibility(View.GONE);
                    ToastUtil.showShort(AddressInfoActivity.this, obj);
                    break;

                // 获取数据 - 加载失败
                case MSG_TYPE_GET_DATA_E_LOAD:
                    mCustomDialogUtil.dismissDialog();
                    obj = (String) msg.obj;
                    ToastUtil.showShort(AddressInfoActivity.this, obj);
                    // Passing true here and false in the no-network case is the only difference
                    // sent to setEmpty; both hand it mLoadListener, so a retry re-runs
                    // getAddressByService.
                    setEmpty(true, mLoadListener);
                    mLlContent.setVisibility(View.GONE);
                    mLlDefault.setVisibility(View.VISIBLE);
                    break;

                // 获取数据 - 无网络
                case MSG_TYPE_GET_DATA_E_NET:
                    mCustomDialogUtil.dismissDialog();
                    obj = (String) msg.obj;
                    ToastUtil.showShort(AddressInfoActivity.this, obj);
                    setEmpty(false, mLoadListener);
                    mLlContent.setVisibility(View.GONE);
                    mLlDefault.setVisibility(View.VISIBLE);

                    break;

                // 保存数据 - 成功
                case MSG_TYPE_SAVE_DATA_S:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(AddressInfoActivity.this, "地址保存成功");
                    // The finish is delayed 1000 ms so the success toast is seen before the screen
                    // closes; onDestroy drops it if the activity goes first.
                    mHandler.sendEmptyMessageDelayed(MSG_TYPE_FINISH, 1000);
                    break;

                // 保存数据 - 失败
                case MSG_TYPE_SAVE_DATA_E:
                    mCustomDialogUtil.dismissDialog();
                    obj = (String) msg.obj;
                    if (TextUtils.isEmpty(obj)) {
                        obj = "地址保存失败";
                    }
                    ToastUtil.showShort(AddressInfoActivity.this, obj);
                    break;
                case MSG_TYPE_FINISH:

                    finish();
                    break;
            }
        }
    };
    /**
     * Region tree parsed from the asset; picker indexes refer into it as a first, second and
     * optional third level.
     */
    private List<AddressBean> addressBeans;
    /**
     * Last indexes returned by the picker, null until the first pick, passed back to setSelect
     * when the picker reopens.
     */
    private int[] selectedIndexes;
    /**
     * Comma-joined region ids from the server or the picker, whichever wrote last; saving is
     * blocked while it is empty.
     */
    private String mAddressId;
    private AreaPickerView areaPickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_info);
        ButterKnife.bind(this);
        mTvTitle.setText("地址信息");
        initAddress();
        // Order matters: views are bound before use, and mCustomDialogUtil must exist before
        // getAddressByService shows the dialog.
        mCustomDialogUtil = new CustomDialogUtil();
        getAddressByService();
    }
    private void initAddress() {
        Gson gson = new Gson();
        // TypeToken keeps the generic List<AddressBean> type so Gson builds AddressBean elements
        // rather than maps.
        addressBeans = gson.fromJson(getCityJson(), new TypeToken<List<AddressBean>>() {
        }.getType());
        areaPickerView = new AreaPickerView(this, R.style.Dialog, addressBeans);
        areaPickerView.setAreaPickerViewCallback(new AreaPickerView.AreaPickerViewCallback() {
            @Override
            public void callback(int... indexes) {
                selectedIndexes = indexes;
                // A three-index result walks three levels, e.g. indexes {1, 0, 2} pick
                // addressBeans[1], its child 0 and that child's child 2, giving text "A-B-C" from
                // their labels and id "v1,v2,v3" from their values; any other length is treated as
                // two levels.
                if (indexes.length == 3) {
                    mTvAddress.setText(addressBeans.get(indexes[0]).getLabel() + "-" + addressBeans.get(indexes[0]).getChildren().get(indexes[1]).getLabel() + "-" + addressBeans.get(indexes[0]).getChildren().get(indexes[1]).getChildren().get(indexes[2]).getLabel());
                    mAddressId = addressBeans.get(indexes[0]).getValue() + "," + addressBeans.get(indexes[0]).getChildren().get(indexes[1]).getValue() + "," + addressBeans.get(indexes[0]).getChildren().get(indexes[1]).getChildren().get(indexes[2]).getValue();
                } else {
                    mTvAddress.setText(addressBeans.get(indexes[0]).getLabel() + "-" + addressBeans.get(indexes[0]).getChildren().get(indexes[1]).getLabel());
                    mAddressId = addressBeans.get(indexes[0]).getValue() + "," + addressBeans.get(indexes[0]).getChildren().get(indexes[1]).getValue();

                }

            }
        });
    }

    @Override
    @OnClick({R.id.imgBack, R.id.btnSave,R.id.llAddress})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.llAddress:
                // Reopens the picker at the previous selection, passing null before the first
                // pick.
                areaPickerView.setSelect(selectedIndexes);
                areaPickerView.show();
                break;
            case R.id.imgBack:
                finish();
                break;

            case R.id.btnSave:
                saveAddressInfo();
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getAddressByService() {

        // The dialog is dismissed by whichever of the four callback messages arrives.
        mCustomDialogUtil.showDialog(this);

        // No parameters are put in the map.
        Map<String, Object> map = new HashMap<>();

        // The result is parsed into the bean package's AddressBean, a different class from the
        // picker's AddressBean of the same name, hence the full package name.
        HttpServiceUtil.getDataReturnObject(map, "/api/member/getAddressInfo", com.torbetro.guangdongyaoxie.bean.AddressBean.class, new OnHttpServiceListener() {

            @Override
            public void result(Object obj) {
                Message message = mHandler.obtainMessage(MSG_TYPE_GET_DATA_S);
                message.obj = obj;
                mHandler.sendMessage(message);
            }

            @Override
            public void error(String errorMsg) {
                Message message = mHandler.obtainMessage(MSG_TYPE_GET_DATA_E);
                message.obj = errorMsg;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String errorMsg) {
                Message message = mHandler.obtainMessage(MSG_TYPE_GET_DATA_E_NET);
                message.obj = errorMsg;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String errorMsg) {
                super.loadError(errorMsg);
                Message message = mHandler.obtainMessage(MSG_TYPE_GET_DATA_E_LOAD);
                message.obj = errorMsg;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * 设置地址信息
     */
    private void setData(com.torbetro.guangdongyaoxie.bean.AddressBean addressInfoBean) {
        // A null bean leaves the form untouched.
        if (addressInfoBean != null) {
            mEtName.setText(addressInfoBean.receiving_name);
            mEtCode.setText(addressInfoBean.postal_code);
            mEtPhone.setText(addressInfoBean.receiving_phone);
            mEtDetail.setText(addressInfoBean.receiving_detailed);
            mTvAddress.setText(addressInfoBean.receiving_address);
            // Server ids are joined with commas and the trailing comma cut, e.g. [11, 22, 33]
            // becomes "11,22,33," and then "11,22,33"; with no ids, mAddressId keeps its old
            // value.
            if (addressInfoBean.receiving_address_ids != null && addressInfoBean.receiving_address_ids.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < addressInfoBean.receiving_address_ids.size(); i++) {
                    sb.append(addressInfoBean.receiving_address_ids.get(i) + ",");
                }
                mAddressId = sb.substring(0, sb.length() - 1);
            }
        }
    }

    private void saveAddressInfo() {
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String address = mEtDetail.getText().toString().trim();


        // Checks run in form order and stop at the first failure with its own toast; the postal
        // code is not checked and may be empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(this, "收件人不能为空");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(this, "手机号码不能为空");
            return;
        }
        // Only length is checked: a 7-character phone is rejected, and an 8-character one passes
        // whatever its characters are.
        if (phone.length() < 8) {
            ToastUtil.showShort(this, "手机号不合法");
            return;
        }
        if (TextUtils.isEmpty(mAddressId)) {
            ToastUtil.showShort(this, "所在地不能为空");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtil.showShort(this, "详细地址不能为空");
            return;
        }

        mCustomDialogUtil.showDialog(this);

        Map<String, Object> map = new HashMap<>();
        map.put("receiving_name", name);
        map.put("receiving_phone", phone);
        map.put("postal_code", mEtCode.getText().toString().trim());
        map.put("receiving_address", mAddressId);
        map.put("receiving_detailed", address);

        // Every failure kind, including no network, goes to the same save-error message, so the
        // form stays on screen for another try.
        HttpServiceUtil.getDataReturnData(map, "/api/member/saveAddressInfo", new OnHttpServiceListener() {

            @Override
            public void result(Object obj) {
                mHandler.sendEmptyMessage(MSG_TYPE_SAVE_DATA_S);
            }

            @Override
            public void error(String errorMsg) {
                Message message = mHandler.obtainMessage(MSG_TYPE_SAVE_DATA_E);
                message.obj = errorMsg;
                mHandler.sendMessage(message);
            }

            @Override
            public void notNet(String errorMsg) {
                Message message = mHandler.obtainMessage(MSG_TYPE_SAVE_DATA_E);
                message.obj = errorMsg;
                mHandler.sendMessage(message);
            }

            @Override
            public void loadError(String errorMsg) {
                super.loadError(errorMsg);
                Message message = mHandler.obtainMessage(MSG_TYPE_SAVE_DATA_E);
                message.obj = errorMsg;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Retry action given to setEmpty for load and no-network failures; it repeats the fetch,
     * showing the dialog again.
     */
    private View.OnClickListener mLoadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getAddressByService();

        }
    };

    private String getCityJson() {
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = getAssets();
        // try-with-resources closes the reader when reading ends or fails; lines are appended
        // without separators, which JSON does not need.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open("region.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mHandler != null) {
            // Drops queued messages, including a pending delayed finish, so handleMessage does not
            // run on this destroyed activity for them.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}

/*
 * Confirm-and-pay screen for three order kinds, chosen by the type extra: a textbook cart with a
 * delivery address, an online course list, or a face-to-face course with time and place. onCreate
 * starts loading the order, the saved address and the saved invoice data. pay checks the fields
 * and asks for a pay method, creating a textbook order if none exists. confirmPay then sends the
 * invoice fields and opens the returned payment page in ActionUrlActivity. On return, mPayOpened
 * makes onResume query the pay status once, and success finishes with RESULT_OK.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.adapter.OrderPayingAdapter;
import com.torbetro.guangdongyaoxie.adapter.PdfOrderPayingAdapter;
import com.torbetro.guangdongyaoxie.dialog.OrderPayDialog;
import com.torbetro.guangdongyaoxie.bean.AddressBean;
import com.torbetro.guangdongyaoxie.bean.BillBean;
import com.torbetro.guangdongyaoxie.bean.OrderBean;
import com.torbetro.guangdongyaoxie.bean.OrderLongRangeBean;
import com.torbetro.guangdongyaoxie.bean.PayBean;
import com.torbetro.guangdongyaoxie.bean.TextBookBean;
import com.torbetro.guangdongyaoxie.bean.User;
import com.torbetro.guangdongyaoxie.utils.DataConversionUtil;
import com.torbetro.guangdongyaoxie.utils.PayUtils;
import com.torbetro.guangdongyaoxie.utils.TextBookUtils;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 确认订单并支付。extras: type (0 教材购物车, 2 线上课程, 其它 面授), id (订单id, 课程订单), year (线上课程年度)
 */
public class OrderPayIngActivity extends BaseActivity {

    // Views are bound by OrderPayIngActivity_ViewBinding
    TextView mTvTitle;
    RecyclerView mRecyclerView;
    RelativeLayout mRlPdf;
    RecyclerView mRecyclerViewPdf;
    LinearLayout course_info;
    TextView all_num;
    TextView mTvTable;
    LinearLayout mLLAddress;
    LinearLayout mLlFaceCourse;
    TextView mTvClassTime;
    TextView mTvClassAddress;
    RecyclerView mRecyclerViewCourse;
    TextView mTvFaceCourseTip;
    LinearLayout face_course_info;
    TextView face_all_num;
    LinearLayout mLlBillInfo;
    TextView mTvPerson;
    TextView mTvValue;
    TextView mTvNoValue;
    LinearLayout mLLBill1;
    TextView mTvBill1;
    EditText mEtBill1;
    LinearLayout mLLBill2;
    TextView mTvBill2;
    EditText mEtBill2;
    LinearLayout mLLBill3;
    TextView mtvBill3;
    EditText mEtBill3;
    LinearLayout mLLBill4;
    EditText mEtBill4;
    LinearLayout mLLBill5;
    EditText mEtBill5;
    LinearLayout mLLBill6;
    EditText mEtBill6;
    TextView weituoshu_tip;
    Button btnAnew;
    TextView mTvPerfer;
    TextView mTvPrimeCost;
    TextView mTvTotalPrice;
    TextView mTvName;
    TextView mTvAddress;
    LinearLayout mLLDefault;
    LinearLayout reg_add_layout;
    EditText et_reg_add;
    EditText person_name;
    EditText phone_no;
    TextView zcode;
    EditText address_detail;

    /**
     * Request code used by both the address row and the postal-code field; any result carrying it
     * reloads the address, whatever the result code.
     */
    private static final int REQUEST_ADDRESS = 1;
    /**
     * 发票类型：0 个人，1 增值税专用发票（单位），2 普通发票（单位）
     */
    private static final int BILL_PERSON = 0;
    /**
     * The three values are also indexes into the tab array in selectBill and are sent unchanged as
     * bill_type, so 0, 1 and 2 must keep matching mTvPerson, mTvValue and mTvNoValue.
     */
    private static final int BILL_VALUE = 1;
    private static final int BILL_NO_VALUE = 2;

    private CustomDialogUtil mCustomDialogUtil;
    private OrderPayingAdapter mBookAdapter;
    private PdfOrderPayingAdapter mCourseAdapter;
    /**
     * Mode from the type extra; every branch in this class tests only for 0 and 2, so any other
     * value takes the face-to-face layout.
     */
    private int mType;
    /**
     * 课程订单由调用方给出；教材订单在第一次提交后由 book_order 返回
     */
    private String mOrderId;
    /**
     * Printed before the class name in mTvTable; when null or empty only the class name is shown.
     */
    private String mYear;
    /**
     * Starts on the ordinary unit invoice; onCreate passes it to selectBill so the tabs and rows
     * match from the first frame.
     */
    private int mBillType = BILL_NO_VALUE;
    /**
     * 支付方式：OrderPayDialog.PayTypeEnum 的 type
     */
    private int mPayType;
    /**
     * 打开支付页后置为 true，返回时查询一次支付状态
     */
    private boolean mPayOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_ing);
        ButterKnife.bind(this);
        // A missing type falls back to 0, so an intent without extras opens the textbook cart
        // mode.
        mType = getIntent().getIntExtra("type", 0);
        mOrderId = getIntent().getStringExtra("id");
        mYear = getIntent().getStringExtra("year");
        mCustomDialogUtil = new CustomDialogUtil();
        mTvTitle.setText("确认订单");

        mLLAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipForResult(AddressInfoActivity.class, REQUEST_ADDRESS);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerViewPdf.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewPdf.setNestedScrollingEnabled(false);
        mRecyclerViewCourse.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewCourse.setNestedScrollingEnabled(false);

        // 教材：购物车 + 收货地址；线上课程：课程列表；面授：时间地点 + 课程列表
        mRecyclerView.setVisibility(mType == 0 ? View.VISIBLE : View.GONE);
        mLLAddress.setVisibility(mType == 0 ? View.VISIBLE : View.GONE);
        mRlPdf.setVisibility(mType == 2 ? View.VISIBLE : View.GONE);
        course_info.setVisibility(mType == 2 ? View.VISIBLE : View.GONE);
        // The face-to-face section shows for any type other than 0 and 2; mTvTable is hidden only
        // for textbooks.
        mLlFaceCourse.setVisibility(mType != 0 && mType != 2 ? View.VISIBLE : View.GONE);
        mTvTable.setVisibility(mType == 0 ? View.GONE : View.VISIBLE);

        if (mType == 0) {
            // The adapter starts empty and is filled by getOrder; reduceFinish closes the page
            // once the cart has been emptied from the list.
            mBookAdapter = new OrderPayingAdapter(this, null);
            mRecyclerView.setAdapter(mBookAdapter);
            mBookAdapter.setListener(new OrderPayingAdapter.TextBookOrderListener() {
                @Override
                public void addOrPlus(TextBookBean bookBean, int type, int position) {
                    cartChange(bookBean, type, position);
                }

                @Override
                public void reduceFinish() {
                    ToastUtil.showShort(OrderPayIngActivity.this, "购物车已清空");
                    finish();
                }
            });
            getAddress();
        } else {
            mCourseAdapter = new PdfOrderPayingAdapter(this, null);
            // Both course kinds share one adapter. It is attached to the PDF list for online
            // courses and to the face-to-face list otherwise.
            if (mType == 2) {
                mRecyclerViewPdf.setAdapter(mCourseAdapter);
            } else {
                mRecyclerViewCourse.setAdapter(mCourseAdapter);
            }
        }
        // selectBill runs first so labels and visible rows are set before the prefilled invoice
        // values arrive; getOrder needs the adapters created above.
        selectBill(mBillType);
        getBillInfo();
        getOrder();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvPerson:
                selectBill(BILL_PERSON);
                break;
            case R.id.tvValue:
                selectBill(BILL_VALUE);
                break;
            case R.id.tvNoValue:
                selectBill(BILL_NO_VALUE);
                break;
            // Clearing empties the seven text fields only; the chosen bill type and its
            // highlighted tab stay as they are.
            case R.id.btnAnew:
                // 重新填写发票信息
                mEtBill1.setText("");
                mEtBill2.setText("");
                mEtBill3.setText("");
                et_reg_add.setText("");
                mEtBill4.setText("");
                mEtBill5.setText("");
                mEtBill6.setText("");
                break;
            // Tapping the postal code also opens the address page, with the same request code as
            // the address row.
            case R.id.zcode:
                skipForResult(AddressInfoActivity.class, REQUEST_ADDRESS);
                break;
            case R.id.btnPay:
                pay();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 地址页不回传结果，返回后总是重新读取
        if (requestCode == REQUEST_ADDRESS) {
            getAddress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before querying, so the status is checked once per opened payment
        // page and not on every later resume.
        if (mPayOpened) {
            mPayOpened = false;
            getPayStatus();
        }
    }

    /**
     * Retry handler handed to setEmpty: it hides mLLDefault and reloads the order, which shows the
     * loading dialog again.
     */
    private View.OnClickListener mRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLLDefault.setVisibility(View.GONE);
            getOrder();
        }
    };

    /**
     * 发票类型切换：个人/普通发票填写 抬头、证件号、电话、邮箱；增值税专用发票另填注册地址、开户银行、银行账号
     */
    private void selectBill(int billType) {
        // Each tab index equals a bill-type constant, so billType 1 highlights mTvValue and the
        // other two get the outlined style; the email row mLLBill6 is never hidden here.
        mBillType = billType;
        TextView[] tabs = {mTvPerson, mTvValue, mTvNoValue};
        for (int i = 0; i < tabs.length; i++) {
            boolean select = i == billType;
            tabs[i].setBackgroundResource(select ? R.drawable.shape_radius16_green : R.drawable.shape_radius16_green_line);
            tabs[i].setTextColor(getResources().getColor(select ? R.color.white : R.color.tab_select));
        }
        // Only type 0 uses the person labels. Both unit types use the unit labels, so billType 2
        // shows 单位名称, 纳税人识别号 and 单位电话 and hides the registered-address, bank and account rows.
        boolean person = billType == BILL_PERSON;
        mTvBill1.setText(person ? "姓名" : "单位名称");
        mTvBill2.setText(person ? "身份证号" : "纳税人识别号");
        mtvBill3.setText(person ? "手机号" : "单位电话");
        int valueOnly = billType == BILL_VALUE ? View.VISIBLE : View.GONE;
        reg_add_layout.setVisibility(valueOnly);
        mLLBill4.setVisibility(valueOnly);
        mLLBill5.setVisibility(valueOnly);
    }

    //订单内容
    private void getOrder() {
        mCustomDialogUtil.showDialog(this);
        // Textbooks read the whole cart by user id, while courses read one order by mOrderId. Both
        // use LoadListener, so a failure shows the empty page.
        if (mType == 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("user_id", User.getInstance().getUid());
            HttpServiceUtil.getDataReturnArray(params, URLConstant.URL_GET_CART, TextBookBean.class, new LoadListener() {
                @Override
                public void result(Object o) {
                    mCustomDialogUtil.dismissDialog();
                    List<TextBookBean> list = (List<TextBookBean>) o;
                    // A missing or empty cart shows the empty page instead of an order priced at
                    // zero.
                    if (list == null || list.size() < 1) {
                        setEmpty();
                        return;
                    }
                    mBookAdapter.replaceAll(list);
                    setBookPrice();
                }
            });
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("order_id", mOrderId);
            HttpServiceUtil.getDataReturnObject(params, URLConstant.URL_ORDER_DETAIL, OrderLongRangeBean.class, new LoadListener() {
                @Override
                public void result(Object o) {
                    mCustomDialogUtil.dismissDialog();
                    setCourse((OrderLongRangeBean) o);
                }
            });
        }
    }

    /**
     * Without data nothing is filled in; the caller has already dismissed the loading dialog.
     */
    private void setCourse(OrderLongRangeBean bean) {
        if (bean == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        // Only course names are kept; a null course list shows "0门" in both counters.
        if (bean.course != null) {
            for (int i = 0; i < bean.course.size(); i++) {
                names.add(bean.course.get(i).name);
            }
        }
        mCourseAdapter.replaceAll(names);
        all_num.setText(names.size() + "门");
        face_all_num.setText(names.size() + "门");
        String className = bean.class_name == null ? "" : bean.class_name;
        // With mYear "A" and class_name "B" this shows "A年度 B"; a null class_name becomes an empty
        // string first.
        mTvTable.setText(TextUtils.isEmpty(mYear) ? className : mYear + "年度 " + className);
        mTvClassTime.setText(bean.start_time);
        mTvClassAddress.setText(bean.position);
        // Course prices come from the server as original, coupon and actual amounts; without
        // order_info the price rows keep their previous text.
        if (bean.order_info != null) {
            setPrice(bean.order_info.original_price, bean.order_info.coupon_price, bean.order_info.actually_price);
        }
    }

    /**
     * 教材：原价 = Σ price×count，应付 = Σ member_price×count，优惠为二者之差
     */
    private void setBookPrice() {
        double prime = 0;
        double total = 0;
        for (TextBookBean book : mBookAdapter.getData()) {
            // Example: one book with price "10", member_price "8" and count 3 gives prime 30 and
            // total 24, so setPrice shows ¥30.00, -¥6.00 and ¥24.00.
            prime += DataConversionUtil.parseDouble(book.price) * book.count;
            total += DataConversionUtil.parseDouble(book.member_price) * book.count;
        }
        setPrice(prime, prime - total, total);
    }

    private void setPrice(double prime, double perfer, double total) {
        // Locale.CHINA keeps the decimal point a dot on any device, so 6.5 prints as 6.50; the
        // discount always gets a leading minus sign.
        mTvPrimeCost.setText("¥" + String.format(Locale.CHINA, "%.2f", prime));
        mTvPerfer.setText("-¥" + String.format(Locale.CHINA, "%.2f", perfer));
        mTvTotalPrice.setText("¥" + String.format(Locale.CHINA, "%.2f", total));
    }

    //购物车加减
    private void cartChange(final TextBookBean bookBean, final int type, final int position) {
        // type is passed unchanged to TextBookUtils and then to updateItem. Only the row at
        // position is updated, and only after the server accepts the change, after which the
        // totals are recalculated.
        mCustomDialogUtil.showDialog(this);
        TextBookUtils.cartChange(bookBean, type, new ToastListener() {
            @Override
            public void result(Object o) {
                mCustomDialogUtil.dismissDialog();
                // 购物车变了，已生成的教材订单不再对应，支付时重新下单
                mOrderId = null;
                mBookAdapter.updateItem(bookBean, type, position);
                setBookPrice();
            }
        });
    }

    //收货地址
    private void getAddress() {
        // Fills both the displayed address and the editable receiver fields. A null result leaves
        // earlier values in place, and failures only show a toast. Runs at start and after every
        // return from AddressInfoActivity.
        HttpServiceUtil.getDataReturnObject(null, URLConstant.URL_GET_ADDRESS_INFO, AddressBean.class, new ToastListener() {
            @Override
            public void result(Object o) {
                AddressBean bean = (AddressBean) o;
                if (bean != null) {
                    mTvName.setText(bean.receiving_name);
                    mTvAddress.setText(bean.receiving_address);
                    person_name.setText(bean.receiving_name);
                    phone_no.setText(bean.receiving_phone);
                    zcode.setText(bean.postal_code);
                    address_detail.setText(bean.receiving_detailed);
                }
            }
        });
    }

    //发票资料，预填到发票信息
    private void getBillInfo() {
        // Prefill only: errors and no-network are ignored so the user can type the invoice details
        // by hand; the email field is never prefilled.
        HttpServiceUtil.getDataReturnObject(null, URLConstant.URL_GET_INVOICEINFO, BillBean.class, new OnHttpServiceListener() {
            @Override
            public void result(Object o) {
                BillBean bean = (BillBean) o;
                if (bean != null) {
                    mEtBill1.setText(bean.company_name);
                    mEtBill2.setText(bean.company_idcard);
                    mEtBill3.setText(bean.phone);
                    et_reg_add.setText(bean.register_address);
                    mEtBill4.setText(bean.bank_name);
                    mEtBill5.setText(bean.bank_account);
                }
            }

            // 没有发票资料时留空
            @Override
            public void error(String str) {
            }

            @Override
            public void notNet(String str) {
            }
        });
    }

    private void pay() {
        // The invoice title in mEtBill1 is required for every bill type; the other invoice fields
        // are sent as typed, even when empty.
        if (TextUtils.isEmpty(mEtBill1.getText().toString().trim())) {
            ToastUtil.showShort(this, "请填写发票抬头");
            return;
        }
        // Receiver name, phone and detailed address are required only while a textbook order still
        // has to be created; once an order id exists they are not checked again.
        if (mType == 0 && TextUtils.isEmpty(mOrderId) && (TextUtils.isEmpty(person_name.getText().toString().trim())
                || TextUtils.isEmpty(phone_no.getText().toString().trim()) || TextUtils.isEmpty(address_detail.getText().toString().trim()))) {
            ToastUtil.showShort(this, "请完善收货信息");
            return;
        }
        // 选择支付方式后（教材先下单）取得支付页面
        new OrderPayDialog(this, mTvTotalPrice.getText().toString(), new OrderPayDialog.OnPaySelectListener() {
            @Override
            public void selectPayType(OrderPayDialog.PayTypeEnum payTypeEnum) {
                mPayType = payTypeEnum.type;
                // A textbook order is created at most once per cart state. Course orders, and
                // textbook orders that already have an id, go straight to confirmPay.
                if (mType == 0 && TextUtils.isEmpty(mOrderId)) {
                    bookOrder();
                } else {
                    confirmPay();
                }
            }
        }).show();
    }

    //教材下单，订单号用于支付
    private void bookOrder() {
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> params = new HashMap<>();
        // Postal code and region come from zcode and mTvAddress, both filled by getAddress; only
        // address fields are sent here, not the cart items.
        params.put("receiving_name", person_name.getText().toString().trim());
        params.put("receiving_phone", phone_no.getText().toString().trim());
        params.put("postal_code", zcode.getText().toString().trim());
        params.put("receiving_address", mTvAddress.getText().toString().trim());
        params.put("receiving_detailed", address_detail.getText().toString().trim());
        HttpServiceUtil.getDataReturnObject(params, URLConstant.URL_BOOK_ORDER, OrderBean.class, new ToastListener() {
            @Override
            public void result(Object o) {
                mCustomDialogUtil.dismissDialog();
                OrderBean bean = (OrderBean) o;
                if (bean == null || TextUtils.isEmpty(bean.order_id)) {
                    ToastUtil.showShort(OrderPayIngActivity.this, "生成订单失败");
                    return;
                }
                // Keeping the id lets a repeated pay skip bookOrder while the cart is unchanged;
                // cartChange clears it again.
                mOrderId = bean.order_id;
                confirmPay();
            }
        });
    }

    //确认支付：提交发票信息，取得支付页面
    private void confirmPay() {
        mCustomDialogUtil.showDialog(this);
        Map<String, Object> params = new HashMap<>();
        // bill_type and pay_type are sent as plain ints. The VAT-only fields are added only for
        // BILL_VALUE, so other types drop them even if they are still filled in.
        params.put("order_id", mOrderId);
        params.put("bill_type", mBillType);
        params.put("pay_type", mPayType);
        params.put("order_company_name", mEtBill1.getText().toString().trim());
        params.put("order_idcard", mEtBill2.getText().toString().trim());
        params.put("order_phone", mEtBill3.getText().toString().trim());
        params.put("invoice_email", mEtBill6.getText().toString().trim());
        if (mBillType == BILL_VALUE) {
            params.put("order_register_addr", et_reg_add.getText().toString().trim());
            params.put("order_bank_name", mEtBill4.getText().toString().trim());
            params.put("order_back_id", mEtBill5.getText().toString().trim());
        }
        HttpServiceUtil.getDataReturnObject(params, URLConstant.URL_COURSE_PAY, PayBean.class, new ToastListener() {
            @Override
            public void result(Object o) {
                mCustomDialogUtil.dismissDialog();
                PayBean bean = (PayBean) o;
                if (bean == null || TextUtils.isEmpty(bean.path)) {
                    ToastUtil.showShort(OrderPayIngActivity.this, "获取支付信息失败");
                    return;
                }
                // Set before launching so the next onResume runs getPayStatus. The non-empty name
                // "支付" keeps ActionUrlActivity from replacing the title with the page's own.
                mPayOpened = true;
                skip(new String[]{"name", "url"}, new Serializable[]{"支付", bean.path}, ActionUrlActivity.class, false);
            }
        });
    }

    //从支付页返回后查询支付状态
    private void getPayStatus() {
        mCustomDialogUtil.showDialog(this);
        // Queries the order whose payment page was just opened; the dialog is dismissed on every
        // outcome.
        PayUtils.updatePay(mOrderId, new PayUtils.PayStatusListener() {
            @Override
            public void paySuccess() {
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(OrderPayIngActivity.this, "支付成功");
                // RESULT_OK tells the caller that the order was paid.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void payError(String msg) {
                mCustomDialogUtil.dismissDialog();
                ToastUtil.showShort(OrderPayIngActivity.this, msg);
            }

            @Override
            public void payUndefind(String payMsg) {
                // An unclear status is handled as a failure: the message gets the prefix 订单, the
                // dialog closes and the page stays open for another try.
                payError("订单" + payMsg);
            }
        });
    }

    /**
     * 失败只提示
     */
    private abstract class ToastListener extends OnHttpServiceListener {
        /**
         * Every failure dismisses the loading dialog and shows the message. notNet and loadError
         * go through error, so a subclass that overrides error changes them too.
         */
        @Override
        public void error(String str) {
            mCustomDialogUtil.dismissDialog();
            ToastUtil.showShort(OrderPayIngActivity.this, str);
        }

        @Override
        public void notNet(String str) {
            error(str);
        }

        @Override
        public void loadError(String str) {
            error(str);
        }
    }

    /**
     * 订单内容加载失败：提示并显示空页面，无网络或加载失败可重试
     */
    private abstract class LoadListener extends ToastListener {
        @Override
        public void error(String str) {
            // A server error shows the empty page without a retry handler, while no-network and
            // load failures below pass mRetryListener.
            super.error(str);
            setEmpty();
        }

        @Override
        public void notNet(String str) {
            // This calls super.error rather than error because error here also calls setEmpty;
            // calling it would set the empty page twice with different arguments.
            super.error(str);
            setEmpty(false, mRetryListener);
        }

        @Override
        public void loadError(String str) {
            super.error(str);
            setEmpty(true, mRetryListener);
        }
    }
}

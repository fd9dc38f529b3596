/*
 * Lists invoice records, each with its year, class name, pay time and a status-driven action
 * button. A placeholder row stands in for login, empty, failed and no-network states. The
 * view-type callback passed to the super constructor picks one of two layouts per row, and onBind
 * fills whichever was chosen. Download copies the invoice URL to the clipboard. Applying opens
 * MakeBillActivity, and the placeholder's button asks OnBillDataListener to reload.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.activity.BaseActivity;
import com.torbetro.guangdongyaoxie.activity.MakeBillActivity;
import com.torbetro.guangdongyaoxie.bean.TicketInfoBean;

import java.util.List;

import org.byteam.superadapter.SimpleMulItemViewType;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * Invoice records. A row whose getDataType() is 0 shows data and any other value shows a
 * placeholder.
 */
public class TicketInfoAdapter extends SuperAdapter<TicketInfoBean.DataBean.InvoiceListBean> {

    /**
     * Optional; null when built with the two-argument constructor, and the placeholder button then
     * does nothing.
     */
    private BillDataAdapter.OnBillDataListener mOnBillDataListener;

    public TicketInfoAdapter(Context context, List<TicketInfoBean.DataBean.InvoiceListBean> items) {
        this(context, items, null);
    }

    public TicketInfoAdapter(Context context, List<TicketInfoBean.DataBean.InvoiceListBean> items, BillDataAdapter.OnBillDataListener
            onBillDataListener) {
        // View type 1 means a data row and 0 means a placeholder, so getDataType() 0 maps to type
        // 1 and, say, 2 maps to type 0.
        super(context, items, new SimpleMulItemViewType<TicketInfoBean.DataBean.InvoiceListBean>() {

            @Override
            public int getItemViewType(int position, TicketInfoBean.DataBean.InvoiceListBean invoice) {
                if (invoice.getDataType() == 0) {
                    return 1;
                } else {
                    return 0;
                }
            }

            @Override
            public int getLayoutId(int viewType) {
                if (viewType == 0) {
                    //空数据
                    return R.layout.layout_default_empty_or_error;
                } else {
                    //数据
                    return R.layout.ticket_info_item;
                }
            }
        });
        mOnBillDataListener = onBillDataListener;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final TicketInfoBean.DataBean.InvoiceListBean item) {
        if (viewType == 0) {
            LinearLayout llDefault = holder.findViewById(R.id.llDefault);
            TextView tvDefault = holder.findViewById(R.id.tvDefault);
            TextView tvBtnDefault = holder.findViewById(R.id.tvBtnDefault);
            ImageView imgDefault = holder.findViewById(R.id.imgDefault);
            llDefault.setVisibility(View.VISIBLE);
            // Placeholder data types: -1 prompts login, 1 means no records and hides the button, 2
            // means loading failed, and any other value means no network. The button tap goes to
            // reload for every case where it is visible, including the login prompt.
            if (item.getDataType() == -1) {
                tvBtnDefault.setVisibility(View.VISIBLE);
                tvBtnDefault.setText("点击登录");
                tvDefault.setText("登录后显示课程学习");
                imgDefault.setImageResource(R.mipmap.icon_empty_course);
            } else if (item.getDataType() == 1) {
                tvBtnDefault.setVisibility(View.GONE);
                tvDefault.setText("暂无开票记录");
                imgDefault.setImageResource(R.mipmap.icon_empty_course);
            } else if (item.getDataType() == 2) {
                tvBtnDefault.setVisibility(View.VISIBLE);
                tvDefault.setText("加载失败");
                imgDefault.setImageResource(R.mipmap.icon_load_error);
            } else {
                tvBtnDefault.setVisibility(View.VISIBLE);
                tvDefault.setText("暂无网络");
                imgDefault.setImageResource(R.mipmap.icon_no_net);
            }
            tvBtnDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mOnBillDataListener != null) {
                        mOnBillDataListener.reload();
                    }
                }
            });
        } else {
            TextView year = holder.findViewById(R.id.year);
            TextView courseName = holder.findViewById(R.id.coureName);
            TextView time = holder.findViewById(R.id.time);
            TextView downloadTicket = holder.findViewById(R.id.downloadTicket);
            year.setText(item.getScore_year());
            courseName.setText(item.getClass_name());
            time.setText(item.getPay_time());
            // Status 2 offers download. Status 0 or 3 offers an application only while
            // getIs_expired_invoice_apply_time() is 0. Status 1 shows a waiting label. Any other
            // status hides the button.
            if (item.getInvoice_status() == 2) {
                downloadTicket.setVisibility(View.VISIBLE);
                downloadTicket.setText("发票下载");
            } else if (item.getInvoice_status() == 0 || item.getInvoice_status() == 3) {
                //可申请开票
                if (item.getIs_expired_invoice_apply_time() == 0) {
                    downloadTicket.setVisibility(View.VISIBLE);
                    downloadTicket.setText("申请开票");
                } else {
                    //不可开票
                    downloadTicket.setVisibility(View.GONE);
                }
            } else if(item.getInvoice_status() == 1){
                //等待审核
                downloadTicket.setVisibility(View.VISIBLE);
                downloadTicket.setText("等待审核");
            }else{
                downloadTicket.setVisibility(View.GONE);
            }
            downloadTicket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is picked by the button's current label. The waiting label
                    // matches neither branch, so tapping it does nothing.
                    if ("发票下载".equals(downloadTicket.getText().toString())) {
                        copy(item.getInvoice_url());
                        Toast.makeText(getContext(), "复制下载链接成功,到浏览器打开即可保存到本地", Toast.LENGTH_LONG).show();
                    } else if ("申请开票".equals(downloadTicket.getText().toString())) {
                        // mContext must be a BaseActivity here or the cast throws. The id is
                        // passed as a string and 1 is passed as the mode argument.
                        MakeBillActivity.skipToCuurent((BaseActivity) mContext, 1, item.getId() + "", item.getClass_name());
                    }
                }
            });

        }
    }

    /**
     * Puts content on the system clipboard as plain text with no label, replacing whatever was
     * there.
     */
    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, content));
    }
}

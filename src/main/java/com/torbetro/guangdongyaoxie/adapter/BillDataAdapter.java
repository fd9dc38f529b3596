/*
 * Lists billing company entries and uses the same list to show a placeholder row for the
 * not-logged-in, empty, failed and offline states. Each item's dataType picks its row: 0 gives a
 * data row with the company name and id, and any other value gives the placeholder layout, whose
 * text, icon and button depend on that value. The placeholder button calls the OnBillDataListener
 * passed to the constructor.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.BIllDataTotalBean;

import java.util.List;

import org.byteam.superadapter.SimpleMulItemViewType;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class BillDataAdapter extends SuperAdapter<BIllDataTotalBean.BiilBean> {

    private OnBillDataListener mOnBillDataListener;

    public BillDataAdapter(Context context, List<BIllDataTotalBean.BiilBean> items, OnBillDataListener listener) {
        // The numbering is inverted: dataType 0 becomes view type 1, the data row, and every other
        // dataType becomes view type 0, the placeholder. For example, dataType -1 gives type 0 and
        // layout_default_empty_or_error.
        super(context, items, new SimpleMulItemViewType<BIllDataTotalBean.BiilBean>() {
            @Override
            public int getItemViewType(int position, BIllDataTotalBean.BiilBean biilBean) {
                if (biilBean.dataType == 0) {
                    return 1;
                }
                return 0;
            }

            @Override
            public int getLayoutId(int viewType) {
                // View type 0 maps to the placeholder layout, and any other type maps to
                // item_biil_data.
                if (viewType == 0) {
                    return R.layout.layout_default_empty_or_error;
                }
                return R.layout.item_biil_data;
            }
        });
        mOnBillDataListener = listener;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, BIllDataTotalBean.BiilBean item) {
        // Only types 0 and 1 come out of getItemViewType above, so one of these two branches
        // always runs.
        if (viewType == 1) {
            TextView tvName = (TextView) holder.findViewById(R.id.tvName);
            tvName.setText(item.company_name);
            TextView tvCode = (TextView) holder.findViewById(R.id.tvCode);
            tvCode.setText(item.company_idcard);
        } else if (viewType == 0) {
            LinearLayout llDefault = (LinearLayout) holder.findViewById(R.id.llDefault);
            TextView tvDefault = (TextView) holder.findViewById(R.id.tvDefault);
            TextView tvBtnDefault = (TextView) holder.findViewById(R.id.tvBtnDefault);
            ImageView imgDefault = (ImageView) holder.findViewById(R.id.imgDefault);
            llDefault.setVisibility(View.VISIBLE);
            // For placeholder items, -1 means not logged in, 1 means no data, 2 means the load
            // failed, and any other non-zero value, for example 3, means no network.
            if (item.dataType == -1) {
                //未登录
                tvBtnDefault.setVisibility(View.VISIBLE);
                tvBtnDefault.setText("点击登录");
                tvDefault.setText("登录后显示课程学习");
                imgDefault.setImageResource(R.mipmap.icon_empty_course);
            } else if (item.dataType == 1) {
                //暂无数据
                tvBtnDefault.setVisibility(View.GONE);
                tvDefault.setText("暂无数据");
                imgDefault.setImageResource(R.mipmap.icon_empty_course);
            }else if (item.dataType == 2) {
                //加载失败
                tvBtnDefault.setVisibility(View.VISIBLE);
                tvBtnDefault.setText("重新加载");
                tvDefault.setText("加载失败");
                imgDefault.setImageResource(R.mipmap.icon_load_error);
            } else {
                //网络未连接
                tvBtnDefault.setVisibility(View.VISIBLE);
                tvBtnDefault.setText("重新加载");
                tvDefault.setText("暂无网络");
                imgDefault.setImageResource(R.mipmap.icon_no_net);
            }
            // Every placeholder case shares the same reload callback; the listener decides what a
            // click means, such as logging in or fetching again. In the no-data case the button is
            // hidden, so this handler cannot be reached there.
            tvBtnDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnBillDataListener != null){
                        mOnBillDataListener.reload();
                    }
                }
            });
        }
    }


    /**
     * Gets the placeholder button's click; it takes no arguments, so the listener must track which
     * state was shown.
     */
    public interface OnBillDataListener{

        void reload();
    }
}

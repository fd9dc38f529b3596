/*
 * Shows a news list in which two sentinel ids turn an item into a special row. The view-type
 * callback sends id "-222" to the empty/error placeholder layout (type 1) and every other item to
 * the news item layout (type 0). Inside the news layout, id "-111" becomes a "more" row. onBind
 * branches on the same viewType, so the two callbacks and onBind must keep the same 0/1 mapping.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.NewsBean;

import java.util.List;

import org.byteam.superadapter.SimpleMulItemViewType;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * Describe: 资讯adapter
 */
public class NewsAdapter extends SuperAdapter<NewsBean> {
    public NewsAdapter(Context context, List<NewsBean> items) {
        super(context, items, new SimpleMulItemViewType<NewsBean>() {
            @Override
            public int getItemViewType(int position, NewsBean item) {
                // The literal is on the left of equals, so an item with a null id counts as an
                // ordinary news row.
                if ("-222".equals(item.id)) {
                    return 1;
                } else
                    return 0;
            }

            @Override
            public int getLayoutId(int viewType) {
                // Any view type other than 0 gets the placeholder layout, which matches the else
                // branch in onBind.
                if (viewType == 0) {
                    return R.layout.layout_news_item;
                } else {
                    return R.layout.layout_default_empty_or_error;
                }
            }
        });
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, NewsBean item) {
        if (viewType == 0) {
            TextView tvTitle = holder.findViewById(R.id.tvTitle);
            TextView tvTime = holder.findViewById(R.id.tvTime);
            TextView tvMore = holder.findViewById(R.id.tvMore);
            LinearLayout llContent = holder.findViewById(R.id.llContent);

            // Both visibilities are set on every bind because holders are recycled, so a normal
            // row can reuse a "more" row's views and the reverse.
            if ("-111".equals(item.id)) {
                tvMore.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
            } else {
                tvMore.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
                tvTitle.setText(item.title);
                // Only the first 10 characters are kept; a 19-character timestamp shows as its
                // leading 10. A shorter or empty value shows no time, also on a recycled row.
                tvTime.setText("");
                if (!TextUtils.isEmpty(item.create_time) && item.create_time.length() >= 10) {
                    tvTime.setText(item.create_time.substring(0, 10));
                }
            }
        } else {
            LinearLayout llDefault = holder.findViewById(R.id.llDefault);
            TextView tvDefault = holder.findViewById(R.id.tvDefault);
            TextView tvBtnDefault = holder.findViewById(R.id.tvBtnDefault);
            ImageView imgDefault = holder.findViewById(R.id.imgDefault);
            llDefault.setVisibility(View.VISIBLE);

            // dataType 1 means empty and shows no retry button. 2 means the load failed and shows
            // the button. Any other value, 0 included, is shown as no network with the button.
            if (item.dataType == 1) {
                tvBtnDefault.setVisibility(View.GONE);
                tvDefault.setText("暂无数据");
                imgDefault.setImageResource(R.mipmap.icon_empty_default);
            } else if (item.dataType == 2) {
                tvBtnDefault.setVisibility(View.VISIBLE);
                tvDefault.setText("加载失败");
                imgDefault.setImageResource(R.mipmap.icon_load_error);
            } else {
                tvBtnDefault.setVisibility(View.VISIBLE);
                tvDefault.setText("暂无网络");
                imgDefault.setImageResource(R.mipmap.icon_no_net);
            }
        }
    }
}

/*
 * Binds news items to rows showing each title and its image, which Glide loads with rounded
 * corners and a default banner used both while loading and on failure.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.GlideApp;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.NewsBean;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * 执业风采
 */
public class EmployeeStyleAdapter extends SuperAdapter<NewsBean> {

    public EmployeeStyleAdapter(Context context, List<NewsBean> items) {
        super(context, items, R.layout.layout_employee_list_item);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, NewsBean item) {
        TextView tvTitle = (TextView) holder.findViewById(R.id.tvTitle);
        ImageView imgIcon = (ImageView) holder.findViewById(R.id.imgIcon);

        tvTitle.setText(item.title);
        // The corners use a 16-pixel radius. Calling into() on a recycled ImageView replaces that
        // view's earlier Glide request, so a stale image does not land in the reused row.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(16))
                .placeholder(R.mipmap.icon_default_banner)
                .error(R.mipmap.icon_default_banner);

        GlideApp
                .with(mContext).load(item.img_url).apply(requestOptions)
                .into(imgIcon);

    }
}

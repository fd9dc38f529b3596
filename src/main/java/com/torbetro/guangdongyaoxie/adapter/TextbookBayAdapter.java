/*
 * Binds textbook rows showing name, price, member price and cover, with an add button that reports
 * the tapped book. On each add tap the adapter counts the tap, records the book by id, and passes
 * it to TextBookListener. Rows use the order-paying layout with its buy area hidden and the add
 * icon shown.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.GlideApp;
import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.TextBookBean;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class TextbookBayAdapter extends SuperAdapter<TextBookBean> {

    /**
     * Keyed by book id, so adding the same book twice keeps one entry while mTotalCount still
     * rises by two.
     */
    private Map<String, TextBookBean> mTextBookMap = new HashMap<>();

    /**
     * Counts add taps over the adapter's lifetime, including repeats of the same book.
     */
    private int mTotalCount;

    private TextBookListener mTextBookListener;

    public TextbookBayAdapter(Context context, List<TextBookBean> items) {
        super(context, items, R.layout.layout_order_paying_item);
    }

    public void setTextBookListener(TextBookListener textBookListener) {
        mTextBookListener = textBookListener;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final TextBookBean item) {
        LinearLayout llBuy = holder.findViewById(R.id.llBuy);
        ImageView imgAdd = holder.findViewById(R.id.imgAdd);
        // The shared layout also carries a buy area; here only the add icon is shown.
        llBuy.setVisibility(View.GONE);
        imgAdd.setVisibility(View.VISIBLE);
        imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTotalCount++;
                mTextBookMap.put(item.id, item);
                if (mTextBookListener != null) {
                    mTextBookListener.chooseItem(item);
                }
            }
        });
        TextView tvName = holder.findViewById(R.id.tvName);
        tvName.setText(item.name);
        TextView tvPrice = holder.findViewById(R.id.tvPrice);
        // Both prices are prefixed with the yuan sign and shown as the bean holds them, with no
        // formatting.
        tvPrice.setText("¥" + item.price);
        TextView tvMemberPrice = holder.findViewById(R.id.tvMemberPrice);
        tvMemberPrice.setText("¥" + item.member_price);
        ImageView imgIcon = holder.findViewById(R.id.imgIcon);
        // An empty or null URL uses the local default cover. Otherwise Glide loads the image with
        // 16-pixel rounded corners and shows the banner default while loading or on failure.
        if (TextUtils.isEmpty(item.img_url)) {
            imgIcon.setImageResource(R.mipmap.icon_default_textbook);
        } else {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(16)).placeholder(R.mipmap.icon_default_banner)
                    .error(R.mipmap.icon_default_banner);
            GlideApp.with(mContext).load(item.img_url).apply(requestOptions).into(imgIcon);
        }
    }

    public interface TextBookListener {
        void chooseItem(TextBookBean item);
    }
}

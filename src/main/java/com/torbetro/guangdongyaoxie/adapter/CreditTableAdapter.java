/*
 * Binds each yearly credit record to one row that shows the year, a professional-course credit and
 * a public-course credit, with download and view controls for their certificates. Each control is
 * shown only when its URL is non-empty. A hidden control uses INVISIBLE, so the row keeps its
 * layout. Clicks go to an optional OnCreditDownloadListener set by the host, and with no listener
 * set they do nothing. Each download name is the record's year followed by a fixed label.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.MyCreditBean;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class CreditTableAdapter extends SuperAdapter<MyCreditBean.CreditBean> {

    /**
     * Read when a click happens, not at bind time, so a listener set after rows are bound still
     * receives clicks from those rows.
     */
    private OnCreditDownloadListener mDownloadListener;
    public interface OnCreditDownloadListener{
        /**
         * 下载pdf
         */
        void downloadPdf(String url,String name);

        /**
         * 下载文件
         */
        void downloadImage(String url,String name);
        /**
         * 查看图片
         */
        void showImage(String url, String name);

    }
    public void setOnCreditDownloadListener(OnCreditDownloadListener downloadListener){
        this.mDownloadListener = downloadListener;
    }

    public CreditTableAdapter(Context context, List<MyCreditBean.CreditBean> items) {
        super(context, items, R.layout.item_credit_table_child);
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, MyCreditBean.CreditBean item) {
        TextView tvYear = (TextView) holder.findViewById(R.id.tvYear);
        tvYear.setText(item.year);
        TextView tvClassDownload = (TextView) holder.findViewById(R.id.tvClassDownload);
        TextView tvClassScore = (TextView) holder.findViewById(R.id.tvClassScore);
        //专业课
        String classCredit = item.getSelfCredit(LongRangeStudyAdapter.CourseType.class_course);
        // An empty credit or the exact string "0" shows as blank, so "0" gives "" and "2.5" gives
        // "2.5"; the test is a string match, so "0.0" would still be shown.
        tvClassScore.setText(TextUtils.isEmpty(classCredit)||"0".equals(classCredit ) ? "" : classCredit);
        // Visibility is set in both branches because recycled rows would otherwise keep the
        // previous item's state.
        if(!TextUtils.isEmpty(item.down_pdf)){
            tvClassDownload.setVisibility(View.VISIBLE);
        }else{
            tvClassDownload.setVisibility(View.INVISIBLE);
        }
        tvClassDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDownloadListener != null){
                    // For year "2020" the suggested file name is "2020年专业课学分证明.pdf".
                    mDownloadListener.downloadPdf(item.down_pdf , item.year +"年" + "专业课学分证明.pdf");
                }
            }
        });

        //公需课
        LinearLayout llPublicDownload = (LinearLayout) holder.findViewById(R.id.llPublicDownload);
        TextView tvPublicScore = (TextView) holder.findViewById(R.id.tvPublicScore);
        TextView tvPublicDwonload = (TextView) holder.findViewById(R.id.tvPublicDwonload);
        TextView tvPublicShow = (TextView) holder.findViewById(R.id.tvPublicShow);

        String publicCredit = item.getSelfCredit(LongRangeStudyAdapter.CourseType.public_course);
        tvPublicScore.setText(TextUtils.isEmpty(publicCredit) ||"0".equals(publicCredit ) ? "" : publicCredit);
        if(!TextUtils.isEmpty(item.public_credit_url)){
            llPublicDownload.setVisibility(View.VISIBLE);
        }else{
            llPublicDownload.setVisibility(View.INVISIBLE);
        }
        tvPublicDwonload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDownloadListener != null){
                    // Keeps everything from the last dot of the URL, dot included, so a URL ending
                    // in "cert.jpg" gives ".jpg" and the saved name gets the same type as the
                    // source.
                    String extension = item.public_credit_url.substring(item.public_credit_url.lastIndexOf("."),item.public_credit_url.length());
                    mDownloadListener.downloadImage(item.public_credit_url , item.year +"年" + "公需课学分证明" +extension);
                }
            }
        });

        tvPublicShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDownloadListener != null){
                    // Only a title without an extension is passed, because the image is shown and
                    // not saved.
                    mDownloadListener.showImage(item.public_credit_url, item.year +"年" + "公需课学分证明");
                }
            }
        });

    }
}

/*
 * Lists credit certificate records with year, course name, credit and class hours, reading the
 * values that depend on the course type through the item's getSelf methods with the current
 * CourseType. A download link appears only when the item has a non-empty URL for that type.
 * Tapping it passes a URL ending in .pdf, .png or .jpg to OnItemClickListener.downlaodFile. Any
 * other URL is copied to the clipboard, and a toast tells the user to open it in a browser.
 */
package com.torbetro.guangdongyaoxie.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.bean.MyCreditBean;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class CreditProveAdapter extends SuperAdapter<MyCreditBean.CreditBean> {


    private OnItemClickListener mOnItemClickListener;
    /**
     * Set in the constructor and changeable through setCourseType; it selects which of the item's
     * type-dependent values are shown.
     */
    private LongRangeStudyAdapter.CourseType mCourseType;

    public CreditProveAdapter(Context context, List<MyCreditBean.CreditBean> items,
                              LongRangeStudyAdapter.CourseType courseType, OnItemClickListener listener) {
        super(context, items, R.layout.credit_prove_item);
        mOnItemClickListener = listener;
        mCourseType = courseType;
    }

    /**
     * Only stores the type. Rows already on screen keep their old values until they are bound
     * again, but their download click reads the field when tapped and so uses the new type.
     */
    public void setCourseType(LongRangeStudyAdapter.CourseType mCourseType) {
        this.mCourseType = mCourseType;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final MyCreditBean.CreditBean item) {
        TextView year = (TextView) holder.findViewById(R.id.year);
        TextView coureName = (TextView) holder.findViewById(R.id.coureName);
        TextView credit = (TextView) holder.findViewById(R.id.credit);
        TextView creditHour = (TextView) holder.findViewById(R.id.creditHour);
        TextView downloadCredit = (TextView) holder.findViewById(R.id.downloadCredit);
        year.setText(item.getSelfYear(mCourseType));
        coureName.setText(item.class_name);
        credit.setText(item.getSelfCredit(mCourseType));
        creditHour.setText(item.getSelfClassHour(mCourseType));
        // A null or empty URL for the current type hides the link.
        if (TextUtils.isEmpty(item.getSelfUrl(mCourseType))) {
            downloadCredit.setVisibility(View.GONE);
        } else {
            downloadCredit.setVisibility(View.VISIBLE);
        }
        downloadCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is read again when clicked, using the mCourseType held at that moment
                // rather than the one used at bind time.
                String url = item.getSelfUrl(mCourseType);
                // The suffix check is case-sensitive, so a URL ending in .PDF goes to the copy
                // branch.
                if (url.endsWith(".pdf") || url.endsWith(".png") || url.endsWith(".jpg")) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.downlaodFile(url, item.class_name);
                    }
                } else {
                    copy(url);
                    Toast.makeText(getContext(), "复制下载链接成功,到浏览器打开即可保存到本地", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void copy(String msg) {
        // Puts the text on the system clipboard as a plain-text clip with no label, replacing
        // whatever the clipboard held.
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, msg));
    }


    /**
     * Receives file URLs with a .pdf, .png or .jpg suffix, together with the course name to use as
     * the file name.
     */
    public interface OnItemClickListener {
        void downlaodFile(String url, String fileName);
    }
}

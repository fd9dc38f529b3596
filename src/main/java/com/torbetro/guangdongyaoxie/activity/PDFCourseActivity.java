/*
 * Shows a PDF either from a local path or, when the path extra is empty, by downloading it from a
 * url extra, with a page counter below it. onCreate picks the source. The local branch builds the
 * adapter at once through loadLocalPdf, while the remote branch shows a progress dialog and waits
 * for onSuccess or onFailure. Both success paths refill mRlPdf with the pager and the counter, and
 * the page listener keeps the counter current.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.utils.toast.CustomDialogUtil;
import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class PDFCourseActivity extends BaseActivity implements DownloadFile.Listener {


    /**
     * Package-private with no annotation because PDFCourseActivity_ViewBinding, found by
     * ButterKnife.bind, assigns these two fields directly.
     */
    TextView mTvTitle;
    RelativeLayout mRlPdf;

    private RemotePDFViewPager mRemotePDFViewPager;
    private PDFPagerAdapter mAdapter;
    private String mUrl;

    private  CustomDialogUtil mCustomDialogUtil;

    private LinearLayout page_ly;
    private TextView pdf_pagers;//当前第多少页
    private TextView pdf_total;//总页数
    /**
     * Zero-based index of the selected page, as the pager reports it; ToalPager stays 0 until a
     * document is loaded.
     */
    private int cuPager = 0;//当前第几页
    private int ToalPager = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfcourse);
        ButterKnife.bind(this);

        String name = getIntent().getStringExtra("name");
        String path = getIntent().getStringExtra("path");
        mUrl = getIntent().getStringExtra("url");

        mTvTitle.setText(name);
        page_ly=(LinearLayout)findViewById(R.id.page_ly);
        pdf_pagers=(TextView) findViewById(R.id.pdf_pagers);
        pdf_total=(TextView) findViewById(R.id.pdf_total);
        mCustomDialogUtil=new CustomDialogUtil();
        // A non-empty path wins over the url extra, which is used only when path is null or empty.
        if (!TextUtils.isEmpty(path)) {
            // Built without a url or listener, so no download starts and loadLocalPdf supplies the
            // adapter.
            mRemotePDFViewPager = new RemotePDFViewPager(this, null);
            mRemotePDFViewPager.setId(R.id.pdfViewPager);
            loadLocalPdf(path);
        } else {
            mRemotePDFViewPager = new RemotePDFViewPager(this, mUrl, this);
            mRemotePDFViewPager.setId(R.id.pdfViewPager);
            // The progress dialog is dismissed in onSuccess and onFailure.
            mCustomDialogUtil.showDialog(PDFCourseActivity.this);
        }
        mRemotePDFViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                cuPager=position;
                pdf_pagers.setText(String.valueOf(cuPager+1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Only the back image is wired to this method by the view binding; any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
        }
    }

    private void loadLocalPdf(String path) {

        mAdapter = new PDFPagerAdapter(this, path);
        mRemotePDFViewPager.setAdapter(mAdapter);
        // Clears the container, then adds the pager and after it page_ly, so the counter is drawn
        // over the pages; the 40 bottom margin is in pixels.
        mRlPdf.removeAllViewsInLayout();
        mRlPdf.addView(mRemotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ToalPager = mAdapter.getCount();
        // Starts at 1 because the pager opens on its first page; onPageSelected updates it from
        // there.
        pdf_pagers.setText("1");
        pdf_total.setText(" / "+ToalPager);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin=40;
        // RelativeLayout treats any non-zero value as enabling these rules, so 1 and TRUE (-1)
        // both switch them on.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,1);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        mRlPdf.addView(page_ly,params);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        mCustomDialogUtil.dismissDialog();
        // Same layout steps as loadLocalPdf, except that the document is opened by the file name
        // taken from the url.
        mAdapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        mRemotePDFViewPager.setAdapter(mAdapter);
        mRlPdf.removeAllViewsInLayout();
        mRlPdf.addView(mRemotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ToalPager = mAdapter.getCount();
        pdf_pagers.setText("1");
        pdf_total.setText(" / "+ToalPager);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin=40;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,1);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        mRlPdf.addView(page_ly,params);
    }

    @Override
    public void onFailure(Exception e) {
        // Leaves the container as it is, so mAdapter stays null and onDestroy has nothing to
        // close.
        mCustomDialogUtil.dismissDialog();
        ToastUtil.showLong(this, "加载失败");
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAdapter is null when no document was loaded, so only an opened adapter is closed.
        if (mAdapter != null) {
            mAdapter.close();
        }
    }
}

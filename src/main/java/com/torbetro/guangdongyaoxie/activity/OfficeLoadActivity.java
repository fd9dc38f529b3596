/*
 * Downloads a document from the url extra and opens it in another app through an ACTION_VIEW
 * intent. The intent carries a FileProvider content URI and a MIME type looked up from the file
 * extension. Meanwhile only a title and a back button are shown, and the page finishes itself once
 * the viewer is started.
 */
package com.torbetro.guangdongyaoxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.torbetro.guangdongyaoxie.R;
import com.torbetro.guangdongyaoxie.utils.FileModeDownloadUtils;

import java.io.File;
import java.util.Locale;

/**
 * 非PDF的文本课件（extras: name 标题, url 地址）：下载后交给设备上能打开它的应用
 */
public class OfficeLoadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_load);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getIntent().getStringExtra("name"));
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 下载失败时下载工具自己提示"下载失败"
        FileModeDownloadUtils.downFile(this, getIntent().getStringExtra("url"), null, false, new FileModeDownloadUtils.FileDownloadFinishListener() {
            @Override
            public void downloadFinish(String dir, String name) {
                // The extension is the text after the last dot, lower-cased: "Plan.DOCX" gives
                // "docx"; a name with no dot gives the whole name.
                String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(FileProvider.getUriForFile(OfficeLoadActivity.this, getPackageName() + ".fileprovider", new File(dir, name)),
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
                // The read grant lets the receiving app open the content URI; the authority above
                // must match the provider declared for this package.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
                finish();
            }
        });
    }
}

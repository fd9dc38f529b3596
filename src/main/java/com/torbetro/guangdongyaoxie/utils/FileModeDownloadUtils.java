/*
 * Downloads a file over HTTP on a new background thread into the app's download folder, then
 * reports back on the UI thread. The folder is the external app files directory, or the internal
 * files directory when external storage is unavailable. The file name is the caller's, or else the
 * last URL path segment. On success an optional toast shows and the listener gets the folder and
 * name. On any failure a failure toast shows and the listener is not called.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.torbetro.guangdongyaoxie.utils.toast.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载（模板、证明等）：后台下载到应用的下载目录，完成后在主线程回调
 */
public class FileModeDownloadUtils {

    /**
     * One client shared by all downloads, so calls reuse its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface FileDownloadFinishListener {
        /**
         * @param dir  保存目录
         * @param name 文件名
         */
        void downloadFinish(String dir, String name);
    }

    /**
     * 下载完成时自己提示"下载完成"
     */
    public static void downFile(Activity activity, String url, String name, FileDownloadFinishListener listener) {
        downFile(activity, url, name, true, listener);
    }

    /**
     * @param name    保存的文件名，null 时取 url 最后一段
     * @param showTip 完成时是否提示"下载完成"；false 时由调用方自己提示
     */
    public static void downFile(final Activity activity, final String url, String name, final boolean showTip,
                                final FileDownloadFinishListener listener) {
        // Example: a url ending in /files/form.pdf with a null name saves as form.pdf; an empty
        // name is treated the same as null.
        final String fileName = TextUtils.isEmpty(name) ? Uri.parse(url).getLastPathSegment() : name;
        File externalDir = activity.getExternalFilesDir(ConfigUtil.DOWNLOAD_DIR_ASYN);
        final File dir = externalDir != null ? externalDir : new File(activity.getFilesDir(), ConfigUtil.DOWNLOAD_DIR_ASYN);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    save(url, new File(dir, fileName));
                    // The listener and the toasts run on the UI thread, so the callback may update
                    // views directly.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (showTip) {
                                ToastUtil.showShort(activity, "下载完成");
                            }
                            listener.downloadFinish(dir.getAbsolutePath(), fileName);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShort(activity, "下载失败");
                        }
                    });
                }
            }
        }).start();
    }

    private static void save(String url, File file) throws IOException {
        file.getParentFile().mkdirs();
        Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
        try {
            // A non-2xx status throws before the output file is opened, so the failure branch
            // reports it and no response body is written to disk.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            // Closing the response releases the connection whether the copy succeeded or threw.
            response.close();
        }
    }
}

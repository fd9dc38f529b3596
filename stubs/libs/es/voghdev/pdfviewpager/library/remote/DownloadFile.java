/*
 * Stand-in for the not-served es.voghdev pdfviewpager library: downloads a url to a file through
 * OkHttp on a background thread and reports progress, success or failure to Listener on the
 * main thread.
 */
package es.voghdev.pdfviewpager.library.remote;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A class here; in the library DownloadFile is an interface, with DownloadFileUrlConnectionImpl
 * doing the download.
 */
public class DownloadFile {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Listener mListener;

    public DownloadFile(Listener listener) {
        mListener = listener;
    }

    public void download(final String url, final File destination) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " for " + url);
                        }
                        save(response, destination);
                    } finally {
                        response.close();
                    }
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onSuccess(url, destination.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    private void save(Response response, File destination) throws IOException {
        final int total = (int) response.body().contentLength();
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(destination);
        try {
            byte[] buffer = new byte[8192];
            int done = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                final int progress = done;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onProgressUpdate(progress, total);
                    }
                });
            }
        } finally {
            out.close();
        }
    }

    public interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}

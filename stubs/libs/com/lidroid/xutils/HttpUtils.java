/*
 * Stand-in for the not-served com.lidroid xUtils library: sends a request through OkHttp on a
 * background thread and tells the callback on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mSoTimeout;

    /**
     * Read timeout in milliseconds; 0 keeps OkHttp's default.
     */
    public void configSoTimeout(int timeout) {
        mSoTimeout = timeout;
    }

    /**
     * An answer other than 2xx, or no answer, reaches onFailure; a 2xx body reaches onSuccess as
     * a String.
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack) {
        // Returns nothing here, so a request can't be cancelled, whereas the library's send
        // returns an HttpHandler for that.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (mSoTimeout > 0) {
            builder.readTimeout(mSoTimeout, TimeUnit.MILLISECONDS);
        }
        Request request = new Request.Builder()
                .url(url)
                .method(method.name(), params.toRequestBody())
                .build();
        builder.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e), String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        String msg = response.code() + " " + response.message();
                        fail(callBack, new HttpException(msg), msg);
                        return;
                    }
                    @SuppressWarnings("unchecked")
                    final ResponseInfo<T> info = new ResponseInfo<>((T) response.body().string());
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(info);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(final RequestCallBack<?> callBack, final HttpException error, final String msg) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }
}

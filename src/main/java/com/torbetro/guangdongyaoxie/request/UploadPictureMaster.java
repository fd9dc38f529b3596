package com.torbetro.guangdongyaoxie.request;

import android.content.Context;

import com.torbetro.guangdongyaoxie.utils.http.CacheManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Thin wrapper that sends requests through xUtils HttpUtils.
 */
public class UploadPictureMaster {

    private Context mContext;

    public UploadPictureMaster(Context context) {
        this.mContext = context;
    }

    public void uploadPicture(String path, final CacheManager.SingleBeanResultObserver<String> resultObserver) {
    }

    public void requestData(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> requestCallBack) {
        HttpUtils http;
        // A new HttpUtils is made per call, and the callback receives the response body as a
        // String.
        http = new HttpUtils();
        http.send(method, url, params, requestCallBack);
    }


}

/*
 * Uploads a compressed image as a multipart POST and reports the result to a CacheManager
 * observer. The response body is decoded with EncryptionHelper and parsed as JSON. Code 200 passes
 * the "data" string to result. Every other outcome calls error with a message and then the
 * no-argument error.
 */
package com.torbetro.guangdongyaoxie.request;

import android.content.Context;

import com.torbetro.guangdongyaoxie.utils.crypt.EncryptionHelper;
import com.torbetro.guangdongyaoxie.utils.http.CacheManager;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.photo.ImageUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPictureMaster {

    private static final String UPLOAD_HOST = "http://www.api-host.example";

    private Context mContext;

    public UploadPictureMaster(Context context) {
        this.mContext = context;
    }

    public void uploadPicture(String path, final CacheManager.SingleBeanResultObserver<String> resultObserver) {
        RequestParams params = new RequestParams();
        // The compressed image goes in the multipart part "user_icon", and the "data" field
        // carries the payload from getSendData(null).
        params.addBodyParameter("user_icon", ImageUtils.compress(path), "multipart/form-data");
        params.addBodyParameter("data", HttpServiceUtil.getSendData(null));
        requestData(HttpRequest.HttpMethod.POST, URLConstant.host(UPLOAD_HOST) + URLConstant.URL_UPLOAD_IMAGE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                try {
                    // The response is decoded before it is parsed, because the JSON is inside the
                    // decoded text.
                    JSONObject json = new JSONObject(EncryptionHelper.decodeString(response.result));
                    // Only code 200 counts as success, and the return skips the error calls below.
                    if (json.optInt("code") == 200) {
                        resultObserver.result(json.optString("data"));
                        return;
                    }
                    // For example, code 500 with message "x" calls error("x") here and then
                    // error() below.
                    resultObserver.error(json.optString("message"));
                } catch (JSONException e) {
                    resultObserver.error("图片上传失败");
                }
                // This is reached after a non-200 code or a parse failure, so the observer
                // receives both error variants.
                resultObserver.error();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A transport failure produces the same pair of error calls, using the fixed
                // upload-failed text.
                resultObserver.error("图片上传失败");
                resultObserver.error();
            }
        });
    }

    public void requestData(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> requestCallBack) {
        // Each request uses a new HttpUtils instance.
        new HttpUtils().send(method, url, params, requestCallBack);
    }


}

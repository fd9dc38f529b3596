package com.torbetro.guangdongyaoxie.utils.http.netutils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import io.reactivex.observers.DisposableObserver;
import okhttp3.ResponseBody;

/**
 * 解析服务端返回：code 为 200 时成功，其它 code 先回调 onCode 再回调 onErrorMessage，请求失败回调 onFault
 */
public class OnSuccessAndFaultSub extends DisposableObserver<ResponseBody> implements ProgressCancelListener {

    private static final int CODE_SUCCESS = 200;

    private final OnSuccessAndFaultListener mListener;

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener listener) {
        mListener = listener;
    }

    @Override
    public void onNext(ResponseBody body) {
        String result;
        JSONObject json;
        try {
            result = body.string();
            json = new JSONObject(result);
        } catch (IOException | JSONException e) {
            mListener.onFault("数据解析失败");
            return;
        }
        int code = json.optInt("code");
        if (code == CODE_SUCCESS) {
            mListener.onSuccess(result);
        } else {
            mListener.onCode(code);
            mListener.onErrorMessage(json.optString("message"));
        }
    }

    @Override
    public void onError(Throwable e) {
        mListener.onFault("服务器连接失败，请稍后重试");
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onCancelProgress() {
        if (!isDisposed()) {
            dispose();
        }
    }
}

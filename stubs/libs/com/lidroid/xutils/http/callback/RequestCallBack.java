/*
 * Stand-in for the not-served com.lidroid xUtils library: told on the main thread how a request
 * of HttpUtils ended.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * The library's callback also has onStart, onLoading and onCancelled; they don't exist here.
 */
public abstract class RequestCallBack<T> {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}

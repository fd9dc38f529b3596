/*
 * Stand-in for the not-served com.lidroid xUtils library: the answer that HttpUtils hands to
 * RequestCallBack.onSuccess; result holds the response body as a String.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}

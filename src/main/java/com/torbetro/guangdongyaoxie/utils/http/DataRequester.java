/*
 * Describes one form request (method, URL and body parameters) through a Builder, then sends it
 * with a new xUtils HttpUtils on each requestData call. The method defaults to POST. Results reach
 * the caller through the xUtils RequestCallBack passed in.
 */
package com.torbetro.guangdongyaoxie.utils.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 通过 xUtils 发送表单请求
 */
public class DataRequester {

    private final HttpRequest.HttpMethod mMethod;
    private final String mUrl;
    private final RequestParams mParams;

    private DataRequester(Builder builder) {
        mMethod = builder.method;
        mUrl = builder.url;
        mParams = builder.params;
    }

    /**
     * Returns the same instance, so calling it has no effect beyond chaining.
     */
    public DataRequester create() {
        return this;
    }

    public <T> void requestData(RequestCallBack<T> callBack) {
        // Each call creates a new HttpUtils, so no client settings carry over between requests.
        new HttpUtils().send(mMethod, mUrl, mParams, callBack);
    }

    public static class Builder {
        private HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
        private String url;
        /**
         * The requester keeps a reference to this RequestParams, not a copy, so two requesters
         * built from one Builder share their parameters.
         */
        private final RequestParams params = new RequestParams();

        public Builder method(HttpRequest.HttpMethod method) {
            this.method = method;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addParams(String key, String value) {
            params.addBodyParameter(key, value);
            return this;
        }

        public DataRequester build() {
            return new DataRequester(this);
        }
    }
}

/*
 * Stand-in for the not-served com.lidroid xUtils library: holds the request method names.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        /**
         * Only POST here; the library's HttpMethod also has GET and others.
         */
        POST
    }
}

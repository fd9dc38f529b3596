/*
 * Holds a single string path returned by the payment request.
 */
package com.torbetro.guangdongyaoxie.bean;

public class PayBean {
    /**
     *官方回调页面
     */
    public String path;
}

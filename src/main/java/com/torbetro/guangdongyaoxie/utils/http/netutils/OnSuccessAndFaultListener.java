package com.torbetro.guangdongyaoxie.utils.http.netutils;

/**
 * 网络服务监听回调
 */

public interface OnSuccessAndFaultListener {

    //请求成功
    void onSuccess(String result);

    //服务器异常
    void onCode(int code);

    //加载服务失败
    void onFault(String errorMsg);

    //判断参数
    void onErrorMessage(String errorMsg);

}

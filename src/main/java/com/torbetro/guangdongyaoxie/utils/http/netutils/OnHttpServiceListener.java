package com.torbetro.guangdongyaoxie.utils.http.netutils;

/**
 * 网络服务监听回调
 */

public abstract class OnHttpServiceListener<T> {

    //请求成功
    public abstract void result(T t);

    //服务器异常
    public void code(int code){};

    //其它原因失败
    public abstract void error(String str);

    //加载服务失败
    public void loadError(String str){};

    //设备没连接网络
    public abstract void notNet(String str);

}

/*
 * Turns the start and count arguments into form fields, posts them through the HttpApi obtained
 * from HttpMethods, and hands the resulting Observable and the caller's observer to toSubscribe.
 */
package com.torbetro.guangdongyaoxie.utils.http.netsubscribe;

import com.torbetro.guangdongyaoxie.utils.http.netutils.HttpMethods;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class MovieSubscribe {

    // 直接使用Map传参测试
    public static void getData(int start, int count, DisposableObserver<ResponseBody> subscriber){
        Map<String, Integer> map = new HashMap<>();
        map.put("start", start);
        map.put("count", count);
        // The path becomes movie/top250, relative to the Retrofit base URL.
        Observable observable = HttpMethods.getInstance().getHttpApi().getDataTest("top250", map);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

}

/*
 * Declares the Retrofit endpoints the app calls. Most methods POST to a caller-supplied path,
 * either as a raw string body or as form fields, and return an RxJava Observable of the undecoded
 * response body. The download method instead returns a Call whose body is streamed rather than
 * fully buffered.
 */
package com.torbetro.guangdongyaoxie.utils.http.netapi;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Every path parameter is marked encoded, so a value containing slashes is inserted verbatim and
 * spans several URL segments.
 */
public interface HttpApi {

    //获取网络数据
    @POST("{path}")
    Observable<ResponseBody> getData(@Path(value = "path", encoded = true) String path, @Body String content);

    //获取网络数据
    @FormUrlEncoded
    @POST("movie/{path}")
    Observable<ResponseBody> getDataTest(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, Integer> options);

    //获取网络数据
    @FormUrlEncoded
    @POST("{path}")
    Observable<ResponseBody> getDataFile(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, Object> options);

    //获取网络数据
    @FormUrlEncoded
    @POST("{path}")
    Observable<ResponseBody> getData(@Path(value = "path", encoded = true) String path, @FieldMap Map<String, String> options);

    // 直接使用Map传参测试
    @GET("top250")
    Observable<ResponseBody> getDataForMap(@QueryMap Map<String, Integer> options);

    // 下载文件
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

}

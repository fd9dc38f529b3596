/*
 * Lazily creates one shared Retrofit client and exposes its HttpApi. It also provides a helper
 * that subscribes an Observable of raw response bodies on the io scheduler and delivers results to
 * a DisposableObserver on the Android main thread. Bodies arrive unconverted, so callers read and
 * parse them themselves.
 */
package com.torbetro.guangdongyaoxie.utils.http.netutils;

import com.torbetro.guangdongyaoxie.utils.http.netapi.HttpApi;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit 请求入口，请求在 io 线程执行，结果回到主线程
 */
public class HttpMethods {

    /**
     * In seconds; used for both the connect and read timeouts.
     */
    private static final int DEFAULT_TIMEOUT = 20;

    private static HttpMethods sInstance;

    private final HttpApi mHttpApi;

    private HttpMethods() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // Retrofit requires a base URL that ends with '/', hence the appended slash. The scalars
        // converter handles string and primitive bodies, and ResponseBody returns need no
        // converter.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(URLConstant.BASE_URL + "/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        mHttpApi = retrofit.create(HttpApi.class);
    }

    /**
     * Synchronized, so concurrent first calls still build only one client.
     */
    public static synchronized HttpMethods getInstance() {
        if (sInstance == null) {
            sInstance = new HttpMethods();
        }
        return sInstance;
    }

    public HttpApi getHttpApi() {
        return mHttpApi;
    }

    public void toSubscribe(Observable<ResponseBody> observable, DisposableObserver<ResponseBody> subscriber) {
        // Subscription and disposal run on io, so the network call and its cancellation stay off
        // the main thread. Callbacks run on the main thread, so the observer may touch views.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}

/*
 * Builds and sends this app's HTTP requests: request fields, device details and a signature are
 * packed into one encoded "data" form field, then the reply is handed to an OnHttpServiceListener.
 * The getData* methods share the same flow: check the network, encode the params with getSendData,
 * call HttpMethods' getData and subscribe through OnSuccessAndFaultSub. They differ only in how a
 * successful reply is turned into the listener's result: the raw string, the "data" node, a bean
 * or a list. The pay request skips getSendData and posts a plain-text body through OkHttp. The
 * upload methods compress an image and post it as multipart through xUtils with the same encoded
 * "data" field. They report code 200 as a result and anything else as an error.
 */
package com.torbetro.guangdongyaoxie.utils.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torbetro.guangdongyaoxie.GDYXApplication;
import com.torbetro.guangdongyaoxie.adapter.LongRangeStudyAdapter;
import com.torbetro.guangdongyaoxie.base.EventCenter;
import com.torbetro.guangdongyaoxie.bean.User;
import com.torbetro.guangdongyaoxie.utils.DeviceUtil;
import com.torbetro.guangdongyaoxie.utils.EncryptUtil;
import com.torbetro.guangdongyaoxie.utils.MontageUtil;
import com.torbetro.guangdongyaoxie.utils.NetWorkStatusUtil;
import com.torbetro.guangdongyaoxie.utils.SPUtil;
import com.torbetro.guangdongyaoxie.utils.UMSPayUtils;
import com.torbetro.guangdongyaoxie.utils.crypt.EncryptionHelper;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.HttpMethods;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnSuccessAndFaultListener;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnSuccessAndFaultSub;
import com.torbetro.guangdongyaoxie.utils.photo.ImageUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：调用http服务工具类
 */
public class HttpServiceUtil {

    /**
     * Reads versionName for a fixed package name rather than ctx.getPackageName(). If the lookup
     * throws, the stack trace is printed and the empty initial value is returned, so the request
     * still goes out with an empty app_version.
     */
    private static String getLocalVersionName(Context ctx) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(
                    "com.torbetro.guangdongyaoxie", 0);
            localVersion = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * Adds the common fields to params, signs them, and returns the JSON of the whole map after
     * passing it through EncryptUtil.testBase64Encode. The order of the puts matters because the
     * signature covers only what is in the map when sign is computed.
     */
    public static String getSendData(Map<String, Object> params) {
        // A null map is replaced with a new one. A non-null map is changed in place, so after this
        // call the caller's map also holds uid, sign, remember_token and the rest.
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        // uid is added only while the IS_LOGIN flag is set, so the signed field set differs
        // between logged-in and logged-out requests.
        if (SPUtil.getShareBooleanData("IS_LOGIN")) {
            params.put("uid", User.getInstance().getUid());
        }
        params.put("source", "android");
        params.put("device_id", DeviceUtil.getJustDeviceId(GDYXApplication.getContext()));
        params.put("app_version", getLocalVersionName(GDYXApplication.getContext()));
        params.put("system_version", "android_" + android.os.Build.VERSION.RELEASE);
        params.put("device_model", "android_" + Build.MODEL);
        params.put("appid", "YOUR_APP_ID");
        // The signature is built from MontageUtil's string of every field added so far, including
        // the caller's own keys. For a logged-in request that means the caller's keys plus uid,
        // source, device_id, app_version, system_version, device_model and appid. remember_token
        // is added after this line, so it is never covered by sign, and moving that put above this
        // line would change the signature.
        params.put("sign", EncryptUtil.testMD5(MontageUtil.maptToStr(params)).toUpperCase());
        // remember_token is always present in the payload; it is the empty string when the user is
        // not logged in.
        if (SPUtil.getShareBooleanData("IS_LOGIN")) {
            params.put("remember_token", User.getInstance().getRemember_token());
        } else {
            params.put("remember_token", "");
        }
        // The JSONObject is built from the finished map, so the encoded payload carries sign and
        // remember_token next to the signed fields.
        JSONObject mJSONObject = new JSONObject(params);
        String base64 = EncryptUtil.testBase64Encode(mJSONObject.toString());
        return base64;
    }

    /**
     * 请求数据返回为json
     * @param params params
     * @param url url
     * @param listener listener
     */
    public static void getDataReturnJson(Map<String, Object> params, String url, final OnHttpServiceListener listener) {
        // The network check runs before getSendData, so when offline the caller's map is left
        // untouched and only notNet fires. No other callback fires in that case.
        if (!NetWorkStatusUtil.isNetworkAvailable(GDYXApplication.getContext())) {
            if (listener != null) {
                listener.notNet("网络连接失败，请检查网络");
            }
            return;
        }

        // The server receives a single form field named data; every request parameter travels
        // inside its encoded value.
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("data", getSendData(params));
        Observable observable = HttpMethods.getInstance().getHttpApi().getData(url, hashMap);
        // OnSuccessAndFaultSub decides which of the four callbacks runs. They map onto the
        // listener as follows: onSuccess goes to result, onFault to loadError, onErrorMessage to
        // error and onCode to code. Each forward checks for a null listener.
        HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The whole reply string is passed on unparsed, so the caller has to pick out the
                // data node itself.
                if (listener != null) {
                    listener.result(result);
                    Log.v("tangcy", "result:" + result);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (listener != null) {
                    listener.loadError(errorMsg);
                }
            }

            @Override
            public void onErrorMessage(String errorMsg) {
                if (listener != null) {
                    listener.error(errorMsg);
                }
            }

            @Override
            public void onCode(int code) {
                if (listener != null) {
                    listener.code(code);
                }
            }
        }));
    }

    /**
     * 请求数据返回为json
     * @param params params
     * @param url url
     * @param listener listener
     */
    public static void getPayDataReturnJson(Map<String, Object> params, String url, final OnHttpServiceListener listener) {
        // Unlike the other getData* methods, params skip getSendData. They go through
        // UMSPayUtils.valueMd5 instead, so no uid, device fields, sign or remember_token are added
        // here and the body is not wrapped in a data field.
        if (!NetWorkStatusUtil.isNetworkAvailable(GDYXApplication.getContext())) {
            if (listener != null) {
                listener.notNet("网络连接失败，请检查网络");
            }
            return;
        }

        postString(UMSPayUtils.valueMd5(params), url, listener);
    }

    /**
     * A new OkHttpClient is made on every call, and the request posts str as a text/plain UTF-8
     * body. enqueue returns at once, and both callbacks run on an OkHttp background thread, so a
     * listener that touches views has to switch to the main thread itself.
     */
    public static void postString(String str, String url, final OnHttpServiceListener listener) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), str)).build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport failure, such as a timeout or no route, reaches the listener as
                // the same fixed message; the exception text goes only to the log.
                Log.e("-------", "-----支付失敗-----" + e.getMessage());
                if (listener != null) {
                    listener.error("接口异常，请稍候重试");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully into a string here. OkHttp lets a response body be
                // consumed only once, so it must not be read again further down.
                final String results = response.body().string();
                Log.e("--------", "--支付--" + results);
                if (listener != null) {
                    listener.error(results);
                }
            }
        });
    }

    /**
     * 请求数据返回为data节点值
     * @param params params
     * @param url url
     * @param listener listener
     */
    public static void getDataReturnData(Map<String, Object> params, String url, final OnHttpServiceListener listener) {
        // Same request flow as getDataReturnJson, but on success only the reply's data node is
        // passed on, as a string.
        if (!NetWorkStatusUtil.isNetworkAvailable(GDYXApplication.getContext())) {
            if (listener != null) {
                listener.notNet("网络连接失败，请检查网络");
            }
            return;
        }

        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("data", getSendData(params));
        Observable observable = HttpMethods.getInstance().getHttpApi().getData(url, hashMap);
        HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    try {
                        // org.json's optString gives the node's JSON text when data is an object
                        // or an array, and an empty string when the key is absent. A reply without
                        // data therefore reaches result as an empty string rather than as an
                        // error.
                        JSONObject mJSONObject = new JSONObject(result);
                        listener.result(mJSONObject.optString("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that is not a JSON object is reported through error with a fixed
                        // text, not through loadError.
                        listener.error("数据格式异常");
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (listener != null) {
                    listener.loadError(errorMsg);
                }
            }

            @Override
            public void onErrorMessage(String errorMsg) {
                if (listener != null) {
                    listener.error(errorMsg);
                }
            }

            @Override
            public void onCode(int code) {
                // The code is logged before it is forwarded; in every other respect this matches
                // the other variants.
                Log.d("error code", "error code is " + code);
                if (listener != null) {
                    listener.code(code);
                }
            }
        }));
    }

    /**
     * 请求数据返回为data节点值
     *
     * @param params   params
     * @param url      url
     * @param cls      cls
     * @param listener listener
     */
    public static void getDataReturnObject(Map<String, Object> params, String url, final Class cls,
                                           final OnHttpServiceListener listener) {
        // Same flow, but the data node is turned into an instance of cls with fastjson. The
        // listener gets it as an Object and has to cast it to cls.
        if (!NetWorkStatusUtil.isNetworkAvailable(GDYXApplication.getContext())) {
            if (listener != null) {
                listener.notNet("网络连接失败，请检查网络");
            }
            return;
        }

        Map<String, String> hashMap = new HashMap<String, String>();
        // This log line runs before getSendData changes params, so it shows only the caller's own
        // fields, in plain form.
        Log.e("----------", "--------***" + url + "-------***" + JSON.toJSONString(params));
        hashMap.put("data", getSendData(params));
        Observable observable = HttpMethods.getInstance().getHttpApi().getData(url, hashMap);
        HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("--------", "---结果----" + url + "----**" + result);
                if (listener != null) {
                    try {
                        JSONObject mJSONObject = new JSONObject(result);
                        Log.v("tangcy", "result:" + result);
                        // The outer reply is parsed with org.json only to pull out data; the
                        // mapping into cls is done by fastjson on that substring.
                        listener.result(JSON.parseObject(mJSONObject.optString("data"), cls));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.error("数据格式异常");
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                Log.e("-----", "-qqqq----" + errorMsg);
                if (listener != null) {
                    listener.loadError(errorMsg);
                }
            }

            @Override
            public void onErrorMessage(String errorMsg) {
                if (listener != null) {
                    listener.error(errorMsg);
                }
            }

            @Override
            public void onCode(int code) {
                if (listener != null) {
                    listener.code(code);
                }
            }
        }));
    }

    /**
     * 请求数据返回为data节点是个数组
     *
     * @param params   params
     * @param url      url
     * @param cls      cls
     * @param listener listener
     */
    public static void getDataReturnArray(Map<String, Object> params, String url, final Class cls,
                                          final OnHttpServiceListener listener) {
        // Same flow, but the data node is parsed as a JSON array of cls. A userinfo node in the
        // reply is also sent out on the EventBus.
        if (!NetWorkStatusUtil.isNetworkAvailable(GDYXApplication.getContext())) {
            if (listener != null) {
                listener.notNet("网络连接失败，请检查网络");
            }
            return;
        }

        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("data", getSendData(params));
        Observable observable = HttpMethods.getInstance().getHttpApi().getData(url, hashMap);
        HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                if (listener != null) {
                    try {
                        JSONObject mJSONObject = new JSONObject(result);
                        // When the reply carries userinfo, its string is posted on the default
                        // EventBus as EventCenter.sendJson, whatever the endpoint was. If
                        // getString fails here, the catch below reports the format error and
                        // result is not called.
                        if (mJSONObject.has("userinfo")) {
                            EventBus.getDefault().post(new EventCenter.sendJson(mJSONObject.getString("userinfo")));
                        }
                        Log.v("tangcy", "json:" + result);
                        // fastjson parseArray gives a List of cls; the listener receives it as an
                        // Object.
                        listener.result(JSON.parseArray(mJSONObject.optString("data"), cls));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.error("数据格式异常");
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (listener != null) {
                    listener.loadError(errorMsg);
                }
            }

            @Override
            public void onErrorMessage(String errorMsg) {
                if (listener != null) {
                    listener.error(errorMsg);
                }
            }

            @Override
            public void onCode(int code) {
            }
        }));
    }

    /**
     * Uploads the file at path as image/png under user_icon, with an unsigned-by-caller data field
     * from getSendData(null). It returns the raw reply body. execute() blocks the calling thread,
     * so on Android this must run off the main thread or the platform throws
     * NetworkOnMainThreadException.
     */
    private static String uploadImage(String url, String path) throws IOException,
            JSONException {

        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request;
        Log.e("-----", "---上传图片--" + path);
        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_icon", file.getName(), fileBody)
                .addFormDataPart("data", getSendData(null)).build();
        // The full address is URLConstant.host(...) joined with the relative url given by the
        // caller, so url must start with the path, including its leading slash.
        request = new Request.Builder()
                .url(URLConstant.host("http://www.api-host.example") + url)
                .post(requestBody)
                .build();
        //同步请求
        Response response = mOkHttpClient.newCall(request).execute();
        //返回字符串
        return response.body().string();
    }

    /**
     * 上传头像
     *
     * @param path          path
     * @param url           url
     * @param resultObserver resultObserver
     */
    public static void uploadAvatar(String path, String url, final OnHttpServiceListener resultObserver) {
        // The image is compressed first and sent under user_icon together with the usual encoded
        // data field. The reply is decoded with EncryptionHelper before it is parsed as JSON,
        // which the face-upload methods below do not do.
        File file = ImageUtils.compress(path);
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_icon", file, "multipart/form-data");
        params.addBodyParameter("data", HttpServiceUtil.getSendData(null));
        requestData(HttpRequest.HttpMethod.POST, URLConstant.host("http://www.api-host.example") + url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                // flag turns true only on the code-200 path. Any other outcome therefore ends in
                // exactly one error call: an empty body, a decode or parse exception, or another
                // code.
                boolean flag = false;
                try {
                    String results = response.result;
                    Log.e("----", "---图片上传---" + results);
                    if (!TextUtils.isEmpty(results)) {
                        String value = EncryptionHelper.decodeString(results);
                        JSONObject mJSONObject = new JSONObject(value);
                        // optInt returns 0 when code is missing, so a reply without a code counts
                        // as a failure. Example: {"code":500} leaves flag false and leads to error
                        // with the fixed text.
                        if (mJSONObject.optInt("code") == 200) {
                            Log.e("-----", "----图片上传成功---");
                            flag = true;
                            String data = mJSONObject.optString("data");
                            if (resultObserver != null) {
                                resultObserver.result(data);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This check runs after the try/catch so that an exception thrown inside it still
                // leads to the error callback.
                if (!flag && resultObserver != null) {
                    Log.e("-----", "----图片上传失败---");
                    resultObserver.error("图片上传失败");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("-----", "--onFailure----");
                error.printStackTrace();
                if (resultObserver != null) {
                    resultObserver.error("图片上传失败");
                }
            }

        });

    }

    /**
     * 单限上传课程用户头像头像
     *
     * @param path          path
     * @param resultObserver resultObserver
     */
    public static void courseTargetFace(String path, String classId, String courseId, String url, final OnHttpServiceListener resultObserver) {
        // Posts the compressed image under target_path, and class_id plus course_id inside the
        // signed data payload. The reply is parsed as plain JSON without EncryptionHelper.
        RequestParams params = new RequestParams();
        File file = ImageUtils.compress(path);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("class_id", classId);
        dataMap.put("course_id", courseId);
        params.addBodyParameter("target_path", file, "multipart/form-data");
        params.addBodyParameter("data", HttpServiceUtil.getSendData(dataMap));
        requestData(HttpRequest.HttpMethod.POST, URLConstant.host("http://www.api-host.example") + url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                try {
                    String results = response.result;
                    Log.e("----", "---图片上传---" + results);
                    if (!TextUtils.isEmpty(results)) {
                        JSONObject mJSONObject = new JSONObject(results);
                        if (mJSONObject.optInt("code") == 200) {
                            Log.e("-----", "----图片上传成功---");
                            String data = mJSONObject.optString("data");
                            if (resultObserver != null) {
                                resultObserver.result(data);
                            }
                        } else if (resultObserver != null) {
                            Log.e("-----", "----图片上传失败---");
                            resultObserver.error("图片上传失败:" + mJSONObject.optString("message"));
                        }
                    } else if (resultObserver != null) {
                        resultObserver.error("图片上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (resultObserver != null) {
                        resultObserver.error("图片上传失败");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("-----", "--onFailure----");
                error.printStackTrace();
                if (resultObserver != null) {
                    resultObserver.error("图片上传失败");
                }
            }

        });

    }

    /**
     * 单限上传考试用户头像头像
     *
     * @param path          path
     * @param resultObserver resultObserver
     */
    public static void examTargetFace(String path, String classId, String courseId, String subjectId, String url, final OnHttpServiceListener resultObserver) {
        // Same as courseTargetFace but also sends exam_id. The reply handling is the same
        // plain-JSON code-200 check.
        RequestParams params = new RequestParams();
        File file = ImageUtils.compress(path);
        Map<String, Object> dataMap = new HashMap<>();
        // An empty or null subjectId makes exam_id fall back to a fixed literal, so the field is
        // always present in the signed payload.
        if (TextUtils.isEmpty(subjectId)) {
            dataMap.put("exam_id", "12345");
        } else {
            dataMap.put("exam_id", subjectId);
        }
        dataMap.put("course_id", courseId);
        dataMap.put("class_id", classId);
        params.addBodyParameter("target_path", file, "multipart/form-data");
        params.addBodyParameter("data", HttpServiceUtil.getSendData(dataMap));
        requestData(HttpRequest.HttpMethod.POST, URLConstant.host("http://www.api-host.example") + url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                try {
                    String results = response.result;
                    Log.e("----", "---图片上传-111--" + results);
                    if (!TextUtils.isEmpty(results)) {
                        JSONObject mJSONObject = new JSONObject(results);
                        if (mJSONObject.optInt("code") == 200) {
                            Log.e("-----", "----图片上传成功---");
                            String data = mJSONObject.optString("data");
                            if (resultObserver != null) {
                                resultObserver.result(data);
                            }
                        } else if (resultObserver != null) {
                            Log.e("-----", "----图片上传失败---");
                            resultObserver.error("图片上传失败:" + mJSONObject.optString("message"));
                        }
                    } else if (resultObserver != null) {
                        resultObserver.error("图片上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (resultObserver != null) {
                        resultObserver.error("图片上传失败");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("-----", "--onFailure----");
                error.printStackTrace();
                if (resultObserver != null) {
                    resultObserver.error("图片上传失败");
                }
            }

        });

    }

    /**
     * 单限上传用户头像
     *
     * @param path          path
     * @param resultObserver resultObserver
     */
    public static void targetFace(LongRangeStudyAdapter.CourseType type, int flag, String path, String classId, String courseId, String subjectId, final OnHttpServiceListener resultObserver) {
        // Chooses the target endpoint from subjectId instead of taking a url argument, and adds
        // flag to the signed payload. type is not read in this method.
        RequestParams params = new RequestParams();
        File file = ImageUtils.compress(path);
        Map<String, Object> dataMap = new HashMap<>();
        if (TextUtils.isEmpty(subjectId)) {
            dataMap.put("exam_id", "12345");
        } else {
            dataMap.put("exam_id", subjectId);
        }
        dataMap.put("course_id", courseId);
        dataMap.put("flag", flag);
        dataMap.put("class_id", classId);
        params.addBodyParameter("target_path", file, "multipart/form-data");
        params.addBodyParameter("data", HttpServiceUtil.getSendData(dataMap));
        String url;
        // The same emptiness test chooses both exam_id and the endpoint. For subjectId "" the
        // payload gets the fixed exam_id and the request goes to courseTarget. For subjectId "7",
        // exam_id is "7" and the request goes to examTarget.
        if (TextUtils.isEmpty(subjectId)) {
            url = "/api/union_course/courseTarget";
        } else {
            url = "/api/union_exam/examTarget";
        }
        requestData(HttpRequest.HttpMethod.POST, URLConstant.host("http://www.api-host.example") + url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                try {
                    String results = response.result;
                    Log.e("----", "---图片上传-111--" + results);
                    if (!TextUtils.isEmpty(results)) {
                        JSONObject mJSONObject = new JSONObject(results);
                        if (mJSONObject.optInt("code") == 200) {
                            Log.e("-----", "----图片上传成功---");
                            String data = mJSONObject.optString("data");
                            if (resultObserver != null) {
                                resultObserver.result(data);
                            }
                        } else if (resultObserver != null) {
                            Log.e("-----", "----图片上传失败---");
                            resultObserver.error("图片上传失败:" + mJSONObject.optString("message"));
                        }
                    } else if (resultObserver != null) {
                        resultObserver.error("图片上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (resultObserver != null) {
                        resultObserver.error("图片上传失败");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("-----", "--onFailure----");
                error.printStackTrace();
                if (resultObserver != null) {
                    resultObserver.error("图片上传失败");
                }
            }

        });

    }

    /**
     * Each upload gets a new HttpUtils with a socket read timeout of 60 * 1000 ms, which is 60
     * seconds. send is asynchronous, so the methods above return before any callback runs.
     */
    private static void requestData(final HttpRequest.HttpMethod httpMethod, String url, final RequestParams params, final RequestCallBack<String> callBack) {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configSoTimeout(60 * 1000);//设置读取超时时长
        httpUtils.send(httpMethod, url, params, callBack);
    }

}

/*
 * Builds signed, Base64-encoded request payloads, posts them to the backend and passes the outcome
 * to a CacheManager.SingleBeanResultObserver. Every getDataByService* method first runs
 * getSendData on the caller's map. It then posts the result as the single form field data through
 * DataRequester and unwraps the JSON envelope (code, message, data) into a raw string, the data
 * string, an object or a list before calling result or error. Byte and file transfers take
 * separate paths through OkHttp or a blocking HttpURLConnection on a new thread. The only state
 * shared by the methods is the Context, used to look up the logged-in User.
 */
package com.torbetro.guangdongyaoxie.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torbetro.guangdongyaoxie.bean.User;
import com.torbetro.guangdongyaoxie.utils.http.CacheManager;
import com.torbetro.guangdongyaoxie.utils.http.DataRequester;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 访问服务器的基类
 */
public class HttpServiceBaseUtils {


    /**
     * Read only by getSendData, to reach User.getInstance for the uid and remember token while the
     * IS_LOGIN flag is set.
     */
    private Context mContext;

    private boolean mIsJudgeNet = false;

    public HttpServiceBaseUtils(Context context) {
        mContext = context;
    }

    public void setmIsJudgeNet(boolean isJudgeNet) {
        mIsJudgeNet = isJudgeNet;
    }

    /**
     * Produces the value every request sends as its data field: caller params plus u_id and appid,
     * an uppercase MD5 sign, and the token, all serialized as JSON and Base64-encoded.
     */
    public String getSendData(Map<String, Object> maps) {
        Map<String, Object> map = new HashMap<>();
        // A null argument gets a fresh map, but a non-null one is used directly, so the caller's
        // map is changed in place and after the call holds appid, sign and token (and u_id when
        // logged in).
        if (maps != null) {
            map = maps;
        }
        // A u_id the caller put in the map is kept; otherwise the logged-in user's id is added
        // before signing so the signature covers it.
        if (SPUtil.getShareBooleanData("IS_LOGIN") && !map.keySet().contains("u_id")) {
            map.put("u_id", User.getInstance(mContext).getUid());
        }
        // appid has to be in the map before maptToStr runs, or it would be left out of the
        // signature.
        map.put("appid", "YOUR_APP_ID");
        //拼接map中的参数
        String str = MontageUtil.maptToStr(map);
        //对拼接后的字符串做MD5签名
        String md5 = EncryptUtil.testMD5(str);
        // The signature covers every entry present at this point: caller params, u_id and appid.
        // It does not cover sign itself or token, which is added afterwards. A map passed in a
        // second time already holds sign and token, and both would then be signed too.
        map.put("sign", md5.toUpperCase());
        if (SPUtil.getShareBooleanData("IS_LOGIN"))
            map.put("token", User.getInstance(mContext).getRemember_token());
        else
            map.put("token", "");
        // Example: {page=1} while logged in becomes JSON with page, u_id, appid, sign and token,
        // which is then Base64-encoded. When logged out, token is an empty string instead of the
        // remembered token.
        return EncryptUtil.testBase64Encode(new JSONObject(map).toString());
    }

    /**
     * 通过服务器访问服务器中转数据,直接返回原始结果
     *
     * @param pam             参数
     * @param urlstr          后台链接
     * @param resultObserver1 获取数据后传出返回的数据
     */
    public void getDataByServiceReturnJson(Map<String, Object> pam, String urlstr, final CacheManager.SingleBeanResultObserver resultObserver1) {
        String data = getSendData(pam);
        new DataRequester.Builder().method(HttpRequest.HttpMethod.POST)
                .url(urlstr)
                .addParams("data", data)
                .build().create().requestData(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                // The body is passed through unparsed, even when it is null or empty; no code or
                // message check happens on this path.
                String result = info.result;
                if (resultObserver1 != null)
                    resultObserver1.result(result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On transport failure the observer gets error with a fixed message and then the
                // no-argument error, in that order, so an observer implementing both reacts twice.
                if (resultObserver1 != null) {
                    resultObserver1.error("访问服务失败，请稍后重试");
                    resultObserver1.error();
                }
            }
        });
    }

    /**
     * 通过服务器获取字节数据
     *
     * @param pam            参数
     * @param urlstr         后台链接
     * @param resultObserver 获取数据后传出返回的字节数据
     */
    public void getDataByServiceReturnByte(Map<String, Object> pam, String urlstr, CacheManager.SingleBeanResultObserver<byte[]> resultObserver) {
        // Skips DataRequester and sends the signed payload through OkHttp, so the reply reaches
        // the observer as raw bytes.
        sendPicByteByPost(urlstr, getSendData(pam), resultObserver);
    }

    /**
     * 通过服务器访问服务器中转数据,返回data字段的字符串
     *
     * @param pam             参数
     * @param urlstr          后台链接
     * @param resultObserver1 获取数据后传出data字段的数据
     */
    public void getDataByServiceReturnData(Map<String, Object> pam, String urlstr, final CacheManager.SingleBeanResultObserver resultObserver1) {
        String data = getSendData(pam);
        new DataRequester.Builder().method(HttpRequest.HttpMethod.POST)
                .url(urlstr)
                .addParams("data", data)
                .build().create().requestData(new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                // The callback is typed Object, so the body is cast to String here; a non-String
                // result would throw ClassCastException.
                String result = (String) info.result;
                if (resultObserver1 != null) {
                    if (!TextUtils.isEmpty(result)) {
                        String error = "数据请求失败";
                        boolean isSuccess = false;
                        // Only JSONException is caught here, so an exception thrown inside the
                        // observer's result leaves onSuccess uncaught.
                        try {
                            JSONObject json = new JSONObject(result);
                            // optInt gives 0 when code is missing or non-numeric, so that counts
                            // as failure. Example: {"code":401,"message":"expired"} sends
                            // error("expired"). A response without a message sends an empty
                            // string.
                            if (json.optInt("code") == 200) {
                                resultObserver1.result(json.optString("data"));
                                isSuccess = true;
                            } else {
                                error = json.optString("message");
                            }
                        } catch (JSONException e) {
                            error = "数据格式异常";
                            e.printStackTrace();
                        }
                        if (!isSuccess)
                            resultObserver1.error(error);
                    } else {
                        // Null and empty bodies both land here, so result is never called with
                        // nothing.
                        resultObserver1.error("暂无返回数据");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (resultObserver1 != null) {
                    resultObserver1.error("访问服务失败，请稍后重试");
                    resultObserver1.error();
                }
            }
        });
    }

    /**
     * 通过服务器访问服务器中转数据,只有code与message转object
     *
     * @param pam             参数
     * @param urlstr          后台链接
     * @param cls             转成实体类的对象
     * @param resultObserver1 获取数据后传出解析好的数据
     */

    public void getDataByServiceReturnObject(Map<String, Object> pam, String urlstr, final Class cls, final CacheManager.SingleBeanResultObserver resultObserver1) {
        String data = getSendData(pam);
        new DataRequester.Builder().method(HttpRequest.HttpMethod.POST)
                .url(urlstr)
                .addParams("data", data)
                .build().create().requestData(new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> info) {

                String result = (String) info.result;
                // Every raw response body is written to the error log before parsing.
                Log.e("-----", "----" + result);
                if (resultObserver1 != null) {
                    if (!TextUtils.isEmpty(result)) {
                        String error = "数据请求失败";
                        boolean isSuccess = false;
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.optInt("code") == 200) {
                                // fastjson maps the data string onto cls. A malformed data value,
                                // or one of the wrong shape, throws into the catch below.
                                Object data = JSON.parseObject(json.optString("data"), cls);
                                resultObserver1.result(data);
                                isSuccess = true;
                            } else {
                                error = json.optString("message");
                            }
                        } catch (Exception e) {
                            // The catch is broad. Besides parse errors, an exception thrown by the
                            // observer's own result lands here too, and error("数据格式异常") then
                            // follows because isSuccess was never set.
                            Log.e("------", "----数据格式异常--" + e.getMessage());
                            e.printStackTrace();
                            error = "数据格式异常";
                        }
                        if (!isSuccess)
                            resultObserver1.error(error);
                    } else {
                        resultObserver1.error("暂无返回数据");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (resultObserver1 != null) {
                    resultObserver1.error("访问服务失败，请稍后重试");
                    resultObserver1.error();
                }
            }
        });
    }


    /**
     * 通过服务器访问服务器中转数据,指定Message
     *
     * @param pam             参数
     * @param urlstr          后台链接
     * @param cls             转成实体类的对象
     * @param resultObserver1 获取数据后传出解析好的数据
     */

    public void getExamDataByServiceReturnObject(Map<String, Object> pam, String urlstr, final Class cls, final CacheManager.SingleBeanResultObserver resultObserver1) {
        String data = getSendData(pam);
        new DataRequester.Builder().method(HttpRequest.HttpMethod.POST)
                .url(urlstr)
                .addParams("data", data)
                .build().create().requestData(new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> info) {

                String result = (String) info.result;
                Log.e("-----", "----" + result);
                if (resultObserver1 != null) {
                    if (!TextUtils.isEmpty(result)) {
                        String error = "数据请求失败";
                        boolean isSuccess = false;
                        try {
                            JSONObject json = new JSONObject(result);
                            String message = json.optString("message");
                            // Success needs both code 200 and a message that is empty,
                            // CONTINUE_EXAM or PAPER_YES. For example,
                            // {"code":200,"message":"OTHER"} goes to error("OTHER") even though
                            // the code is 200.
                            if (json.optInt("code") == 200 && (TextUtils.isEmpty(message) || message.equals("CONTINUE_EXAM") || message.equals("PAPER_YES"))) {
                                Object data = JSON.parseObject(json.optString("data"), cls);
                                resultObserver1.result(data);
                                isSuccess = true;
                            } else {
                                error = json.optString("message");
                            }
                        } catch (Exception e) {
                            Log.e("-----", "--数据格式异常---" + e.getMessage());
                            e.printStackTrace();
                            error = "数据格式异常";
                        }
                        if (!isSuccess)
                            resultObserver1.error(error);
                    } else {
                        resultObserver1.error("暂无返回数据");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (resultObserver1 != null) {
                    resultObserver1.error("访问服务失败，请稍后重试");
                    resultObserver1.error();
                }
            }
        });
    }

    /**
     * 通过服务器访问服务器中转数据,只有code与message转object
     *
     * @param pam             参数
     * @param urlstr          后台链接
     * @param cls             转成实体类的数组
     * @param resultObserver1 获取数据后传出解析好的数据
     */

    public void getDataByServiceReturnArray(Map<String, Object> pam, String urlstr, final Class cls, final CacheManager.SingleBeanResultObserver resultObserver1) {
        String data = getSendData(pam);
        new DataRequester.Builder().method(HttpRequest.HttpMethod.POST)
                .url(urlstr)
                .addParams("data", data)
                .build().create().requestData(new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                String result = (String) info.result;
                if (resultObserver1 != null) {
                    if (!TextUtils.isEmpty(result)) {
                        String error = "数据请求失败";
                        boolean isSuccess = false;
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.optInt("code") == 200) {
                                // parseArray yields a List of cls, which is handed to result as a
                                // plain Object. A data value that is not a JSON array ends in the
                                // catch.
                                Object data = JSON.parseArray(json.optString("data"), cls);
                                resultObserver1.result(data);
                                isSuccess = true;
                            } else {
                                error = json.optString("message");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            error = "数据格式异常";
                        }
                        if (!isSuccess)
                            resultObserver1.error(error);
                    } else {
                        resultObserver1.error("暂无返回数据");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (resultObserver1 != null) {
                    resultObserver1.error("访问服务失败，请稍后重试");
                    resultObserver1.error();
                }
            }
        });
    }

    /**
     * 通过服务器访问服务器中转数据,只有code与message转object
     *
     * @param pam             参数
     * @param urlstr          后台链接
     * @param cls             转成实体类的数组
     * @param resultObserver1 获取数据后传出解析好的数据
     */

    public void getDataByServiceNewReturnArray(Map<String, Object> pam, String urlstr, final Class cls, final CacheManager.SingleBeanResultObserver resultObserver1) {
        String data = getSendData(pam);

        new DataRequester.Builder().method(HttpRequest.HttpMethod.POST)
                .url(urlstr)
                .addParams("data", data)
                .build().create().requestData(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String result = info.result;
                if (resultObserver1 != null) {
                    if (!TextUtils.isEmpty(result)) {
                        String error = "数据请求失败";
                        boolean isSuccess = false;
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.optInt("code") == 200) {
                                Object data = JSON.parseArray(json.optString("data"), cls);
                                resultObserver1.result(data);
                                isSuccess = true;
                            } else {
                                error = json.optString("message");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            error = "数据格式异常";
                        }
                        if (!isSuccess)
                            resultObserver1.error(error);
                    } else {
                        resultObserver1.error("暂无返回数据");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Unlike the sibling methods, only error with a message is sent on failure; the
                // no-argument error is not called here.
                if (resultObserver1 != null) {
                    resultObserver1.error("访问服务失败，请稍后重试");
                }
            }
        });
    }


    public void sendDataByPost(final String path, final String data, final CacheManager.SingleBeanResultObserver<String> resultObserver1) {
        // The blocking sendDataByPost runs on this new thread, and the observer is called on it as
        // well, so any UI work inside result or error must be posted back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = sendDataByPost(path, data);
                    if (resultObserver1 != null)
                        resultObserver1.result(result);
                } catch (Exception e) {
                    // Any exception, including a non-200 status, reaches the observer only as the
                    // no-argument error, without the message.
                    e.printStackTrace();
                    if (resultObserver1 != null) {
                        resultObserver1.error();
                    }
                }
            }
        }).start();
    }

    public void sendPicByteByPost(final String path, final String data, final CacheManager.SingleBeanResultObserver<byte[]> resultObserver) {
        // A new OkHttpClient is built on every call, and the request is enqueued, so both
        // callbacks below run on OkHttp's background threads.
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder().add("data", data).build();

        Request request = new Request.Builder().post(body).url(path).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (resultObserver != null)
                    resultObserver.error();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only successful (2xx) responses are read; bytes() reads the whole body into
                // memory and closes it.
                if (response.isSuccessful()) {
                    byte[] data = response.body().bytes();
                    // An empty body is reported through error() rather than passed on as an empty
                    // array.
                    if (data != null && data.length > 0) {
                        if (resultObserver != null)
                            resultObserver.result(data);
                    } else {
                        if (resultObserver != null)
                            resultObserver.error();
                    }
                } else {
                    // The unread response is closed so its connection is released before error()
                    // is reported.
                    response.close();
                    if (resultObserver != null)
                        resultObserver.error();
                }
            }
        });
    }

    public void sendPicByPost(final String path, String filePath, final CacheManager.SingleBeanResultObserver<String> resultObserver1) {
        try {
            // The file is read whole on the caller's thread before any thread starts. If reading
            // throws, error() is called right there and no request is sent.
            final byte[] data = readStream(filePath);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = sendPictureByPost(path, data);
                        if (resultObserver1 != null)
                            resultObserver1.result(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (resultObserver1 != null) {
                            resultObserver1.error();
                        }
                    }
                }
            }).start();
        } catch (IOException e) {
            e.printStackTrace();
            if (resultObserver1 != null)
                resultObserver1.error();
        }
    }

    /**
     * Blocking POST of the data string; it must run off the main thread, because Android throws
     * NetworkOnMainThreadException for network calls there.
     */
    public String sendDataByPost(String url, String data) throws Exception {
        URL dataUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) dataUrl.openConnection();
        conn.setRequestMethod("POST");

        // Only the connect timeout is set, 30 s here against 3 s in the other raw posts; reading
        // the response has no timeout set.
        conn.setConnectTimeout(30000);
        conn.setDoOutput(true);

        conn.setRequestProperty("Content-Type", "HTTP/1.1");
        // The length is data.length(), a character count. It equals the byte count only for ASCII
        // payloads such as the Base64 text from getSendData.
        conn.setRequestProperty("Content-Length", "" + data.length());
        conn.getOutputStream().write(data.getBytes());
        // getResponseCode sends the body and waits for the reply. Any status other than 200,
        // including other 2xx codes, throws with the code in the message.
        int responseCode = conn.getResponseCode();
        if (responseCode != HttpURLConnection.HTTP_OK) {
            throw new IllegalStateException("服务器状态异常2--" + responseCode);
        }
        // Read failures are logged and rethrown as IllegalStateException with a fixed message.
        try {
            byte[] bytes = getBytes(conn.getInputStream());
            // The bytes are decoded with the platform default charset.
            return new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("服务器状态异常1");
        }
    }

    /**
     * Same request shape as sendDataByPost, but with a 3 s connect timeout; it returns the body as
     * raw bytes and throws on any non-200 status.
     */
    public byte[] sendbytePicByPost(String url, String data) throws Exception {
        URL dataUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) dataUrl.openConnection();
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(3000);

        conn.setDoOutput(true);
        conn.setDoInput(true);

        conn.setRequestProperty("Content-Type", "HTTP/1.1");
        conn.setRequestProperty("Content-Length", "" + data.length());
        conn.getOutputStream().write(data.getBytes());

        conn.connect();
        int responseCode = conn.getResponseCode();
        if (responseCode != HttpURLConnection.HTTP_OK) {
            throw new IllegalStateException("服务器状态异常");
        }
        return getBytes(conn.getInputStream());
    }

    /**
     * Same as sendbytePicByPost without setDoInput or the explicit connect call; it also returns
     * raw bytes.
     */
    public byte[] sendbyteByPost(String url, String data) throws Exception {
        URL dataUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) dataUrl.openConnection();
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(3000);

        conn.setDoOutput(true);

        conn.setRequestProperty("Content-Type", "HTTP/1.1");
        conn.setRequestProperty("Content-Length", "" + data.length());
        conn.getOutputStream().write(data.getBytes());

        int responseCode = conn.getResponseCode();

        if (responseCode != HttpURLConnection.HTTP_OK) {
            throw new IllegalStateException("服务器状态异常");
        }
        return getBytes(conn.getInputStream());
    }

    /**
     * Posts the given bytes as the whole request body (sendPicByPost passes file contents) and
     * decodes the reply as text in the default charset.
     */
    public String sendPictureByPost(String url, byte[] data) throws Exception {
        URL pictureUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) pictureUrl.openConnection();
        conn.setRequestMethod("POST");

        conn.setConnectTimeout(3000);
        conn.setDoOutput(true);

        conn.setRequestProperty("Content-Type", "HTTP/1.1");
        conn.setRequestProperty("Content-Length", data.length + "");

        conn.getOutputStream().write(data);

        int responseCode = conn.getResponseCode();
        if (responseCode != HttpURLConnection.HTTP_OK) {
            throw new IllegalStateException("服务器状态异常");
        }
        byte[] result = getBytes(conn.getInputStream());
        return new String(result);
    }

    /**
     * Drains is into memory 1 KB at a time until read returns -1, then closes it, so the caller
     * must not reuse the stream afterwards.
     */
    public byte[] getBytes(InputStream is) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        is.close();
        bos.flush();
        byte[] result = bos.toByteArray();
        // Each call also prints the whole body to standard output, binary replies from the byte
        // methods included.
        System.out.println(new String(result));
        return result;
    }

    /**
     * 读取数据流
     * 用于通过流读取文件然后发送给服务器
     *
     * @param path 文件路径
     * @return 文件内容
     * @throws IOException
     */
    public static byte[] readStream(String path) throws IOException {

        // The whole file is loaded into memory. An empty file yields an empty array, and a missing
        // path throws FileNotFoundException before any reading starts.
        FileInputStream is = new FileInputStream(path);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = is.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        outputStream.close();
        is.close();
        return outputStream.toByteArray();

    }


}

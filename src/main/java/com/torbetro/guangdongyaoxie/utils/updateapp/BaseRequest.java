package com.torbetro.guangdongyaoxie.utils.updateapp;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description {请求基类：子类决定参数的拼法(parseRequestParams)和返回的解析(handleResponse)}
 */

public abstract class BaseRequest<T>
{

    //返回内容是否加密
    protected boolean mIsEncry;

    private String mRequestUrl;
    private Map<String, String> mRequestParams;
    private String mRequestType = "POST";
    private OnRequestSuccessedListener mOnSuccessedListener;

    public BaseRequest<T> setRequestUrl(String requestUrl)
    {
        mRequestUrl = requestUrl;
        return this;
    }

    public BaseRequest<T> setRequestParams(Map<String, String> requestParams)
    {
        mRequestParams = requestParams;
        return this;
    }

    public BaseRequest<T> setIsEncry(boolean isEncry)
    {
        mIsEncry = isEncry;
        return this;
    }

    /**
     * @param requestType "POST" 时参数写在请求体里
     */
    public BaseRequest<T> setRequestType(String requestType)
    {
        mRequestType = requestType;
        return this;
    }

    public BaseRequest<T> setOnSuccessedListener(OnRequestSuccessedListener listener)
    {
        mOnSuccessedListener = listener;
        return this;
    }

    public Map<String, String> getRequestParams()
    {
        return mRequestParams;
    }

    /**
     * 解析返回内容（后台线程）
     */
    public abstract T handleResponse(InputStream inputStream, int code);

    /**
     * 请求参数拼成请求体
     */
    protected abstract String parseRequestParams();

    /**
     * 生成请求任务，execute 后在后台请求；成功时在主线程回调 OnRequestSuccessedListener，失败时不回调
     */
    public AsyncTask<Object, Void, T> create()
    {
        return new AsyncTask<Object, Void, T>()
        {
            private boolean mSucceed;

            @Override
            protected T doInBackground(Object... objects)
            {
                HttpURLConnection connection = null;
                try
                {
                    connection = (HttpURLConnection) new URL(mRequestUrl).openConnection();
                    connection.setRequestMethod(mRequestType);
                    if ("POST".equals(mRequestType))
                    {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = connection.getOutputStream();
                        out.write(parseRequestParams().getBytes("UTF-8"));
                        out.close();
                    }
                    int code = connection.getResponseCode();
                    T result = handleResponse(connection.getInputStream(), code);
                    mSucceed = true;
                    return result;
                } catch (IOException e)
                {
                    e.printStackTrace();
                    return null;
                } finally
                {
                    if (connection != null)
                        connection.disconnect();
                }
            }

            @Override
            protected void onPostExecute(T result)
            {
                if (mSucceed && mOnSuccessedListener != null)
                    mOnSuccessedListener.onRequestSucceed(result);
            }
        };
    }

    /**
     * 把 \\uXXXX 转义还原成字符
     */
    protected String unicode2String(String str)
    {
        Matcher matcher = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find())
        {
            char c = (char) Integer.parseInt(matcher.group(1), 16);
            matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(c)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    public interface OnRequestSuccessedListener
    {
        void onRequestSucceed(Object result);
    }
}

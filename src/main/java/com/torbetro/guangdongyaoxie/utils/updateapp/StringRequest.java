/*
 * Turns a response stream into a String and encodes request parameters for BaseRequest.
 * handleResponse joins the body lines, then passes the text to unicode2String or to
 * EncryptionHelper.decodeString, depending on the inherited mIsEncry flag, while
 * parseRequestParams turns getRequestParams into key=value pairs.
 */
package com.torbetro.guangdongyaoxie.utils.updateapp;

import com.torbetro.guangdongyaoxie.utils.crypt.EncryptionHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Set;

/**
 * @description {请求返回结果为字符串, 指定请求参数}
 */

public class StringRequest extends BaseRequest<String>
{

    @Override
    public String handleResponse(InputStream inputStream, int code)
    {
        if (inputStream == null) {
            return "";
        }

        // Lines are appended without separators, so line breaks in the body are lost: a body of
        // "a" and "b" on two lines becomes "ab".
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        StringBuilder sb = new StringBuilder();
        String line;

        try
        {
            while((line = reader.readLine()) != null)
                sb.append(line);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // A read failure returns null, unlike the empty string returned for a missing stream,
            // and the finally block still closes both streams.
            return null;
        }
        finally
        {
            try
            {
                reader.close();
                inputStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        String content = sb.toString();


        if (!mIsEncry)
        {
            content = unicode2String(content);
            return content;
        }

        return EncryptionHelper.decodeString(content);
    }

    @Override
    protected String parseRequestParams()
    {
        Map<String,String> params = getRequestParams();

        if (params == null) return "";

        Set<String> keys = params.keySet();
        StringBuilder sb = new StringBuilder();

        for (String key : keys)
        {
            sb.append(String.format("%s=%s&", key,params.get(key)));
        }

        String paramsStr = sb.toString();

        if (paramsStr.isEmpty()) return "";

        // Drops the trailing '&', so {type=android, channel=office} becomes
        // type=android&channel=office, in the map's key order.
        return paramsStr.substring(0,paramsStr.length() - 1);
    }
}

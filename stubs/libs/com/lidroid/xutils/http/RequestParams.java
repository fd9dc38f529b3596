/*
 * Stand-in for the not-served com.lidroid xUtils library: the body fields (text and files) of a
 * request sent by HttpUtils.
 */
package com.lidroid.xutils.http;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

public class RequestParams {

    private final FormBody.Builder mForm = new FormBody.Builder();
    private final MultipartBody.Builder mMultipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private boolean mHasFile;

    public void addBodyParameter(String name, String value) {
        mForm.add(name, value);
        mMultipart.addFormDataPart(name, value);
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        mHasFile = true;
        mMultipart.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse(mimeType), file));
    }

    /**
     * A multipart body when a file is among the fields, else a url-encoded form.
     */
    public RequestBody toRequestBody() {
        return mHasFile ? mMultipart.build() : mForm.build();
    }
}

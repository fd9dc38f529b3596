/*
 * Holds the version-check response that UpdateHelper parses with Gson, and fields keep their
 * empty-string defaults when the JSON leaves them out.
 */
package com.torbetro.guangdongyaoxie.utils.updateapp;

import android.text.TextUtils;

/**
 * @description {app更新信息}
 */

public class UpdateInfoBean
{
    public String up_title = "";
    public String up_content = "";
    public String up_version = "";
    public String up_count = "";

    public String url = "";

    /**
     * Private but still filled by Gson, which sets fields by reflection; only isForceUpdate and
     * toString read it.
     */
    private String up_type = "";

    public int need_update;//0 不需要升级 1 需要升级

    public boolean isForceUpdate()
    {
        // Only an up_type of exactly "0" forces the update, and "1", an empty value or null does
        // not.
        return TextUtils.equals(up_type,"0");
    }

    @Override
    public String toString()
    {
        return "UpdateInfoBean{" +
                "up_title='" + up_title + '\'' +
                ", up_content='" + up_content + '\'' +
                ", up_version='" + up_version + '\'' +
                ", up_count='" + up_count + '\'' +
                ", url='" + url + '\'' +
                ", up_type='" + up_type + '\'' +
                ", need_update=" + need_update +
                '}';
    }
}

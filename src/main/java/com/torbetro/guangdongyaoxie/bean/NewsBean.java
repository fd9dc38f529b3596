package com.torbetro.guangdongyaoxie.bean;

public class NewsBean {
    /*    title	新闻title
    img_url	新闻图片url
    id	新闻id
    create_time	新闻时间*/
    public String title;
    public String img_url;
    public String id;
    public String create_time;
    /**
     * dataType is not among the listed news fields and defaults to 0.
     */
    public int dataType;
}

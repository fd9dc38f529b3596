package com.torbetro.guangdongyaoxie.bean;

import java.io.Serializable;

/**
 * @Description: 课件Bean
 */
public class CourseWareBean implements Serializable {
    public String id; //课件id（点击黑板报接口使用）    	classe_id	班级id（段位接口使用）
    public String name; //课件标题
    public String class_hour; //课件学时
    public String classe_id; //班级id
    public String record_id;
    public int step;

    public String comment_content;    //对课件的评论信息，为空代表未评论
    public String comment_level;    //评论星级，为空代表未评论
    public String percent; //课件完成百分比
    /**
     * status, is_pass and is_exam_pass are ints, so a missing key reads as 0, which is the same as
     * not done or not passed.
     */
    public int status;//（status  0 未完成    1 完成）
    public int is_pass;//是否通过(0：未 1：通过)
    /**
     * 直播相关数据
     */
    public String video_url;         //视频地址

    public int exam_alert_num;        //课中考试穿插时提醒时间
    public int alert_num;             //弹幕直播提醒时间  直播提醒时间   第1次提醒前出现提醒   秒

    /**
     * credit is a double here, while ExamInfoBean holds credit as a string.
     */
    public double credit;
    public int is_exam_pass; //1:通过
    public int video_rate;
    public String text_url;           //文本地址    直播切换      0 视频  1 文本
    public int video_alert;           //视频提醒
    public int video_type;            //视频类型 1


    /**
     * 课件类型type:  1-音频   2-视频    3-word  4-pdf   5-视频文字链接 0-直播
     */
    public int courseware_type;

}

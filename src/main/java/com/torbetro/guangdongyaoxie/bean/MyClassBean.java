/*
 * Describes one of the user's classes: id, name, status, category type, and its courses as
 * package-level CourseWareBean entries. It also carries exam, questionnaire, order and clock-time
 * fields as plain public values.
 */
package com.torbetro.guangdongyaoxie.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 我的课程bean
 */
public class MyClassBean implements Serializable {
    /**
     * 班级id
     */
    public String id;
    /**
     * 班级名称
     */
    public String name;
    /**
     * 0:过期 1:正常
     */
    public int status;
    /**
     * 36:面授课程 37:社区选修 38:偏远选修-系统
     */
    public int category_type;
    /**
     * 课程包含课件
     */
    public List<CourseWareBean> course_ware;
    public int exam_status;

    public int is_credit;

    /**
     * Starts at 0 for every new instance unless the JSON or the caller sets another value.
     */
    public int dataType = 0;
    public String course_id;

    public String score_year;


    public int allow_exam;
    //问卷调查是否填写1是填写
    public int is_show;
    public String actually_price;
    //调查问卷是否必填
    public int has_questionnaire;
    //调查问卷是否填写
    public int is_questionnaire;

    public String exam_handle_content;

    /**
     * A double, unlike actually_price and pay_time, which are kept as strings.
     */
    public double credit;

    public String pay_time;



    public int order_status;
    //订单id
    public String order_id;
    //订单过期时间
    public String order_key;
    public String clock_time_start;
    public String clock_time_end;
    //班级id
    public String classe_id;

}

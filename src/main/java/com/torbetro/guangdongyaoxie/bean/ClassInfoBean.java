/*
 * Holds a class's name, position, score, start time and status as strings, serializable so it can
 * travel inside FaceCourseDetailBean.
 */
package com.torbetro.guangdongyaoxie.bean;

import java.io.Serializable;

/**
 * @ClassName: ClassInfoBean
 * @Description:面授课程班级详情中班级信息参数
 */

public class ClassInfoBean implements Serializable {
    public String name;
    public String position;
    public String score;
    public String start_time;
    public String class_status;
}

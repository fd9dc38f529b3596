/*
 * Aggregates one class detail: a ClassInfoBean, a list of SignInfoBean sign-in records, an
 * ExamInfoBean, a coordinate string and two int flags.
 */
package com.torbetro.guangdongyaoxie.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: FaceCourseDetailBean
 * @Description:面授课程班级详情接口数据实体类
 */

public class FaceCourseDetailBean implements Serializable {
    public ClassInfoBean class_info;
    public List<SignInfoBean> sign_info;
    public ExamInfoBean exam_info;
    public String coordinate;
    public int have_sign;
    public int is_click;
}

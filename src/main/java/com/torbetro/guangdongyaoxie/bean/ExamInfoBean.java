/*
 * Holds exam score, credit, status and creation time as strings; FaceCourseDetailBean carries one
 * instance as exam_info.
 */
package com.torbetro.guangdongyaoxie.bean;

import java.io.Serializable;

/**
 * @ClassName: ExamInfoBean
 * @Description:面授课程班级详情中考试信息参数
 */

public class ExamInfoBean implements Serializable {
    public String exam_score;
    public String credit;
    public String exam_status;
    public String create_time;
}

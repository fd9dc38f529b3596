/*
 * Describes one class in the face-to-face course list: id, name, year, category name and the
 * courses it contains. The courses use the nested two-field CourseWareBean declared here, not the
 * richer package-level CourseWareBean.
 */
package com.torbetro.guangdongyaoxie.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: FaceCourseBean
 * @Description:面授课程列表接口数据实体类
 */

public class FaceCourseBean implements Serializable {
    /**
     * 班级id
     */
    public String id;
    /**
     * 班级详情列表中课程list
     */
    public List<CourseWareBean> course_ware;
    /**
     * 班级名称
     */
    public String name;
    /**
     * 年份
     */
    public String year;
    /**
     * 班级详情类型名称（课程类型）
     */
    public String category_name;

    /**
     * Inside FaceCourseBean the simple name CourseWareBean resolves to this member class, so
     * course_ware holds only id and name per course.
     */
    public static class CourseWareBean implements Serializable {
        /**
         * 班级详情中课程列表中单个课程id
         */
        public String id;
        /**
         * 班级详情中课程列表中单个课程name
         */
        public String name;
    }
}

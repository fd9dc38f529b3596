/*
 * Fetches exam papers. Each request sends category_type, course_id and class_id and asks for the
 * reply parsed as PaperBean. getExamPaper uses the class exam endpoint. getCourseExamList chooses
 * between the public-course and class exam-list endpoints by course type. Both use the parameter
 * map that params builds.
 */
package com.torbetro.guangdongyaoxie.utils;

import com.torbetro.guangdongyaoxie.adapter.LongRangeStudyAdapter;
import com.torbetro.guangdongyaoxie.bean.PaperBean;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取试卷，listener.result 收到 PaperBean（免考看 free_exam/free_msg，无试题时 questions 为空）
 */
public class ExamUtils {

    /**
     * 班级考试试卷
     */
    public static void getExamPaper(int categoryType, String courseId, String classId, OnHttpServiceListener listener) {
        HttpServiceUtil.getDataReturnObject(params(categoryType, courseId, classId), URLConstant.URL_EXAM, PaperBean.class, listener);
    }

    /**
     * 课件考试试卷，专业课与公需课各用自己的接口
     */
    public static void getCourseExamList(LongRangeStudyAdapter.CourseType courseType, int categoryType, String courseId, String classId,
                                         OnHttpServiceListener listener) {
        // Only public_course goes to the public endpoint; any other CourseType, and null, falls
        // through to the class endpoint.
        String url = courseType == LongRangeStudyAdapter.CourseType.public_course ? URLConstant.URL_NEW_PUBLIC_EXAM_LIST : URLConstant.URL_NEW_CLASS_EXAM_LIST;
        HttpServiceUtil.getDataReturnObject(params(categoryType, courseId, classId), url, PaperBean.class, listener);
    }

    /**
     * Builds a fresh map on every call, so one request's parameters never carry into another.
     */
    private static Map<String, Object> params(int categoryType, String courseId, String classId) {
        Map<String, Object> params = new HashMap<>();
        params.put("category_type", categoryType);
        params.put("course_id", courseId);
        params.put("class_id", classId);
        return params;
    }
}

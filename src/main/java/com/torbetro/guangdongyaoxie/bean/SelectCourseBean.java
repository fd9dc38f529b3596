/*
 * Mirrors the course-selection reply, parsed from the whole response body. data holds a request,
 * which carries the number of courses the user may pick, and the class list of candidate courses.
 * Only isSelect has a setter, so the client can toggle a course's picked state locally while the
 * other fields keep the values received from the server.
 */
package com.torbetro.guangdongyaoxie.bean;

import java.util.List;

/**
 * @ClassName: SelectCourseBean
 * @Description:选课列表（Gson 解析整个返回体）
 */
public class SelectCourseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private RequestBean request;
        private List<ClassListBean> classList;

        public RequestBean getRequest() {
            return request;
        }

        public List<ClassListBean> getClassList() {
            return classList;
        }

        public static class RequestBean {
            /**
             * The cap on how many entries in classList may have isSelect set to 1.
             */
            private int limitNum;//可选课程数

            public int getLimitNum() {
                return limitNum;
            }
        }

        public static class ClassListBean {
            private int course_id;
            private String course_name;
            private String credit;//学分
            private int isSelect;//0：未选，1：已选

            public int getCourse_id() {
                return course_id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public String getCredit() {
                return credit;
            }

            public int getIsSelect() {
                return isSelect;
            }

            /**
             * The one mutable field; the screen flips it between 0 and 1 without going back to the
             * server.
             */
            public void setIsSelect(int isSelect) {
                this.isSelect = isSelect;
            }
        }
    }
}

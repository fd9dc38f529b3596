/*
 * Holds a parsed course-selection reply: the course list, its year, and any order that already
 * exists for the class. Order decodes the order status code, and hasPay is true only for status 2,
 * so every other code, 5 included, counts as unpaid.
 */
package com.torbetro.guangdongyaoxie.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: LongRangEduResponse
 * @Description: 选课列表返回（line_course / public_class_course）
 */
public class LongRangEduResponse implements Serializable {

    private List<LongRangEduBean> course;//课程列表
    private String year;//课程年份
    /**
     * Null when the class has no order yet, so check it before calling hasPay.
     */
    public Order order;//该班级已有的订单，没有为空

    public List<LongRangEduBean> getCourse() {
        return course;
    }

    public void setCourse(List<LongRangEduBean> course) {
        this.course = course;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * order_status 与我的课程相同：1 未支付，2 已支付，3 已取消，4 已退款，5 未上传委托书
     */
    public static class Order implements Serializable {
        public String order_id;
        public int order_status;

        public boolean hasPay() {
            return order_status == 2;
        }
    }
}

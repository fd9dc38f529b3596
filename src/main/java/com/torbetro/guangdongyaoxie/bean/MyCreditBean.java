/*
 * Holds a learner's identity, a string-to-string type map and a list of credit records. Each
 * CreditBean keeps two sets of values, the plain ones and the public_* ones, and the getSelf*
 * accessors choose between them with isPublicCourse(type). getSelfCredits then keeps only the
 * records whose chosen id is positive, so one response serves either course type.
 */
package com.torbetro.guangdongyaoxie.bean;

import com.torbetro.guangdongyaoxie.adapter.LongRangeStudyAdapter;
import com.torbetro.guangdongyaoxie.utils.DataConversionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 我的学分
 */
public class MyCreditBean implements Serializable {
    public InfoBean info;
    public Map<String, String> type;
    public List<CreditBean> credit;

    public static class InfoBean implements Serializable {
        public String real_name;
        public String id_card;
    }

    public static class CreditBean implements Serializable {
        /**
         * 学分信息id
         */
        public String id;
        /**
         * 学分信息名称
         */
        public String name;
        /**
         * 学分信息养课时
         */
        public String class_hour;
        /**
         * 学分信息学期
         */
        public String year;
        /**
         * 学分证书下载地址
         */
        public String down_pdf;
        /**
         * 学分信息类型
         */
        public String type;
        /**
         * 学分
         */
        public String credit;
        /**
         * 课程类型对应中文名称
         */
        public String category_name;
        /**
         * 学分所属班级
         */
        public String class_name;

        /**
         * These four public_* fields are what getSelfId, getSelfCredit, getSelfClassHour and
         * getSelfUrl return when the type is public_course.
         */
        public String public_id;             //    int    选修课学分ID
        public String public_class_hour;            //    string 选修课学分学时
        public String public_credit;              //    string    选修课学分
        public String public_credit_url;                //            string    选修课学分证书

        /**
         * With type public_course and public_id "12", id "5", the result is
         * DataConversionUtil.parseInteger("12"); for any other type, or null, it parses id
         * instead.
         */
        public int getSelfId(LongRangeStudyAdapter.CourseType type) {
            if (isPublicCourse(type)) {
                return DataConversionUtil.parseInteger(public_id);
            }
            return DataConversionUtil.parseInteger(id);
        }

        public String getSelfCredit(LongRangeStudyAdapter.CourseType type) {
            if (isPublicCourse(type)) {
                return public_credit;
            } else {
                return credit;
            }
        }

        /**
         * Returns year for every type, since there is no public_* year field to switch to.
         */
        public String getSelfYear(LongRangeStudyAdapter.CourseType type) {
            return year;
        }

        public String getSelfClassHour(LongRangeStudyAdapter.CourseType type) {
            if (isPublicCourse(type)) {
                return public_class_hour;
            } else {
                return class_hour;
            }
        }

        public String getSelfUrl(LongRangeStudyAdapter.CourseType type) {
            if (isPublicCourse(type)) {
                return public_credit_url;
            } else {
                return down_pdf;
            }
        }
    }

    /**
     * A null type yields false, so a null type sends every getSelf* accessor to the plain fields.
     */
    public static boolean isPublicCourse(LongRangeStudyAdapter.CourseType type) {
        return type != null && type == LongRangeStudyAdapter.CourseType.public_course;
    }

    /**
     * Returns a new list every time, empty when credit is null or empty; for example, with type
     * public_course an entry whose public_id parses to 0 is left out, while its id value is
     * ignored.
     */
    public List<CreditBean> getSelfCredits(LongRangeStudyAdapter.CourseType type) {
        List<CreditBean> list = new ArrayList<>();
        if (this.credit != null && this.credit.size() > 0) {
            for (CreditBean bean : this.credit) {
                if (bean.getSelfId(type) > 0) {
                    list.add(bean);
                }
            }
        }
        return list;
    }
}

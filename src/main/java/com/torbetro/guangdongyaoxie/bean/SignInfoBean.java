/*
 * Holds one sign-in record's place, time and punch as strings, used as list elements in
 * FaceCourseDetailBean.
 */
package com.torbetro.guangdongyaoxie.bean;

import java.io.Serializable;

/**
 * @ClassName: SignInfoBean
 * @Description:面授课程班级详情中签到记录参数
 */

public class SignInfoBean implements Serializable {
    public String sign_place;
    public String sign_time;
    public String punch;


}

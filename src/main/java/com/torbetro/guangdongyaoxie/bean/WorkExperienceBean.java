/*
 * Holds one work experience entry: start and end times, company and job, all as strings.
 */
package com.torbetro.guangdongyaoxie.bean;

import java.io.Serializable;

public class WorkExperienceBean implements Serializable {

    public String resume_stime;//        开始时间
    public String resume_etime;//        结束时间
    public String resume_company;//      工作单位
    public String resume_job;//          岗位

    /**
     * Prints all four fields in declaration order, each value in single quotes; a null value
     * prints as 'null'.
     */
    @Override
    public String toString() {
        return "WorkExperienceBean{" +
                "resume_stime='" + resume_stime + '\'' +
                ", resume_etime='" + resume_etime + '\'' +
                ", resume_company='" + resume_company + '\'' +
                ", resume_job='" + resume_job + '\'' +
                '}';
    }
}

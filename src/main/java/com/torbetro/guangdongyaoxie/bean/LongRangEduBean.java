/*
 * A serializable course record with string ids, name, hours and year, plus a numeric credit and an
 * image URL.
 */
package com.torbetro.guangdongyaoxie.bean;

import java.io.Serializable;

/**
 * @ClassName: LongRangEduBean
 * @Description:免费选修课Bean
 */

public class LongRangEduBean implements Serializable {

    /**
     * id : 1
     * classe_id : 1
     * name : xxx
     * class_hour : xxx
     * year : 2020-2021
     * credit : 4
     */

    public String id;
    public String classe_id;
    public String name;
    public String class_hour;
    public String year;
    public double credit;
    public String img_url;

    /**
     * Renders every field except img_url, quoting the strings and printing credit as a bare
     * number; a null field shows as null.
     */
    @Override
    public String toString() {
        return "LongRangEduBean{" +
                "id='" + id + '\'' +
                ", classe_id='" + classe_id + '\'' +
                ", name='" + name + '\'' +
                ", class_hour='" + class_hour + '\'' +
                ", year='" + year + '\'' +
                ", credit=" + credit +
                '}';
    }
}

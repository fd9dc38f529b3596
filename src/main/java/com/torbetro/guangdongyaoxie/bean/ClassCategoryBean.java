/*
 * A serializable pair of string fields, an id and a name, with no behavior.
 */
package com.torbetro.guangdongyaoxie.bean;

import java.io.Serializable;

/**
 * @ClassName: ClassCategoryBean
 * @Description:药事人员
 */

public class ClassCategoryBean implements Serializable {
    public String id;
    public String name;
}

/*
 * A serializable id-and-name pair, both strings, with no behavior.
 */
package com.torbetro.guangdongyaoxie.bean;

import java.io.Serializable;

public class TextbookTypeBean implements Serializable {

    public String id;
    public String name;
}

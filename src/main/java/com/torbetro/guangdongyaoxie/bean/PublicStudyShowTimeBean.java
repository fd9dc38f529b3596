/*
 * Maps each string key to a list of integer display times in seconds, per the field comment.
 */
package com.torbetro.guangdongyaoxie.bean;

import java.util.List;
import java.util.Map;

public class PublicStudyShowTimeBean {

    /**
     * 展示时间数组(秒)
     */
    public Map<String, List<Integer>> show_time;
}

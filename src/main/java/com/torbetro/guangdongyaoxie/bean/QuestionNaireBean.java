/*
 * Models a survey: name, question count, id, order and class ids, and its questions. Each
 * QuestionBean has a type, a required flag and SectionBean options, plus selfInput and selectList
 * fields; each SectionBean adds selfEdit to its value and type.
 */
package com.torbetro.guangdongyaoxie.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 调查问卷
 */
public class QuestionNaireBean implements Serializable {
    /**
     * 调查问卷名称
     */
    public String name;
    /**
     * 调查问卷总题目
     */
    public String question_num;
    /**
     * 每道问卷题目
     */
    public List<QuestionBean> questions;
    /**
     * 调查问卷id
     */
    public String question_id;
    public String order_id;
    public String class_id;

    public static class QuestionBean implements Serializable {
        /**
         * 问题标题
         * 问题结论
         */
        public String q_title;
        /**
         * 问题类型 （一共5种）
         */
        public int q_type;
        /**
         * 该问卷每个问题的回答（答题）
         */
        public List<SectionBean> option;
        /**
         * An int flag; how it is checked is left to the code that reads this bean.
         */
        public int is_need;    //： 是否必填
        public String selfInput;
        /**
         * Integer list of the selected options, null until something assigns it.
         */
        public List<Integer> selectList;
    }

    public static class SectionBean implements Serializable {
        /**
         * 问题选项(一共6种）
         */
        public String o_val;
        public int o_type;
        /**
         * A free-text string kept per option, next to o_val and o_type.
         */
        public String selfEdit;
    }
}

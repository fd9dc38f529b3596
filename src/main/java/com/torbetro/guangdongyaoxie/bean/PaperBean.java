/*
 * Models an exam paper parsed from JSON: scores and time limit, a list of QuestionBean entries
 * with options and answer indices, and an optional HistoryInfo of saved answers per question.
 * Client-side fields such as is_pass, selfBackBtnGone and useTime sit next to the server fields.
 * getPaper builds one instance from a fixed JSON text embedded in the method, using fastjson's
 * JSON.parseObject.
 */
package com.torbetro.guangdongyaoxie.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 试卷本
 */
public class PaperBean implements Serializable {
    /**
     * 试卷名称
     */
    public String name;
    /**
     * 及格分数（分数）
     */
    public double pass_score;
    /**
     * 试卷总分
     */
    public double get_score;
    /**
     * 试卷每道题分数
     */
    public double question_score;
    public String classe_id;
    public String order_id;//面授课未支付时使用
    public int category_type;//面授课未支付时使用
    /**
     * Starts false and changes only if the parsed JSON has an is_pass key or code assigns it.
     */
    public boolean is_pass = false;
    public List<QuestionBean> questions;
    public int limit_time;//：考试时间  分钟
    public String course_id;//： 课程id
    public int free_exam;
    public String free_msg;
    public int alert_exam_question_index;    //        int    课中考试提醒题所在题号(区间带考试提醒使用)
    //每套试卷的历史记录
    public HistoryInfo history_info;

    /**
     * Starts false; the JSON in getPaper has no such key, so a paper built there keeps false.
     */
    public boolean selfBackBtnGone = false;
    public double credit;

    public String useTime;

    /**
     * The embedded text has top-level keys p_title, p_id, p_unique, questions and p_score, but
     * only questions matches a field of this class, so a paper from here has questions set while
     * name, scores, classe_id and history_info keep their defaults.
     */
    public static PaperBean getPaper() {
        String json = "{\n" +
                "    \"p_title\": \"【模拟试卷04】中药学专业知识一\",\n" +
                "    \"p_id\": 896,\n" +
                "    \"p_unique\": \"4248fc2d5d7a44dfba44dceab2e4b84f\",\n" +
                "    \"questions\": [\n" +
                "        {\n" +
                "            \"q_id\": 100695,\n" +
                "            \"q_unique\": \"8786fea899eb467faab010549427e7e0\",\n" +
                "            \"q_type\": 2,\n" +
                "            \"q_title\": \"商陆断面可见\",\n" +
                "            \"q_anwsers\": [\n" +
                "                \"车轮纹\",\n" +
                "                \"朱砂点\",\n" +
                "                \"云锦纹\",\n" +
                "                \"罗盘纹\",\n" +
                "                \"菊花心\"\n" +
                "            ],\n" +
                "            \"q_result\": [\n" +
                "                \"3\"\n" +
                "            ],\n" +
                "            \"q_analyze\": \"暂无\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"q_id\": 100696,\n" +
                "            \"q_unique\": \"ae65fe326e0e432c9794013de55075b7\",\n" +
                "            \"q_type\": 0,\n" +
                "            \"q_title\": \"防己断面可见\",\n" +
                "            \"q_anwsers\": [\n" +
                "                \"车轮纹\",\n" +
                "                \"朱砂点\",\n" +
                "                \"云锦纹\",\n" +
                "                \"罗盘纹\",\n" +
                "                \"菊花心\"\n" +
                "            ],\n" +
                "            \"q_result\": [\n" +
                "                \"0\"\n" +
                "            ],\n" +
                "            \"q_analyze\": \"暂无\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"q_id\": 100748,\n" +
                "            \"q_unique\": \"b33ffbed6ad542a29c7dee4a82791d5a\",\n" +
                "            \"q_type\": 1,\n" +
                "            \"q_title\": \"判定扣锅焖法是否焖透的方法是\",\n" +
                "            \"q_anwsers\": [\n" +
                "                \"锅盖上滴水即沸\",\n" +
                "                \"贴于锅盖上白纸变黄\",\n" +
                "                \"4小时即焖制完成\",\n" +
                "                \"贴于锅盖上大米变深黄色\",\n" +
                "                \"打开锅盖看药材的颜色\"\n" +
                "            ],\n" +
                "            \"q_result\": [\n" +
                "                \"0\",\n" +
                "                \"1\",\n" +
                "                \"3\"\n" +
                "            ],\n" +
                "            \"q_analyze\": \"暂无\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"q_id\": 100749,\n" +
                "            \"q_unique\": \"83482c4d0cdd46258c00963060f83c88\",\n" +
                "            \"q_type\": 1,\n" +
                "            \"q_title\": \"活血化瘀药改善微循环的作用主要包括\",\n" +
                "            \"q_anwsers\": [\n" +
                "                \"降低毛细血管通透性\",\n" +
                "                \"改善微血流\",\n" +
                "                \"促进侧支循环的建立\",\n" +
                "                \"改善脑血流\",\n" +
                "                \"改善微血管状态\"\n" +
                "            ],\n" +
                "            \"q_result\": [\n" +
                "                \"0\",\n" +
                "                \"1\",\n" +
                "                \"2\",\n" +
                "                \"4\"\n" +
                "            ],\n" +
                "            \"q_analyze\": \"暂无\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"q_id\": 100750,\n" +
                "            \"q_unique\": \"52aa9822c8b045179918946b61a45815\",\n" +
                "            \"q_type\": 1,\n" +
                "            \"q_title\": \"下列丸剂包衣材料中，属于药物衣的有\",\n" +
                "            \"q_anwsers\": [\n" +
                "                \"雄黄衣\",\n" +
                "                \"百草霜衣\",\n" +
                "                \"虫胶衣\",\n" +
                "                \"甘草衣\",\n" +
                "                \"青黛衣\"\n" +
                "            ],\n" +
                "            \"q_result\": [\n" +
                "                \"0\",\n" +
                "                \"1\",\n" +
                "                \"4\"\n" +
                "            ],\n" +
                "            \"q_analyze\": \"暂无\"\n" +
                "        }\n" +
                "    ],\n" +
                "    \"p_score\": 120\n" +
                "}";
        // fastjson skips unmatched keys such as q_type and q_unique, and converts values to the
        // declared types: the first question's q_result ["3"] becomes the Integer list [3], and a
        // numeric q_id becomes a String.
        return JSON.parseObject(json, PaperBean.class);
    }

    public static class QuestionBean implements Serializable {
        public String q_title;//           题目标题
        /**
         * Integers, checked against positions in q_anwsers; in getPaper each question has five
         * options and its q_result values lie between 0 and 4, from one index up to four.
         */
        public List<Integer> q_result;//    题目答案
        public int q_codeid;//      标签
        public List<String> q_anwsers;//问题选项
        public String q_id;    //  题目
        public String q_analyze; //  题目解析
        /**
         * Same element type as q_result; no question in getPaper's JSON has this key, so it stays
         * null there.
         */
        public List<Integer> q_self;  //self

    }

    /**
     * Optional per-paper record; it is null whenever the JSON has no history_info object.
     */
    public static class HistoryInfo implements Serializable {
        public String exam_id; //: 该套试卷考试id
        public int spend_time;//: 答题时间
        /**
         * Each element is one question's saved answer as a JSON object.
         */
        public List<JSONObject> save_info;// : 客户端保存试题信息  数组
    }
}

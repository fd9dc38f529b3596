package com.torbetro.guangdongyaoxie.bean;

/**
 * @ClassName: VipInfoBean
 * @Description:会员费年份信息
 */

public class VipInfoBean {
    public String id;//            string  id
    public String y_id;//          string  年份对应id
    /**
     * Values are held as strings, so the "0" check for no face-to-face price has to be a text or
     * parsed comparison.
     */
    public String m_score_price;//  string  面授分数价格 分 （为0代表无面授）
    public String y_score_price;//  string  线上分数价格 分
    public String year;//           string  会费年份 ( 前端继续加“学年”字样 )
    public String num;//            string  总学分
    public String price;//           string  会费 元
    public String status;//         string  状态 1:正常 0:删除
    public String start_time;//     string	学年会费缴费时间-开始
    public String end_time;//       string	学年会费缴费时间-结束
    public String create_time;//    string  创建时间
    public String create_uid;//     string  创建人id
}

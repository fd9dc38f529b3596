package com.torbetro.guangdongyaoxie.bean;

import java.io.Serializable;

/**
 * @ClassName: MemberListBean
 * @Description:会员列表
 */

public class MemberListBean implements Serializable {
    public String year;//  课程学年,是学费的价格`vip_info`中`price`的年份

    public String num;
    /**
     * num and is_pay are strings, while status is the int pay state.
     */
    public String is_pay;
    public String update_time;//             string  支付时间
    public String create_time;//             string  订单创建时间
    public int status;//                     int     支付状态(0:待支付 1:已支付)
    public String cause;//                   string  会费失败原因
}

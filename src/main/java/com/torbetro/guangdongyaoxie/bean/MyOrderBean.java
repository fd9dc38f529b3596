/*
 * Holds one order row: order id, category type, id, actual price and a pay_time whose meaning
 * depends on the course kind, all as strings.
 */
package com.torbetro.guangdongyaoxie.bean;

import java.io.Serializable;

public class MyOrderBean implements Serializable{
    public String order_id;//    订单号
    public String category_type;
    public String id;
    public String actually_price;//    订单实际支付价格,会员使用会费价格

    // 课程获取时间（时间性课程为课程过期时间，永久课程显示终了后支付时间，
    // 偏远选修与面授课程为支付时间，会员为下个会费时间）
    public String pay_time;
}

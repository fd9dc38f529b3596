package com.torbetro.guangdongyaoxie.bean;

public class OrderPayStatueBean {
    /**
     * order_status is an int, so a missing status reads as 0, the unpaid value.
     */
    public int order_status;                 //order_status    int 订单状态（0：未支付 ；1：已支付）
    public String order_status_text;     //order_status_text	string	订单状态文字（未支付/已支付）
}

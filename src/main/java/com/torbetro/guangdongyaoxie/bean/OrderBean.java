package com.torbetro.guangdongyaoxie.bean;

import java.io.Serializable;

/**
 * order_id	string	订单编号
 * order_status	int	订单状态（ 0-未支付  1-支付成功）
 */
public class OrderBean implements Serializable {
    public String order_id;
    /**
     * order_status is an int, so an absent value reads as 0, the unpaid value.
     */
    public int order_status;
}

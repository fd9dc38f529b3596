package com.torbetro.guangdongyaoxie.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: OrderLongRangeBean
 * @Description:免费选修课和面授课程订单bean
 */

public class OrderLongRangeBean implements Serializable {

    /**
     * class_name : 选修课程
     * position : 2
     * start_time : 2020-07-02
     */

    public String class_name;//  班级名称
    public String position;//    班级课中考试时间
    public String start_time;//  班级开课时间
    /**
     * Each course entry is a LongRangEduBean, and the list is null if the key is absent.
     */
    public List<LongRangEduBean> course;
    public OrderInfoBean order_info;//


    public static class OrderInfoBean implements Serializable {
        public String order_company_name;//   订单发票人单位名称
        public String order_idcard;//         订单发票人纳税识别号
        public String order_phone;//          订单发票人手机号
        public String order_bank_name;//      订单发票人银行名称
        public String order_register_addr;//  订单发票人注册地址
        public String order_back_id;//        订单发票人银行账号
        /**
         * The prices and amounts are doubles here, unlike the string prices used in MyClassBean.
         */
        public double original_price;//       原价
        public double actually_price;//       订单实际支付价格
        public double coupon_price;//         优惠金额
        public double discount;//             折扣
        /**
         * coupon is 0 or 1, and it reads 0 when absent.
         */
        public int coupon;//                  优惠券选择（0 / 1）
        public double real;//                 优惠券实际减免
        public String check_username;//       审核人真实姓名
        public String check_userid;//         审核人id
        public String invoice_user;//         开票人
        public String invoice_email;//        发票接收邮箱
        public String invoice_number;//       发票号码
        /**
         * invoice_type is a string, so compare it with "0" or "1" as text.
         */
        public String invoice_type;//         发票类型（0：纸质发票  1：电子发票）
    }
}

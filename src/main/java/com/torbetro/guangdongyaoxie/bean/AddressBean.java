package com.torbetro.guangdongyaoxie.bean;

import java.util.List;

/**
 * @ClassName: AddressBean
 * @Description:地址信息Bean
 */

public class AddressBean {
    //    id	收件人地址区域ID
//    id	收件人地址ID
    public List<String> receiving_address_ids;

    //    address	收件人地址区域
    public String receiving_address;
    //    detailed	收件人地址详情
    public String receiving_detailed;

    //    name	收件人姓名
    public String receiving_name;
    //    phone	收件人手机号
    public String receiving_phone;
    //    postal_code	收件人邮编
    public String postal_code;
}

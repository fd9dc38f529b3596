package com.torbetro.guangdongyaoxie.bean;

/**
 * @ClassName: BillBean
 * @Description:发票信息bean
 */

public class BillBean {
    //    bank_account	发票银行账号
    public String bank_account;
    //    bank_name	发票银行名称
    public String bank_name;
    //    company_idcard	发票人纳税识别号（单位纳税人识别号）
    public String company_idcard;
    //    company_name	发票人单位
    public String company_name;
    //    phone	发票人手机号
    public String phone;
    //    register_address	发票人注册地址
    public String register_address;
}

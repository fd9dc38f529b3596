package com.torbetro.guangdongyaoxie.bean;

/**
 * @ClassName: UserInfoBean
 * @Description: 用户信息返回值
 */

public class UserInfoBean {

    //    name	姓名
    public String name;
    //    company	公司
    public String company;
    //    phone	手机号
    public String phone;
    //    idcard	身份证号
    public String idcard;
    //    email	邮箱
    public String email;
    //    address_id	地址id
    public String[] address_id;
    //    address	地址名称，与address_id对应
    public String[] address;
    //    base_path	地址前缀
    public String base_path;
    //    education	最低学历信息
    public int education;
    //    job	工作年限
    public String job;
    //    classe_category_id	问卷id（为0代表不需要填问卷）
    public int classe_category_id;
    //    number	问卷最低编号范围-问卷显示也用该字段
    public String classe_category_number;
    //    range	问卷最底编号范围-问卷调查使用
    public String classe_category_range;

}

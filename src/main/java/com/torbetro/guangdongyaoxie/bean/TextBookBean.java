package com.torbetro.guangdongyaoxie.bean;

import java.io.Serializable;

/**
 * @ClassName: TextBookBean
 * @Description:教材
 */
public class TextBookBean implements Serializable {
    public String price;       //string  原价
    public String name;       //string  教材名字
    public String img_url;      //string  教材图片
    public String member_price;       //string  分数
    public String id;        //string	教材id
    public String old_price;      //string  原价（已被优惠）
    public String really_price;//string	教材优惠价格
    /**
     * count starts at 0 unless something sets it.
     */
    public int count=0;
    public int pay_status;//0是没有，1是有
    public int pay_num;
    public String booktype_id;

}

package com.torbetro.guangdongyaoxie.bean;

import java.io.Serializable;

/**
 * @ClassName: LetterBean
 * @Description:锁定申请
 */

public class LetterBean implements Serializable {
    public String now_year;//             string  当前学年
    public String company_idcard;//       string  必填   纳税人识别号
    public String company_name;//         string  必填   发票信息单位名称
    /**
     * status is an int, so a missing key reads as 0, the not-applied value.
     */
    public int status;//                 int  申请状态(0:未申请 1:待审核 2:审核通过 3:审核未通过)
    /**
     * reamrk must keep this spelling to match the response key, or it will not be filled.
     */
    public String reamrk;//               string  审核未通过原因
    public String file_url;//             string  证明文件下载链接，status等于2时有
    public String create_time;//        string  锁定操作时间
}

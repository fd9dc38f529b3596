/*
 * Groups two lists: VipInfoBean year rows under vip_info and MemberListBean rows under user_info.
 */
package com.torbetro.guangdongyaoxie.bean;

import java.util.List;

/**
 * @ClassName: VipListBean
 * @Description:会员费实体
 */

public class VipListBean {
    public List<VipInfoBean> vip_info;

    public List<MemberListBean> user_info;
}

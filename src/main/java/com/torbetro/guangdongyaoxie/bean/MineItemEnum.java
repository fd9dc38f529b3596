/*
 * Lists the entries of the "mine" screen, in declaration order, each with a numeric type from 1 to
 * 7, a mipmap icon id and a display label. Callers read the three values through the getters only.
 */
package com.torbetro.guangdongyaoxie.bean;

import com.torbetro.guangdongyaoxie.R;

public enum MineItemEnum {
    fill(1, R.mipmap.icon_mine_fill, "发票信息"),
    question(2, R.mipmap.me_question, "常见问题"),
    service(3, R.mipmap.icon_mine_service, "联系客服"),
    policy(4, R.mipmap.me_clause, "隐私政策"),
    changePwd(5, R.mipmap.me_change_password, "修改密码"),
    logoff(6, R.mipmap.icon_mine_logoff, "账号注销"),
    update(7, R.mipmap.me_update, "更新版本"),
    ;

    private int type;
    private String text;
    private int imageId;

    /**
     * Arguments come as (type, imageId, text), so the icon precedes the label in each constant
     * above, unlike the field order.
     */
    MineItemEnum(int type, int imageId, String text) {
        this.type = type;
        this.imageId = imageId;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public int getImageId() {
        return imageId;
    }

    public String getText() {
        return text;
    }

}

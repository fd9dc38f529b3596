/*
 * Holds shared string constants: lookup names such as USER_INFO and IS_LOGIN, a file suffix, a
 * relative image path, a folder name, and fixed Chinese texts shown when credits, courses or the
 * network are missing. Nothing here is computed; each value is a compile-time constant, so Java
 * copies it into the compiled code of every class that uses it.
 */
package com.torbetro.guangdongyaoxie.utils;

/**
 * 常量
 */
public class ConfigUtil {

    public static final String VERSION_DATA = "app_version_data";
    public static final String CERTIFICATE_TYPE_LIST = "CERTIFICATE_TYPE_LIST";
    //是否更新
    public static final String VERSION_IS_UPDATE = "version_is_update";

    public static final String SPUTIL_FIRST_IN = "SPUTIL_FIRST_IN";
    public static final String LAST_CLICK_UPDATE = "last_click_update";
    /*用户Id*/
    public static final String INFO_ID = "INFO_ID";

    public static final String USER_INFO = "USER_INFO";
    public static final String IS_LOGIN = "IS_LOGIN";
    /*登录时间*/
    public static final String LAST_LOGIN_TIME = "LAST_LOGIN_TIME";
    //首次安装提示框
    public static final String FIRST_INSTAL_DIALOG = "FIRST_INSTAL_DIALOG";
    /*当前正在播放课程的的路径*/
    public static final String CURRENT_PLAY = "currentPlay";
    public static final String JSON = ".json";
    /**
     * A relative path made of a folder and a file name; it carries no base directory of its own.
     */
    public static final String IDENTITYPIC = "identity_pic/iden.jpg";

    //文件夹路径
    public static final String DOWNLOAD_DIR_ASYN = "HNYX";

    //空学分
    public static final String EMPTY_CREDIT = "暂无学分";

    //空课程
    public static final String EMPTY_COURSE = "暂无课程";
    //网络连接失败提示信息
    public static final String NO_NET_TIP = "网络连接失败，请检查网络";
}

/*
 * Holds the endpoint addresses the app calls, as string constants. Most are APP_BASE_URL plus a
 * path, grouped by backend module: user login and registration, news, courses and lessons, and
 * exams. The update check, the static about, agreement and detail pages, and the payment gateway
 * use their own absolute addresses instead. Changing the base address therefore moves only the
 * path-based endpoints.
 */
package com.torbetro.guangdongyaoxie.utils;

/**
 * The path constants below read APP_BASE_URL before its declaration. This works only because
 * APP_BASE_URL is a compile-time constant string, so javac inlines its value. If it were made
 * non-constant, for example loaded at runtime, those fields would be built with null and begin
 * with the text null.
 */
public class HttpUrlUtil {

    //用户登录接口
    public static final String URL_LOGIN = HttpUrlUtil.APP_BASE_URL + "/User/Login/userLogin";
    //用户注册接口
    public static final String URL_REGISTER = HttpUrlUtil.APP_BASE_URL + "/User/Login/userRegister";
    //申请会员接口
    public static final String URL_APPLY_MEMBER = HttpUrlUtil.APP_BASE_URL + "/User/Login/applyMember";
    //发送验证码接口
    public static final String URL_REGISTER_SENDCODE = HttpUrlUtil.APP_BASE_URL + "/User/Login/sendCode";
    //获取类型接口
    public static final String URL_GET_TYPEINFO = HttpUrlUtil.APP_BASE_URL + "/User/Login/typeInfo";
    //获取会员信息接口
    public static final String URL_GET_MEMBERINFO = HttpUrlUtil.APP_BASE_URL + "/User/Login/memberInfo";
    //忘记密码发送验证码
    public static final String URL_FORGET_PASSWORD_SENDCODE = HttpUrlUtil.APP_BASE_URL + "/User/Login/updatePasswordSendCode";
    //忘记密码
    public static final String URL_CHANGE_PASSWORD = HttpUrlUtil.APP_BASE_URL + "/User/Login/forgetPassword";
    // 资讯首页列表
    public static final String URL_GET_HOMEPAGE = HttpUrlUtil.APP_BASE_URL + "/news/news/news_app";
    // 获取 头条接口
    public static final String URL_GET_NEWSBYID = HttpUrlUtil.APP_BASE_URL + "/news/news/news";
    // 获取资讯分类标题
    public static final String URL_GET_NEW_TABTITLES = HttpUrlUtil.APP_BASE_URL + "/news/news/news_type_app";
    // 获取个人学分
    public static final String URL_GET_USER_CREDIT = HttpUrlUtil.APP_BASE_URL + "/course/course/getUserCredit";
    // 获取试课
    public static final String URL_GET_TRY_LESSON = HttpUrlUtil.APP_BASE_URL + "/course/lesson/getTryLesson";
    /**
     * 获取用户课程详情-根据课+ID
     */
    public static final String URL_GET_USER_LEESON_DETAILS = HttpUrlUtil.APP_BASE_URL + "/course/Lesson/getUserLessonDetails";

    /**
     * 停止时保存进度
     */
    public static final String URL_EDIT_LESSON_RECORD = HttpUrlUtil.APP_BASE_URL + "/course/Lesson/editLessonRecord";
    /**
     *  考试明细
     */
    public static final String URL_EXAM_DETAIL = HttpUrlUtil.APP_BASE_URL + "/exam/Exam/examDetails";

    /**
     *  初次考试记录
     */
    public static final String URL_SET_RECORD = HttpUrlUtil.APP_BASE_URL + "/exam/Exam/setRecord";

    /**
     * 获取课程-获取课程类型
     */
    public static final String URL_REJIGGER_COURSETYPE = HttpUrlUtil.APP_BASE_URL + "/course/course/rejiggerCourseType";

    /**
     * 获取课程-线上课程
     */
    public static final String URL_GET_WEBCOURSE = HttpUrlUtil.APP_BASE_URL + "/course/course/getWebCourse";

    /**
     * 获取课程-线上课程详情
     */
    public static final String URL_GET_WEB_COURSE_LESSON = HttpUrlUtil.APP_BASE_URL + "/course/course/getWebCourseLesson";

    /**
     * 获取课程-已报名的线上课程
     */
    public static final String URL_GET_USER_WEBCOURSE = HttpUrlUtil.APP_BASE_URL + "/course/course/getUserCourse";

    /**
     * 获取课程-面授点
     */
    public static final String URL_GET_FACEPLACE = HttpUrlUtil.APP_BASE_URL + "/course/course/getFacePlace";

    /**
     * 获取课程-面授课程
     */
    public static final String URL_GET_FACECOURSE = HttpUrlUtil.APP_BASE_URL + "/course/course/getFaceCourse";

    /**
     * 获取课程-面授课程详情【报名用】
     */
    public static final String URL_GET_FACECOURSE_DETAIL = HttpUrlUtil.APP_BASE_URL + "/course/course/getFaceCourseById";
    /**
     * 获取用户学习的课
     */
    public static final String URL_GET_USER_LESSON_LIST = HttpUrlUtil.APP_BASE_URL + "/course/Lesson/getUserLessonList";

    /**
     * 报名
     */
    public static final String URL_SIGN_UP = HttpUrlUtil.APP_BASE_URL + "/course/course/signUp";

    /**
     * 个人中心查询个人学分
     */
    public static final String URL_QUERY_CREDIT = HttpUrlUtil.APP_BASE_URL + "/course/course/getCredit";

    /**
     * 退出登录
     */
    public static final String URL_LOGIN_OUT = HttpUrlUtil.APP_BASE_URL + "/User/Login/tuichu";

    /**
     * 检测新版本
     */

    public static final String URL_CHECK_UPDATE = "http://update.training-app.example/HnyxAppUpdate/checkupdate";

    /**
     * 我们
     */
    public static final String URL_ABOUT_US = "http://api.info-portal.example/about/aboutwe.html";

    /**
     * 协议
     */
    public static final String URL_USER_READ = "http://api.info-portal.example/read/index.html";

    /**
     * Like the two page addresses above it, this is a full absolute address on its own host, so it
     * is unaffected by any change to APP_BASE_URL.
     */
    public static final String URL_NEW_DETAIL = "http://api.info-portal.example/appdetail/appdetail.html";
    /**
     * App URL配置
     */
    public static final String APP_BASE_URL = "https://www.member-portal.example";

    /**
     * 银联交易
     */
    public static final String URL_PLACE_ORDER ="https://qr-test2.chinaums.com/netpay-route-server/api/";

}

/*
 * Central list of server endpoints. One base address is resolved from a JVM system property,
 * falling back to a built-in default. Two entries are absolute URLs formed by appending a path to
 * that base; the rest are bare paths that do not include it. Values are fixed when the class is
 * first initialized, so the property must be set before any field here is touched. Setting it
 * later leaves BASE_URL and the values derived from it unchanged.
 */
package com.torbetro.guangdongyaoxie.utils.http.netapi;

/**
 * Entries declared without final are ordinary static variables that any code can reassign at
 * runtime, while final ones stay fixed after class initialization. BASE_URL is final but is
 * computed by a method call rather than being a constant expression, so other classes read the
 * resolved value at run time instead of a copy fixed at build time.
 */
public class URLConstant {
    /** The one setting: when this system property is set, every server address the code names points at it. */
    public static final String SERVER_PROPERTY = "gdyx.server";

    /** The address the code gives, or the setting's address when it is set. */
    public static String host(String given) {
        // System.getProperty returns the property's value when it is set, and otherwise returns
        // the given argument unchanged. With no property, a call with default D yields D; with the
        // property set to S, it yields S whatever D is. The lookup runs on every call, but the
        // fields below call it only once, during class initialization.
        return System.getProperty(SERVER_PROPERTY, given);
    }

    /** 基础路径 */
    public static final String BASE_URL = host("https://www.app-server.example");

    /**
     * Static fields initialize in textual order, so this concatenation reads BASE_URL after it has
     * been resolved; a simple-name reference to BASE_URL placed above its declaration would not
     * compile. With the property set to S, the value is S followed by /api/Api/checkUpdate;
     * without it, it is the default base followed by the same path.
     */
    public static final String URL_APP_UPDATE = BASE_URL + "/api/Api/checkUpdate";

    /***** 首页 ******/
    // 首页信息
    public static final String URL_GET_HOME_NEWS = "/api/index/index";
    // 首页banner
    public static final String URL_GET_HOME_BANNER = "/api/index/banner";
    //新闻详情
    public static String URL_NEWS_DETAIL = BASE_URL +"/index/detail/detail";
    // 验证code
    public static String URL_UPDATE_VERIFY = "/api/member/getVerifyApp";
    // 课程签字获取pdfUrl
    public static final String URL_SIGN_PDF = "/api/index/getIndexPdfUrl";

    /***** 考试模块 ******/
    // 考试列表
    public static final String URL_EXAM = "/api/exam/exam_list";
    // 提交考试结果
    public static final String URL_EXAM_RESULT = "/api/exam/exam_result";
    /** *课程模块 */
    // 课程信息
    public static final String URL_CLASS_COURSElIST = "/api/Class/courseList";
    // 课程分类
    public static final String URL_CLASS_CATEG0RY = "/api/Class/classCategory";
    // 创建订单
    public static final String URL_CREATE_ORDER = "/api/Class/creatOrder";
    // 面授课程
    public static final String URL_FACE_COURSE = "/api/Class/face_course";
    // 线上课程
    public static final String URL_LINE_COURSE = "/api/Class/line_course";
    // 公共课必修选修 exam_grp  1 选修 2 必修
    public static final String URL_OTHER_COURSE = "/api/Class/otherCourse";
    // 我的课程
    public static final String URL_MY_CLASS = "/api/Class/myclass";
    // 获取学时进度
    public static String URL_GET_PROGRESS = "/api/course/getprogress";
    // 设置学时
    public static String URL_SET_PROGRESS = "/api/course/setprogress";
    //检测签到
    public static final String URL_CLASS_SIGN = "/api/class/sign";
    // 获取视频进度
    public static String URL_GET_GETVIDEOPERCENT = "/api/Course/getVideoPercent";
    // 面授课程详细信息
    public static final String URL_FACE_COURSE_DETAIL = "/api/class/face_course_detail";
    // 订单详情
    public static final String URL_ORDER_DETAIL = "/api/class/orderDetail";
    // 获取支付信息
    public static final String URL_GETPAY_INFO = "/api/class/getOrderMiniAppParams";
    // 地市待开放年份
    public static final String URL_ALOOW_CHOOSE_YEADS = "/api/course/getAdminAllowYear";
    // 根据专区获取年份
    public static final String URL_COURSE_GETYEARS = "/api/course/getyears";
    // 添加课程评论
    public static final String URL_ADD_COMMENT = "/api/course/add_course_comment";
    // 随机课程下发接口
    public static final String URL_NEW_RANDOM_ALERT_UP = "/api/course/random_alert_up";
    // 新课程专区
    public static final String URL_NEW_CLASS_COURSE = "/api/class/myclass";
    // 新课程协同学院 学时状态
    public static final String URL_NEW_COURSE_TARGET = "/api/union_course/courseTarget";
    //新课程协同学院 学时状态
    public static String URL_GET_COURSETARGET = "/api/union_course/courseTarget";
    //新课程协同学院 获取课程学时
    public static String URL_GET_COURSE_TARGET = "/api/union_course/getCourseTarget";
    // 新课程协同学院 考试状态信息
    public static final String URL_NEW_EXAM_TARGET = "/api/union_exam/examTarget";
    //获取考试目标得分
    public static String URL_GET_EXAMTARGET = "/api/union_exam/examTarget";
    //提交视频学习记录
    public static String URL_POST_VIDEO_PROGRESS = "/api/union_course/recordProgress";
    // 新课程专区 获取考试列表
    public static final String URL_NEW_CLASS_EXAM_LIST = "/api/exam/exam_list";
    // 新课程专区 获取视频进度
    public static final String URL_NEW_CLASS_COURSE_VIDEO_PERCENT = "/api/Course/getVideoPercent";
    // 新课程专区 提交考试结果
    public static final String URL_NEW_CLASS_SUBMIT_EXAM = "/api/exam/exam_result";
    // 公共课专区 课程进度
    public static final String URL_NEW_PUBLIC_COURSE = "/api/public_class/myclass";
    // 公共课专区 获取视频播放进度
    public static final String URL_NEW_PUBLIC_COURSE_VIDEO_PERCENT = "/api/public_course/getVideoPercent";
    // 公共课专区 获取考试列表
    public static final String URL_NEW_PUBLIC_EXAM_LIST = "/api/public_exam/exam_list";
    // 公共课专区 提交考试结果
    public static final String URL_NEW_PUBLIC_SUBMIT_EXAM = "/api/public_exam/exam_result";
    // 公共课专区 设置学时
    public static final String URL_NEW_PUBLIC_RECORD_PROGRESS = "/api/union_public_course/recordProgress";
    // 公共课专区 学时进度
    public static final String URL_NEW_PUBLIC_GET_PROGRESS = "/api/public_course/getprogress";
    // 公共课专区 学分列表
    public static final String URL_NEW_PUBLIC_CREDIT_LIST = "/api/credit/search_credit";
    // 公共课专区 获取年度
    public static final String URL_PUBLIC_GET_YEAR = "/api/public_course/getyears";
    // 公共课专区 首页信息
    public static final String URL_PUBLIC_CLASS_INDEX = "/api/public_class/public_class_index";
    // 公共课专区 公共课课程学习
    public static final String URL_PUBLIC_CLASS_COURSE = "/api/public_class/public_class_course";
    //公共课专区 创建公共课订单
    public static final String URL_PUBLIC_CREATE_ORDER = "/api/public_class/createOrder";
    //获取拓展信息状态
    public static String URL_GET_COMMOSSOON_STATUS = "/api/member/getCommissionStatus";
    //图片上传
    public static String URL_UPLOAD_IMAGE = "";
    //上传的签名内容
    public static String URL_SAVE_COMMISSION = "/api/member/saveCommission";
    //获取拓展信息列表
    public static String URL_COMMISSION_INFO_LIST = "/api/member/getCommissionInfo";
    //问卷调查读取课程
    public static String URL_QUESTION_NAIRE_EXAM = "/api/class/questionnaire_exam";
    //提交问卷调查记录
    public static String URL_SET_QUESTION_NAIRE_RECORD = "/api/class/set_questionnaire_record";
    /***** 申请代办模块 ******/
    //学分申请的列表
    public static String URL_SEARCH_CREDIT = "/api/credit/search_credit";
    //设置申请拓展信息
    public static String URL_SET_COMMISSION = "/api/member/setCommission";
    //申请拓展信息
    public static String URL_UPLOAD_COMMISSION = "/api/member/uploadCommission";
    //手机号登录
    public static String URL_UPDATE_LONGIN_PONE = "/api/member/loginByPhone";
    //注销提交申请
    public static final String URL_LOGOFF = "/api//member/logoutIos";
    //提交申请	    保存手机
    public static String URL_UPLOAD_PHONE = "/api/member/uploadPhone";
    //图片路径下载标示  微信二维码
    public static String URL_LETER_MODE = "/img/weiren.png";
    //申请表格下载标示
    public static String URL_PHONE_MODE = "/static/file/修改手机号码申请.doc";
    //修改手机号
    public static String URL_UPDATE_PHONE = "/api/member/updatePhone";

  /***** 用户模块 ******/
    // 用户登陆
    public static final String URL_LOGIN = "/api/member/login";
    // 用户注册
    public static final String URL_REGISTER = "/api/member/register";

    // 注册/找回密码获取验证码
    public static final String URL_REGISTER_GET_CODE = "/api/member/sendMessage";
    // 修改/设置密码
    public static final String URL_CHANGE_PWD = "/api/member/updatePassword";
    // 忘记密码
    public static final String URL_FORGET_PWD = "/api/member/forgetPassword";
    // 检查登录是否有效
    public static final String URL_CHECK_LOGIN = "/api/member/checkLogin";
    // 申请普通会员
    public static final String URL_APPLY_VIP = "/api/member/applyVip";
    // 获取支付配置
    public static final String URL_GET_VIPYEARMONEY = "/api/member/getPayConfList";
    // 获取已经开通、过期的会员列表
    public static final String URL_GET_VIPLIST = "/api/member/getVipList";
    // 获取收货信息
    public static final String URL_GET_ADDRESS_INFO = "/api/member/getAddressInfo";
    // 保存收货信息
    public static final String URL_SAVE_ADDRESS_INFO = "/api/member/saveAddressInfo";
    //查看用户信息
    public static final String URL_GET_USER_INFO = "/api/member/getUserInfo";
    //保存及更改用户信息
    public static final String URL_SAVE_USER_INFO = "/api/member/saveUserInfo";
    //获取发票信息
    public static final String URL_GET_INVOICEINFO = "/api/member/getInvoiceInfo";
    //保存发票信息
    public static final String URL_SAVE_INVOICE = "/api/member/updateInvoice";
    //获取发票
    public static final String URL_GET_INVOICE = "/api/member/getInvoice";
    // 申请发票时填写发票信息
    public static final String URL_MAKE_FILL = "/api/order/orderUserInvoiceInfoApply";
    //积分
    public static final String URL_MY_CREDIT = "/api/credit/index";
    //会员收费接口
    public static String URL_GET_MEMBER = "api/member/getVipList";
    //会员购买接口
    public static String URL_MEMBER_PAY = "/api/member/vipPay";
    //获取用户基础信息
    public static String URL_GET_UN_FACE_INFO = "/api/union_user/getUserBase";

    /***** 学习视频模块 ******/
    //学习视频更新接口
    public static final String URL_STUDY_VIDEO_UPDATE = "/api/member/studyVideoUpdate";

    /***** 预定图书模块 ******/
    // 教材分类信息
    public static final String URL_GET_TEXTBOOK_TYPE = "/api/book/category";
    // 教材信息
    public static final String URL_GET_BOOK = "/api/book/index";
    // 获取购物车信息
    public static final String URL_GET_CART = "/api/book/cart";
    // 删除购物车商品
    public static final String URL_CART_CHANGE = "/api/book/cartChange";
    // 购物车数量
    public static final String URL_CART_COUNT = "/api/book/cart_count";
    // 课本订单提交
    public static String URL_BOOK_ORDER = "/api/book/book_order";
    // 课本订单取消
    public static String URL_CANCEL_ORDER = "/api/order/cancelOrder";
    // 订单列表
    public static final String URL_ORDER_LIST = "/api/order/getOrderList";
    // 订单支付状态确认
    public static final String URL_ORDER_PAY_INFO = "/api/order/orderStatusConfirm";
    // 课程确认支付
    public static String URL_COURSE_PAY = "/api/Class/confirm_pay";
    // 课本获取状态
    public static String URL_GET_ORDER_STATUS = "api/book/orderstate";
    // 获取发票列表
    public static String URL_GET_INVOICELIST = "/api/member/getInvoiceList";
}

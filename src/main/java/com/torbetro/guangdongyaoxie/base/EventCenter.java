/*
 * Defines the message types passed between screens. The empty classes carry no data and are told
 * apart only by their class. sendJson is the one type with a payload: a JSON string fixed when the
 * event is built.
 */
package com.torbetro.guangdongyaoxie.base;

/**
 * EventBus 事件
 */
public class EventCenter {

    // 登录成功
    public static class loginSucc {
    }

    // 切换到课程页
    public static class showTabCourse {
    }

    // 切换到我的页
    public static class showTabMine {
    }

    // 考试前人脸验证通过
    public static class FaceverifySucc {
    }

    // 学习中人脸验证通过
    public static class verifySucc {
    }

    // 关闭委托书相关页面
    public static class closeActivity {
    }

    // 我的课程返回的用户信息
    public static class sendJson {
        private final String jsonStr;

        public sendJson(String jsonStr) {
            this.jsonStr = jsonStr;
        }

        public String getJsonStr() {
            return jsonStr;
        }
    }
}

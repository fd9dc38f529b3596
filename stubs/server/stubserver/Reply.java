// Stand-in for the app's back-end server (stubs/server), used by the tests and the start:
// a reply that a handler returns when it needs more than a plain code-200 answer.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

public final class Reply {
    final String body;
    final String type;

    private Reply(String body, String type) {
        this.body = body;
        this.type = type;
    }

    /** {"code":200,"message":"success","data":data}; null data is sent as "". */
    public static Reply ok(Object data) {
        return of(200, "success", data);
    }

    /** {"code":code,"message":message,"data":""}. */
    public static Reply fail(int code, String message) {
        return of(code, message, "");
    }

    /** A bare body, for the paths whose client reads the JSON without the code/message/data wrapper. */
    public static Reply raw(String body) {
        return new Reply(body, "application/json;charset=utf-8");
    }

    /** An HTML page, for the addresses that the app opens in its WebView. */
    public static Reply page(String html) {
        return new Reply(html, "text/html;charset=utf-8");
    }

    static Reply of(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("data", data == null ? "" : data);
        // a row that appears twice (e.g. a class's courses under two orders) is written out twice, not as a $ref
        return raw(JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect));
    }
}

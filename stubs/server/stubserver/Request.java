// Stand-in for the app's back-end server (stubs/server), used by the tests and the start:
// one API call as it reached the server, decoded.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public final class Request {
    /** The path, repeated slashes made single. */
    public final String path;
    /** The decoded `data` field (Base64 JSON); without one, the plain form fields. */
    public final JSONObject params;
    /** The raw form fields (k=v& body, or the text parts of a multipart body). */
    public final Map<String, String> form;
    /** The file part of a multipart upload (field name, file name, bytes); null otherwise. */
    public final String fileField;
    public final String fileName;
    public final byte[] file;
    private final StubServer server;

    Request(StubServer server, String path, JSONObject params, Map<String, String> form,
            String fileField, String fileName, byte[] file) {
        this.server = server;
        this.path = path;
        this.params = params;
        this.form = form;
        this.fileField = fileField;
        this.fileName = fileName;
        this.file = file;
    }

    public String str(String key) {
        return params.getString(key);
    }

    /** The parameter as an int, 0 when absent. */
    public int integer(String key) {
        return params.getIntValue(key);
    }

    /** The user id of the session named by remember_token; null when there is none. */
    public String uid() {
        return server.sessionUid(params.getString("remember_token"));
    }
}

/*
 * Tests HttpServiceUtil's request helpers end to end against a StubServer that is started fresh
 * for each test. Handlers are registered per path, each call reports into a Got listener, and
 * Wait.until runs the main looper until the answer is back. The assertions check what the listener
 * received and in what order, and what the server recorded: form fields, the signature and
 * uploaded bytes.
 */
package com.torbetro.guangdongyaoxie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torbetro.guangdongyaoxie.bean.User;
import com.torbetro.guangdongyaoxie.utils.EncryptUtil;
import com.torbetro.guangdongyaoxie.utils.LoginHandleUtils;
import com.torbetro.guangdongyaoxie.utils.MontageUtil;
import com.torbetro.guangdongyaoxie.utils.http.HttpServiceUtil;
import com.torbetro.guangdongyaoxie.utils.http.netapi.URLConstant;
import com.torbetro.guangdongyaoxie.utils.http.netutils.HttpMethods;
import com.torbetro.guangdongyaoxie.utils.http.netutils.OnHttpServiceListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.Reply;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceUtilTest {

    private StubServer server;

    /** Records what reaches a listener, in order, and whether it came on the main thread. */
    static class Got extends OnHttpServiceListener<Object> {
        final List<String> calls = new ArrayList<>();
        Object result;
        int code;
        String error;
        boolean onMain = true;

        private void note(String call) {
            calls.add(call);
            // &= keeps onMain false from the first callback that arrives off the main thread
            // onward.
            onMain &= Looper.myLooper() == Looper.getMainLooper();
        }

        @Override public void result(Object o) { result = o; note("result"); }
        @Override public void code(int c) { code = c; note("code"); }
        @Override public void error(String s) { error = s; note("error"); }
        /**
         * loadError and notNet write the same error field as error, so tests tell them apart only
         * through calls.
         */
        @Override public void loadError(String s) { error = s; note("loadError"); }
        @Override public void notNet(String s) { error = s; note("notNet"); }
    }

    @Before
    public void setUp() {
        server = StubServer.start();
    }

    private static JSONObject user(String uid) {
        JSONObject u = new JSONObject();
        u.put("uid", uid);
        u.put("name", "张三");
        return u;
    }

    @Test
    public void eachFormReachesTheServerAndAnswersOnTheMainThread() throws Exception {
        // r.str("who") echoes the posted who field back as the uid, so a "1001" in the results
        // proves the parameters were sent.
        server.on("/api/test/user", r -> user(r.str("who")));
        server.on("/api/test/users", r -> new JSONArray(Arrays.<Object>asList(user("1"), user("2"))));
        final Got json = new Got(), data = new Got(), object = new Got(), array = new Got();
        HttpServiceUtil.getDataReturnJson(params(), "/api/test/user", json);
        HttpServiceUtil.getDataReturnData(params(), "/api/test/user", data);
        HttpServiceUtil.getDataReturnObject(params(), "/api/test/user", User.class, object);
        HttpServiceUtil.getDataReturnArray(null, "/api/test/users", User.class, array);
        // The four requests are in flight together; the wait ends only when every listener has a
        // result, or fails after 30 seconds.
        Wait.until(() -> json.result != null && data.result != null && object.result != null && array.result != null);

        // getDataReturnJson hands back the whole response body as a String, code field included.
        // getDataReturnData hands back the user object alone as a String.
        assertEquals(200, JSONObject.parseObject((String) json.result).getIntValue("code"));
        assertEquals("1001", JSONObject.parseObject((String) data.result).getString("uid"));
        assertEquals("1001", ((User) object.result).getUid());
        assertEquals("2", ((List<User>) array.result).get(1).getUid());
        for (Got got : Arrays.asList(json, data, object, array)) {
            // Success means exactly one callback, result, with no code call before it.
            assertEquals(Arrays.asList("result"), got.calls);
            assertTrue(got.onMain);
        }
    }

    private static Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("who", "1001");
        return params;
    }

    @Test
    public void aRefusalArrivesAsCodeThenMessage() throws Exception {
        // Reply.fail(207, …) answers with a non-success code and a message; the listener must get
        // code(207) first and then error with the message.
        server.on("/api/test/refuse", r -> Reply.fail(207, "请勿重复提交"));
        final Got got = new Got();
        HttpServiceUtil.getDataReturnData(null, "/api/test/refuse", got);
        Wait.until(() -> got.error != null);
        assertEquals(Arrays.asList("code", "error"), got.calls);
        assertEquals(207, got.code);
        assertEquals("请勿重复提交", got.error);
    }

    @Test
    public void aStringBodyReachesTheServer() throws Exception {
        server.on("/api/test/raw", r -> "");
        // Calls the API object directly with a pre-encoded form string. blockingFirst() waits on
        // the test thread, so no listener or looper is involved, and close() releases the
        // response.
        HttpMethods.getInstance().getHttpApi().getData("/api/test/raw", "who=1001").blockingFirst().close();
        // The server parses the string body as a form, so who=1001 shows up as a field.
        assertEquals("1001", server.requests("/api/test/raw").get(0).form.get("who"));
    }

    @Test
    public void withoutNetworkNothingIsSentAndNotNetIsCalled() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the connectivity check sees the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Got got = new Got();
        HttpServiceUtil.getDataReturnObject(null, "/api/test/offline", User.class, got);
        // No Wait is needed: notNet arrives before the call returns, and nothing reaches the
        // server.
        assertEquals(Arrays.asList("notNet"), got.calls);
        assertTrue(server.requests("/api/test/offline").isEmpty());
    }

    @Test
    public void aLoggedInRequestCarriesTheSessionAndASignOverItsFields() throws Exception {
        User u = new User();
        u.setUid("1001");
        u.setRemember_token("tok-1");
        // Stores this user as logged in, which makes the helper add uid and remember_token to the
        // request.
        LoginHandleUtils.loginSuccess(u);
        server.on("/api/test/signed", r -> "");
        final Got got = new Got();
        HttpServiceUtil.getDataReturnData(params(), "/api/test/signed", got);
        // The route returns an empty body, so any callback at all means the request has already
        // been recorded.
        Wait.until(() -> !got.calls.isEmpty());

        JSONObject sent = server.requests("/api/test/signed").get(0).params;
        assertEquals("1001", sent.getString("uid"));
        assertEquals("tok-1", sent.getString("remember_token"));
        assertEquals("android", sent.getString("source"));
        // Rebuilds the sign: every sent field except sign and remember_token, joined by
        // MontageUtil.maptToStr, hashed by EncryptUtil.testMD5 and upper-cased. The token is sent
        // but not signed, while uid and source are signed.
        Map<String, Object> signed = new HashMap<>(sent);
        signed.remove("sign");
        signed.remove("remember_token");
        assertEquals(EncryptUtil.testMD5(MontageUtil.maptToStr(signed)).toUpperCase(), sent.getString("sign"));
    }

    @Test
    public void anUploadedPictureIsStoredAndItsAddressReturned() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hand.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40×30 PNG, so the final decode check has genuine image bytes to work on.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final Got got = new Got();
        HttpServiceUtil.uploadAvatar(picture.getPath(), URLConstant.URL_UPLOAD_PHONE, got);
        Wait.until(() -> !got.calls.isEmpty());

        String address = (String) got.result;
        // The returned address must lie under the server's /uploads/ path; the message argument
        // shows the address when it does not.
        assertTrue(address, address.startsWith(server.url() + "/uploads/"));
        // Fetches the stored file over HTTP, then checks that it matches the received file part
        // byte for byte and still decodes as an image.
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(address).build()).execute().body().bytes();
        assertArrayEquals(server.requests(URLConstant.URL_UPLOAD_PHONE).get(0).file, stored);
        assertNotNull(BitmapFactory.decodeByteArray(stored, 0, stored.length));
    }
}

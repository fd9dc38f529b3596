/*
 * Tests two picture calls of HttpServiceBaseUtils. The first sends a form payload to the
 * StubServer and reads it back from the requests the server recorded. The second aims at a bare
 * JDK HttpServer that answers every path with status 500, and waits for the observer's error
 * callback.
 */
package com.torbetro.guangdongyaoxie.utils;

import com.sun.net.httpserver.HttpServer;
import com.torbetro.guangdongyaoxie.Wait;
import com.torbetro.guangdongyaoxie.utils.http.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceBaseUtilsTest {

    /**
     * Each test instance builds its own utils from Robolectric's application.
     */
    private final HttpServiceBaseUtils utils = new HttpServiceBaseUtils(RuntimeEnvironment.getApplication());

    @Test
    public void aBytePictureRequestSendsItsPayloadAsTheBody() throws Exception {
        StubServer server = StubServer.start();
        // The handler answers with an empty body.
        server.on("/api/test/picture", r -> "");
        utils.sendbytePicByPost(server.url() + "/api/test/picture", "who=1001");
        // The check reads the server right after the call with no wait, so the request must
        // already be recorded when sendbytePicByPost returns. The payload is sent as the form
        // field "who".
        assertEquals("1001", server.requests("/api/test/picture").get(0).form.get("who"));
    }

    @Test
    public void aPictureRequestTheServerRefusesEndsInError() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 uses the system default.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            // A length of -1 sends the 500 status with no body.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        refusing.start();
        try {
            final AtomicBoolean failed = new AtomicBoolean();
            utils.sendPicByteByPost("http://127.0.0.1:" + refusing.getAddress().getPort() + "/picture", "x",
                    new CacheManager.SingleBeanResultObserver<byte[]>() {
                        @Override public void result(byte[] bytes) { }
                        @Override public void error() { failed.set(true); }
                    });
            // result does nothing, so a success never sets the flag and the wait cannot pass.
            Wait.until(failed::get);
        } finally {
            // stop(0) closes the server at once, even when the wait fails.
            refusing.stop(0);
        }
    }
}

/*
 * Sends real requests that fail in three ways and checks the status and message each brings to
 * onFailure. A port with nothing listening gives -1, a token the server refuses gives 403, and a
 * non-JSON error page gives -2. Failure records the callback, and await polls with TestEnv.waitFor
 * until message is set. onSuccess sets message too, so an unexpected success ends the wait and
 * then fails the assertions.
 */
package com.briraria.android.framework.httprequest.responsecallbacks;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.briraria.android.framework.httprequest.HttpRequest;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import net.lanrolia.mall.TestEnv;
import net.lanrolia.mall.account.AccountManager;
import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.common.http.MyHttpRequest;
import net.lanrolia.mall.common.http.TokenInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

/**
 * How a failed request reaches onFailure: the listeners translate the status and body.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorTranslationTest {
    private Context context;

    static class Failure extends DataRequestListener<Object> {
        /**
         * Stays 0 until onFailure runs.
         */
        int errorNo;
        String message;

        Failure() {
            super(Object.class);
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            // super runs first so DataRequestListener's own failure handling still takes place.
            super.onFailure(t, errorNo, strMsg);
            this.errorNo = errorNo;
            message = strMsg;
        }

        @Override
        public void onSuccess(Object o) {
            super.onSuccess(o);
            // Sets a marker value so await also returns when the request succeeds.
            message = "success";
        }

        Failure await() {
            TestEnv.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return message != null;
                }
            });
            return this;
        }
    }

    @Before
    public void setUp() {
        TestEnv.server();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void noResponseIsTheNetworkMessage() throws IOException {
        // Binding port 0 lets the system pick a free port; closing the socket leaves that port
        // with nothing listening, so the connection is refused.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        Failure failure = new Failure();
        new HttpRequest(context).get("http://127.0.0.1:" + closedPort + "/x", null, failure);
        // A request that gets no HTTP response at all maps to -1.
        assertEquals(-1, failure.await().errorNo);
        assertEquals("网络不可用，请检查网络", failure.message);
    }

    @Test
    public void aRejectedSignatureIsAnAuthorisationFailure() {
        // Stores an access token and mac key the server did not issue, so MyHttpRequest signs with
        // them and the request is expected to be refused.
        AccountManager.updateTokenInfo(new Gson().fromJson(
                "{\"access_token\":\"forged\",\"mac_key\":\"forged\"}", TokenInfo.class));
        Failure failure = new Failure();
        new MyHttpRequest(context).get(UrlCenter.USER, null, failure);
        assertEquals(403, failure.await().errorNo);
        assertEquals("授权失败", failure.message);
    }

    @Test
    public void aBodyThatIsNotJsonIsAParseError() throws IOException {
        // A local server on a free port that answers every path with status 502 and an HTML body.
        HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        html.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "<html>busy</html>".getBytes("UTF-8");
                exchange.sendResponseHeaders(502, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        html.start();
        try {
            Failure failure = new Failure();
            new HttpRequest(context).get("http://127.0.0.1:" + html.getAddress().getPort() + "/", null, failure);
            // -2 is expected rather than 502, because the body cannot be read as the envelope.
            assertEquals(-2, failure.await().errorNo);
            assertEquals("数据解析异常", failure.message);
        } finally {
            // stop(0) shuts the server down without waiting, and the finally block runs it even
            // when an assertion fails.
            html.stop(0);
        }
    }
}

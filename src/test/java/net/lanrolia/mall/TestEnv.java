/*
 * Shared helpers for the app's Robolectric tests. server() starts the MallServer once and clears
 * AccountManager's cached account state on every call. login() signs a phone in through the app's
 * own HTTP requests, and waitFor() pumps the main looper until a condition holds. login depends on
 * server() having run first, because it asks sServer for the SMS code, and it uses waitFor to
 * collect the result of its chained callbacks.
 */
package net.lanrolia.mall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;

import net.lanrolia.mall.account.AccountManager;
import net.lanrolia.mall.account.UrlCenter;
import net.lanrolia.mall.common.http.MyHttpRequest;
import net.lanrolia.mall.common.http.TokenInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.MallServer;

/**
 * The server stand-in for a test run, and waiting for the app's asynchronous work.
 */
public final class TestEnv {
    /**
     * Null until the first server() call; after that the same server is kept for the rest of the
     * JVM run.
     */
    private static MallServer sServer;

    /**
     * The server stand-in, started once; the app is pointed at it before its URL classes load.
     * Also forgets the account and token that AccountManager caches across tests.
     */
    public static synchronized MallServer server() {
        if (sServer == null) {
            sServer = MallServer.start();
            // Both properties get the same base URL, so both kinds of request go to the one stub
            // server.
            System.setProperty("mall.url.prefix", sServer.baseUrl());
            System.setProperty("mall.qiniu.host", sServer.baseUrl());
        }
        try {
            // Both fields must be static, since set is given a null target; clearing them on every
            // call, not only the first, makes each test start logged out even though the server is
            // shared.
            for (String name : new String[]{"mAccount", "mTokenInfo"}) {
                Field field = AccountManager.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the setup at once instead of leaving stale account
            // state behind.
            throw new IllegalStateException(e);
        }
        return sServer;
    }

    /**
     * Logs the phone in through the app's own requests (SMS code, then login) and stores the
     * token, as the login screen does; returns the token.
     */
    public static TokenInfo login(final String phone) {
        // Holds the outcome of whichever callback ends the chain: a TokenInfo on success,
        // otherwise an error message; null means still waiting.
        final Object[] result = new Object[1];
        MyHttpRequest.get(RuntimeEnvironment.getApplication(), String.format(UrlCenter.CODE, phone), null,
                new DataRequestListener<String>(String.class) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject body = new JSONObject();
                            body.put("login_name", phone);
                            // The code the server generated for this phone in answer to the first
                            // request, read straight from the server.
                            body.put("code", sServer.smsCode(phone));
                            new MyHttpRequest(RuntimeEnvironment.getApplication()).post(UrlCenter.TOKEN, body,
                                    new DataRequestListener<TokenInfo>(TokenInfo.class) {
                                        @Override
                                        public void onSuccess(TokenInfo token) {
                                            // Stores what updateTokenInfo returns, so the check
                                            // below sees the token as AccountManager kept it.
                                            result[0] = AccountManager.updateTokenInfo(token);
                                        }

                                        @Override
                                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                                            result[0] = strMsg;
                                        }
                                    });
                        } catch (JSONException e) {
                            // A JSON error is recorded as text so the wait ends and the assertion
                            // reports it.
                            result[0] = e.toString();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        result[0] = strMsg;
                    }
                });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null;
            }
        });
        // Any string in result fails here, and its text becomes part of the failure message.
        assertTrue("login failed: " + result[0], result[0] instanceof TokenInfo);
        return (TokenInfo) result[0];
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    public static void waitFor(Callable<Boolean> condition) {
        // A 15 s deadline in wall time; idling the main looper does not advance it.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                // The timeout is an AssertionError, an Error rather than an Exception, so it
                // passes through the catch below unwrapped.
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // One more idle after the condition holds runs anything the last callback posted to the
        // main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TestEnv() {
    }
}

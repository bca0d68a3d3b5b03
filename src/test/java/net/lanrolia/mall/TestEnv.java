package net.lanrolia.mall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.lanrolia.mall.account.AccountManager;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.MallServer;

/**
 * The server stand-in for a test run, and waiting for the app's asynchronous work.
 */
public final class TestEnv {
    private static MallServer sServer;

    /**
     * The server stand-in, started once; the app is pointed at it before its URL classes load.
     * Also forgets the account and token that AccountManager caches across tests.
     */
    public static synchronized MallServer server() {
        if (sServer == null) {
            sServer = MallServer.start();
            System.setProperty("mall.url.prefix", sServer.baseUrl());
            System.setProperty("mall.qiniu.host", sServer.baseUrl());
        }
        try {
            for (String name : new String[]{"mAccount", "mTokenInfo"}) {
                Field field = AccountManager.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return sServer;
    }

    /** Runs the main looper until the condition holds (requests answer on background threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TestEnv() {
    }
}

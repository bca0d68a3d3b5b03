package net.lanrolia.mall.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;
import com.briraria.android.frameworkbase.utils.io.SharePreferenceUtil;

import net.lanrolia.mall.TestEnv;
import net.lanrolia.mall.common.http.MyHttpRequest;
import net.lanrolia.mall.common.http.TokenInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.MallServer;

@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest {
    private static final String PHONE = "13800000001";
    private MallServer server;
    private Context context;

    /** Records what a request's listener was told. */
    static class Result<T> extends DataRequestListener<T> {
        T data;
        int errorNo;
        String message;
        boolean done;

        Result(Class clazz) {
            super(clazz);
        }

        @Override
        public void onSuccess(T t) {
            super.onSuccess(t);
            data = t;
            done = true;
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            this.errorNo = errorNo;
            message = strMsg;
            done = true;
        }

        Result<T> await() {
            TestEnv.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return done;
                }
            });
            return this;
        }
    }

    @Before
    public void setUp() {
        server = TestEnv.server();
        context = RuntimeEnvironment.getApplication();
    }

    private Result<TokenInfo> login(String code) throws Exception {
        JSONObject body = new JSONObject();
        body.put("login_name", PHONE);
        body.put("code", code);
        Result<TokenInfo> result = new Result<>(TokenInfo.class);
        new MyHttpRequest(context).post(UrlCenter.TOKEN, body, result);
        return result.await();
    }

    @Test
    public void smsLoginStoresTheTokenAndTheNextRequestIsSignedWithIt() throws Exception {
        Result<String> sms = new Result<>(String.class);
        MyHttpRequest.get(context, String.format(UrlCenter.CODE, PHONE), null, sms);
        assertTrue(new JSONObject(sms.await().data).getBoolean("value"));

        TokenInfo token = login(server.smsCode(PHONE)).data;
        AccountManager.updateTokenInfo(token);
        assertEquals(token.getAccessToken(), SharePreferenceUtil.getString(context, "TokenInfo", "access_token"));
        assertTrue(AccountManager.isTokenValid());

        Result<Account> user = new Result<>(Account.class);
        new MyHttpRequest(context).get(UrlCenter.USER, null, user);
        assertEquals(PHONE, user.await().data.getPhone());
        assertEquals(server.userId(PHONE), user.data.getId());
    }

    @Test
    public void aWrongCodeReachesOnFailureWithTheServersMessage() throws Exception {
        Result<String> sms = new Result<>(String.class);
        MyHttpRequest.get(context, String.format(UrlCenter.CODE, PHONE), null, sms);
        sms.await();
        Result<TokenInfo> result = login("000000".equals(server.smsCode(PHONE)) ? "111111" : "000000");
        assertEquals(null, result.data);
        assertEquals(400, result.errorNo);
        assertEquals("验证码错误", result.message);
    }
}

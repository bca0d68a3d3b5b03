/*
 * Holds the login credentials and mirrors each field into a shared-preferences file named after
 * the class. Every setter writes through to storage only when the new value differs, and
 * TextUtils.equals treats two nulls as equal. createFromSp loads each key through those setters,
 * so any stored non-null value is written back once into the same key. clear blanks all six fields
 * with empty strings rather than removing the keys. The MAC algorithm is fixed in code and not
 * stored.
 */
package net.lanrolia.mall.common.http;

import android.text.TextUtils;

import com.briraria.android.frameworkbase.utils.io.SharePreferenceUtil;

import net.lanrolia.mall.app.MyApplication;

public class TokenInfo {
    /**
     * The file name is the simple class name, so renaming the class would read a different, empty
     * file.
     */
    private static final String SP_FILENAME_TOKEN_INFO = TokenInfo.class.getSimpleName();
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_EXPIRES_AT = "expires_at";
    private static final String KEY_SERVER_TIME = "server_time";
    private static final String KEY_MAC_KEY = "mac_key";
    private static final String KEY_USER_ID = "user_id";


    private String access_token;
    private String refresh_token;
    private String expires_at;
    private String server_time;
    private String mac_key;
    private String user_id;

    public static TokenInfo createFromSp() {
        TokenInfo tokenInfo = new TokenInfo();
        // The new instance's fields start null, so each non-null stored value differs and is saved
        // back through its setter.
        tokenInfo.setAccessToken(getString(KEY_ACCESS_TOKEN));
        tokenInfo.setRefreshToken(getString(KEY_REFRESH_TOKEN));
        tokenInfo.setExpiresAt(getString(KEY_EXPIRES_AT));
        tokenInfo.setMacKey(getString(KEY_MAC_KEY));
        tokenInfo.setServerTime(getString(KEY_SERVER_TIME));
        tokenInfo.setUser_id(getString(KEY_USER_ID));
        return tokenInfo;
    }


    public String getMacKey() {
        return mac_key;
    }

    public void setMacKey(String macKey) {
        // Skipping equal values avoids a preference write on each repeated set, and the same
        // pattern is used in all six setters.
        if (!TextUtils.equals(mac_key, macKey)) {
            this.mac_key = macKey;
            saveString(KEY_MAC_KEY, mac_key);
        }
    }


    public String getServerTime() {
        return server_time;
    }

    public void setServerTime(String serverTime) {
        if (!TextUtils.equals(server_time, serverTime)) {
            this.server_time = serverTime;
            saveString(KEY_SERVER_TIME, server_time);
        }
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        if (!TextUtils.equals(this.user_id, user_id)) {
            this.user_id = user_id;
            saveString(KEY_USER_ID, user_id);
        }
    }

    public String getExpiresAt() {
        return expires_at;
    }

    public void setExpiresAt(String expiresAt) {
        if (!TextUtils.equals(expires_at, expiresAt)) {
            this.expires_at = expiresAt;
            saveString(KEY_EXPIRES_AT, expires_at);
        }
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public void setRefreshToken(String token) {
        if (!TextUtils.equals(refresh_token, token)) {
            this.refresh_token = token;
            saveString(KEY_REFRESH_TOKEN, refresh_token);
        }
    }

    public String getAccessToken() {
        return access_token;
    }

    public void setAccessToken(String token) {
        if (!TextUtils.equals(access_token, token)) {
            this.access_token = token;
            saveString(KEY_ACCESS_TOKEN, access_token);
        }
    }

    public void clear() {
        // A second clear writes nothing, since every field already equals "".
        setAccessToken("");
        setRefreshToken("");
        setExpiresAt("");
        setMacKey("");
        setServerTime("");
        setUser_id("");
    }

    @Override
    public String toString() {
        // Values are inserted without escaping, and a null field prints as null inside the quotes.
        return "{" +
                "\"access_token\":\"" + getAccessToken() + "\", " +
                "\"refresh_token\":\"" + getRefreshToken() + "\", " +
                "\"expires_at\":\"" + getExpiresAt() + "\", " +
                "\"server_time\":\"" + getServerTime() + "\", " +
                "\"mac_key\":\"" + getMacKey() + "\", " +
                "\"user_id\":\"" + getUser_id() + "\"" +
                '}';
    }


    public String getMacAlgorithm() {
        return "HmacSHA256";
    }

    private static void saveString(String key, String value) {
        // Uses the application context, so MyApplication must supply it before any setter or
        // createFromSp runs.
        SharePreferenceUtil.saveString(MyApplication.getAppContext(), SP_FILENAME_TOKEN_INFO, key, value);
    }

    private static String getString(String key) {
        return SharePreferenceUtil.getString(MyApplication.getAppContext(), SP_FILENAME_TOKEN_INFO, key);
    }
}

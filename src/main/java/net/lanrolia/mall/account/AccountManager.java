/*
 * Holds process-wide login state in static fields: the Account and the TokenInfo, each loaded
 * lazily from preferences and then cached. isTokenValid, true only for a non-empty access token,
 * gates getCurrentAccount. toRefreshToken parses the expiry and, within seven days of it, starts
 * an asynchronous GET whose response updateTokenInfo merges into the cached token.
 */
package net.lanrolia.mall.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.briraria.android.framework.httprequest.IHttpRequest;
import com.briraria.android.framework.httprequest.responsecallbacks.DataRequestListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.lanrolia.mall.common.http.MyHttpRequest;
import net.lanrolia.mall.common.http.TokenInfo;

public class AccountManager {
  private static final String TAG = AccountManager.class.getSimpleName();
  private Context mContext;
  private static AccountManager mAccountManager;
  private static Account mAccount;
  private static TokenInfo mTokenInfo;

  AccountManager(Context context) {
    this.mContext = context;
  }

  /**
   * Creates one shared instance; each later call swaps in the given context.
   */
  public static AccountManager getInstance(Context context) {
    if (mAccountManager == null) {
      mAccountManager = new AccountManager(context);
    } else {
      mAccountManager.mContext = context;
    }
    return mAccountManager;
  }

  public static Account getCurrentAccount() {
    Account account = null;
    if (!isTokenValid()) {
      Log.w(TAG, "用户还没有登或者token失效了");
    } else if (mAccount != null) {
      account = mAccount;
    } else {
      // Rebuilds the account from preferences; if the id or login name is empty, the result is
      // dropped so the next call retries the file.
      mAccount = Account.createFromSp();
      if (TextUtils.isEmpty(mAccount.getId()) || TextUtils.isEmpty(mAccount.getLoginName())) {
        mAccount = null;
        return account;
      }
      account = mAccount;
    }
    return account;
  }

  public static TokenInfo getTokenInfo() {
    if (mTokenInfo == null) {
      mTokenInfo = TokenInfo.createFromSp();
    }
    return mTokenInfo;
  }
  /**
   * 从服务器端token
   */
  public static TokenInfo updateTokenInfo(TokenInfo tokenInfo) {
    // Copies the six fields into the cached object rather than replacing it, so earlier holders of
    // that object see the new values. On null, returns the cache unchanged, which is still null if
    // it was never loaded.
    if (tokenInfo != null) {
      mTokenInfo = getTokenInfo();

      mTokenInfo.setAccessToken(tokenInfo.getAccessToken());
      mTokenInfo.setServerTime(tokenInfo.getServerTime());
      mTokenInfo.setRefreshToken(tokenInfo.getRefreshToken());
      mTokenInfo.setExpiresAt(tokenInfo.getExpiresAt());
      mTokenInfo.setMacKey(tokenInfo.getMacKey());
      mTokenInfo.setUser_id(tokenInfo.getUser_id());
    }
    return mTokenInfo;
  }

  public static boolean isTokenValid() {
    boolean ret;
    TokenInfo tokenInfo = getTokenInfo();
    if (tokenInfo == null) {
      ret = false;
    } else if (TextUtils.isEmpty(tokenInfo.getAccessToken())) {
      ret = false;
    } else {
      ret = true;
    }
    return ret;
  }

  public void clear() {
    TokenInfo tokenInfo = getTokenInfo();
    tokenInfo.clear();
  }

  // 如果token有效判断是否有效 无效重新获取 返回是否重获刷新token
  public static boolean toRefreshToken(Context context) {
    TokenInfo tokenInfo = getTokenInfo();
      if (tokenInfo.getExpiresAt() == null){
        return false;
      }

    try {
      // The pattern needs milliseconds and a numeric zone such as +0800; a ParseException is
      // printed and the method returns false.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.CHINESE);
      long expiresAt = dateFormat.parse(tokenInfo.getExpiresAt()).getTime();
      long currTime = Calendar.getInstance().getTimeInMillis();

      // 距离到期还有7天自动刷新
      if (expiresAt - currTime <= 7 * 24 * 60 * 60 * 1000) {
        refreshToken(context);
        return true;
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return false;
  }

  private static void refreshToken(Context context) {
    String url = UrlCenter.TOKEN;
    IHttpRequest requst = new MyHttpRequest(context);
    requst.get(url, null, new DataRequestListener<TokenInfo>(TokenInfo.class) {
      @Override
      public void onStart(Context context, String url) {
        super.onStart(context, url);
      }

      @Override
      public void onSuccess(TokenInfo token) {
        super.onSuccess(token);
        updateTokenInfo(token);
      }

      @Override
      public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
      }
    });
  }
  public static void setCurrentAccount(Account account) {
    // A non-empty in-memory password is set on the argument, but only while the token is valid;
    // the cache then gets a copy, which createFrom also writes to the file.
    if (getCurrentAccount() != null && !TextUtils.isEmpty(getCurrentAccount().getPassWord())) {
      account.setPassWord(getCurrentAccount().getPassWord());
    }
    mAccount = Account.createFrom(account);
  }

}

/*
 * Models the logged-in user for Gson parsing and mirrors it into a SharedPreferences file named
 * after the class. createFromSp rebuilds an instance from that file and createFrom copies another
 * instance, both by running the setters on a blank object. As a result every non-null value loaded
 * or copied, except the password, is written back to the file. Gson fills fields directly and
 * skips the setters, so a parsed object reaches the file only once it passes through createFrom.
 * is_block and is_ban_speaking are neither stored in the file nor copied.
 */
package net.lanrolia.mall.account;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.briraria.android.frameworkbase.utils.io.SharePreferenceUtil;

import net.lanrolia.mall.app.MyApplication;

/**
 * Gson model of the logged-in user. Each setter writes its value to the "Account" preferences
 * file, but only when the value changes. The password alone is kept in memory: its setter removes
 * it from the file instead.
 */
public class Account {
  /**
   * The JSON key is user_id, but the preferences key is KEY_ID, which is id.
   */
  @SerializedName("user_id")
  private String mId;
  @SerializedName("login_name")
  private String mLoginName;
  @SerializedName("app_id")
  private String mAppId;
  @SerializedName("sign")
  private String mSign;
  @SerializedName("phone")
  private String mPhone;
  @SerializedName("gender")
  private String mGender;
  @SerializedName("role")
  private String mRole;
  @SerializedName("locked")
  private String mLocked;
  @SerializedName("create_time")
  private String mCreateTime;
  @SerializedName("update_time")
  private String mUpdateTime;
  @SerializedName("company")
  private String mCompany;
  @SerializedName("position")
  private String mPosition;
  @SerializedName("password")
  private String mPassWord;
    public int getIs_block() {
        return is_block;
    }

    /**
     * The two int flags have plain setters with no change check and no write to the file.
     */
    public void setIs_block(int is_block) {
        this.is_block = is_block;
    }

    private int is_block;

  @SerializedName("mackey")
  private String mMacKey;
  @SerializedName("url")
  private String mUrl;

  public int getIs_ban_speaking() {
    return is_ban_speaking;
  }

  public void setIs_ban_speaking(int is_ban_speaking) {
    this.is_ban_speaking = is_ban_speaking;
  }

  //    禁言状态
  private int is_ban_speaking;
  @SerializedName("real_name")
  private String mRealName;

  private static final String KEY_PROTRAIT = "portrait";
  private static final String KEY_URL = "url";

  private static final String KEY_ID = "id";
  private static final String KEY_LOGIN_NAME = "login_name";
  private static final String KEY_APP_ID = "app_id";
  private static final String KEY_SIGN = "sign";
  private static final String KEY_PHONE = "phone";
  private static final String KEY_GENDER = "gender";
  private static final String KEY_ROLE = "role";
  private static final String KEY_LOCKED = "locked";
  private static final String KEY_CREATE_TIME = "create_time";
  private static final String KEY_UPDATE_TIME = "update_time";
  private static final String KEY_COMPANY = "company";
  private static final String KEY_POSITION = "position";
  private static final String KEY_PASSWORD = "password";
  private static final String KEY_MACKEY = "mackey";
  private static final String KEY_REAL_NAME = "real_name";


  /**
   * Resolves to "Account"; renaming the class changes the preferences file name and leaves values
   * stored under the old name unread.
   */
  private static final String SP_FILENAME_ACCOUNT = Account.class.getSimpleName();

  /**
   * Reads every stored key into a blank Account through the setters, so a stored non-null password
   * is kept in memory while its setter writes null for that key. Missing values are not checked
   * here; AccountManager.getCurrentAccount discards results that lack an id or login name.
   */
  public static Account createFromSp() {
    Account account = new Account();
    // Order does not matter here, since each setter touches only its own field and key.
    account.setRealName(getString(KEY_REAL_NAME));
    account.setId(getString(KEY_ID));
    account.setLoginName(getString(KEY_LOGIN_NAME));
    account.setAppId(getString(KEY_APP_ID));
    account.setSign(getString(KEY_SIGN));
    account.setPhone(getString(KEY_PHONE));
    account.setGender(getString(KEY_GENDER));
    account.setRole(getString(KEY_ROLE));
    account.setLocked(getString(KEY_LOCKED));
    account.setCreateTime(getString(KEY_CREATE_TIME));
    account.setUpdateTime(getString(KEY_UPDATE_TIME));
    account.setCompany(getString(KEY_COMPANY));
    account.setPosition(getString(KEY_POSITION));
    account.setPassWord(getString(KEY_PASSWORD));
    account.setMacKey(getString(KEY_MACKEY));
    account.setUrl(getString(KEY_URL));

    return account;
  }

  /**
   * Copies field by field through the setters, which also write each non-null value to the file.
   * The two int flags are not copied and start at 0. acct must not be null.
   */
  public static Account createFrom(Account acct) {
    Account account = new Account();
    account.setRealName(acct.getRealName());
    account.setId(acct.getId());
    account.setLoginName(acct.getLoginName());
    account.setAppId(acct.getAppId());
    account.setSign(acct.getSign());
    account.setPhone(acct.getPhone());
    account.setGender(acct.getGender());
    account.setRole(acct.getRole());
    account.setLocked(acct.getLocked());
    account.setCreateTime(acct.getCreateTime());
    account.setUpdateTime(acct.getUpdateTime());
    account.setCompany(acct.getCompany());
    account.setPosition(acct.getPosition());
    account.setPassWord(acct.getPassWord());
    account.setMacKey(acct.getMacKey());
    account.setUrl(acct.getUrl());
    return account;
  }

  public String getId() {
    return mId;
  }

  public void setId(String id) {
    // TextUtils.equals treats two nulls as equal, so setting null on a null field or repeating the
    // current value skips the write; for example, setId("7") called twice writes once.
    if (!TextUtils.equals(mId, id)) {
      mId = id;
      saveString(KEY_ID, mId);
    }
  }

  public String getMacKey() {
    return mMacKey;
  }

  public void setMacKey(String macKey) {
    if (!TextUtils.equals(mMacKey, macKey)) {
      mMacKey = macKey;
      saveString(KEY_MACKEY, mMacKey);
    }
  }

  public String getUrl() {
    return mUrl;
  }

  public void setUrl(String url) {
    if (!TextUtils.equals(mUrl, url)) {
      mUrl = url;
      saveString(KEY_URL, mUrl);
    }
  }

  public String getRealName() {
    return mRealName;
  }

  public void setRealName(String name) {
    if (!TextUtils.equals(mRealName, name)) {
      mRealName = name;
      saveString(KEY_REAL_NAME, name);
    }
  }

  public String getLoginName() {
    return mLoginName;
  }

  public void setLoginName(String loginName) {
    if (!TextUtils.equals(mLoginName, loginName)) {
      mLoginName = loginName;
      saveString(KEY_LOGIN_NAME, mLoginName);
    }
  }

  public String getAppId() {
    return mAppId;
  }

  public void setAppId(String appId) {
    if (!TextUtils.equals(mAppId, appId)) {
      mAppId = appId;
      saveString(KEY_APP_ID, mAppId);
    }
  }

  public String getSign() {
    return mSign;
  }

  public void setSign(String sign) {
    if (!TextUtils.equals(mSign, sign)) {
      mSign = sign;
      saveString(KEY_SIGN, mSign);
    }
  }

  public String getPhone() {
    return mPhone;
  }

  public void setPhone(String phone) {
    if (!TextUtils.equals(mPhone, phone)) {
      mPhone = phone;
      saveString(KEY_PHONE, mPhone);
    }
  }

  public String getGender() {
    return mGender;
  }

  public void setGender(String gender) {
    if (!TextUtils.equals(mGender, gender)) {
      mGender = gender;
      saveString(KEY_GENDER, mGender);
    }
  }

  public String getRole() {
    return mRole;
  }

  public void setRole(String role) {
    if (!TextUtils.equals(mRole, role)) {
      mRole = role;
      saveString(KEY_ROLE, mRole);
    }
  }

  public String getLocked() {
    return mLocked;
  }

  public void setLocked(String locked) {
    if (!TextUtils.equals(mLocked, locked)) {
      mLocked = locked;
      saveString(KEY_LOCKED, mLocked);
    }
  }

  public String getCreateTime() {
    return mCreateTime;
  }

  public void setCreateTime(String createTime) {
    if (!TextUtils.equals(mCreateTime, createTime)) {
      mCreateTime = createTime;
      saveString(KEY_CREATE_TIME, mCreateTime);
    }
  }

  public String getUpdateTime() {
    return mUpdateTime;
  }

  public void setUpdateTime(String updateTime) {
    if (!TextUtils.equals(mUpdateTime, updateTime)) {
      mUpdateTime = updateTime;
      saveString(KEY_UPDATE_TIME, mUpdateTime);
    }
  }

  public String getCompany() {
    return mCompany;
  }

  public void setCompany(String company) {
    if (!TextUtils.equals(mCompany, company)) {
      mCompany = company;
      saveString(KEY_COMPANY, mCompany);
    }
  }

  public String getPosition() {
    return mPosition;
  }

  public void setPosition(String position) {
    if (!TextUtils.equals(mPosition, position)) {
      mPosition = position;
      saveString(KEY_POSITION, mPosition);
    }
  }

  public String getPassWord() {
    return mPassWord;
  }

  public void setPassWord(String passWord) {
    // The write passes null rather than the new value, and it happens on any change, including a
    // change to null.
    if (!TextUtils.equals(mPassWord, passWord)) {
      mPassWord = passWord;
      saveString(KEY_PASSWORD, null);
    }
  }

  @Override
  public String toString() {
    // Lists every field, including both int flags and the in-memory password.
    return "Account{" +
        "mId='" + mId + '\'' +
        ", mLoginName='" + mLoginName + '\'' +
        ", mRealName='" + mRealName + '\'' +
        ", mAppId='" + mAppId + '\'' +
        ", mSign='" + mSign + '\'' +
        ", mPhone='" + mPhone + '\'' +
        ", mGender='" + mGender + '\'' +
        ", mRole='" + mRole + '\'' +
        ", mLocked='" + mLocked + '\'' +
        ", mCreateTime='" + mCreateTime + '\'' +
        ", mUpdateTime='" + mUpdateTime + '\'' +
        ", mCompany='" + mCompany + '\'' +
        ", mPosition='" + mPosition + '\'' +
        ", mPassWord='" + mPassWord + '\'' +
        ", mMacKey='" + mMacKey + '\'' +
        ", mUrl='" + mUrl + '\'' +
        ", is_ban_speaking=" + is_ban_speaking +
        ", is_block=" + is_block +
        '}';
  }

  private static void saveString(final String key, final String value) {
    // Every read and write goes through MyApplication.getAppContext() and the single file
    // SP_FILENAME_ACCOUNT.
    SharePreferenceUtil.saveString(MyApplication.getAppContext(), SP_FILENAME_ACCOUNT, key, value);
  }

  private static String getString(final String key) {
    return SharePreferenceUtil.getString(MyApplication.getAppContext(), SP_FILENAME_ACCOUNT, key);
  }

  private static void saveBoolean(final String key, final Boolean value) {
    // Boolean values go to the same file as the strings, under their own keys.
    SharePreferenceUtil.saveBoolean(MyApplication.getAppContext(), SP_FILENAME_ACCOUNT, key, value);
  }

  private static Boolean getBoolean(final String key) {
    // Passes false as the default for an absent key.
    return SharePreferenceUtil.getBoolean(MyApplication.getAppContext(), SP_FILENAME_ACCOUNT, key, false);
  }
}

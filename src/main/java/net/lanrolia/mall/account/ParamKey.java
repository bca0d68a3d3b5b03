/*
 * Holds string keys, one constant per key. Most values equal the lowercased constant name, except
 * CHECK_SUM, whose value is secret_key, and SHOWTYPE, whose value is camel-case showType.
 */
package net.lanrolia.mall.account;

public class ParamKey {
    /**
     * 短信验证码
     */
    public static final String CODE = "code";
    public static final String PHONE = "phone";
    public static final String SIGN = "sign";
    public static final String REAL_NAME = "real_name";
    public static final String LOGIN_NAME = "login_name";
    public static final String PASSWORD = "password";
    public static final String PORTRAIT = "portrait";
    public static final String CHECK_SUM= "secret_key";
    public static final String CAPTCHA = "captcha";
    public static final String APP_ID = "app_id";
    public static final String CURRENT_TIME = "current_time";
    public static final String ROLE = "role";
    public static final String GENDER = "gender";
    public static final String SHOWTYPE = "showType";

}

/*
 * Holds endpoint strings, most formed by appending a path to UrlBase.URL_PREFIX; TOKEN_REFRESH and
 * OUTER_LINK are absolute instead. Constants containing %1$s or %1$d are String.format templates
 * that need one argument before use.
 */
package net.lanrolia.mall.account;

import net.lanrolia.mall.common.http.UrlBase;

public class UrlCenter {
  private static final String URL_HEAD = "";

  /**
   * AccountManager.refreshToken sends a GET to this path with no parameters.
   */
  public static final String TOKEN = UrlBase.URL_PREFIX + "/appLogin/login";
  public static final String AUTOLOGIN = UrlBase.URL_PREFIX + "/appLogin/autoLogin";

  /**
   * Fill with String.format(CODE, value); %1$s accepts any argument through its string form.
   */
  public static final String CODE = UrlBase.URL_PREFIX + "/appLogin/sms/%1$s";
  public static final String TOP_IMAGE = UrlBase.URL_PREFIX+"/banner/list";
  //注册
  public static final String REGISTER = UrlBase.URL_PREFIX+"/uc/user/register";
//    广告
  public static final String ADVERTISEMENT = UrlBase.URL_PREFIX+"/banner/getadvertisement";

  public static final String TOKEN_REFRESH = "http://uc.dev.example/token/refresh/%1$s";

  public static final String USER = UrlBase.URL_PREFIX + "/user";
  public static final String WEB_CHECK_UPDATE = UrlBase.URL_PREFIX + "/static/checkupdate.json";

  public static final String UPLOAD_PORTRAIT = UrlBase.URL_PREFIX + "/res/upload/portrait/112237";
  //发现模块
  public static final String COMMUNITY_TYPES =  UrlBase.URL_PREFIX + "/commmunity/type";
  public static final String COMMUNITY_TYPE_CHILDS =  UrlBase.URL_PREFIX + "/commmunity/type/child";
  public static final String COMMUNITY_ARTICLE =  UrlBase.URL_PREFIX + "/commmunity/article";
  public static final String COMMUNITY_LIKE =  UrlBase.URL_PREFIX + "/commmunity/article/like";
  public static final String QINIU_TOKEN = UrlBase.URL_PREFIX + "/qiniu/uptoken";
  public static final String COMMENT_LIST =  UrlBase.URL_PREFIX + "/commmunity/reply";
  public static final String ARTICLE_LIKE =  UrlBase.URL_PREFIX + "/commmunity/article/like/%1$s";//点赞
  public static final String GET_ARTICLE_DETAILS =  UrlBase.URL_PREFIX + "/commmunity/article/%1$s";//查询
  public static final String UPDATE_ARTICLE =  UrlBase.URL_PREFIX + "/commmunity/article/share/%1$s";//文章分享数+1
//  支付宝
  public static final String ALIPAY_INFO =  UrlBase.URL_PREFIX + "/app/alipay/%1$s";

//    微信
  public static final String WECHAT_PAYINFO = UrlBase.URL_PREFIX + "/app/wxpay/%1$s";
//        落地页 跳转
  public static final String OUTER_LINK = "http://cdn.example/";
//      帖子模块
//  我-社区
  public static final String COMMUNITY_ME = UrlBase.URL_PREFIX + "/community/home";
//  获取我发布的帖子
  public static final String COMMUNITY_ARTICALES_MY = UrlBase.URL_PREFIX + "/community/articles/my";
//  获取帖子列表
  public static final String COMMUNITY_ARTICLES = UrlBase.URL_PREFIX + "/community/articles";
//  获取我的评论
  public static final String COMMUNITY_MY_REPLY = UrlBase.URL_PREFIX + "/community/articles/my/reply";
//  我的点赞
  public static final String COMMUNITY_ARTICLES_LIKE = UrlBase.URL_PREFIX + "/community/articles/like";
//  我的回复
  public static final String COMMUNITY_ARTICLES_REPLY = UrlBase.URL_PREFIX + "/community/articles/reply";
  /**
   * This is the same path as UPDATE_ARTICLE but uses %1$d, which needs an integer argument;
   * passing a String throws IllegalFormatConversionException.
   */
  public static final String COMMUNITY_ARTICLES_SHARE = UrlBase.URL_PREFIX + "/commmunity/article/share/%1$d";

  /**
   * This template also uses %1$d and must be formatted with an integer.
   */
  public static final String REPLY_LIKE = UrlBase.URL_PREFIX + "/user/events/like/reply/%1$d";

}

/*
 * Carries the web app URL that NativeWebService posts on EventBus.
 */
package net.lanrolia.mall.common.web.cache;

public class UrlMessage {
    public String url = "";

    public UrlMessage(String url) {
        this.url = url;
    }
}

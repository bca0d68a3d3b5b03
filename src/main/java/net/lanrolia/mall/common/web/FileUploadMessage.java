package net.lanrolia.mall.common.web;

/**
 * Event: a result for the page. type 1 pictures (a JSON array of {"url":..}), 2 video or audio
 * URL, 4 the unread count; result 2 means done.
 */
public class FileUploadMessage {
    private final int type;
    private final int result;
    private final String url;

    public FileUploadMessage(int type, int result, String url) {
        this.type = type;
        this.result = result;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public int getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }
}

package net.lanrolia.mall.entity;

/**
 * One of the user's own replies, with the article it belongs to.
 */
public class BackPostEntity {
    private int reply_id;
    private int article_id;
    private String article_title;
    private String reply_content;
    private String reply_time;

    public int getReply_id() {
        return reply_id;
    }

    public int getArticle_id() {
        return article_id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getReply_content() {
        return reply_content;
    }

    public String getReply_time() {
        return reply_time;
    }
}

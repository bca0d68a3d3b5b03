/*
 * Holds one reply notice read from a pushed message's extra JSON. It has no setters or
 * constructor, so each field keeps its default (null or 0) unless it is filled reflectively, as
 * JSON mappers such as Gson do.
 */
package net.lanrolia.mall.entity;

/**
 * The extra of a pushed reply message (type 502): who replied to which article, and what.
 */
public class ReplyMeEntity {
    private String reply_id;
    /**
     * article_id is an int, so an absent id reads as 0, not null.
     */
    private int article_id;
    private String article_title;
    private String reply_content;
    private String portrait;
    private String nick_name;
    private String reply_time;

    public String getReply_id() {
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

    public String getPortrait() {
        return portrait;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getReply_time() {
        return reply_time;
    }
}

package net.lanrolia.mall.entity;

/**
 * The extra of a pushed share message (type 501): who shared which article, and when.
 */
public class ShareMeEntity {
    private String id;
    private int article_id;
    private String article_title;
    private String portrait;
    private String nick_name;
    private String share_time;

    public String getId() {
        return id;
    }

    public int getArticle_id() {
        return article_id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getShare_time() {
        return share_time;
    }
}

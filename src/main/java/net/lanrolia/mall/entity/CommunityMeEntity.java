package net.lanrolia.mall.entity;

/**
 * The user's community summary: counts of shares, likes, views and articles, and the profile.
 */
public class CommunityMeEntity {
    private int share_count;
    private int like_count;
    private int view_count;
    private int article_count;
    private String portrait;
    private String nick_name;

    public int getShare_count() {
        return share_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getView_count() {
        return view_count;
    }

    public int getArticle_count() {
        return article_count;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getNick_name() {
        return nick_name;
    }
}
